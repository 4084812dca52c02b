package cn.tormerio.base;

import java.util.HashMap;
import java.util.Map;

/**
 * The attached fragments by their unique tag, so that activity results reach the fragment that
 * asked for them.
 */
public final class FragmentRepository {

	private static final FragmentRepository instance = new FragmentRepository();

	private final Map<String, AppsFragment> fragments = new HashMap<String, AppsFragment>();

	public static FragmentRepository getInstance() {
		return instance;
	}

	public String add(AppsFragment fragment) {
		fragments.put(fragment.getUniqueTag(), fragment);
		return fragment.getUniqueTag();
	}

	public void remove(String tag) {
		fragments.remove(tag);
	}

	public AppsFragment get(String tag) {
		return fragments.get(tag);
	}
}
