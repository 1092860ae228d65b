/*
 * Message codes shared by the fetcher and FetchBeanHandler: zero means success, and each negative
 * value names where a failure arose.
 */
package com.nd.tq.home.net;

public class NetConst {
	public static final int ERROR_CODE_SOFT_UNEXIST = 1001;	
	
	public static final int RESULT_CODE_ERROR = -100;								// 返回的结果为失败的错误码(来自HTTP错误)
	public static final int RESULT_CODE_SERVER_SIDE_FALIED = -99;					// 服务端返回了错误
	public static final int RESULT_CODE_PARSE_FAILED = -98; 						// 客户端处理出错
	public static final int RESULT_CODE_SUCCESS = 0;								// 返回的结果为成功的错误码
}
