/*
 * Tests of the QR card screen. Each test puts a user into the global current user before building
 * the activity, which reads that user during setup. The first reads the displayed nickname, then
 * pulls the bitmap out of the QR image view and decodes it with ZXing. The decoded text must be
 * the contact link ending in the uid that was set. The second sets only a country and checks that
 * the country field shows it.
 */
package com.nd.tq.home.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My QR card: it shows my nickname and a QR code that reads back as my contact link. */
@RunWith(RobolectricTestRunner.class)
public class MyQRcodeActivityTest {

    @Test
    public void showsMyNicknameAndAQrCodeOfMyContactLink() throws Exception {
        User me = new User();
        me.setUid(4321L);
        me.setNickname("Lin");
        GlobalVariable.getInstance().setCurrentUser(me);

        MyQRcodeActivity activity = Robolectric.buildActivity(MyQRcodeActivity.class).setup().get();

        assertEquals("Lin", ((TextView) activity.findViewById(R.id.my_qrcode_nick_name)).getText().toString());
        ImageView qr = activity.findViewById(R.id.qr_code_img);
        // The cast requires the image view to hold a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertNotNull(code);
        // The array holds one ARGB int per pixel, so its length is width times height.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Passing the width as the stride lays the rows out back to back, which is the form
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Pixels become luminance, HybridBinarizer turns that into black and white, and
        // QRCodeReader finds and decodes the code. If no code is found it throws, hence the throws
        // clause.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The uid at the end must match the 4321 set above.
        assertEquals("http://qrcode.example/soft2.php?c=resource&a=contactInfo&uid=4321", text);
    }

    @Test
    public void showsMyCountryWhenIHaveNoAddress() {
        User me = new User();
        me.setUid(4322L);
        // No address is set, only a country.
        me.setCountry("中国");
        GlobalVariable.getInstance().setCurrentUser(me);

        MyQRcodeActivity activity = Robolectric.buildActivity(MyQRcodeActivity.class).setup().get();

        assertEquals("中国", ((TextView) activity.findViewById(R.id.my_qrcode_country)).getText().toString());
    }
}
