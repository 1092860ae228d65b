// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service here: the
// fix is read from system properties (standin.location = "latitude,longitude", and
// standin.location.province/.city/.district/.address for the address parts; the defaults are the
// fallback coordinate the app itself uses). Fixes are delivered on the main looper, once, or every
// scan span while started when the span is 1000 ms or more.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            // A copy, because a listener may unregister itself while it is called.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** The fix that the settings give. */
    static BDLocation currentFix() {
        String[] point = System.getProperty("standin.location", "26.052573,119.327849").split(",");
        double latitude = Double.parseDouble(point[0].trim());
        double longitude = Double.parseDouble(point[1].trim());
        String province = System.getProperty("standin.location.province", "福建省");
        String city = System.getProperty("standin.location.city", "福州市");
        String district = System.getProperty("standin.location.district", "鼓楼区");
        String address = System.getProperty("standin.location.address", province + city + district);
        return new BDLocation(latitude, longitude, 0, 30f, province, city, district, address);
    }
}
