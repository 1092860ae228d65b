/*
 * Sends the location ids, area, address and budget to the design API in the background, then posts
 * the response to the confirm screen's handler. A 200 code posts an InspirationListRefresher with
 * the result. Any other code, or a thrown exception, posts a SeekingDesignSubmitFailTask.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.DesignApi;

class SeekingDesignConfirmSubmitThread extends Thread {
    final SeekingDesignConfirmActivity activity;
    private final float area;
    private final int provinceId;
    private final int cityId;
    private final int districtId;
    private final String address;
    private final double budget;

    SeekingDesignConfirmSubmitThread(SeekingDesignConfirmActivity activity, int provinceId, int cityId, int districtId, float area, String address, double budget) {
        this.activity = activity;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.area = area;
        this.address = address;
        this.budget = budget;
    }

    @Override
    public void run() {
        try {
            // The float area is cut toward zero by the int cast, e.g. 89.9 becomes 89. The last
            // argument is always 1.
            ApiResult result = DesignApi.getInstance().fetchInspirationsWithDefaults(provinceId, cityId, districtId, (int) area, address, budget, 1);
            if (result.getCode() == 200) {
                activity.handler.post(new InspirationListRefresher(this, result));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.post(new SeekingDesignSubmitFailTask(this));
    }
}
