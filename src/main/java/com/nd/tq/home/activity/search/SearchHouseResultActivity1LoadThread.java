/*
 * Background loader for SearchHouseResultActivity1 that picks a query by the activity's total
 * field and routes the reply to one of three tasks through the handler. When total is 0 or 1 it
 * searches with the shape's city code, area, room, parlour, toilet and loupan. The page is 1 on
 * refresh and pageNumber plus 1 otherwise, so with pageNumber 3 a pull up asks for page 4.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class SearchHouseResultActivity1LoadThread extends Thread {

    final SearchHouseResultActivity1 activity;
    private final boolean refresh;

    SearchHouseResultActivity1LoadThread(
            SearchHouseResultActivity1 activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            ApiResult response = null;
            if (this.activity.total == 0 || this.activity.total == 1) {
                response = ShapeApi.getInstance().saveDraft(
                        this.activity.shape.getCityCode(),
                        this.activity.shape.getArea(),
                        this.activity.shape.getRoom(),
                        this.activity.shape.getParlour(),
                        this.activity.shape.getToilet(),
                        this.refresh ? 1 : this.activity.pageNumber + 1,
                        this.activity.shape.getLoupan());
            } else {
                // Passing -1 for the numeric fields and an empty loupan keeps only the city code
                // from the shape; this query runs once total has become 2.
                response = ShapeApi.getInstance().saveDraft(
                        this.activity.shape.getCityCode(), -1.0F, -1, -1, -1,
                        this.refresh ? 1 : this.activity.pageNumber + 1, "");
            }
            if (response.getCode() == 200) {
                // Status 0 and 50001 both go to the update task, which copes with an empty or null
                // list; any other status goes to the error task.
                if (response.getStatus() == 0
                        || response.getStatus() == 50001) {
                    this.activity.handler
                            .post(new SearchHouseResultActivity1UpdateTask(
                                    this, response, refresh));
                } else {
                    this.activity.handler
                            .post(new SearchHouseResultActivity1LoadErrorTask(
                                    this));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-200 code, a null response or any exception, because only the 200 branch
        // returns.
        this.activity.handler.post(new NetworkErrorToastTask(this));
    }

}
