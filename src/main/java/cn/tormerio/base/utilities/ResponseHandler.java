package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.layout.AppConfig;

/**
 * 响应处理器
 */
final class ResponseHandler extends Handler {	
	final HttpRequestSender sender;
	
	ResponseHandler(HttpRequestSender requestSender)
	{
		sender = requestSender;
	}
			
	/**
	 * 获取请求返回信息，返回给监听器
	 * 1.得到返回信息
	 * 2.判断请求是否为当前请求
	 * 3.判断请求返回时是否网络访问超时
	 * 4.返回结果值给监听器
	 * 5.如果网络访问失败做相应处理
	 */
	@Override
	public final void handleMessage(Message message)
	{
		// result from the server
		String result = message.obj == null ? "" : message.obj.toString();
		
		// make sure we are still waiting on the result from this request
		if (message.what == (int)(sender.requestTime))
		{
			if (sender.listener != null)
			{
				// 如果需要判断网络状态
				if(Utils.equalsTrimmed(AppConfig.checkTimeout,"true")&&!TextUtils.isEmpty(result)
						&&AppsUtil.showTimeoutDialog(result,sender.context)){
					result = null;
				}
				sender.listener.httpRequestDidFinish(sender,sender.requestTag, result);
			}
		}
		else if (message.what == -1)
		{
			if (sender.listener != null)
			{
				sender.listener.httpRequestDidFail(sender,sender.requestTag);
			}
		}
	}
}
