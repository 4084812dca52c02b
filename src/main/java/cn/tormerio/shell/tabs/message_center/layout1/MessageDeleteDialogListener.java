/*
 * Handles the delete-message confirmation dialog: confirm deletes the detail page's message by id
 * through its data manager, then pops the detail page and dismisses the dialog, while the other
 * callbacks do nothing.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.DialogListener;

/**
 * 
 * 删除消息弹出的提示框点击监听
 * 
 * 
 */
final class MessageDeleteDialogListener implements DialogListener {
    final Message_CenterLayout1FragmentDetail detail;
    final AppsDialog dialog;

    /**
     * 
     * 删除消息弹出的提示框点击监听
     * 
     */
    MessageDeleteDialogListener(Message_CenterLayout1FragmentDetail detail, AppsDialog dialog) {
        super();
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public final void onSingleButtonClick() {
    }

    @Override
    public final void onConfirm() {
        try {
            // A failure here, including a null data manager, is only printed, so the page still
            // pops and the dialog still closes.
            detail.dataManager.deleteMessage(detail.messageInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        detail.navigationFragment.pop();
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }
}
