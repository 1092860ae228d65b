/*
 * Prepares a OnekeyShare panel for a goods item, an inspiration or a scheme. Each constructor
 * stores one bean and its guid, builds the share URL with ShareUrlBuilder and sets it as both the
 * URL and the title URL. share() adds a QR code entry and a save entry, whose listeners read this
 * class's package-private fields; of those beans, only the constructor's is non-null. Static
 * helpers add a save-image entry for cloud renders and write a bitmap to the media store.
 */
package com.nd.tq.home.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ShareUrlBuilder;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.codec.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nd.tq.home.zxing.encode.QRCodeEncoder;

public class ShareHelper{
	/**
	 * Reused while it is showing; showQrDialog builds a new one otherwise.
	 */
	AlertDialog shareDialog;
	Context context;
	private OnekeyShare share;
	String shareUrl;
	private QRCodeEncoder qrEncoder;

	private Handler handler = new Handler();

	// 如果是共享方案，则 guid 取 SchemeBean.guid 的值
	private String guid;

	InspirationBean inspiration;
	SchemeBean scheme;
	Goods goods;

	public ShareHelper(Context context, Goods goods, OnekeyShare onekeyShare) {
		this.context = context;
		this.goods = goods;
		this.guid = goods.getGoodsGuid();
		this.share = onekeyShare;

		shareUrl = ShareUrlBuilder.getInstance().buildGoodsShareUrl(goods);

		share.setUrl(shareUrl);
		share.setTitleUrl(shareUrl);
	}

	public ShareHelper(Context context, InspirationBean inspiration, OnekeyShare onekeyShare) {
		this.context = context;
		this.inspiration = inspiration;
		this.guid = inspiration.getGuid();
		this.share = onekeyShare;

		shareUrl = ShareUrlBuilder.getInstance().buildInspirationShareUrl(inspiration);
		// A topic with a non-empty topic id replaces the default inspiration URL.
		if (inspiration.isTopic() && !TextUtils.isEmpty(inspiration.getTopicId())) {
			shareUrl = ShareUrlBuilder.getInstance().buildInspirationUrlWithTopic(inspiration);
		}

		share.setUrl(shareUrl);
		share.setTitleUrl(shareUrl);
	}

	public ShareHelper(Context context, SchemeBean scheme, OnekeyShare onekeyShare, ShareType shareType){
		this.context = context;
		this.scheme = scheme;
		this.guid = scheme.getGuid();
		this.share = onekeyShare;

		// If shareType matches none of the three branches, shareUrl stays null and null is set on
		// the panel.
		if (shareType == ShareType.Scheme) {
			shareUrl = ShareUrlBuilder.getInstance().buildSchemeShareUrl(scheme);
		} else if (shareType == ShareType.HouseStyle) {
			shareUrl = ShareUrlBuilder.getInstance().buildShareUrl(guid);
		} else if (shareType == ShareType.Marker) {
			shareUrl = ShareUrlBuilder.getInstance().buildSchemeUrl(scheme);
		}

		share.setUrl(shareUrl);
		share.setTitleUrl(shareUrl);
	}

	/**
	 * Resolves a content URI to its file path from the DATA column. A null uri gives null, a null
	 * cursor throws IllegalArgumentException, and any row count other than one gives null. Once
	 * the cursor is opened, it is closed in every case.
	 */
	private static String getImagePath(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + uri + " returns null result.");
			}
			try {
				if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
					return path;
				}
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			} finally {
				cursor.close();
			}
		}

		return path;
	}

	public static void addCustomLogo(Context context, CloudRenderBean bean, OnekeyShare onekeyShare) {
		Resources res = context.getResources();

		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_download);
		String label = res.getString(R.string.save_image);

		// The same bitmap is passed for both icon arguments.
		onekeyShare.setCustomerLogo(bmp, bmp, label, new AlbumLoadListener(bean, context));
	}

	@SuppressLint("NewApi")
	final void showQrDialog() {
		// Nothing happens while a dialog is already showing, so repeated taps do not stack
		// dialogs.
		if (shareDialog == null || (!shareDialog.isShowing())) {
			shareDialog = new AlertDialog.Builder(context).create();
			shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			shareDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// show() comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace content set earlier. requestWindowFeature has to
			// precede that.
			shareDialog.show();
			shareDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
			shareDialog.getWindow().setContentView(R.layout.layout_qr_dialog);

			ImageView imageView = (ImageView) shareDialog.getWindow().getDecorView()
					.findViewById(R.id.d_qr_image);
			ImageView ivCancel = (ImageView) shareDialog.getWindow().getDecorView()
					.findViewById(R.id.d_qr_cancel);
			ivCancel.setOnClickListener(new CancelClickListener(this));

			// 获取屏幕的分辨率
			Display display = ((WindowManager) ((Activity) context)
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// The cast of context to Activity above means this dialog needs an Activity context.
			Point ptOut = new Point();
			display.getSize(ptOut);

			// Uses the shorter screen side so the code fits in either orientation: on 1080 x 1920
			// that is 1080, giving a 945 px code.
			int screenWidth = ptOut.x >= ptOut.y ? ptOut.y : ptOut.x;
			int mWIDTH = screenWidth * 7 / 8;

			// This intent is not launched here; it carries the share URL, type and format into
			// QRCodeEncoder.
			Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
			intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
			intent.putExtra("ENCODE_DATA", shareUrl);
			intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
			try {
				qrEncoder = new QRCodeEncoder(context, intent, mWIDTH, false);
				Bitmap bmp = qrEncoder.encodeAsBitmap();
				// A null bitmap or a WriterException leaves the image view empty and drops the
				// encoder.
				if (null == bmp) {
					qrEncoder = null;
					return;
				}

				imageView.setImageBitmap(bmp);
			} catch (WriterException e) {
				// can nothing do
				qrEncoder = null;
			}
		}
	}

	/**
	 * Inserts the bitmap into the media store, resolves the new entry to a file path, and
	 * broadcasts a media scan for that file. It shows a failure toast if either step yields an
	 * empty result, and a success toast otherwise.
	 */
	static void saveImage(Context context, Bitmap img) {
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
				img, null, null);
		// save image to SD
		if (TextUtils.isEmpty(path)) {
			ToastUtil.showToastText(context, "保存失败");
		} else {
			String uploadedPhotoList = getImagePath(context, Uri.parse(path));
			if (TextUtils.isEmpty(uploadedPhotoList)) {
				ToastUtil.showToastText(context, "保存失败");
			} else {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + uploadedPhotoList)));
				ToastUtil.showToastText(context, context.getString(R.string.save_success));
			}
		}
	}

	public void share() {
		Resources res = context.getResources();

		Bitmap bmp_qr = BitmapFactory.decodeResource(res, R.drawable.ic_qr);
		String label_qr = res.getString(R.string.qr_code);

		share.setCustomerLogo(bmp_qr, bmp_qr, label_qr, new QrCodeClickListener(this));

		Bitmap bmp_save = BitmapFactory.decodeResource(res, R.drawable.ic_save);
		String label_save = res.getString(R.string.share_save);

		share.setCustomerLogo(bmp_save, bmp_save, label_save, new ShareClickListener(this));

	}

}
