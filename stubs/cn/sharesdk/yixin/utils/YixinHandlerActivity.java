// Stand-in for ShareSDK's Yixin YixinHandlerActivity: the screen the Yixin app opens to hand over a
// message. There is no Yixin app here, so nothing arrives; the screen closes at once.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public class YixinHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onReceiveMessageFromYX(YXMessage msg) {
    }
}
