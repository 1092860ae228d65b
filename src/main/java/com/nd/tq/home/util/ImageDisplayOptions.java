/*
 * Builds Universal Image Loader options that cache in memory and on disk, and every other method
 * here is an alias for one of the two builders.
 */
package com.nd.tq.home.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载 (Universal Image Loader) 的显示选项：内存与磁盘缓存，可指定加载中/空地址/失败时的占位图
 */
public class ImageDisplayOptions {

	/**
	 * A single drawable resource id is shown while loading, for an empty URI and after a failure.
	 */
	public static DisplayImageOptions createOptions(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * Gives the same caching without any placeholder image.
	 */
	public static DisplayImageOptions createOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * Each call builds a new options object instead of sharing one.
	 */
	public static DisplayImageOptions getOptions(int placeholder) {
		return createOptions(placeholder);
	}

	public static DisplayImageOptions build(int placeholder) {
		return createOptions(placeholder);
	}

	public static DisplayImageOptions getOptions() {
		return createOptions();
	}

	public static DisplayImageOptions getDefaultOptions() {
		return createOptions();
	}

	public static DisplayImageOptions defaultOptions() {
		return createOptions();
	}

	public static DisplayImageOptions getDisplayOptions() {
		return createOptions();
	}
}
