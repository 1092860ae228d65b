/*
 * Background loader for SearchHouseResultActivity that calls ShapeApi.publishShape with the
 * shape's city code, area, room, parlour, toilet and city name. It requests page 1 on refresh and
 * page plus 1 otherwise, so page 2 asks for 3. Only status 0 goes to SearchHouseResultUpdateTask.
 * Any other status, a null response or an exception posts SearchHouseResultLoadErrorTask.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class SearchHouseResultLoadThread extends Thread {

    final SearchHouseResultActivity activity;
    private final boolean refresh;

    SearchHouseResultLoadThread(SearchHouseResultActivity activity,
            boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            ApiResult response = ShapeApi.getInstance().publishShape(
                    this.activity.shape.getCityCode(),
                    this.activity.shape.getArea(),
                    this.activity.shape.getRoom(),
                    this.activity.shape.getParlour(),
                    this.activity.shape.getToilet(),
                    refresh ? 1 : this.activity.page + 1,
                    this.activity.shape.getCityName());
            if (response.getStatus() == 0) {
                this.activity.handler.post(new SearchHouseResultUpdateTask(
                        this, refresh, response));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.handler.post(new SearchHouseResultLoadErrorTask(this));
    }

}
