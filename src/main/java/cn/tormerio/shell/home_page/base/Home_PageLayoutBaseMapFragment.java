/*
 * Shows fields of a HomePageinfor passed as the "mHomePageinfor" argument in the layout's text
 * views; nothing is fetched or stored.
 */
package cn.tormerio.shell.home_page.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.zhangshangyuqijinshi.R;

/**
 * Shows where the merchant of the home page is: its name, address and coordinates.
 */
public class Home_PageLayoutBaseMapFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_base_map, container, false);
		// The argument must hold a HomePageinfor or the cast throws; if it is absent, info is null
		// and the next line throws. Latitude and longitude are joined as text, and string
		// concatenation turns a null part into "null".
		HomePageinfor info = (HomePageinfor) getArguments().getSerializable("mHomePageinfor");
		((TextView) view.findViewById(R.id.map_company_name)).setText(info.getCompanyName());
		((TextView) view.findViewById(R.id.map_address)).setText(info.getAddress());
		((TextView) view.findViewById(R.id.map_coordinates)).setText(info.getLatitude() + ", "
				+ info.getLongitude());
		return view;
	}
}
