package cn.tormerio.base.utilities;

/**
 * HTTP请求返回监听器
 * requestTag is the request URL; response is the body of the reply.
 */
public interface HttpRequestListener {

	void httpRequestDidFinish(HttpRequestSender sender, String requestTag, String response);

	void httpRequestDidFail(HttpRequestSender sender, String requestTag);
}
