package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.AppsNormalFragment;

/**
 * A page of the member tab.
 */
public class MemberLayout1Fragment_ChangePassword extends AppsNormalFragment {
}
