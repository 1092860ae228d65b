/*
 * Plans a route on the Baidu map to a store given as coordinates in the intent. onCreate only
 * prepares the map, a route search reporting to this activity and a location client, and leaves
 * the next step to RoutePlanMapLoadedCallback and RoutePlanLocationListener. Whatever search
 * follows answers through one of the three result methods here, each drawing the first route line
 * with its own overlay and zooming to it. The lifecycle methods forward pause, resume and destroy
 * to the map and release the location client and search at the end.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.nd.tq.home.R;

/**
 * Route on the map from where the user is to a store ("longitude", "latitude"). The search starts
 * once the map has loaded and a location fix arrives.
 */
public class RoutePlanActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    MapView mapLocation;
    BaiduMap baiduMap;
    RoutePlanSearch routeSearch;
    LocationClient locationClient;
    double destLongitude;
    double destLatitude;
    boolean showMarkers = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan);

        // A missing extra falls back to 0, which puts the destination at 0,0.
        destLongitude = getIntent().getDoubleExtra("longitude", 0);
        destLatitude = getIntent().getDoubleExtra("latitude", 0);

        mapLocation = (MapView) findViewById(R.id.routeplan_mapview);
        baiduMap = mapLocation.getMap();

        routeSearch = RoutePlanSearch.newInstance();
        // Registers this activity, so the driving, transit and walking results arrive in the three
        // methods below.
        routeSearch.setOnGetRoutePlanResultListener(this);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new RoutePlanLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for coordinates in Baidu's own latitude/longitude system, the one its map
        // uses; a scan span below 1000 requests a single fix rather than periodic updates.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        option.setScanSpan(-1);
        locationClient.setLocOption(option);

        // Nothing is searched or drawn in onCreate; the map-loaded callback takes over from here.
        baiduMap.setOnMapLoadedCallback(new RoutePlanMapLoadedCallback(this));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR ends in the no-result toast and
        // leaves the map untouched; the transit and walking handlers check the same way.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast();
            return;
        }
        RoutePlanDrivingOverlay overlay = new RoutePlanDrivingOverlay(this, baiduMap);
        // Only the first route line offered is drawn.
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        // Zooming after the overlay is added fits the camera to the drawn route.
        overlay.zoomToSpan();
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast();
            return;
        }
        RoutePlanTransitOverlay overlay = new RoutePlanTransitOverlay(this, baiduMap);
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast();
            return;
        }
        RoutePlanWalkingOverlay overlay = new RoutePlanWalkingOverlay(this, baiduMap);
        overlay.setData(result.getRouteLines().get(0));
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    private void showToast() {
        Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapLocation.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity's own onPause, mirroring onResume, where it resumes
        // after super.
        mapLocation.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location and search are released before the map view is destroyed, and super.onDestroy
        // comes last.
        locationClient.stop();
        routeSearch.destroy();
        mapLocation.onDestroy();
        super.onDestroy();
    }
}
