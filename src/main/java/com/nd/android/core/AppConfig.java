/*
 * Loads client settings from a properties resource on the classpath into public static fields,
 * once, when AppConfig is first initialized. getConfigPath chooses the resource. The static block
 * reads it, trims each value and overwrites the field defaults. Java runs static initializers in
 * source order, so the fields declared after the block keep what the block assigned unless they
 * carry an initializer of their own. If the resource is absent, every field keeps its declared
 * default, and the uninitialized ones stay null or 0.
 */
package com.nd.android.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 手机客户端配置信息，从配置文件读取
 * 
 */
public class AppConfig {

	public static String getConfigPath() {
		String assestPath;
		// 当前版本固定使用 uap 配置
		switch (5) {
		case 1:
			// 家校通
			assestPath = "/assets/config-edu.properties";
			break;
		case 2:
			// SASS版
			assestPath = "/assets/config-sass.properties";
			break;
		case 3:
			assestPath = "/assets/config-sass-wy.properties";
			break;
		case 4:
			assestPath = "/assets/config-yqcz-edu.properties";
			break;
		case 5:
			assestPath = "/assets/config-uap.properties";
			break;
		case 6:
			assestPath = "/assets/config-fjzzedu.properties";
			break;
		case 9:
			assestPath = "/assets/config-nd.properties";
			break;
		default:
			assestPath = "/assets/config-edu.properties";
			break;
		}
		
		return assestPath;
	}

	
	public static String shareFileUrl = "";		// 共享文件目录服务地址
	public static String helpUpdateUrl = "";		// 帮助更新
	public static String officialWebsiteUrl = "";		// 官网
	public static String registerUrl = "";			// 注册
	public static String getPassUrl = "";		// 获取密码
	public static String lbsUrl = "";		// lbs
	public static int lbsPort = 0;		// lbs port
	/**
	 * This value is used only when no resource is found; when the file loads but lacks LBS_IP, the
	 * same literal comes back through getProperty.
	 */
	public static String lbsIp = "203.0.113.10";		// lbs ip
	public static int lbsIpPort = 7777;		// lbs ip port
	public static int oapAppId = 0;			//oap协议 appid
	public static String outOapServiceUrl = "";			// 外网oap服务地址
	public static String innerOapServiceUrl = "";			// 内网oap服务地址
	public static String path = "";			// 数据存放路径
	public static String downloadPath = "";			// 文件下载路径
	public static String suggestProdId = "1131";			// 建议上报prodid
	public static String suggestProdName = "";			// 建议上报prodname

	public static char fileSeparator = '/';
	public static boolean extendedCommandsEnabled = false;	// 在线状态扩展命令
	
	static 	{
		// Takes the first character of the file.separator system property, or '/' when the
		// property is unset.
		fileSeparator = System.getProperty("file.separator", "/") .charAt(0);
		// The leading '/' resolves the path from the classpath root. A null stream skips the whole
		// block, leaving every default in place.
		InputStream inputStream = AppConfig.class.getResourceAsStream(getConfigPath());			// 读取配置文件
		if (inputStream != null) {
			Properties properties = new Properties();
			try {
				// A failed load is only printed. Execution continues, so each key missing from the
				// partly filled Properties falls back to its getProperty default.
				properties.load(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			shareFileUrl = properties.getProperty("SHARE_FILE_SERVICE_URL", "").trim();
			helpUpdateUrl = properties.getProperty("HELP_UPDATE_URL", "").trim();
			officialWebsiteUrl = properties.getProperty("OFFICIALWEBSITE_URL", "").trim();
			registerUrl = properties.getProperty("REGISTER_URL", "").trim();
			getPassUrl = properties.getProperty("GETPASS_URL", "").trim();
			lbsUrl = properties.getProperty("LBS_URL", "").trim();
			// The 4506 fallback applies only when the file exists but lacks LBS_PORT; with no
			// file, lbsPort stays 0. A non-numeric value makes Integer.valueOf throw, which aborts
			// class initialization.
			lbsPort = Integer.valueOf(properties.getProperty("LBS_PORT", "4506").trim());
			lbsIp = properties.getProperty("LBS_IP", "203.0.113.10").trim();
			lbsIpPort = Integer.valueOf(properties.getProperty("LBS_IP_PORT", "7777").trim());
			myProduct = properties.getProperty("MYPRODUCT", "").trim();
			// The fallback is the empty string, so the file must define MESSAGELENG as an integer.
			// Otherwise Integer.valueOf("") throws and AppConfig fails to initialize.
			messageLength = Integer.valueOf(properties.getProperty("MESSAGELENG", "").trim());
			flurryKey = properties.getProperty("FLURRYKEY", "YOUR_FLURRY_KEY").trim();// default flurry key
			outOapServiceUrl = properties.getProperty("OUTOAPSERVICEURL", "").trim();
			innerOapServiceUrl = properties.getProperty("INNEROAPSERVICEURL", "").trim();
			path = properties.getProperty("PATH", "91UO").trim();
			downloadPath = properties.getProperty("DOWNLOAD_PATH", "91usass/download").trim();
			suggestProdId = properties.getProperty("SUGGESTPRODID", "1131").trim();
			suggestProdName = properties.getProperty("SUGGESTPRODNAME", "示例应用android版本").trim();
			jxlAuthority = properties.getProperty("JXLAUTHORITY", "尊敬的用户，您没有家校通通知权限，谢谢").trim();
			smsNotify = properties.getProperty("SMSNOTIFY", "家教通").trim();
			
			appAction = properties.getProperty("APPACTION", "com.nd.android.u").trim();
			sysAction = properties.getProperty("SYSACTION", "com.nd.android.u").trim();
			msgAction= properties.getProperty("MSGACTION", "com.nd.android.u").trim();
			actionKeepalive= properties.getProperty("ACTION_KEEPALIVE", "com.nd.android.u.ACTION_KEEPALIVE").trim();
			prodId = properties.getProperty("PRODID", "1131").trim();
			oapAppId = Integer.valueOf(properties.getProperty("OAP_APPID", "113").trim());
			myAppId = Integer.valueOf(properties.getProperty("MYAPPID", "11").trim());
			secretLoveAppId = Integer.valueOf(properties.getProperty("SECRETLOVEAPPID", "45").trim());
			// Boolean.parseBoolean yields true only for "true", ignoring case; any other text,
			// such as "yes" or "1", gives false.
			extendedCommandsEnabled = Boolean.parseBoolean(properties.getProperty("EXTENDED_COMMANDS", "false").trim());
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	public static String getShareFileUrl() {
		return shareFileUrl;
	}

	/**
	 * Declared after the static block with an initializer, so this assignment runs after the
	 * block; the block never sets version.
	 */
	public static int version = 403;// 版本号
	
	/**
	 * These fields have no initializers, so the values the static block stored survive. Adding "=
	 * something" here would run after the block and overwrite the loaded value.
	 */
	public static String myProduct;		// 我的产品
	public static int messageLength;		// 消息长度
	public static String flurryKey;				// flurry trace key
	public static int myAppId;				// appId
	public static int secretLoveAppId;		// appId
	public static String jxlAuthority;			//家校通通知权限提示
	public static String smsNotify;	   //短信通知
	public static String appAction; 	// app action
	public static String sysAction;		// system action
	public static String msgAction;		// message action
	public static String actionKeepalive; // Keepalive action
	public static String prodId;// productId
}
