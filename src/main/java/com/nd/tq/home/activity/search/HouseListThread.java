/*
 * Loads one page of house-shape search results on a worker thread and reports back through the
 * activity's handler. On code 200 with status 0 it moves the activity's page counter and posts
 * HouseListUpdateTask. On a non-200 code it posts HouseTypeFailTask. On a non-zero status, or on
 * any exception, it posts NetworkErrorTask2. The refresh flag chooses between reloading from page
 * 1 and appending the next page.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.ArrayList;
import java.util.List;

class HouseListThread extends Thread {
    private final int cityId;
    private final String keyword;
    private final float area;
    private final int roomType;
    private final int priceLevel;
    private final int sortOrder;
    private final boolean refresh;
    private final String region;
    final SearchHouseResultMoreActivity activity;

    HouseListThread(SearchHouseResultMoreActivity activity, int cityId, String keyword, float area, int roomType,
            int priceLevel, int sortOrder, boolean refresh, String region) {
        this.activity = activity;
        this.cityId = cityId;
        this.keyword = keyword;
        this.area = area;
        this.roomType = roomType;
        this.priceLevel = priceLevel;
        this.sortOrder = sortOrder;
        this.refresh = refresh;
        this.region = region;
    }

    @Override
    public void run() {
        try {
            // The page sent is 1 on refresh and pageNo + 1 otherwise. For example, with pageNo 3 a
            // load-more asks for page 4.
            ApiResult result =
                    ShapeApi.getInstance().searchHouses(cityId, keyword, area, this.roomType, priceLevel, sortOrder, refresh ? 1
                            : activity.pageNo + 1, region);
            if (result.getCode() == 200) {
                if (result.getStatus() == 0) {
                    List houses = (List) result.getData();
                    // Makes sure a list exists for the UI task to append to; a refresh replaces
                    // this list anyway.
                    if (activity.houseList == null) {
                        activity.houseList = new ArrayList<HomeShapeBean>();
                    }

                    // pageNo is updated here on the worker thread before the UI task runs. It ends
                    // up as the page just fetched: 1 after a refresh, the old value plus one after
                    // a load-more.
                    if (refresh) {
                        activity.pageNo = 1;
                    }
                    else {
                        activity.pageNo++;
                    }
                    activity.handler.post(new HouseListUpdateTask(this, refresh, houses, result));
                    return;
                }
            }
            else {
                activity.handler.post(new HouseTypeFailTask(this));
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the code is 200 but the status is not 0, which leaves the if without
        // returning, and after any caught exception.
        activity.handler.post(new NetworkErrorTask2(this));
    }
}
