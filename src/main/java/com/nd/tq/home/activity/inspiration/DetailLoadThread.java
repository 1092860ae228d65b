/*
 * Fetches an inspiration's detail off the UI thread, stores it in fragment.design, and posts one
 * of three results to uiHandler. It posts 0 on failure or when there is no data, 1 with the design
 * when the design has room types, and 2 when it has none. The cover image is loaded here only if
 * the fragment has no viewArray yet.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.api2.SchemeListApi;
import com.nd.tq.home.bean.InspirationBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 灵感加载线程
 */
class DetailLoadThread extends Thread {

    final InspirationFragment fragment;
    private final String inspirationId;

    DetailLoadThread(InspirationFragment fragment, String inspiId) {
        this.fragment = fragment;
        inspirationId = inspiId;
    }

    @Override
    public void run() {
        ApiResult apiResult;
        // Intelligent mode asks SchemeListApi, passing 1 or 0 for the single flag; otherwise the
        // id is sent as a keyword together with the fragment's topicId.
        if (fragment.isIntelligent) {
            apiResult = SchemeListApi.getInstance()
                    .getInspirationDetail(fragment.isSingle ? 1 : 0, inspirationId);
        } else {
            apiResult = InspirationApi.getInstance().getInspirationsByKeyword(inspirationId, fragment.topicId);
        }
        // Success needs both HTTP code 200 and status 0; if either one differs, the thread posts
        // 0, the same as it does for null data.
        if (apiResult.getCode() == 200 && apiResult.getStatus() == 0) {
            fragment.design = (InspirationBean) apiResult.getData();
            if ( fragment.design == null ){
                fragment.postObject(0, fragment.uiHandler, null );
            } else {
                String imgUrl = fragment.design.getCover();
                // 若没创建HeaderView，则需要下载封面大图。
                if (fragment.viewArray == null) {
                    // loadImageSync blocks until the bitmap is ready, which is acceptable only
                    // because this runs on the worker thread.
                    fragment.designBitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
                }

                Object[] obj = new Object[] {fragment.design};
                // A null list and an empty list both lead to result 2 with no payload.
                List roomTypeBeanList = fragment.design.getRoomTypes();
                if(roomTypeBeanList != null && roomTypeBeanList.size() > 0){
                    fragment.postObject(1, fragment.uiHandler, obj );
                } else{
                    // 没有商品。
                    fragment.postObject(2, fragment.uiHandler, null);
                }
            }
        } else {
            fragment.postObject(0, fragment.uiHandler, null);
        }
    }
}
