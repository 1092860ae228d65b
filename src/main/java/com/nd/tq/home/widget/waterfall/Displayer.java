package com.nd.tq.home.widget.waterfall;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 
 * 图片显示的接口控制 主要用于监听图片装载完毕的回复处理，和装载失败的图片显示处理
 */
public interface Displayer{
	/***** 
	 * 主要用于加载有渐变效果的图片，只需要实现此接口即可自动完成渐变处理
	 * @param imageView 用于显示内容的view
	 * @param bitmap 显示的图片
	 * @param config 显示的配置 
	 ******/
	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap,BitmapDisplayConfig config);

	/***** 
	 * 图片装载失败时的显示处理
	 * @param view 用于显示内容的view
	 * @param bitmap 失败时显示的图片
	 ******/
	public void loadFailDisplay(ImageView view, Bitmap bitmap);
}
