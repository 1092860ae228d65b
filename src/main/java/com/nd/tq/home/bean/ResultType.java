/*
 * One match in a ResultData reply: image guid, two category ids and a score.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

public class ResultType implements Serializable {
	private static final long serialVersionUID = 1L;
	// 相似图片的ID
	public String guid;
	// 相似图片的一级分类
	public int cid1;
	// 相似图片的二级分类
	public int cid2;
	// 相似度打分
	public float fScore;
}
