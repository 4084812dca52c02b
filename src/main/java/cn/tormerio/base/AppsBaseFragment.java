package cn.tormerio.base;

import android.support.v4.app.Fragment;

/**
 * Base of all fragments: the container it is shown in and a short numeric tag under which
 * FragmentRepository keeps it.
 */
public class AppsBaseFragment extends Fragment {

	private static int nextTag = 1;

	protected int containerId;

	private final String uniqueTag = Integer.toString(nextTag++);

	public String getUniqueTag() {
		return uniqueTag;
	}
}
