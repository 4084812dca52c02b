package cn.tormerio.shell.tabs.photo_info_tab_level2.layout6;

import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutBaseFragment;

public class Photo_Info_Tab_Level2Layout6Fragment extends Photo_Info_Tab_Level2LayoutBaseFragment  {

	@Override
	public final void onItemClick(int position) {
		// position indexes the categories list; the chosen category's code becomes the list's
		// cache key and category id.
		Photo_Info_Tab_Level2Layout6InfoListFragment phoneListFragment = new Photo_Info_Tab_Level2Layout6InfoListFragment(fragmentInfo.getCustomizeTabId(),
				((PhotoInfoTabCategory) this.categories.get(position)).getCode());
		pushNext(phoneListFragment, true);
	}

	/**
	 * The category level has no paging, so load-more does nothing.
	 */
	@Override
	public final void onLoadMore() {

	}

	@Override
	protected final String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

}
