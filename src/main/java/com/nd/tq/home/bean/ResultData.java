/*
 * Reply data: a result count plus an array of ResultType matches.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class ResultData implements Serializable {
	private static final long serialVersionUID = 1L;
	// 原型返回的个数
	public int nData;
	// 原型信息（按相似度排序）
	public ResultType[] resultType;
}
