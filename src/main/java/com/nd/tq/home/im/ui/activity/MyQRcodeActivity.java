/*
 * Shows the current user's nickname, region, avatar and a QR code for adding them as a contact.
 * onCreate sets the layout, finds the views, then calls onInitData directly. onInitData reads the
 * user from GlobalVariable, fills in the profile, and encodes a fixed contact link ending in the
 * user's uid into a bitmap sized to 7/8 of the screen's shorter side. With no current user, only
 * the default avatar is set and no code is drawn.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.BaseActivity;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nd.tq.home.zxing.encode.QRCodeEncoder;

public class MyQRcodeActivity extends BaseActivity {
	
	private QRCodeEncoder qrEncoder;
	private String logTag=MyQRcodeActivity.class.getSimpleName();
	
	private TextView nicknameText;
	private TextView provinceText;
	private TextView countryText;
	private ImageView avatarView;
	private ImageView qrImageView;
	private User currentUser;
	
	/**
	 * Display.getSize needs API level 13, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onInitData(){
		super.onInitData();
		
		currentUser = GlobalVariable.getInstance().getCurrentUser();
		
		
		if(currentUser != null){
			nicknameText.setText(currentUser.getNickname());
			// Country and province are set only when non-empty, so the layout's own text stays
			// otherwise.
			if(!TextUtils.isEmpty(currentUser.getCountry())){
				countryText.setText(currentUser.getCountry());
			}
			if(!TextUtils.isEmpty(currentUser.getProvince())){
				provinceText.setText(currentUser.getProvince());
			}
			ImageDisplay.displayImage2(avatarView, currentUser.getAvatar());
		}else{
			avatarView.setImageResource(R.drawable.default_avatar);
		}

	    //得到屏幕的宽高用来设置二维码的尺寸
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        // Takes the shorter screen side and keeps 7/8 of it, multiplying before dividing in
        // integers. For example, a 720x1280 screen gives 720, then 720*7/8 = 630 pixels.
        int smallerDimension = displaySize.x < displaySize.y ? displaySize.x : displaySize.y;
        smallerDimension = smallerDimension * 7 / 8;

		if (currentUser == null) {
			return;
		}
		String encodeContentString="http://qrcode.example/soft2.php?c=resource&a=contactInfo&uid=" + currentUser.getUid();
		
		// This intent is never started. It only carries the type, data and format extras passed to
		// QRCodeEncoder.
		Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
		
    	intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
    	intent.putExtra("ENCODE_DATA", encodeContentString);
    	intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());

	    try {
		      qrEncoder = new QRCodeEncoder(this, intent, smallerDimension,false);
		      Bitmap bitmap =qrEncoder.encodeAsBitmap();
		      // A null bitmap and a WriterException are handled alike: a warning is logged, the
		      // encoder is dropped, and the image view keeps whatever it showed before.
		      if (bitmap == null) {
		        Log.w(logTag, "Could not encode barcode");
		        qrEncoder = null;
		      } else {
		    	  qrImageView.setImageBitmap(bitmap);
		      }
		    } catch (WriterException e) {
		      Log.w(logTag, "Could not encode barcode", e);
		      qrEncoder = null;
		    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_my_qrcode);
		
		TitleBar titleBar = (TitleBar) findViewById(R.id.header_bar);
		String title = (String) getResources().getString(R.string.my_qrcode_title);
		titleBar.showTitle(this, title);
		
		nicknameText = (TextView) findViewById(R.id.my_qrcode_nick_name);
		provinceText = (TextView) findViewById(R.id.my_qrcode_province);
		countryText = (TextView) findViewById(R.id.my_qrcode_country);
		avatarView = (ImageView) findViewById(R.id.account_avatar);
		qrImageView = (ImageView) findViewById(R.id.qr_code_img);

		onInitData();
	
	}

}
