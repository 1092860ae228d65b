/*
 * Runs the settings screen: cache size display, logout, a friend switch, and binding of accounts
 * on three share platforms through ShareSDK. Setup waits on registerIm from the base class; only
 * when it succeeds is the layout set and initAccounts and initView run. Every onResume calls
 * initListener, which recomputes the cache size. Binding goes through toggleAccountBinding:
 * unbinding first asks for confirmation, while binding starts platform authorization with this
 * activity as the listener. The listener callbacks post messages through UIHandler to
 * handleMessage, which calls bindAccount on success. Background work is done by separate thread,
 * task and handler classes that receive this activity.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.CacheFiles;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.push.PushService;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.file.FileUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页面activity
 */
public class SettingActivity extends com.nd.tq.home.im.ui.activity.BaseActivity implements Handler.Callback,
		PlatformActionListener {

	RelativeLayout cacheLayout, updateLayout, logoutLayout;
	TextView sinaAccountText, tencentAccountText, doubanAccountText;
	LoadingDialog loadingDialog;
	private TextView cacheSizeText;
	String cacheSizeLabel;
	/**
	 * Static, so it outlives this activity. Each entry is a Map with "open_site" and "open_uid"
	 * keys, the format that getOpenUid and updateAccountLabels read.
	 */
	public static List accountList;
	String packagePath;
	CheckBox friendCheckBox;
	/**
	 * Last value passed to setFriendEnabled.
	 */
	private boolean friendFlag;

	private View.OnClickListener itemClickListener = new SettingClickListener(
			this);

	private View.OnClickListener accountClickListener = new SettingSecondaryClickListener(
			this);

	@SuppressLint("HandlerLeak")
	Handler loginHandler = new FriendSettingHandler(this);

	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new PlatformListHandler(this);

	/**
	 * 设置第三方平台的关联
	 */

	static Platform sinaPlatform;
	static Platform tencentPlatform;
	static Platform doubanPlatform;

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new UnbindHandler(this);

	private void initAccounts() {

		sinaAccountText = (TextView) findViewById(R.id.sinaAccountText);
		tencentAccountText = (TextView) findViewById(R.id.tencentAccountText);
		doubanAccountText = (TextView) findViewById(R.id.doubanAccountText);

		// 将cookie清空
		ShareSDK.removeCookieOnAuthorize(true);
		// 获取新浪微博、腾讯微博、豆瓣的平台对象
		sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		tencentPlatform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
		doubanPlatform = ShareSDK.getPlatform(this, Douban.NAME);

		// The account list is not drawn here. It goes to dataHandler as a what=1 message holding
		// the current accountList, which may still be null.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = accountList;
		dataHandler.sendMessage(msg);

	}

	/**
	 * Starts ThirdPlatformLoadThread in the background and returns at once.
	 */
	public static void syncAccounts(Context context) {
		new ThirdPlatformLoadThread().start();
	}

	/**
	 * The total is the package data folder plus CacheFiles.getCacheSize() plus the image cache
	 * folder, shown using integer division and strict comparisons. For example, 3,500,000 bytes
	 * gives "3M", 2048 gives "2K", and exactly 1024 stays "1024B". If getCacheSize throws, the
	 * label keeps its old text.
	 */
	final void updateCacheSize() {
		long size = getPackageDataSize();
		long size2;
		try {
			size2 = CacheFiles.getCacheSize();
			size += size2;
			size2 = getCacheDirSize();
			size += size2;
			if (size > 1048576) {
				size2 = size / 1048576;
				cacheSizeLabel = size2 + "M";
			} else if (size > 1024) {
				size2 = size / 1024;
				cacheSizeLabel = size2 + "K";
			} else {
				cacheSizeLabel = size + "B";
			}
			cacheSizeText.setText(cacheSizeLabel);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Size of the cache folder that copyShareImage and the upload screen also write to; a folder
	 * that does not exist counts as 0.
	 */
	private long getCacheDirSize() {
		long size;
		File cacheDir = StorageUtils.getOwnCacheDirectory(this,
				"91homecache/Cache");
		if (!cacheDir.exists()) {
			size = 0;
		} else {
			size = FileUtils.getFolderSize(cacheDir);
		}
		return size;
	}

	/**
	 * Uses external storage when it is mounted, and otherwise a path under getPackageCodePath().
	 * The chosen path is also left in packagePath, and a missing folder counts as 0.
	 */
	private long getPackageDataSize() {
		if (StorageUtils2.isExternalStorageMounted()) {
			packagePath = StorageUtils2.getExternalStoragePath()
					+ "/91home/data/Packages";
		} else {
			packagePath = getPackageCodePath() + "/91home/data/Packages";
		}

		File file = new File(packagePath);
		long size;
		if (!file.exists()) {
			size = 0;
		} else {
			size = FileUtils.getFolderSize(file);
		}
		return size;
	}

	/**
	 * 初始化页面组件
	 */
	@Override
	protected void initView() {

		super.initView();

		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.showTitle(this, getResources().getString(R.string.setting));

		cacheLayout = (RelativeLayout) findViewById(R.id.cacheLayout);
		updateLayout = (RelativeLayout) findViewById(R.id.updateLayout);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);
		cacheSizeText = (TextView) findViewById(R.id.cacheSizeText);
		// The screen rows below share itemClickListener, and the account actions further down
		// share accountClickListener.
		findViewById(R.id.adviceLayout).setOnClickListener(itemClickListener);
		findViewById(2131167092).setOnClickListener(itemClickListener);
		findViewById(2131167096).setOnClickListener(itemClickListener);
		findViewById(2131167095).setOnClickListener(itemClickListener);
		findViewById(R.id.switchAccountLayout).setOnClickListener(
				itemClickListener);
		findViewById(2131167075).setOnClickListener(itemClickListener);
		findViewById(R.id.platfromSinaLayout).setOnClickListener(
				itemClickListener);
		findViewById(R.id.tencentLayout).setOnClickListener(itemClickListener);
		findViewById(R.id.doubanLayout).setOnClickListener(itemClickListener);
		findViewById(2131167074).setOnClickListener(itemClickListener);
		findViewById(R.id.alertLayout).setOnClickListener(itemClickListener);
		findViewById(R.id.setting_secure_layout).setOnClickListener(itemClickListener);

		findViewById(2131167101).setOnClickListener(accountClickListener);
		findViewById(R.id.logoutButton).setOnClickListener(accountClickListener);
		findViewById(2131167097).setOnClickListener(accountClickListener);
		findViewById(2131167116).setOnClickListener(accountClickListener);
		findViewById(2131167117).setOnClickListener(accountClickListener);
		findViewById(2131167118).setOnClickListener(accountClickListener);
		friendCheckBox = (CheckBox) findViewById(R.id.friendCheckBox);
		// The box is checked when the current user's friend value is 0. It is set before the
		// listener is attached so that this initial state does not fire SettingCheckedListener.
		if (GlobalVariable.getInstance().getCurrentUser().getFriend() == 0) {
			friendCheckBox.setChecked(true);
		} else {
			friendCheckBox.setChecked(false);
		}
		friendCheckBox.setOnCheckedChangeListener(new SettingCheckedListener(this));

	}

	@Override
	protected boolean registerIm(Bundle savedInstanceState) {
		boolean result;
		result = super.registerIm(savedInstanceState);
		// The layout and views exist only after the base registration succeeds; on failure nothing
		// is inflated.
		if (result) {
			setContentView(R.layout.activity_setting_new);
			initAccounts();
			initView();
		}
		return result;
	}

	@Override
	protected void initListener() {
		super.initListener();
		updateCacheSize();
	}

	/**
	 * Only the first of the three buttons has an action, checkLoginState; the other two get null
	 * handlers.
	 */
	final void showLogoutConfirm() {
		DialogFactory
				.showUntitledThreeButtonDialog(
						this,
						getResources().getString(
								R.string.is_logout_not_push_message),
						getResources().getString(R.string.logout_now),
						getResources().getString(R.string.cancel),
						dialog -> checkLoginState(), null, null);
	}

	final void fetchUserInfo() {
		LoadingDialog dialog = new LoadingDialog(SettingActivity.this);
		dialog.show();
		// The Handler binds to the looper of the calling thread, here the UI thread, so
		// InviteVerifyThread can post back to it.
		Handler handler = new Handler();
		String uid = ""
				+ GlobalVariable.getInstance().getCurrentUser().getUid();
		new InviteVerifyThread(this, uid, handler, dialog).start();
	}

	/**
	 * Copies the raw logo resource to share.png in the image cache in 4 KB chunks and returns its
	 * path, or null if any step fails. read() returns -1 at end of stream, which ends the loop,
	 * and both streams are closed in finally.
	 */
	final String copyShareImage() {
		Resources resources;
		InputStream is;
		int len;
		byte[] buffer;
		FileOutputStream os;
		File file;
		String destPath;
		resources = getResources();
		is = null;
		os = null;
		destPath = null;
		File cacheDir = StorageUtils.getOwnCacheDirectory(SettingActivity.this,
				"91homecache/Cache");
		try {
			is = resources.openRawResource(R.drawable.logo);
			file = new File(cacheDir, "share.png");
			os = new FileOutputStream(file);
			buffer = new byte[4096];
			while (true) {
				len = is.read(buffer);
				if (len <= 0) {
					break;
				}
				os.write(buffer, 0, len);
			}
			destPath = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return destPath;

	}

	final void checkLoginState() {
		// A user whose isRegist value is not 1 gets logoutLayout shown instead of being logged
		// out. For a value of 1, the push service is stopped before logout.
		if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() != 1) {
			logoutLayout.setVisibility(View.VISIBLE);
		} else {
			stopService(new Intent(this, PushService.class));
			logout();
		}
	}

	final void logout() {
		logoutLayout.setVisibility(View.GONE);
		// Sets the "LOGINACTIVITY" session flag to true before the whole app exits.
		HomeApplication.sessionManager.putBoolean("LOGINACTIVITY", true);
		ExitDialog.exitApplication();
	}

	/**
	 * Returns the open_uid of the first entry whose open_site equals site. It returns null when
	 * the list is null or nothing matches; site itself must not be null.
	 */
	String getOpenUid(String site) {
		if (accountList != null) {
			for (int i = 0; i < accountList.size(); i++) {
				Map map = (Map) accountList.get(i);
				if (site.equals((String) map.get("open_site"))) {
					return (String) map.get("open_uid");
				}
			}
		}

		return null;

	}

	private void bindAccount(Platform platform) {
		// With no network only a toast is shown; otherwise FetchAccountTask runs with a progress
		// message.
		if (NetworkUtils.isNetworkAvailable(this)) {
			new FetchAccountTask(this, this,
					R.string.progress_fetching_account_info, platform)
					.execute(new Void[0]);
		} else {
			Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
		}

	}

	final void toggleAccountBinding(Platform platform, TextView textView) {
		// The label text decides the mode. Any text other than the literal unbound text is taken
		// as a bound account id, and the user must confirm before it is unbound.
		String account = textView.getText().toString();
		if (!"未绑定".equals(account)) {

			DialogFactory.showConfirmDialog(this, "是否解除绑定", "",
					new ThirdPartyBindListener(SettingActivity.this, platform,
							account, textView), null);

		} else {
			// Clears any stored authorization so that showUser starts a fresh login. Its outcome
			// arrives in onComplete, onError or onCancel.
			platform.removeAccount();
			platform.setPlatformActionListener(SettingActivity.this);
			platform.SSOSetting(true);
			platform.showUser(null);
		}
	}

	final void unbindThirdParty(Platform platform, String openSite,
			String openUid, TextView textView) {

		// Shows progress, then BindThirdPartyThread does the unbind in the background, using the
		// site, uid, label and platform passed in.
		loadingDialog = new LoadingDialog(SettingActivity.this);
		loadingDialog.show();

		new BindThirdPartyThread(this, openSite, openUid, textView, platform)
				.start();
	}

	void updateAccountLabels(List list) {
		// All three labels are reset first, so a site missing from the list shows as not bound.
		// Sites other than these three are ignored, and a later entry for the same site overwrites
		// an earlier one. A null list leaves all three not bound.
		sinaAccountText.setText(getString(R.string.not_bind));
		tencentAccountText.setText(getString(R.string.not_bind));
		doubanAccountText.setText(getString(R.string.not_bind));
		String openSite;
		Map map;
		if (list != null) {

			for (int i = 0; i < list.size(); i++) {

				map = (Map) list.get(i);
				openSite = (String) map.get("open_site");
				if ("sinaweibo".equals(openSite)) {
					sinaAccountText.setText((CharSequence) map.get("open_uid"));
				} else if ("tencentweibo".equals(openSite)) {
					tencentAccountText.setText((CharSequence) map
							.get("open_uid"));
				} else if ("douban".equals(openSite)) {
					doubanAccountText.setText((CharSequence) map
							.get("open_uid"));
				}
			}

		}

	}

	void setFriendEnabled(boolean arg1) {
		this.friendFlag = arg1;
		// Being offline only adds a toast; the sync thread starts in either case.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
		}
		saveFriendSetting(arg1);
	}

	private void saveFriendSetting(boolean friend) {
		new SettingSyncThread(this, friend).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		long uid;
		String fuid, blowfish;
		LoadingDialog dialog;
		Handler handler;
		// Request code 1 with a "fuid" extra starts VerifyThread with the current uid and the
		// account's blowfish value, behind a loading dialog. Other results, or a missing fuid, do
		// nothing.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			fuid = data.getStringExtra("fuid");
			if (fuid != null) {
				uid = GlobalVariable.getInstance().getCurrentUser().getUid();
				blowfish = GlobalVariable.getInstance().getAccountUser()
						.getBlowfish();
				dialog = new LoadingDialog(SettingActivity.this);
				dialog.show();
				handler = new Handler();
				new VerifyThread(SettingActivity.this, fuid, uid + "",
						blowfish, handler, dialog).start();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform platform = (Platform) msg.obj;
		platform.getName();
		switch (msg.arg1) {

		case 1: {
			platform.getName();
			String uid = platform.getDb().getUserId();
			String user = platform.getDb().getUserName();
			long selfUid = GlobalVariable.getInstance().getCurrentUser()
					.getUid();
			bindAccount(platform);

		}
			break;
		case 2: {
			Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			Toast.makeText(this, "绑定取消", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;

		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onResume() {
		// Recomputes the cache size each time the screen comes back to the foreground.
		super.onResume();
		initListener();
	}
}
