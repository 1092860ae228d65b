/*
 * Background loader for the landscape result screen that keys on the activity's position field and
 * pages with currentIndex. When position is 0 or 1 it searches with the shape's city code, area,
 * room, parlour, toilet and loupan. For any other position it sends -1 for the numbers and an
 * empty loupan, so only the city code comes from the shape. The page is 1 on refresh and
 * currentIndex plus 1 otherwise.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class SearchHouseResultLandLoadThread extends Thread {

    final SearchHouseResultLandActivity activity;
    private final boolean refresh;

    SearchHouseResultLandLoadThread(
            SearchHouseResultLandActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            ApiResult response = null;
            if (this.activity.position == 0 || this.activity.position == 1) {
                response = ShapeApi.getInstance().saveDraft(
                        this.activity.shape.getCityCode(),
                        this.activity.shape.getArea(),
                        this.activity.shape.getRoom(),
                        this.activity.shape.getParlour(),
                        this.activity.shape.getToilet(),
                        this.refresh ? 1 : this.activity.currentIndex + 1,
                        this.activity.shape.getLoupan());
            } else {
                response = ShapeApi.getInstance().saveDraft(
                        this.activity.shape.getCityCode(), -1.0F, -1, -1, -1,
                        this.refresh ? 1 : this.activity.currentIndex + 1, "");
            }
            if (response.getCode() == 200) {
                // Status 0 or 50001 goes to the update task and any other status to the error
                // task; both branches then return.
                if (response.getStatus() == 0
                        || response.getStatus() == 50001) {
                    this.activity.handler
                            .post(new SearchHouseResultLandUpdateTask(this,
                                    response, refresh));
                } else {
                    this.activity.handler
                            .post(new SearchHouseResultLandLoadErrorTask(this));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-200 code, a null response or a thrown exception.
        this.activity.handler.post(new SearchHouseResultLandNetworkErrorTask(this));
    }

}
