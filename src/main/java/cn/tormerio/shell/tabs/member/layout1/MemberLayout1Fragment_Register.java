package cn.tormerio.shell.tabs.member.layout1;

import android.content.Context;

import cn.tormerio.base.AppsNormalFragment;

/**
 * The member tab's registration page.
 */
public class MemberLayout1Fragment_Register extends AppsNormalFragment {

	Context context;
}
