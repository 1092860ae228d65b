/*
 * Runs the camera scan screen: the camera opens once the preview surface exists, a DecodeThread
 * decodes frames, and each result arrives in handleDecode, which beeps, marks the detected points
 * and routes the decoded text. Routing reads the text as URL parameters, and its "a" value picks a
 * detail screen to open while the scan is logged on a background thread. In invite mode the
 * scanned "uid" is instead returned to the caller. With the add-goods flag a "goodsview" code
 * starts a background goods fetch, and any other code returns to the 3D home screen with no goods.
 * Pictures picked from the album go through the same routing, and onResume and onPause pair up to
 * open and release the camera and decode thread.
 */
package com.nd.tq.home.zxing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.SchemeDetailActivity;
import com.nd.tq.home.activity.search.SearchHouseResultDetailActivity;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.activity.marker.MarkerDetailActivity;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.codec.UrlParams;
import com.nd.tq.home.im.ui.activity.ClerkInfoDetailActivity;
import com.nd.tq.home.im.ui.activity.UserInfoDetailActivity;
import com.nd.tq.home.util.ActivityStack;
import com.nd.tq.home.web.RoomInfoWebActivity;
import com.nd.tq.home.zxing.camera.CameraManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String tag = CaptureActivity.class.getSimpleName();

	/**
	 * Fixed set of four metadata types, filled once when the class loads.
	 */
	private static final Set decodeHintKeys = new HashSet(5);
	static {
		decodeHintKeys.add(ResultMetadataType.ISSUE_NUMBER);
		decodeHintKeys.add(ResultMetadataType.SUGGESTED_PRICE);
		decodeHintKeys.add(ResultMetadataType.ERROR_CORRECTION_LEVEL);
		decodeHintKeys.add(ResultMetadataType.POSSIBLE_COUNTRY);
	}

	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private Result lastResult;
	private boolean hasSurface;
	private boolean playBeep;
	private boolean vibrate;
	private boolean inactive;
	/**
	 * onResume sets this to NONE on every path, so handleDecode routes each camera result and the
	 * back key finishes with RESULT_CANCELED.
	 */
	private ResultAction scanMode;
	private String scanData;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftLabel;
	private TextView rightLabel;

	/**
	 * Created by initCamera only when null and cleared in onPause after quitSynchronously, so each
	 * resume has at most one decode thread; getHandler exposes it.
	 */
	private DecodeThread decodeHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Set from the "isinvite" extra; when true, a scan returns its "uid" as "fuid" to the caller
	 * instead of opening any screen.
	 */
	boolean isInvite;
	private boolean addGoods;
	/**
	 * Raw text of the latest routed scan, handed to the scheme and marker screens as "scanUrl".
	 */
	String scanUrl;
	private final MediaPlayer.OnCompletionListener beepListener = new PlaybackRestartListener(this);

	private LoadingDialog progressDialog;

	private View.OnClickListener clickListener = new CaptureClickListener(this);

	/**
	 * 绘制扫描到的点
	 */
	private void drawResultPoints(Bitmap barcode, Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		// Nothing is drawn when the decoder reported no points, not even the border.
		if (points == null || points.length <= 0) {
			return;
		}
		Canvas canvas = new Canvas(barcode);
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.result_image_border));
		paint.setStrokeWidth(3.0f);
		paint.setStyle(Paint.Style.STROKE);
		// Border inset by 2 px on each side, e.g. a 640x480 frame gets the rectangle (2, 2, 638,
		// 478).
		Rect border = new Rect(2, 2, barcode.getWidth() - 2, barcode.getHeight() - 2);
		canvas.drawRect(border, paint);

		paint.setColor(getResources().getColor(R.color.result_points));
		// Two points are the ends of a 1D barcode's scan line, drawn as one thicker segment.
		if (points.length == 2) { // 一维码
			paint.setStrokeWidth(4.0f);
			drawLineSegment(canvas, paint, points[0], points[1]);
		} else if ((points.length == 4 && rawResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A))
				|| (rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13))) {
			// 比较特殊的一维码
			drawLineSegment(canvas, paint, points[0], points[1]);
			drawLineSegment(canvas, paint, points[2], points[3]);
		} else { // 二维码
			// Any other case draws each reported point as a 10 px dot.
			paint.setStrokeWidth(10.0f);
			for (ResultPoint point : points) {
				canvas.drawPoint(point.getX(), point.getY(), paint);
			}
		}
	}

	/**
	 * 绘制直线
	 */
	private static void drawLineSegment(Canvas canvas, Paint paint, ResultPoint from, ResultPoint to) {
		canvas.drawLine(from.getX(), from.getY(), to.getX(), to.getY(), paint);
	}

	/**
	 * 初始化相机对象
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// On any camera failure the error dialog is shown and the method returns before a decode
		// thread is created.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.w(tag, ioe);
			showCameraError();
			return;
		} catch (RuntimeException e) {
			Log.w(tag, "Unexpected error initializating camera", e);
			showCameraError();
			return;
		}
		// An existing decode thread is kept, so calling this again does not start a second one.
		if (decodeHandler == null) {
			decodeHandler = new DecodeThread(this, decodeFormats, characterSet);
		}
	}

	/** 打开个人C3D */
	void openC3DHome(Goods goods) {
		// The goods object is stored into the shared enter parameters only when non-null; the
		// scanner then finishes so the 3D screen replaces it.
		Intent i = new Intent(CaptureActivity.this, C3DHomeShowActivity.class);
		i.putExtra("GUID", C3DHomeShowActivity.gAppContext.guid);
		if (goods != null) {
			i.putExtra(PARAM_ADD_GOODS, addGoods);
			C3DHomeShowActivity.gAppContext.mEnterparam.setGoods(goods);
		}
		i.putExtra("enterdata", C3DHomeShowActivity.gAppContext.mEnterparam);
		startActivity(i);
		finish();
	}

	/** 打开商品详情 */
	private void openGoodsDetail(UrlParams urlParams) {
		// The guid value is a comma list of "guid:busid" entries, e.g. "g1:b7,g2" gives {guid=g1,
		// busid=b7} and {guid=g2}; only the first guid is reported and opened.
		String guids = urlParams.get("guid");
		if (guids == null) {
			ToastUtil.show(CaptureActivity.this, "暂不支持此数据类型");
			return;
		}
		String[] guidArray = Pattern.compile(",").split(guids);
		Pattern p = Pattern.compile(":");
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (String guid : guidArray) {
			HashMap<String, String> map = new HashMap<String, String>();
			String[] temp = p.split(guid);
			list.add(map);
			map.put("guid", temp[0]);
			if (temp != null && temp.length > 1) {
				map.put("busid", temp[1]);
			}
		}
		String guid = list.get(0).get("guid").toString();
		/** 上报扫描结果 */
		reportScanAsync("goodsview", guid);
		ActivityStack.getInstance().finishActivitiesOf(GoodsDetailActivity.class);
		Intent i = new Intent(this, GoodsDetailActivity.class);
		i.putExtra("goodsId", guid);
		startActivity(i);
	}

	/**
	 * 处理扫描结果
	 */
	@SuppressLint("NewApi")
	private void handleScanContent(String content) {
		// A null scan is ignored, leaving scanUrl unchanged.
		if (content == null) {
			return;
		}
		scanUrl = content;
		UrlParams urlParams = new UrlParams(content);
		// "a" picks the action; goodsview and mview only open goods details when no "type"
		// parameter is present.
		String flag = urlParams.get("a");
		String type = urlParams.get("type");
		// Invite mode skips every action and returns the scanned "uid" as "fuid".
		if (isInvite) {
			setResult(RESULT_OK, getIntent().putExtra("fuid", urlParams.get("uid")));
			finish();
		} else {
			/** 商品详情 */
			if ("addtocart".equals(flag)) {
				String goodId = urlParams.get("guid");
				if (TextUtils.isEmpty(goodId)) {
					ToastUtil.show(CaptureActivity.this, "没有商品信息,添加失败！");
				} else {
					/** 获取商品信息 */
					addGoodsToCart(goodId);
				}
			}/** 家居信息 */
			else if (("goodsview".equals(flag) || "mview".equals(flag)) && type == null) {
				openGoodsDetail(urlParams);
			}/** 联系人信息 */
			else if ("contactInfo".equals(flag)) {
				openContactDetail(urlParams.get("uid"), "user");
			}/** 灵感 */
			else if ("inspirationWebInfo".equalsIgnoreCase(flag)) {
				// A non-empty topicId opens the detail within that topic; otherwise the
				// inspiration is opened by guid alone.
				if (urlParams.get("topicId") != null && !urlParams.get("topicId").isEmpty()) {
					openInspirationDetail(urlParams.get("guid"), urlParams.get("topicId"));
				} else {
					openInspirationById(urlParams.get("guid"));
				}
			}/** 方案 */
			else if ("shareinfo".equals(flag)) {
				openSchemeDetail(urlParams.get("guid"), "shareinfo");
			}/** 户型 */
			else if ("hxinfo".equals(flag)) {
				openHouseDetail(urlParams.get("id"), urlParams.get("guid"));
			}/** 房间信息web页 */
			else if ("roominfo".equals(flag)) {
				openRoomInfo(urlParams.get("id"), urlParams.get("guid"), urlParams.get("hxguid"),
						urlParams.get("title"));
			}
			/** 打开定位图标 */
			else if ("shareMarker".equals(flag)) {
				openMarkerDetail(urlParams.get("guid"), "shareMarker");
			}/** 如果是网址 */
			else if (content.startsWith("http://")) {
				Uri uri = Uri.parse(content);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			} else {
				ToastUtil.show(CaptureActivity.this, "暂不支持此数据类型");
			}
		}
	}

	/** 联系人详情 */
	private void openContactDetail(String id, String type) {
		// The type chooses the shopType extra: "user" gives "2", "business" gives "1", and
		// "waiter" gives "3" on the clerk screen. Only "user" logs the scan, and an unknown type
		// does nothing.
		if (type.equals("user")) {
			Intent i = new Intent(this, UserInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "2");
			reportScanAsync("contactInfo", id);
			startActivity(i);
		} else if (type.equals("business")) {
			Intent i = new Intent(this, UserInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "1");
			startActivity(i);
		} else if (type.equals("waiter")) {
			Intent i = new Intent(this, ClerkInfoDetailActivity.class);
			i.putExtra("shopID", id);
			i.putExtra("shopType", "3");
			startActivity(i);
		}
	}

	/** 打开房间详情首页 */
	private void openRoomInfo(String roomId, String roomGuid, String hxguid, String title) {
		Intent intent = new Intent(this, RoomInfoWebActivity.class);
		// The page URL carries the room id, guid and title as query values, and the floor-plan
		// guid travels as a separate extra.
		intent.putExtra("URL", AppConfig.BASE_URL + "a=roominfo&id=" + roomId + "&guid=" + roomGuid
				+ "&title=" + title);
		intent.putExtra("HXGUID", hxguid);
		startActivity(intent);
	}

	/**
	 * Parses "key:count" pairs, e.g. "k1:3,k2" gives {k1=3, k2=1}; a non-numeric count throws
	 * NumberFormatException.
	 */
	final Map parseKeyValues(String message) {
		Map map = new HashMap();
		String[] values = message.split(",");
		for (String value : values) {
			String[] amap = value.split(":");
			if (amap.length > 1) {
				map.put(amap[0], Integer.valueOf(amap[1]));
			} else {
				map.put(amap[0], 1);
			}
		}
		return map;
	}

	/**
	 * 处理扫描结果
	 */
	private void handleDecodeResult(Result rawResult, Bitmap barcode) {
		// The ZXing Result's toString gives the decoded text. Add-goods mode only accepts goods
		// codes, while normal mode runs the full routing.
		if (addGoods) {
			parseGoodsResponse(rawResult.toString());
		} else {
			handleScanContent(rawResult.toString());
		}
	}

	/** 打开灵感详情 */
	private void openInspirationDetail(String guid, String topicId) {
		Intent i = new Intent(CaptureActivity.this, InspirationDetailActivity.class);
		reportScanAsync("inspirationWebInfo", guid);
		i.putExtra("GUID", guid);
		i.putExtra("topicId", topicId);
		startActivity(i);
	}

	private void addGoodsToCart(String id) {
		// The loading dialog is shown before the background add starts.
		showProgress();
		new ScanAddThread(this, id).start();
	}

	/** 打开方案详情 */
	private void openSchemeDetail(String guid, String infoCode) {
		Intent i = new Intent(this, SchemeDetailActivity.class);
		i.putExtra("GUID", guid);
		i.putExtra("fromQR", true);
		i.putExtra("scanUrl", scanUrl);
		startActivity(i);
	}

	/** 打开灵感详情 */
	private void openInspirationById(String guid) {
		Intent i = new Intent(CaptureActivity.this, InspirationDetailActivity.class);
		reportScanAsync("inspirationWebInfo", guid);
		i.putExtra("GUID", guid);
		startActivity(i);
	}

	/** 打开定位详情 */
	private void openMarkerDetail(String guid, String infoCode) {
		Intent i = new Intent(this, MarkerDetailActivity.class);
		i.putExtra("fromQR", true);
		i.putExtra("GUID", guid);
		i.putExtra("scanUrl", scanUrl);
		startActivity(i);
	}

	private static final String PARAM_ADD_GOODS = "ADDGOODS";

	/**
	 * A missing text or any action other than "goodsview" shows an error toast and goes back to
	 * the 3D home screen with no goods.
	 */
	private void parseGoodsResponse(String url) {
		if (url == null) {
			Toast.makeText(this, "获取商品错误", 1000).show();
			openC3DHome((Goods) null);
			return;
		}
		UrlParams urlParams = new UrlParams(url);
		String flag = urlParams.get("a");
		if ("goodsview".equals(flag)) {
			String guid = urlParams.get("guid");
			fetchGoodsAsync(guid);
		} else {
			Toast.makeText(this, "获取商品错误", 1000).show();
			openC3DHome((Goods) null);
		}
	}

	/** 打开户型详情 */
	private void openHouseDetail(String hxId, String guid) {
		Intent i = new Intent(CaptureActivity.this, SearchHouseResultDetailActivity.class);
		i.putExtra("guid", guid);
		startActivity(i);
	}

	private void fetchGoodsAsync(String guid) {
		// The loading dialog is shown before the fetch thread starts.
		showProgress();
		new GoodsFetchThread(this, guid).start();
	}

	/**
	 * The scan log is written on its own thread so that opening the detail screen does not wait
	 * for it.
	 */
	private void reportScanAsync(String infoType, String infoCode) {
		new ScanHistorySaveThread(this, infoType, infoCode).start();
	}

	void pickImage() {
		// Request code 2 is the one onActivityResult decodes as an album picture.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
		startActivityForResult(intent, 2);
	}

	private void playBeepSound() {
		// The player is prepared at most once per activity at 10% volume. If preparing fails,
		// mediaPlayer stays null and playBeepAndVibrate stays silent.
		if (playBeep && null == mediaPlayer) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		// Replays the already prepared player; beepListener handles its completion.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// A 200 ms vibration.
			vibrator.vibrate(200L);
		}
	}

	private void showCameraError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The same listener class handles both the button and cancelling the dialog.
		builder.setTitle(getString(2131099737));
		builder.setMessage(getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(2131099832, new FinishActivityListener(this));
		builder.setOnCancelListener(new FinishActivityListener(this));
		builder.show();
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * A valid barcode has been found, so give an indication of success and handle the result.
	 * 
	 * @param rawResult The decoded result.
	 * @param barcode The bitmap of the camera data which was decoded, or null.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Every result resets the inactivity timer before it is handled.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		// A null bitmap means an album picture: it is routed directly, with no beep, vibration or
		// drawing.
		if (barcode == null) {
			handleDecodeResult(rawResult, null);
		} else {
			playBeepAndVibrate();
			drawResultPoints(barcode, rawResult);
			// In ZXING_LINK mode a result is routed only while scanData is null; other modes
			// besides NONE ignore it.
			switch (scanMode) {
				case ZXING_LINK:
					if (scanData == null) {
						handleDecodeResult(rawResult, barcode);
					}
					break;
				case NONE:
					handleDecodeResult(rawResult, barcode);
					break;
				default:
					break;
			}
		}
	}

	public Handler getHandler() {
		return decodeHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public void showProgress() {
		// Any dialog still open is cancelled first, so only one loading dialog exists at a time.
		if (progressDialog != null) {
			dismissProgress();
		}
		progressDialog = new LoadingDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			// Cancels only a dialog that is still showing, but clears the field in either case.
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1 returns a chosen "fuid", which is forwarded to this activity's caller.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String fuid = intent.getStringExtra("fuid");
			if (fuid != null) {
				setResult(RESULT_OK, getIntent().putExtra("fuid", fuid));
				finish();
			}
		}
		// A picture picked from the album (request code 2) is decoded as a camera frame would be.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(intent.getData()));
				// One ARGB int per pixel, e.g. an 800x600 picture needs 480,000 ints. Any failure,
				// such as no code found or an unreadable picture, falls to the toast.
				int[] pixels = new int[picture.getWidth() * picture.getHeight()];
				picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
				handleDecode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))), null);
			} catch (Exception e) {
				ToastUtil.show(CaptureActivity.this, "暂不支持此数据类型");
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window window = getWindow();
		// Keeps the display on while the camera preview runs.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);

		isInvite = getIntent().getBooleanExtra("isinvite", false);
		addGoods = getIntent().getBooleanExtra(PARAM_ADD_GOODS, false);
		// Must run before initCamera, which reaches the manager through CameraManager.get().
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		leftLabel = (TextView) findViewById(R.id.capture_left_layout_text);
		rightLabel = (TextView) findViewById(R.id.capture_right_layout_text);
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
		leftLabel.setOnClickListener(clickListener);
		rightLabel.setOnClickListener(clickListener);

		ImageView captureBack = (ImageView) findViewById(R.id.capture_back);
		captureBack.setOnClickListener(clickListener);
		// In add-goods mode the back icon is shown and both text labels are hidden.
		if (addGoods) {
			findViewById(R.id.capture_back).setVisibility(View.VISIBLE);
			leftLabel.setVisibility(View.GONE);
			rightLabel.setVisibility(View.GONE);
		}

		decodeHandler = null;
		lastResult = null;
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the beep player so its native resources are freed with the activity.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Focus and camera keys are consumed so they do nothing else on this screen.
		if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Consume the focus and camera keys
			return true;
		}

		// In add-goods mode, back opens the 3D home screen and returns false without calling
		// super.
		if (addGoods && keyCode == KeyEvent.KEYCODE_BACK) {
			openC3DHome((Goods) null);
			return false;
		} else if (scanMode == ResultAction.NONE && keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode thread is stopped before the camera driver closes, so no frame is requested
		// from a closed camera.
		if (decodeHandler != null) {
			decodeHandler.quitSynchronously();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		Intent intent = getIntent();

		// Only the pandaspace SCAN action reads decode formats from the intent; any other start
		// leaves decodeFormats null.
		String action = intent == null ? null : intent.getAction();
		String dataString = intent == null ? null : intent.getDataString();

		if (intent != null && action != null) {
			if (action.equals("com.dragon.android.pandaspace.SCAN")) {
				scanMode = ResultAction.NONE;
				decodeFormats = IntentScanParser.parseDecodeFormats(intent);
			} else {
				scanMode = ResultAction.NONE;
				decodeFormats = null;
			}
			characterSet = intent.getStringExtra("CHARACTER_SET");
		} else {
			scanMode = ResultAction.NONE;
			decodeFormats = null;
			characterSet = null;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CaptureActivity.this);
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off.
		if (playBeep && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		// Vibration is always off after a resume.
		vibrate = false;

		inactive = false;
		playBeepSound();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard ensures one surface creation opens the camera only once.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera directly.
		hasSurface = false;

	}
	
	Handler uiHandler = new ResultHandler(this);

}
