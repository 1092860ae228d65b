// Stand-in for ShareSDK's CustomPlatform: a platform the app defines itself. Sharing to it runs the
// app's own doShare when checkAuthorize lets it, and reports complete.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class CustomPlatform extends Platform {

    public CustomPlatform(Context context) {
        super(context);
    }

    protected abstract boolean checkAuthorize(int action, Object obj);

    protected abstract void doShare(Platform.ShareParams params);

    @Override
    public void share(Platform.ShareParams params) {
        PlatformActionListener listener = getPlatformActionListener();
        if (checkAuthorize(ACTION_SHARE, params)) {
            doShare(params);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } else if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }
}
