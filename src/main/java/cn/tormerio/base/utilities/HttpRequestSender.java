/*
 * Starts a POST on a new RequestThread and hands the text reply back through ResponseHandler to
 * the listener, on the thread that built the sender. Each sendRequest overwrites requestTime and
 * requestTag. RequestThread delivers a reply only while requestTime still equals the value it was
 * started with, so a newer request on the same sender drops earlier replies.
 */
package cn.tormerio.base.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;

import java.util.Date;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * HTTP请求发送者
 * 异步请求
 * 主要是以Http方式访问网络
 * 1.发送Http请求等待返回结果
 * 2.当返回结果时收到通知
 */
@SuppressLint("HandlerLeak")
public final class HttpRequestSender {
	
	private static String baseUrl = "http://api.example";
	
	public String requestTag;
	Context context;
	// 请求发送
	private static DefaultHttpClient httpClient = createHttpClient();
	// 请求返回监听器
	HttpRequestListener listener;
	// 请求返回处理器
	final Handler responseHandler = new ResponseHandler(this);
	// 请求发送时间
	public long requestTime;

	/**
	 * 构造函数，初始化远程数据服务基址
	 */
	public HttpRequestSender(Context context){
		this.context = context; 
		// baseUrl is static, so each new sender replaces the server base for every instance.
		baseUrl = AppsDataInfo.getInstance(context).getServer();	
	}

	/**
	 * 创建Http客户端
	 * 1.设置连接时间及超时时间
	 * 2.创建DefaultHttpClient
	 * @return DefaultHttpClient
	 */
	public static DefaultHttpClient createHttpClient(){
		int TIMEOUT_MILLISEC = 20000;
		BasicHttpParams httpParameters = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILLISEC);          
        DefaultHttpClient client = new DefaultHttpClient(httpParameters); 
        
		return client;
	} 
	
	/**
	 * 发送请求，访问网络，并接收返回的数据
	 * 1.设置返回监听器
	 * 2.获取系统当前毫秒数
	 * 3.配置AppID
	 * 4.开启请求线程
	 * @param resultsListener 监听器
	 * @param requestURL 请求地址
	 * @param params 请求参数
	 */
	public final void sendRequest(HttpRequestListener resultsListener,String requestURL,Map params)
    {
        listener = resultsListener;
        requestTag = requestURL;
        
        requestTime = new Date().getTime();
        long time = requestTime;
        
		if(params!=null){
			// The appId is written into the caller's own map. A null map skips this step, and
			// RequestThread then reports the request as failed.
			params.put("appId", AppsProjectInfo.getInstance(context).appID);
		}

		//通过线程，异步请求
        new RequestThread(this,requestURL,params,time).start();
    }
}
