/*
 * Loads a page of inspirations on a worker thread and posts the result to the activity's result
 * handler. The area range comes from the area filter, and the query type depends on whether room
 * selection is needed. The page number comes from the refresh flag and the activity's mode, which
 * this thread advances after each successful load.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.BaseApi;
import com.nd.tq.home.api2.SchemeListApi;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MenuFilterItem;

import java.util.ArrayList;

class LoadInspirationsThread extends Thread{
    
    final IntelligentActivity activity;
    private final boolean refresh;
    
    LoadInspirationsThread(IntelligentActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        super.run();
        
        // Both bounds are sent as -1 when no area item is found.
        int maxArea = -1, minArea = -1;
        MenuFilterItem item = null;
        if (activity.areaFilter != null) {
            // An index of -1 means no range was picked, so the range matching the house area is
            // used instead.
            if (activity.areaFilterIndex == -1) {
                item = activity.areaFilter.getAreaRange(activity.houseArea);
            } else {
                item = (MenuFilterItem) activity.areaFilter.filterItemList.get(activity.areaFilterIndex);
            }
        }
        if (item != null) {
            maxArea = item.getMax();
            minArea = item.getMin();
        }
        
        ApiResult result;
        // With room selection, the category key is the house type for a single house and the room
        // type otherwise.
        if (activity.needsRoomSelection()) {
            // 根据分类类型查询
            String k;
            if (activity.smartHouse.isSingle()) {
                k = activity.smartHouse.houseType;
            } else {
                k = activity.smartHouse.roomType;
            }
            // A refresh always asks for page 1, and any other load asks for the page after mode,
            // so with mode 3 page 4 is fetched.
            result = SchemeListApi.getInstance().fetchSchemesByCategory(
                    activity.selectedStyle, k, minArea, maxArea,
                    activity.currentState, null, refresh ? 1 : activity.mode + 1);
        } else {

            result = SchemeListApi.getInstance().fetchSchemesFiltered(activity.selectedStyle, -1, -1,
                    -1, minArea, maxArea,
                    activity.currentState, BaseApi.DEFAULT_KEY, refresh ? 1 : activity.mode + 1);
        }
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                activity.totalCount = result.getCount();
                // cachedItems is created here if it does not exist yet.
                if (activity.cachedItems == null) {
                    activity.cachedItems = new ArrayList<InspirationBean>();
                }
                // mode records the last page loaded: a refresh sets it to 1, and each later load
                // raises it by one, for example from 1 to 2 after page 2.
                if (refresh) {
                    activity.mode = 1;
                } else {
                    activity.mode++;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", refresh);
                // The refresh flag travels in the bundle with message 1 so the handler can tell a
                // refresh from a next-page load.
                activity.sendMessageWithBundle(1, activity.resultHandler, result, bundle);
            } else if (50000 == result.getStatus()) {
                activity.sendMessageTo(5, activity.resultHandler, result);
            } else {
                activity.sendCodeMessage(2, result.getCode());
            }
        }
        else {
            // A non-200 HTTP code is also reported as message 2.
            activity.sendCodeMessage(2, result.getCode());
        }
    }
}
