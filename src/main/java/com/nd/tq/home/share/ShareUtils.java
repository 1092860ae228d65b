/*
 * Builds and opens a ShareSDK OnekeyShare panel for each kind of shareable content. share() is the
 * entry point: if the app and share-text settings in AppState have loaded, it dispatches at once
 * on the calling thread, otherwise ShareLoadThread runs in the background and posts the dispatch
 * to the main looper. dispatchShare picks a builder by ShareType and casts the data object to the
 * matching bean. Each builder fills a fresh OnekeyShare, applies the silent and platform choices,
 * hides Tencent Weibo and shows the panel.
 */
package com.nd.tq.home.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.BDLocation;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.config.AppState;
import com.nd.tq.home.util.LocationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShareUtils {

	
	/**
	 * Shares a cloud render image; a null bean does nothing. Unlike the other content builders it
	 * sets no text or site URL, and reads its title from the static gAppContext of
	 * C3DHomeShowActivity.
	 */
	@SuppressLint("NewApi")
	private static void shareCloudRender(Context context,
			final CloudRenderBean cloudrender, boolean silent, String platform) {
		if(cloudrender != null)
		{
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher,
					context.getString(2131099737));
			oks.setAddress("12345678901");
			
			String title = C3DHomeShowActivity.gAppContext.mEnterparam.scheme.getTitle();

			// Fallback order is the scheme title, then the entry parameter's title, then the
			// default text; null or empty at each step moves on.
			if(title == null || title.isEmpty()){
				title = C3DHomeShowActivity.gAppContext.mEnterparam.title;
			}
			if(title == null || title.isEmpty()){
				title = "我的方案";
			}
			oks.setTitle(title);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(cloudrender.getAlbum());
			// The image is given as the album URL's file in the image loader's disc cache, a local
			// path rather than a remote URL.
			String url = ImageLoader.getInstance().getDiscCache().get(cloudrender.getAlbum()).getPath();
			oks.setImagePath(url);
			oks.setSite(context.getString(R.string.home_name));
			oks.setVenueName(context.getString(R.string.home_name));
			oks.setVenueDescription("This is a beautiful place!");
			applyLocation(oks);
			oks.setSilent(silent);
			if (platform != null) {
				oks.setPlatform(platform);
			}
			oks.disableSSOWhenAuthorize();
			Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.fxzf_wtf);
			String str = context.getResources().getString(2131099709);
			oks.setCustomerJiajuPic(image, str,cloudrender.getAlbum());
			ShareHelper.addCustomLogo(context, cloudrender, oks);
			oks.addHiddenPlatform(TencentWeibo.NAME);

			// 启动分享GUI
			oks.show(context);	
		}
	}
	
	/**
	 * Shares a product by name, goods text and thumbnail URL; a null product does nothing.
	 * ShareHelper.share() runs before Tencent Weibo is hidden and the panel shown.
	 */
	private static void shareGoods(Context context, Goods goods,
			boolean silent, String platform) {
		if(goods != null)
		{
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher,
					context.getString(2131099737));
			oks.setAddress("12345678901");
			oks.setTitle(goods.getName());
			oks.setText(AppState.shareContent.getGoods());
			oks.setImageUrl(goods.getThumbImageURL_128());
			
			oks.setComment(context.getString(2131099722));
			oks.setSite(context.getString(R.string.home_name));
			oks.setSiteUrl("http://home.example");
			oks.setVenueName(context.getString(R.string.home_name));
			oks.setVenueDescription("This is a beautiful place!");
			applyLocation(oks);
			oks.setSilent(silent);
			oks.disableSSOWhenAuthorize();
			if (platform != null) {
				oks.setPlatform(platform);
			}
			new ShareHelper(context, goods, oks).share();
			oks.addHiddenPlatform(TencentWeibo.NAME);

			// 启动分享GUI
			oks.show(context);
		}

	}
	/**
	 * Same field set as shareGoods, taken from the inspiration's title and cover. It is the only
	 * builder that sets a callback, so only these shares lead to a points request on completion.
	 */
	private static void shareInspiration(Context context,
			final InspirationBean insp, boolean silent, String platform) {
		if(insp != null)
		{
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher,
					context.getString(2131099737));
			oks.setAddress("12345678901");
			oks.setTitle(insp.getTitle());
			oks.setText(AppState.shareContent.getInspiration());
			oks.setImageUrl(insp.getCover());
			oks.setComment(context.getString(2131099722));
			oks.setSite(context.getString(R.string.home_name));
			oks.setSiteUrl("http://home.example");
			oks.setVenueName(context.getString(R.string.home_name));
			oks.setVenueDescription("This is a beautiful place!");
			applyLocation(oks);
			oks.setSilent(silent);
			oks.disableSSOWhenAuthorize();
			if (platform != null) {
				oks.setPlatform(platform);
			}
			new ShareHelper(context, insp, oks).share();
			oks.addHiddenPlatform(TencentWeibo.NAME);
			
			// new Handler() binds to the looper of the thread calling dispatchShare; through
			// ShareLoadThread that is the main looper, so the points toast is posted there.
			Handler handler = new Handler();
			PlatformActionListener listener = new ShareListener(handler, context);
			oks.setCallback(listener);
			oks.show(context);
		}


	}
	/**
	 * Marker share; a null cover becomes an empty image URL, and ShareHelper receives
	 * ShareType.Marker explicitly.
	 */
	private static void shareMarker(Context context, final MarkerBean marker,
			boolean silent, String platform) {
		if(marker != null)
		{
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher,
					context.getString(2131099737));
			oks.setAddress("12345678901");
			oks.setTitle(marker.getTitle());
			oks.setText(AppState.shareContent.getMarker());
			oks.setImageUrl(marker.getCover() != null?marker.getCover():"");
			oks.setComment(context.getString(2131099722));
			oks.setSite(context.getString(R.string.home_name));
			oks.setSiteUrl("http://home.example");
			oks.setVenueName(context.getString(R.string.home_name));
			oks.setVenueDescription("This is a beautiful place!");
			applyLocation(oks);
			oks.setSilent(silent);
			oks.disableSSOWhenAuthorize();
			if (platform != null) {
				oks.setPlatform(platform);
			}
			new ShareHelper(context, marker, oks, ShareType.Marker).share();
			oks.addHiddenPlatform(TencentWeibo.NAME);

			oks.show(context);
		}

	}
	/**
	 * Scheme share with the same fields as shareMarker, using the scheme text and
	 * ShareType.Scheme.
	 */
	private static void shareScheme(Context context, final SchemeBean scheme,
			boolean silent, String platform) {
		if(scheme != null)
		{
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher,
					context.getString(2131099737));
			oks.setAddress("12345678901");
			oks.setTitle(scheme.getTitle());
			
			oks.setText(AppState.shareContent.getScheme());
			oks.setImageUrl(scheme.getCover() != null?scheme.getCover():"");
			oks.setComment(context.getString(2131099722));
			oks.setSite(context.getString(R.string.home_name));
			oks.setSiteUrl("http://home.example");
			oks.setVenueName(context.getString(R.string.home_name));
			oks.setVenueDescription("This is a beautiful place!");
			applyLocation(oks);
			oks.setSilent(silent);
			oks.disableSSOWhenAuthorize();
			if (platform != null) {
				oks.setPlatform(platform);
			}
			new ShareHelper(context, scheme, oks, ShareType.Scheme).share();
			oks.addHiddenPlatform(TencentWeibo.NAME);

			// 启动分享GUI
			oks.show(context);
		}

	}

	/**
	 * house must be non-null, as it is dereferenced at once with no null check; its image comes
	 * from getShareImgUrl().
	 */
	private static void shareHouseStyle(Context context, SchemeBean house, boolean silent, String platform, String url, String id) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(2131099737));
		oks.setAddress("12345678901");
		oks.setTitle(house.getTitle());
		oks.setText(AppState.shareContent.getHuxing());
		oks.setImageUrl(house.getShareImgUrl());
		oks.setComment(context.getString(2131099722));
		oks.setSite(context.getString(R.string.home_name));
		oks.setSiteUrl("http://home.example");
		oks.setVenueName(context.getString(R.string.home_name));
		oks.setVenueDescription("This is a beautiful place!");
		applyLocation(oks);
		oks.setSilent(silent);
		oks.disableSSOWhenAuthorize();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		
		new ShareHelper(context, house, oks, ShareType.HouseStyle).share();
		oks.addHiddenPlatform(TencentWeibo.NAME);

		// 启动分享GUI
		oks.show(context);
	}
	
	/**
	 * When both AppState.homeApp and AppState.shareContent report a successful request, the panel
	 * is built right away on the caller's thread; otherwise the share is deferred to
	 * ShareLoadThread. Both paths pass the arguments to dispatchShare unchanged.
	 */
	public static void share(Context context, ShareType type, final Object data, boolean silent, String platform, Bundle extras) {  
		if(AppState.homeApp.requestSuccess() && AppState.shareContent.requestSuccess())
			dispatchShare(context, type, data, silent, platform, extras);
		else
			startShareThread(context,type,data,silent,platform,extras);		
	} 
	/**
	 * Shares a local image with the app share URL as title link, page URL and site URL, plus the
	 * shared text from AppState. It adds a custom logo whose click opens a QR code of that URL,
	 * and sets no location or address.
	 */
	private static void shareImage(final Context context, boolean silent, String platform, String imagePath) {

		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(2131099737));
		String url = AppState.homeApp.getShareUrl();

		String msg = AppState.shareContent.getJiaju99();
		oks.setTitle("Sample App");

		oks.setTitleUrl(url);
		oks.setText(msg);
		oks.setUrl(url);
		oks.setImagePath(imagePath);

		oks.setSite(context.getString(R.string.home_name));
		oks.setSiteUrl(url);

		oks.setSilent(silent);
		
		oks.disableSSOWhenAuthorize();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.addHiddenPlatform(TencentWeibo.NAME);
		Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.fxzf_wx_qq_qzone_weiboweixin);
		String str = context.getResources().getString(2131099708);
		oks.setCustomerLogo(image, image,str,new QrCodeClickListener2(context,url));
		// 启动分享GUI
		oks.show(context);
	
	}
	
	/**
	 * Adds the last known coordinates, narrowed from double to float; with no location yet,
	 * latitude and longitude stay unset.
	 */
	private static void applyLocation(OnekeyShare oks) {
		BDLocation loc = LocationHelper.getLastLocation();
		if(loc != null)
		{
			oks.setLatitude((float) loc.getLatitude());
			oks.setLongitude((float) loc.getLongitude());
		}		
	}
	
	/**
	 * Each call starts its own thread, so every deferred call later opens its own panel.
	 */
	private static void startShareThread(Context context, ShareType type, final Object data, boolean silent, String platform, Bundle extras){
		Thread t = new ShareLoadThread(context, type, data, silent, platform,extras);
		t.start();
	}

	/**
	 * Casts data to the bean of the given type, so a mismatched bean throws ClassCastException and
	 * a null type throws NullPointerException at the switch. HouseStyle reads "urlType" and "id"
	 * and App reads "imgPath" from extras, so extras must be non-null for those two types; the
	 * others ignore it.
	 */
	static void dispatchShare(Context context, ShareType type,
			Object data, boolean silent, String platform, Bundle extras) {
		switch (type) {
		case GoodDetail:
			shareGoods(context, (Goods) data, silent, platform);
			break;
		case CloudRender:
			shareCloudRender(context, (CloudRenderBean) data, silent, platform);
			break;
		case Inspiration:
			shareInspiration(context, (InspirationBean) data, silent, platform);
			break;
		case Scheme:
			shareScheme(context, (SchemeBean) data, silent, platform);
			break;
		case Marker:
			shareMarker(context, (MarkerBean) data, silent, platform);
			break;
		case HouseStyle:
			String urlType = extras.getString("urlType");
			String id = extras.getString("id");
			shareHouseStyle(context, (SchemeBean)data, silent, platform, urlType, id);
			break;
		case App:
			String imagePath = extras.getString("imgPath");
			shareImage(context, silent, platform, imagePath);
			break;
		default:
			break;
		}
	}

}
