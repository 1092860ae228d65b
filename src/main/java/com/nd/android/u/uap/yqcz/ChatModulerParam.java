/*
 * Wires the chat module into the app and feeds it the logged-in user's settings. initParam
 * initializes ChatConfiguration with a context, then registers handler and listener
 * implementations with the chat proxies and sets the header bitmap callback. The other methods
 * copy values from the GlobalVariable singleton into ChatConfiguration's static fields and into
 * ChatFunctionParam. UApplication calls initParam at startup and LoginManager calls it again after
 * login, so its registrations are simply set again. initUapSid is the narrower refresh that
 * LoginManager runs after a successful ticket login.
 */
package com.nd.android.u.uap.yqcz;

import android.content.Context;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.ChatFunctionParam;
import com.nd.android.u.chat.data.proxy.MenuProxy;
import com.nd.android.u.chat.data.proxy.MessageHandlerProxy;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.data.proxy.OnClickListenerProxy;
import com.nd.android.u.chat.image.SimpleChatHeadImageLoader;
import com.nd.android.u.chat.impl.ChatActivityRightBtnOnClickListenerImpl;
import com.nd.android.u.chat.impl.FaceImgOnClickListenerImpl;
import com.nd.android.u.chat.impl.ObtainDetailInfoImpl;
import com.nd.android.u.chat.impl.ObtainMenuResImpl;
import com.nd.android.u.chat.impl.RecentContactRightBtnOnClickListenerImpl;
import com.nd.android.u.chat.impl.ServiceHandleImpl;
import com.nd.android.u.chat.impl.SystemMessageHandleImpl;
import com.nd.android.u.image.HeaderBitmapCallbackImpl;
import com.nd.android.u.uap.data.GlobalVariable;

/**
 * 微聊模块初始化
 */
public class ChatModulerParam 
{
	
	/**
	 * 初始化微聊模块
	 */
	public static void initParam(Context ctx) 
	{
		ChatConfiguration.init(ctx);
		
		//给微聊的第三方接口赋值
		//详情信息
		ObtainDetailProxy.getInstance().registerObtianDetailInterface(new ObtainDetailInfoImpl());
		//系统消息处理
		MessageHandlerProxy.getInstance().registSystemMessageHandler(new SystemMessageHandleImpl());
		//服务号消息处理
		MessageHandlerProxy.getInstance().registServiceHandlerInterface(new ServiceHandleImpl());
		
		//事件响应
		//微聊页面的右上角按钮点击监听器接口
		OnClickListenerProxy.getInstance().setChatActivityRightBtnOnClickListener(new ChatActivityRightBtnOnClickListenerImpl());
		//联系人页面的右上角按钮点击监听器接口
  		OnClickListenerProxy.getInstance().setRecentContactRightBtnOnClickListenerInterface(new RecentContactRightBtnOnClickListenerImpl());
		//微聊页面对表情的监听接口
		OnClickListenerProxy.getInstance().setFaceOnClickListener(new FaceImgOnClickListenerImpl());
		
		//头像
		SimpleChatHeadImageLoader.mHeaderBitampCallback = new HeaderBitmapCallbackImpl();
		
		//菜单资源
		MenuProxy.getInstance().setObtainmenuResInterface(new ObtainMenuResImpl());
	}

	/**
	 * 初始化用户信息
	 */
	public static void initCurrentUserInfo() {
		// The current user is read again from the singleton for each field. When it is null, mUid,
		// mUserName and mUnitid keep whatever values they had before.
		if (GlobalVariable.getInstance().getCurrentUser() != null) {
			ChatConfiguration.mUid = GlobalVariable.getInstance().getCurrentUser().getUid();
			ChatConfiguration.mUserName = GlobalVariable.getInstance().getCurrentUser().getUsername();
			// Concatenating with "" turns the unit id into text, so a unit id of 42 is stored as
			// "42".
			ChatConfiguration.mUnitid = "" + GlobalVariable.getInstance().getCurrentUser().getUnitid();
		}
		
		// A null system configuration leaves the previous session id and UAP uid in place.
		if (GlobalVariable.getInstance().getSysconfiguration() != null) {

			ChatConfiguration.mUapSid = "" + GlobalVariable.getInstance().getSysconfiguration().getSessionId();
			ChatConfiguration.mUapUid = "" + GlobalVariable.getInstance().getSysconfiguration().getUapUid();
		}
		
		
	}
	
	/**
	 * Refreshes only the session id. It is used after a ticket login that changes the session but
	 * not the user.
	 */
	public static void initUapSid()
	{
		if (GlobalVariable.getInstance().getSysconfiguration() != null) {

			ChatConfiguration.mUapSid = "" + GlobalVariable.getInstance().getSysconfiguration().getSessionId();
		}
	}
	
	/**
	 * 微聊中一些可有用户设定的功能
	 */
	public static void initChatFuntionParam()
	{
		// With no common config, ChatFunctionParam keeps its earlier settings.
		if (GlobalVariable.getInstance().getCommonconfig() != null) {
			// Each setting is on only when its value is exactly 1, so 0 and any other value, such
			// as 2, give false. Arguments are passed in this order: popup reminder, new message
			// notification, silent, touch vibrate, landscape mode.
			ChatFunctionParam.setParam(GlobalVariable.getInstance().getCommonconfig().getPopup_reminder() == 1,
					GlobalVariable.getInstance().getCommonconfig().getNewmsg_notification() == 1, GlobalVariable
							.getInstance().getCommonconfig().getSilent() == 1,
					GlobalVariable.getInstance().getCommonconfig().getTouchVibrate() == 1, GlobalVariable
							.getInstance().getCommonconfig().getLandscape_mode() == 1 ? true : false);
		}
	}
}
