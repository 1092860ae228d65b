/*
 * Opens a full-screen, title-less dialog showing a QR code of the given text, sized to
 * seven-eighths of the screen's shorter side. The dialog's finish image closes it through
 * DismissClickListener. The encode parameters reach QRCodeEncoder inside an intent that only
 * carries them, and the resulting bitmap is put into the dialog's image view.
 */
package com.nd.tq.home.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nd.tq.home.zxing.encode.QRCodeEncoder;

class QrCodeClickListener2 implements View.OnClickListener {
  private final Context context;
  private final String  data;

  QrCodeClickListener2(Context context, String data) {
    this.context = context;
    this.data = data;
  }

  @Override
  @SuppressLint("NewApi")
  public void onClick(View v) {
    Dialog dialog = new AlertDialog.Builder(context)
        .create();
    // The title feature has to be requested before show(), because window features can no longer
    // change once the dialog has installed its content.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.show();
    dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
    // Content is set after show() so this layout replaces the one the AlertDialog installs while
    // it is being shown.
    dialog.getWindow().setContentView(R.layout.dialog_qrcode_scan);
    ImageView image = (ImageView) dialog.getWindow().getDecorView()
        .findViewById(R.id.qr_code_image);
      ImageView finishImage = (ImageView) dialog.getWindow().getDecorView()
              .findViewById(R.id.qr_code_finish);
      finishImage.setOnClickListener(new DismissClickListener(dialog));
    WindowManager manager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
      Display display =  manager.getDefaultDisplay();
      Point point = new Point();
      display.getSize(point);
    // Example: a 1080x1920 screen gives 1080, then 1080 * 7 / 8 = 945 pixels; integer division
    // rounds down.
    int smallerDimension = point.x < point.y ? point.x : point.y;
    smallerDimension = smallerDimension * 7 / 8;


    // This intent is never started. It only carries the encode parameters into QRCodeEncoder.
    Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
    intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
    intent.putExtra("ENCODE_DATA", data);
    intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
    QRCodeEncoder qrCodeEncoder = null;
    try {
      qrCodeEncoder = new QRCodeEncoder(context, intent, smallerDimension, false);
      Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
        if(bitmap != null)
          image.setImageBitmap(bitmap);
    } catch (WriterException e) {
      // The dialog is already on screen at this point, so on an encoding error it stays open with
      // no image set.
      return;
    }
  }
}
