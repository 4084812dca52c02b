/*
 * Layout-6 version of the item list: it supplies the banner-style row adapter and opens the
 * fetching detail screen in place of the base one.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout6;

import android.os.Bundle;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level1Layout6Fragment extends
		Photo_Info_Tab_Level1LayoutBaseFragment {
	@Override
	protected final AppsBaseAdapter createAdapter(List items) {
		return new PhotoInfoTabLayout6Adapter(getActivity(), items);
	}

	/**
	 * Only the id is passed, under "id", so the detail screen loads the full record from the
	 * server itself.
	 */
	@Override
	protected final void openDetail(VO vo) {
		PageInfo pageInfo = (PageInfo) vo;
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", pageInfo.getId());

		Photo_Info_Tab_Level1Layout6DetailFragment fragment = new Photo_Info_Tab_Level1Layout6DetailFragment(
				this);
		fragment.setArguments(bundle);
		pushNext(fragment, true);
	}
}
