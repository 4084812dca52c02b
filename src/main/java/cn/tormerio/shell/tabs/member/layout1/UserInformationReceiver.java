/*
 * Broadcast receiver that only sets the fragment's broadcastReceived flag to true on each
 * delivery; the intent and context passed in are ignored, so every broadcast it receives counts
 * the same.
 */
package cn.tormerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 会员中心广播
 * 
 * 
 */
final class UserInformationReceiver extends BroadcastReceiver {
    final MemberLayout1Fragment_UserInformation fragment;

    /**
     * 
     * 会员中心广播
     * 
     * @param fragment
     *        MemberLayout1Fragment_UserInformation
     */
    UserInformationReceiver(MemberLayout1Fragment_UserInformation fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.broadcastReceived = true;
    }

}
