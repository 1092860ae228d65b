// Stand-in for the AR camera-calibration library's CalibFacade (marker tracking on the camera
// picture). There is no camera or tracker here: it only keeps whether tracking was started.
package com.tq.calibration;

import android.content.Context;

public class CalibFacade {

    private static String dataset;
    private static boolean started;

    public static void SetDataset(String path) {
        dataset = path;
    }

    public static void Start(Context context) {
        started = true;
    }

    public static void Stop() {
        started = false;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void Render() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
