/*
 * Performs blocking HTTP requests with up to three attempts each and reports the final outcome to
 * a ComRequestCallback on the calling thread. POST goes through HttpURLConnection in doHttpResult,
 * and GET goes through a fresh Apache HttpClient in doHttpResult4Get. Both return a ComNetResult
 * holding a success flag and either the UTF-8 response body or a short error text. The POST path
 * keeps its current connection and attempt counter in static fields, which disconnect uses to
 * close the connection and end the retry loop.
 */
package com.welbelix.common.utils.net;

import com.welbelix.common.utils.inf.ComRequestCallback;
import com.welbelix.common.utils.tool.CommonLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ComNetUtil {
	/**
	 * Connection of the POST attempt in progress, shared by every caller because it is static.
	 */
	private static HttpURLConnection ucon;
	/**
	 * Attempt counter for postRequest: values 1 to 3 allow another attempt, and disconnect sets 4
	 * so the loop stops after the current one.
	 */
	private static Integer times=1;//连接次数
	private static int getRequestTimes=1;

	public static void disconnect() {
		if (null != ucon) {
			// Raising the counter to 4 ends a running postRequest loop: after the current attempt,
			// times becomes 5 and fails the times<4 check.
			times = 4;
			ucon.disconnect();
		}
	}
	
	/**
	 * 三次重连
	 * @param url
	 * @param callback
	 * @param requestType
	 * @param parames
	 * @return
	 */
	public static String postRequest(String url,ComRequestCallback callback,int requestType,String parames){
		ComNetResult comNetResult = new ComNetResult();
		
		// Closes any connection still open from an earlier request before this one starts; the
		// counter it sets is reset to 1 just below, inside the lock.
		disconnect();//首先断开上次请求
		synchronized (ComNetUtil.class) {
			times=1;
			// Three attempts at most. For example, if attempt 1 fails and attempt 2 succeeds,
			// times goes 1, 2, 3, the break fires, and attempt 3 never runs.
			while (times<4) {
				comNetResult = doHttpResult(url,callback,requestType,parames,times);
				times++;
				if (comNetResult.isNetworkSucc) {//线程请求数据成功
					break;
				}
			}
		}
		
		if (null!=callback) {
			// The callback gets only the last attempt's result. On failure, resultContent is an
			// error text such as the status-code message, not a server body.
			callback.onRequestCallback(requestType, comNetResult.isNetworkSucc, comNetResult.resultContent);
		}
		
		return comNetResult.resultContent;
	}
	
	/**
	 * post方式请求
	 * @param url 请求地址
	 * @param callback 回调方法
	 * @param requestType 请求类型
	 * @return
	 */
	private static ComNetResult doHttpResult(String url,ComRequestCallback callback,int requestType,String parames,int times){
		ComNetResult comNetResult = new ComNetResult();
		comNetResult.isNetworkSucc=false;
		InputStream  is = null;
		ByteArrayOutputStream baos = null;
		try {
			URL u = new URL(url);
			ucon = (HttpURLConnection) u.openConnection();
			
			ucon.setRequestMethod("POST");//设定请求的方法为POST
			ucon.setDoOutput(true);//允许输出  
			ucon.setDoInput(true);
			ucon.setUseCaches(false);//不使用缓存
			ucon.setConnectTimeout(1000 * 10);	
			ucon.setReadTimeout(1000 * 10);	
			ucon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");//设定请求的内容类型为表单格式
			
			OutputStream  out =    ucon.getOutputStream();//获取对象输出流
			OutputStreamWriter os =    new OutputStreamWriter(out,"UTF-8");
	       
	        
	        os.write(parames);//参数
	        os.flush();
			
			// Reading the status code sends the request and waits for the reply, so the body must
			// be written and flushed before this call.
			int statusCode = ucon.getResponseCode();
			os.close();
			if(statusCode != HttpURLConnection.HTTP_OK){
				CommonLog.e("request net error,times" + times + "响应吗：" + statusCode);
				// 提示网络不好
				comNetResult.resultContent = "响应码：" + statusCode ;
			}else{
				comNetResult.isNetworkSucc=true;
				is = ucon.getInputStream();
				baos = new ByteArrayOutputStream();
				int b;
				// Copies the body one byte at a time, then decodes the whole buffer as UTF-8, so
				// multibyte characters are not split.
				while ((b = is.read()) != -1) {
					baos.write(b);
				}
				comNetResult.resultContent = new String(baos.toByteArray(),"UTF-8");
			}
		} catch (Exception e) {
			CommonLog.e("request connect fail:" + e.getMessage(), e);
			// 提示请求服务器失败
			comNetResult.resultContent = "网络请求失败";
		}finally {
			// Disconnects after every attempt, whether it succeeded or not; the next attempt opens
			// a fresh connection.
			if (null != ucon) {
				ucon.disconnect();
			}
			try {
				if(is != null){
					is.close();
				}
				if(baos != null){
					baos.close();
				}
				
			} catch (IOException e) {
				CommonLog.e(e.getMessage(), e);
			}
		}
		return comNetResult;
	}

	public static String getRequest (String url,ComRequestCallback callback,int requestType) {
		ComNetResult comNetResult = new ComNetResult();
		// Follows the same three-attempt rule as postRequest, but without the lock or disconnect;
		// getRequestTimes is used only in the failure log.
		getRequestTimes=1;
		while (getRequestTimes<4) {
			comNetResult = doHttpResult4Get(url);
			getRequestTimes++;
			if (comNetResult.isNetworkSucc) {
				break;
			}
			
		}
		if (null != callback) {
			callback.onRequestCallback(requestType, comNetResult.isNetworkSucc, comNetResult.resultContent);
		}
		
		return comNetResult.resultContent;
	}
	
	private static ComNetResult doHttpResult4Get(String url) {
        // 访问网络,获得服务器内容
		ComNetResult comNetResult = new ComNetResult();
        // A new client per attempt, with 5 s connect and read timeouts, half those of POST; shut
        // down after the attempt, which releases its connection.
        HttpClient client = new DefaultHttpClient();// 创建client对象
        try {
            HttpGet get = new HttpGet(url);// 创建请求对象
            client.getParams().setParameter(
            		HttpConnectionParams.CONNECTION_TIMEOUT, 5000);// 设置连接超时时间
            client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);// 设置读取数据超时时间
            HttpResponse resp = client.execute(get);// 发送get请求
            int statusCode = resp.getStatusLine().getStatusCode(); // 获得请求码
            if (statusCode == HttpStatus.SC_OK) {// 如果服务器没有产生请求资源错误
                HttpEntity entity = resp.getEntity();
                comNetResult.resultContent = EntityUtils.toString(entity,"UTF-8");// 获取服务器响应内容
                comNetResult.isNetworkSucc = true;
                return comNetResult;
            }else {
            	comNetResult.resultContent = "响应码：" + statusCode ;
            	CommonLog.e("request net error,times" + getRequestTimes + "响应码：" + statusCode);
            	return comNetResult;
            }
        } catch (ClientProtocolException e) {
        	CommonLog.e("request connect fail:" + e.getMessage(), e);
            comNetResult.resultContent =  "网络请求失败" + e.getMessage();
            return comNetResult;
        } catch (IOException e) {
        	CommonLog.e("request connect fail:" + e.getMessage(), e);
            comNetResult.resultContent =  "网络请求失败" + e.getMessage();
            return comNetResult;
        } catch (Exception e) {
        	CommonLog.e("request connect fail:" + e.getMessage(), e);
            comNetResult.resultContent =  "网络请求失败" + e.getMessage();
            return comNetResult;
        } finally {
            client.getConnectionManager().shutdown();
        }
       
    }
}
