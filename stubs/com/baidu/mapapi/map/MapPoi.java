// Stand-in for the Baidu map SDK's MapPoi: a place label on the map that was tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    public String getName() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
