// Stand-in for the Baidu map SDK's overlay helper WalkingRouteOverlay: the markers of a route's ends.
// Subclasses may give the start and terminal images; null leaves a marker out.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine route;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (route != null) {
            if (getStartMarker() != null) {
                options.add(new MarkerOptions().icon(getStartMarker()));
            }
            if (getTerminalMarker() != null) {
                options.add(new MarkerOptions().icon(getTerminalMarker()));
            }
        }
        return options;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
