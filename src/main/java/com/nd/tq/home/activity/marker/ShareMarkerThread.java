/*
 * Records a shared marker in the local scan-goods store on a worker thread. It builds one
 * ContentValues row from the detail activity's marker, the current user id, scanUrl and the
 * current time in milliseconds, inserts it through the DAO, and posts nothing back to the UI.
 */
package com.nd.tq.home.activity.marker;

import android.content.ContentValues;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

class ShareMarkerThread extends Thread {
    final MarkerDetailActivity activity;
    
    ShareMarkerThread(MarkerDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        final ContentValues value = new ContentValues();
        value.put("goodstype", "shareMarker");
        value.put("goodsname", activity.marker.getNickname());
        // imageurl is put only for a non-null cover, so otherwise the row omits that column.
        if (activity.marker.getCover() != null) {
            value.put("imageurl", activity.marker.getCover());
        }
        value.put("uid", GlobalVariable.getInstance().getCurrentUserId());
        value.put("guid", activity.marker.getGuid());
        value.put("scanurl", activity.scanUrl);
        value.put("scantime", System.currentTimeMillis());
        
        // 保存标记
        DaoFactory.getInstance().getScanGoodsDao().insert(value);
    }
}
