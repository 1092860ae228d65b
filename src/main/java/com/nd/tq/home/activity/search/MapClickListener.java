/*
 * Map listener that collapses the store panel whenever the map is tapped. It pushes the panel's
 * bottom margin down by the height of panelBg, animates the slide and sets the switch icon to up.
 * POI taps return false and are not consumed.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.nd.tq.home.R;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final StoreActivity activity;

    MapClickListener(StoreActivity storeActivity) {
        activity = storeActivity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // 收起面板
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.findViewById(R.id.panelLayout).getLayoutParams();
        View toggleBtn = activity.findViewById(R.id.panelBg);
        int h = toggleBtn.getHeight();
        int lastMargin = lp.bottomMargin;
        // A margin of minus the background height moves the panel out of view below. A height of
        // 200 gives a margin of -200.
        lp.bottomMargin = -h;
        activity.findViewById(R.id.panelLayout).setLayoutParams(lp);

        // 滑动动画
        TranslateAnimation taAnimation = new TranslateAnimation(0, 0, -(lastMargin + h), 0);
        taAnimation.setDuration(300);
        activity.findViewById(R.id.panelLayout).startAnimation(taAnimation);
        ((ImageView) activity.findViewById(R.id.panelSwitch)).setImageResource(R.drawable.up);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
