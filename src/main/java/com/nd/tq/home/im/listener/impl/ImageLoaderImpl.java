/*
 * Supplies the chat library's image displayer: avatars are shown by handing the view and user id
 * to ImageViewLoader, while displayImage has an empty body and leaves the view unchanged.
 */
package com.nd.tq.home.im.listener.impl;

import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageViewDisplayer;
import com.nd.tq.home.im.image.ImageViewLoader;

/**
 * 图片加载的委托类
 *
 */
public class ImageLoaderImpl implements ImageViewDisplayer {


	@Override
	public void displayImage(ImageView imageView, int defaultRes, String savepath) {
	}
	
	/** 
	 * 为ImageView加载头像图片
	 * 
	 * @param imageView, 需加载并显示的ImageView
	 * @param fid, 用户ID
	 * 
	 */
	@Override
	public void displayAvatar(ImageView imageView, long fid) {
		ImageViewLoader.display(imageView, fid);
	}
	
}
