/*
 * Shared constants for the request code: Bundle keys and method codes that ComWorkHandlerThread
 * writes into and reads from its messages, a text encoding name, a log level, and the
 * network-error dialog modes.
 */
package com.welbelix.common.utils.constant;

public class ComConstant {
	//string 格式化 编码格式
	public static String STRING_FORMAT = "utf-8";
	/**
	 * Keys under which startRequestData stores the form body and the URL; WorkHandler reads them
	 * back with the same keys.
	 */
	public final static String REQUEST_PARAMES = "parames";
	public final static String URL_KEY        = "url_key";
	//请求数据的数据方式 post方式请求
	public static int POST_REQUEST = 1;
	//请求数据的数据方式 get方式请求
	public static int GET_REQUEST = 2;
	
	
	/****************************************************************
	 * 日志打印日志级别
	 * 0       全部不输出
	 * 1       信息和错误日志都输出
	 * 
	 ****************************************************************/
	public static int LOG_LEVEL = 1;
	
	/****************************************************************
	 * 网络连接错误时, 程序的弹框对应的重连方式
	 * 0   不提供重连, 直接关闭弹出框
	 * 1   提供"取消",和"确定"2个选择按钮
	 * 2   只提供"确定"选择按钮
	 * 
	 ****************************************************************/
	public final static int API_NERWORK_ERR_RECONN_NONE     = 0;
	public final static int API_NERWORK_ERR_RECONN_OKCANCEL = 1;
	public final static int API_NERWORK_ERR_RECONN_ONLYOK   = 2;
}
