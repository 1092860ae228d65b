/*
 * Builds local paths under /sdcard/91home for cached images and per-user home files, and decodes
 * cached images into bitmaps. It is a lazily created singleton that captures
 * ChatConfiguration.mContext on its first call. Most home paths embed ChatConfiguration.mUid,
 * which is read on every call, so they change whenever mUid changes. Image files are named by
 * getMd5 of the URL. lookupFile resolves them through getSdCardFile, downsamples to about 480×480,
 * and falls back to getPhoneFile when there is no SD card or decoding keeps running out of memory.
 */
package com.nd.android.u.chat.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.utils.FileUtils;
import com.nd.android.u.chat.utils.SdCardUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class C3DImageHomeManager extends ImageManager{

	/**
	 * volatile makes double-checked locking in getInstance publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile C3DImageHomeManager instance = null;
	
	private final static String DRIVER = "/sdcard";
	private final static String ROOT = "91home";
	private final static String LOCAL = "/local/image";
	private final static String PATH = ROOT + LOCAL;
	
	public final static String HOME_LOCAL = "/local/home/";
	
	/**
	 * Public, static and not final, so the value can be reassigned. Every home path below reads it
	 * at call time.
	 */
	public static String HOME_PATH = ROOT + HOME_LOCAL;

	
	public static C3DImageHomeManager getInstance() {
		if (null == instance) {
			synchronized (C3DImageHomeManager.class) {
				if (null == instance) {
					instance = new C3DImageHomeManager(ChatConfiguration.mContext);
					Log.d("UID", "instance.mUid =" + ChatConfiguration.mUid);
				}
			}
		}
		return instance;
	}
	
	private C3DImageHomeManager(Context context){
		super(context);
	}

	@Override
	protected String getSdCardFile(String strUrl) {
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" + PATH);
		File path = new File(sbfUrl.toString());
		if(!path.isDirectory()) {
			path.mkdirs();	
		}
		FileUtils.createNomedia(sbfUrl.toString());
		sbfUrl.append("/" + getMd5(strUrl));
		return sbfUrl.toString();
	}

	@Override
	protected String getPhoneFile(String strUrl) {
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append("/sdcard/" + PATH);
		File path = new File(sbfUrl.toString());
		if(!path.isDirectory()) {
			path.mkdirs();	
		}
		sbfUrl.append("/" + getMd5(strUrl));
		return sbfUrl.toString();
	}
	
	/**
	 * Returns "/local/image/<md5>", with no root or drive prefix, and creates no directory.
	 */
	public String url2RelativePath(String strUrl){
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(LOCAL);
		sbfUrl.append("/" + getMd5(strUrl));
		
		return sbfUrl.toString();
	}
	
	//创建本地home文件夹目录
	public String createLocalDir(){
		// Same path as getHomeDirPath, "/sdcard/91home/local/home/<uid>/", but also creates the
		// directory.
		StringBuffer sbfUrl = new StringBuffer();
		
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");
		Log.d("UID", "ChatConfiguration.mUid =" + ChatConfiguration.mUid);
		File path = new File(sbfUrl.toString());
		if(!path.isDirectory()) {
			path.mkdirs();	
		}
		return sbfUrl.toString();
		
	}
	
	//屏幕截图图片存放的路径
	public String getScreenShotToDCIMPath(){
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		return sbfUrl.toString();
	}
	
	//生成屏幕截图文件路径
	@SuppressLint("NewApi")
	public String genScreenShotToDCIM(String strUrl){
		StringBuffer sbfUrl = new StringBuffer();
		String timestamp = formatDateTime(System.currentTimeMillis());
		sbfUrl.append(getScreenShotToDCIMPath());
		sbfUrl.append(strUrl + "_" + timestamp + ".jpg");
		return sbfUrl.toString();
	}
	
	/**
	 * 得到 "home/@{uid}/" 主页文件夹路径
	 * @return
	 */
	public String getHomeDirPath(){
		StringBuffer sbfUrl = new StringBuffer();
		
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" + HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");
		
		return sbfUrl.toString();
	}
	
	/**
	 * 解析homemuid,存贮為home文件的路徑
	 * @param homeUid
	 * @return
	 */
	public String getHomeFile(String homeUid){
		// Returns "" rather than null when "<homeUid>.home" is missing from the current user's
		// folder, so callers should test for an empty string.
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");

		sbfUrl.append(homeUid  + ".home");
		
		Log.d("UID", "ChatConfiguration.mUid =" + ChatConfiguration.mUid);
		File file = new File(sbfUrl.toString());
		if(false == file.exists()){//判断文件不存在
			return  "";
		}
		return sbfUrl.toString();
	}
	
	/**
	 * 解析homemuid,存贮为screenshot文件的路径
	 * @param homeUid
	 * @return
	 */
	public String getScreenShotFile(String homeUid){
		// Same lookup as getHomeFile, but for "<homeUid>.jpg"; returns "" when that file is
		// missing.
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");

		sbfUrl.append(homeUid  + ".jpg");
		Log.d("UID", "ChatConfiguration.mUid =" + ChatConfiguration.mUid);
		File file = new File(sbfUrl.toString());
		if(false == file.exists()){//判断文件不存在
			return  "";
		}
		return sbfUrl.toString();
	}
	
	/**
	 * 删除home文件以及对应的.s文件
	 * @param homeId
	 */
	public void deleteHome(String homeId)
	{
		// path keeps the folder before the file name is appended, so the sibling "<homeId>.s" can
		// be built from it. The results of both deletes are ignored.
		String path = null;
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");
		path = sbfUrl.toString();

		sbfUrl.append(homeId  + ".home");
		File file = new File(sbfUrl.toString());
		if(file.exists())
		{
			file.delete();
		}
		
		path += homeId + ".s";
		file = new File(path);
		if(file.exists())
		{
			file.delete();
		}
	}
	
	/**
	 * 删除屏幕截图以及对应的.s文件
	 * @param homeId
	 */
	public void deleteScreenShot(String homeId)
	{
		String path = null;
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(DRIVER);
		sbfUrl.append("/" +HOME_PATH);
		sbfUrl.append(ChatConfiguration.mUid + "/");
		path = sbfUrl.toString();
		
		sbfUrl.append(homeId  + ".jpg");
		File file = new File(sbfUrl.toString());
		if(file.exists())
		{
			file.delete();
		}
		
		path += homeId + ".s";
		file = new File(path);
		if(file.exists())
		{
			file.delete();
		}
	}
	
	
	/**
	 * 获取本地路径/local/home/@{uid}/@{homeId}.home
	 * @param homeId
	 * @return
	 */
	public String getHomeRelativePath(String homeId){
		// Uses HOME_LOCAL without ROOT, for example "/local/home/<uid>/h1.home" for homeId "h1".
		StringBuffer sbfUrl = new StringBuffer();
		sbfUrl.append(HOME_LOCAL);
		sbfUrl.append(ChatConfiguration.mUid + "/" );
		sbfUrl.append(homeId + ".home");
		return sbfUrl.toString();
	}
	
	@Override
	public Bitmap lookupFile(String strUrl){
		
		String strFile = "";
		Bitmap m_bitmap = null;
		// Called only so that the image directory and its .nomedia exist; the returned path is
		// discarded.
		getSdCardFile(strUrl);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The first pass only fills in the image's width and height, without allocating pixel
		// memory.
		opt.inJustDecodeBounds = true;//读取图片属性到option
		opt.inSampleSize = 1;
		if (SdCardUtils.isSdCardExist()){
			strFile = getSdCardFile(strUrl);
			File fimgif = new File(strFile);
			// If the bare hash file is missing, it tries "<md5>.jpg" instead.
			if (!fimgif.exists()) {
				fimgif = new File(strFile + ".jpg");
				strFile += ".jpg";
			}
			if(!fimgif.exists())return m_bitmap;

			BitmapFactory.decodeFile(strFile, opt);
			// Passes the measured bounds and a 480×480 target to getFitableWH before the real
			// decode.
			getFitableWH(opt, 480, 480);
			opt.inJustDecodeBounds = false;
			boolean blMemOk = false;
			int iTime = 0;
			// Up to six decodes: starting from sample size s, they try s, 2s, 4s, 8s, 16s and then
			// 32s. A decode that returns null still counts as success, and that null is returned.
			while (iTime <= 5 && blMemOk == false) {
				try {
					m_bitmap = BitmapFactory.decodeFile(strFile, opt);
					blMemOk = true;
				} catch (OutOfMemoryError err) {
					opt.inSampleSize *= 2;
					err.printStackTrace();
					System.gc();
				}
				iTime++;
			}
			if (blMemOk) {
				return m_bitmap;
			}
		}
		// 无SD卡或多次内存不足时改读手机存储中的文件
		strFile = getPhoneFile(strUrl);			
		File imgifFile = new File(strFile);
		if (!imgifFile.exists())
			return m_bitmap;
		opt.inJustDecodeBounds = false;
		try {
			m_bitmap = BitmapFactory.decodeFile(strFile, opt);	
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
		}	
		return m_bitmap;
	}

	/**
	 * A millisecond value of 0 gives "". Otherwise it uses a new SimpleDateFormat on each call,
	 * with the default locale and time zone.
	 */
	private String formatDateTime(long mill) {
		Date date = new Date(mill);
		String strs = "";
		SimpleDateFormat sdf = null;
		if (mill == 0) {
			strs = "";
		} else {
			sdf = new SimpleDateFormat("MM_dd_HH_mm_ss_SSS");
			strs = sdf.format(date);
		}
		return strs;
	}	
}
