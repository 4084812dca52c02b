package cn.tormerio.shell.tabs.member.layout1;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * 
 * 修改用户名时弹出的提示框点击监听
 * 
 *
 */
final class ChangeSnameConfirmListener implements DialogListener {
    final MemberLayout1Fragment_1ChangeSnameFragment fragment;
    final AppsDialog dialog;

    /**
     * 
     * 修改用户名时弹出的提示框点击监听
     * 
     * @param fragment
     *        MemberLayout1Fragment_1ChangeSnameFragment
     */
    ChangeSnameConfirmListener(MemberLayout1Fragment_1ChangeSnameFragment fragment, AppsDialog dialog) {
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

    /**
     * Cancel both closes the dialog and leaves the rename page, so backing out of the prompt
     * always returns to the previous screen.
     */
    @Override
    public final void onCancel() {
        dialog.dismiss();
        fragment.navigationFragment.pop();
    }

    /**
     * Any dismissal also pops the page, so a cancel click can pop twice if dismiss also
     * fires this callback.
     */
    @Override
    public final void onDismiss() {
        fragment.navigationFragment.pop();
    }
}
