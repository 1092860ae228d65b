/*
 * Background request for one page of filtered inspirations. On success it updates the fragment's
 * count and page index and posts the result; otherwise it posts a failure code.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Bundle;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

import java.util.ArrayList;

class InspirationLoadThread extends Thread {
    final InspirationListFragment fragment;
    private final boolean refresh;

    InspirationLoadThread(InspirationListFragment inspirationListFragment, boolean refresh) {
        this.fragment = inspirationListFragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        super.run();
        // Reads styleId and spaceId at request time; a refresh always asks for page 1.
        ApiResult result = InspirationApi.getInstance().getInspirationsFiltered(fragment.styleId, fragment.spaceId, refresh ? 1 : fragment.pageIndex + 1);
        // Success needs both code 200 and status 0. With code 200 and any other status, the
        // failure message carries 200, which the handler reports with its default toast.
        if (result.getCode() == 200) {
            if (result.getStatus() == 0) {
                fragment.totalCount = result.getCount();
                if (fragment.dataList == null) {
                    fragment.dataList = new ArrayList();
                }
                if (refresh) {
                    fragment.pageIndex = 1;
                } else {
                    fragment.pageIndex = fragment.pageIndex + 1;
                }
                Bundle b = new Bundle();
                b.putBoolean("refresh", refresh);
                fragment.sendMessage(1, fragment.loadHandler, result, b);
                return;
            }
            fragment.sendCodeMessage(2, result.getCode());
            return;
        }
        fragment.sendCodeMessage(2, result.getCode());
    }
}
