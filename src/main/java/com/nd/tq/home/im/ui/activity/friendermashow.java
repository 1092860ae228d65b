/*
 * Shows a QR code for a contact. It reads the "Fid" extra, builds a contact-info address from it,
 * and encodes that text as a square QR bitmap with QRCodeEncoder. The bitmap's size is seven
 * eighths of the screen's shorter side. The bitmap is set on the image view only when encoding
 * returns one; an encoding error leaves the view empty.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nd.tq.home.R;
import com.nd.tq.home.zxing.encode.QRCodeEncoder;

public class friendermashow extends Activity {

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima_layout);
		TitleBar titleBar = (TitleBar)findViewById(R.id.erweima_titlebar);
		titleBar.showTitle(this, "二维码");
		
		Intent intent = getIntent();
		// If "Fid" is absent, getStringExtra returns null and the concatenation below puts the
		// text "null" in the address.
		String fid = intent.getStringExtra("Fid");
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
        
		Point point = new Point();
        // getSize fills point with the display's width and height in pixels.
        display.getSize(point);
	

        try {
      	  int mWidth = point.x;
      	  int mHeight = point.y;
      	  
      	  // The multiplication happens before the integer division. Example: on a 1080 by 1920
      	  // screen, the shorter side is 1080, and 1080 * 7 / 8 = 945 pixels.
      	  int size = (mWidth >= mHeight ? mHeight : mWidth) * 7/8;
      	 String url = "http://www.home.example/soft2.php?c=resource&a=contactInfo&uid="+fid;
      	    // This intent is never started; it only carries the type, data and format that the
      	    // encoder is given.
      	    Intent enter = new Intent("com.google.zxing.client.android.ENCODE");
      	    enter.putExtra("ENCODE_TYPE", "TEXT_TYPE");
            enter.putExtra("ENCODE_DATA", url);
            enter.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
          
            ImageView imageView = (ImageView)this.findViewById(R.id.image_ewm);
            QRCodeEncoder encoder = new QRCodeEncoder(this, enter, size, false);
            Bitmap bitmap = encoder.encodeAsBitmap();
            // A null bitmap leaves the image view as the layout defines it.
            if(bitmap!= null){
          	  imageView.setImageBitmap(bitmap);
            }

        }
        catch (WriterException e) {

        }
    }
}
