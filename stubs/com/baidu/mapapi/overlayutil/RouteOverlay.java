// Stand-in for the part the Baidu map SDK's route overlays share: the markers of a route's ends.
// Subclasses may give the start and terminal images; null leaves a marker out.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {

    Object route;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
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
