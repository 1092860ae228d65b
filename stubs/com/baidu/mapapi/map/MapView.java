// Stand-in for the Baidu map SDK's MapView. It draws nothing: it holds the BaiduMap and the three
// child views of a map view (map surface, logo, zoom controls), which layouts may remove. A tap on
// it is reported to the map's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        for (int i = 0; i < 3; i++) {
            addView(new View(context));
        }
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.click(map.getMapStatus().target == null ? null
                    : new LatLng(map.getMapStatus().target.latitude, map.getMapStatus().target.longitude));
        }
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
