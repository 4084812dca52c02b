/*
 * When run, sends a broadcast whose action is the text "member" followed by the project's appID,
 * read through the fragment's context; an appID of 42 gives the action "member42". The intent
 * carries no extras.
 */
package cn.tormerio.shell.tabs.member.layout1;

import android.content.Intent;

import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * 
 * 发送广播
 * 
 * 
 */
final class RegisterBroadcastRunnable implements Runnable {
    final MemberLayout1Fragment_Register fragment;

    /**
     * 
     * 发送广播
     * 
     */
    RegisterBroadcastRunnable(MemberLayout1Fragment_Register fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final String ACTIONTYPE = "member" + AppsProjectInfo.getInstance(fragment.context).appID;
        Intent intentBR = new Intent(ACTIONTYPE);
        fragment.context.sendBroadcast(intentBR);
    }

}
