// Stand-in for the Baidu map SDK's RoutePlanSearch. There is no routing service here: a plan
// reports RESULT_NOT_FOUND with no routes, on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return report(new DrivingRouteResult());
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        return report(new TransitRouteResult());
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return report(new WalkingRouteResult());
    }

    private boolean report(final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result instanceof DrivingRouteResult) {
                    listener.onGetDrivingRouteResult((DrivingRouteResult) result);
                } else if (result instanceof TransitRouteResult) {
                    listener.onGetTransitRouteResult((TransitRouteResult) result);
                } else {
                    listener.onGetWalkingRouteResult((WalkingRouteResult) result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
