/*
 * Fetches the cached menu filter through InspirationApi on a background thread and refills the
 * fragment's styleItems and spaceItems lists in place. It reports back with sendCodeMessage using
 * what 3: code 0 on success, and code 1 when the HTTP code is not 200 or the status is not 0.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.ArrayList;

/**
 * 灵感筛选项加载线程
 *
 */
class FilterLoadThread extends Thread {
    final InspirationSearchFragment fragment;

    FilterLoadThread(InspirationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        ApiResult apiResult = InspirationApi.getInstance().getCachedMenuFilter();
        if (apiResult.getCode() == 200) {
            if (apiResult.getStatus() == 0) {
                // Existing lists are cleared rather than replaced, so anything holding a reference
                // to them sees the new content, such as the filter groups InspirationHandler2
                // builds.
                if (fragment.styleItems == null) {
                    fragment.styleItems = new ArrayList<>();
                } else {
                    fragment.styleItems.clear();
                }
                if (fragment.spaceItems == null) {
                    fragment.spaceItems = new ArrayList<>();
                } else {
                    fragment.spaceItems.clear();
                }
                MenuFilterTypes types = (MenuFilterTypes) apiResult.getData();
                // Style filters go to styleItems and room filters go to spaceItems. Because each
                // list is cleared first, repeated loads do not pile up duplicate entries.
                fragment.styleItems.addAll(types.getStyleFilter());
                fragment.spaceItems.addAll(types.getRoomFilter());

                fragment.sendCodeMessage(3, 0);
            } else {
                fragment.sendCodeMessage(3, 1);
            }
        } else {
            fragment.sendCodeMessage(3, 1);
        }
    }
}
