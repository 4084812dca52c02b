/*
 * Runs one form-encoded POST on its own thread, reads the whole reply body as text, and posts it
 * to the sender's ResponseHandler. On success message.what carries the sender's requestTime cast
 * to int; on any exception it carries -1. ResponseHandler uses this value to choose between finish
 * and fail.
 */
package cn.tormerio.base.utilities;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求线程
 */
final class RequestThread extends Thread
{
	final HttpRequestSender sender;
	final String url;
	final Map params;
	final long requestTime;
	
	RequestThread(HttpRequestSender httpRequestSender,String requestURL,Map requestParams,long time)
	{
		sender = httpRequestSender;
		url = requestURL;
		params = requestParams;
		requestTime = time;
	}
	
	/**
	 * 1.创建消息
	 * 2.添加请求参数
	 * 3.设置httpPost请求
	 * 4.判断是否为当前请求
	 */
	@Override
	public final void run()
    {
        
        Message message = new Message();
        long responseResult;
        try
        {
        	HttpPost httpRequest = new HttpPost(url);
        	
            List<NameValuePair> latestParams = new ArrayList<NameValuePair>();
    		// Every key and value must be a String, since each one is cast. A null map throws
    		// here, and the request is reported as failed.
    		Set mapSet = params.entrySet();
    		for (Iterator itr = mapSet.iterator(); itr.hasNext();) {
    			Map.Entry me = (Map.Entry)itr.next();
                String key = (String) me.getKey();
                String value = (String) me.getValue();
    			latestParams.add(new BasicNameValuePair(key,value));
    		}

            httpRequest.setEntity(new UrlEncodedFormEntity(latestParams,"UTF-8"));
        
            // Each request builds a new client with the 20-second connect and read timeouts.
            HttpResponse httpResponse = HttpRequestSender.createHttpClient().execute(httpRequest);

            StringBuffer result = new StringBuffer();
            InputStream inputStream = httpResponse.getEntity().getContent();  
			BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			// readLine drops line breaks, so a multi-line reply arrives joined into one line.
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
         
            message.obj = result.toString();
            responseResult = sender.requestTime;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseResult = -1;
        }
    
        // If sendRequest ran again on the same sender while this request was in flight,
        // requestTime has moved on and the reply is dropped.
        if(requestTime == sender.requestTime && sender.requestTag.equals(sender.requestTag))
        {        	
        	// send the task to the handler on UI
		    message.what = (int)responseResult;
		    sender.responseHandler.sendMessage(message);
        }
    }
}
