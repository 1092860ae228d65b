package com.nd.tq.home.widget.waterfall;

import java.io.OutputStream;

/** 
 * 图片下载接口，用于打破默认的IO下载
 */
public interface Downloader {
	/**
	 * 下载文件并输出至流
	 * @param urlString 下载地址
	 * @param outputStream 输出流
	 * @return 是否下载成功
	 */
	public boolean downloadToLocalStreamByUrl(String urlString, OutputStream outputStream);
}
