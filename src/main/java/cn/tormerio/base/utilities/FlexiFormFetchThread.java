/*
 * Loads one Flexi-Form tab's data on its own thread and caches it. run first asks CacheManager for
 * stored forms. Only when that gives nothing does it post a form-encoded request to the given URL,
 * then save the raw response text under the URL and the tab's customize id.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.text.TextUtils;

import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/*
* 这是一个简单的线程类，当需要进行flexiform的网络请求时，启动它。
*/
final class FlexiFormFetchThread extends Thread
{

	final AppsFragmentInfo tabInfo;
	final Context context;
	final String url;

	FlexiFormFetchThread(final AppsFragmentInfo tabInfo,final Context context, final String url) 
	{
		super();
		this.tabInfo = tabInfo;
		this.context = context;
		this.url = url;
	}

	@Override
	public final void run() 
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabInfo.getCustomizeTabId());
		// Sent as the JSONP callback name. The body is cached exactly as received; nothing here
		// unwraps it.
		params.put("jsoncallback", "apps123callback");
		ArrayList data = CacheManager.getInstance().loadFlexiForms(context, url, tabInfo.getCustomizeTabId());
		// A non-empty cache result skips the network entirely, so this thread never refreshes
		// forms that are already cached.
		if (data == null || data.size() <= 0) 
		{
			try {
				HttpPost httpRequest = new HttpPost(url);
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();

				Iterator iter = params.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter
							.next();
					pairs.add(new BasicNameValuePair(
							(String) entry.getKey(), (String) entry
									.getValue()));
				}

				httpRequest.setEntity(new UrlEncodedFormEntity(pairs,
						"UTF-8"));
				// http client
				HttpClient mHttpClient = HttpRequestSender
						.createHttpClient();

				HttpResponse httpResponse = mHttpClient.execute(httpRequest);

				StringBuffer sb = new StringBuffer();
				InputStream content = httpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// readLine drops line breaks, so the cached text is the response lines joined
				// without them. The reader decodes with the platform default charset.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				String temp = sb.toString();
				// Empty bodies are not cached and any failure is only printed. A later run
				// therefore finds no cache and requests again.
				if (!TextUtils.isEmpty(temp)) 
				{
					CacheManager.getInstance().saveCache(context, url, tabInfo.getCustomizeTabId(), temp);
				}

			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

}
