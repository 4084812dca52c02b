package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.AppsNormalFragment;

/**
 * The member tab's user information page.
 */
public class MemberLayout1Fragment_UserInformation extends AppsNormalFragment {

	boolean broadcastReceived;
}
