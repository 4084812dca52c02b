/*
 * Builds its whole view in code, as a WebView that loads the address taken from the "link"
 * argument.
 */
package cn.tormerio.shell.home_page.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.base.AppsNormalFragment;

/**
 * Shows the web page named by the "link" argument.
 */
public class Home_PageLayoutBaseLinkFragment extends AppsNormalFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		// The fragment must be created with arguments; otherwise getArguments() returns null and
		// this line throws.
		webView.loadUrl(getArguments().getString("link"));
		return webView;
	}
}
