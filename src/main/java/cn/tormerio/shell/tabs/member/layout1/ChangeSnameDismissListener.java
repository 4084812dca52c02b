/*
 * Dialog listener for the username-change flow that acts only on cancel, where it dismisses the
 * dialog it was built with; confirm, single-button and dismiss callbacks do nothing. Unlike
 * ChangeSnameConfirmListener, it never pops the navigation stack, so the page stays open.
 */
package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * 
 * 提示框的点击事件：关闭提示框
 * 
 * 
 */
final class ChangeSnameDismissListener implements DialogListener {
    final MemberLayout1Fragment_1ChangeSnameFragment fragment;
    final AppsDialog dialog;

    /**
     * 
     * 提示框的点击事件：关闭提示框
     * 
     * @param fragment
     *        MemberLayout1Fragment_1ChangeSnameFragment
     */
    ChangeSnameDismissListener(MemberLayout1Fragment_1ChangeSnameFragment fragment, AppsDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onSingleButtonClick() {

    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onDismiss() {

    }

}
