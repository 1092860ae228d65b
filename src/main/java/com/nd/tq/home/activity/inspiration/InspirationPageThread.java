/*
 * Requests one page of filtered inspirations on a background thread, using the fragment's selected
 * style and space. On success it stores totalCount, creates dataList if needed, resets or advances
 * pageIndex, and sends the ApiResult as what 1 to loadHandler with a refresh flag. Any failure
 * sends what 2 with the HTTP code.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.InspirationBean;

import java.util.ArrayList;

/**
 * 灵感分页数据加载线程
 *
 */
class InspirationPageThread extends Thread {
    final InspirationSearchFragment fragment;
    private final boolean refresh;

    InspirationPageThread(InspirationSearchFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        super.run();
        // A refresh asks for page 1; otherwise the next page is requested. For example, pageIndex
        // 3 requests page 4.
        ApiResult apiResult = InspirationApi.getInstance().getInspirationsFiltered(fragment.styleSelected, fragment.spaceSelected, refresh ? 1 : fragment.pageIndex + 1);
        if (apiResult.getCode() == 200) {
            if (apiResult.getStatus() == 0) {
                fragment.totalCount = apiResult.getCount();
                if (fragment.dataList == null) {
                    fragment.dataList = new ArrayList<InspirationBean>();
                }
                // pageIndex changes on this thread before the message is sent, so
                // InspirationHandler2's more-data check sees the new value.
                if (refresh) {
                    fragment.pageIndex = 1;
                } else {
                    fragment.pageIndex++;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", refresh);
                fragment.sendMessage(1, fragment.loadHandler, apiResult, bundle);
            } else {
                // A non-zero status still reports the HTTP code, which is 200 here.
                fragment.sendCodeMessage(2, apiResult.getCode());
            }
        } else {
            fragment.sendCodeMessage(2, apiResult.getCode());
        }
    }
}
