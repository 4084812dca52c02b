/*
 * Handles a list row's call button by starting an ACTION_CALL intent for its PageInfo's phone,
 * through the adapter's context.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.PageInfo;

final class PhoneClickListener implements View.OnClickListener {
    final PhoneListAdapter  adapter;
    final PageInfo info;


    PhoneClickListener(final PhoneListAdapter adapter,PageInfo pageInfo) {
        this.adapter = adapter;
        this.info=pageInfo;
    }


    @Override
    public void onClick(View view) {
    	// A null entry or an empty phone does nothing, and exceptions from starting the call are
    	// swallowed.
    	try {
			if (info!=null && !TextUtils.isEmpty(info.getPhone())) {
				Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getPhone()));
				adapter.context.startActivity(phone);
			}
		} catch (Exception e) {
		}
    }
}
