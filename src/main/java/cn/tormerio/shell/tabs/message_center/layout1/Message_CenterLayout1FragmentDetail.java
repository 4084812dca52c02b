/*
 * Shows one message-center message and lets the user share or delete it. onCreateView reads the
 * message, share title and customize id from the fragment arguments, fills the title, dates and
 * body, and lazily builds the data manager that the delete flow uses. The share button sends the
 * title and the tag-stripped body through a chooser; the delete button opens a confirm dialog
 * whose listener reads this fragment's fields directly to delete the message and pop the page.
 * onDestroy drops the data manager and recycles the bitmap.
 */
package cn.tormerio.shell.tabs.message_center.layout1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.shell.zhangshangyuqijinshi.MessageCenterDataManager;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

@SuppressLint("ValidFragment")
public final class Message_CenterLayout1FragmentDetail extends AppsNormalFragment implements
        View.OnClickListener {
    // //////////////////////////////////////////
    // /////////////controlle vars///////////////
    // //////////////////////////////////////////
    // 控件按钮
    public Button shareButton;

    // //////////////////////////////////////////
    // ////////////////other vars////////////////
    // //////////////////////////////////////////
    // 资源实例
    private Resources resources;
    // 内容
    MessageCenterInfors messageInfo;
    protected MessageCenterDataManager dataManager;
    protected boolean isCached;
    private TextView titleView;
    private TextView dateView;
    private TextView detailDateView;
    // 正文
    private TextView bodyView;
    private Bitmap bitmap;
    private Button deleteButton;
    private Context context;
    private String customizeId;
    private String shareTitle;

    // //////////////////////////////////////////
    // /////////////public functions/////////////
    // //////////////////////////////////////////
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id not listed falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.show_message_center_relative_base_back_bt:
                this.getFragmentManager().popBackStack();
                break;
            case R.id.show_message_center_mbase_share_bt:// 分享按钮选项
                // 跳转的分享界面
                if (messageInfo != null) {
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, messageInfo.getTitle());
                    // With an empty body no chooser is started at all, so sharing a title-only
                    // message does nothing.
                    if (!TextUtils.isEmpty(messageInfo.getBody())) {
                        final String info_content = AppsUtil.stripHtmlTags(messageInfo.getBody()); // 获取文章内容
                        intent.putExtra(Intent.EXTRA_TEXT, info_content);
                        // The share title from the arguments becomes the chooser's heading;
                        // startActivity runs on the context captured in onCreateView.
                        this.context.startActivity(Intent.createChooser(intent, shareTitle));
                    }
                }
                break;
            case R.id.show_message_center_mbase_delete_bt:// 删除按钮选项
                if (messageInfo != null) {
                    // The listener gets both this fragment and the dialog so that, on confirm, it
                    // can delete through dataManager, pop this page and dismiss the dialog.
                    AppsDialog dialog = new AppsDialog(getActivity(), 2);
                    dialog.show();
                    dialog.setMessage(R.string.is_delete_message);
                    dialog.setConfirmText(R.string.APPS123APN_confirm);
                    dialog.setCancelText(R.string.APPS123APN_cancel);
                    dialog.setDialogListener(new MessageDeleteDialogListener(this, dialog));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_tabs_message_center_layout1_view_detail,
                container, false);
        context = getActivity();
        resources = context.getResources();
        // getArguments() must be non-null; a missing "showcenterInfors" entry leaves messageInfo
        // null, which skips filling the views and makes share and delete do nothing.
        messageInfo = (MessageCenterInfors) getArguments().get("showcenterInfors");
        shareTitle = getArguments().getString("mTitle");
        customizeId = getArguments().getString("CustomizeId");
        // 内容页的控制按键
        shareButton = (Button) view.findViewById(R.id.show_message_center_mbase_share_bt);
        deleteButton = (Button) view
                .findViewById(R.id.show_message_center_mbase_delete_bt);
        deleteButton.setOnClickListener(this);

        // 标题样式
        titleView = (TextView) view.findViewById(R.id.show_message_center_title);
        // 日期样式
        dateView = (TextView) view.findViewById(R.id.show_message_center_date);
        detailDateView = (TextView) view.findViewById(R.id.show_message_center_detail_date);
        // 正文
        bodyView = (TextView) view.findViewById(R.id.show_message_center_mbase_body);
        shareButton.setOnClickListener(this);

        resources = getResources();
        if (dataManager == null) {
            try {
                // Built once per instance from the customize id and the isCached flag; if
                // construction throws, the error is printed and dataManager stays null.
                dataManager = new MessageCenterDataManager(customizeId, isCached);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (messageInfo != null) {
            titleView.setText(messageInfo.getTitle());
            // The same time string appears twice: prefixed with the localized time label in
            // dateView and unprefixed in detailDateView.
            dateView.setText(resources.getString(R.string.time) + messageInfo.getTime());
            detailDateView.setText(messageInfo.getTime());
            bodyView.setText(messageInfo.getBody());
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (dataManager != null) {
            // Dropping the reference means a later onCreateView on this instance would build a new
            // manager through the null check there.
            dataManager = null;
        }
        // Recycle only a live bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
