/*
 * Response packet: header type, body size, business type, result code and the parsed ResultData.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class RspPackage implements Serializable {
	private static final long serialVersionUID = 1L;
	// 包头
	public short type;
	// 包体大小
	public int size;
	// 业务类型
	public short bsType;
	// 结果
	public int result;
	// 数据
	public ResultData resultData;
}
