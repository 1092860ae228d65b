/*
 * Receives delete results for the inspiration page. It closes the progress dialog for every
 * message, then for what 13 shows a success or failure toast. On success it re-renders the list,
 * since DeleteThread has already removed the item from items.
 */
package com.nd.tq.home.activity.collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;

class InspirationCollectionHandler extends Handler {
	final InspirationCollectionFragment fragment;

	InspirationCollectionHandler(InspirationCollectionFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        
        Bundle data = msg.getData();
        
       fragment.activity.dismissProgressDialog();

        // getInt returns 0 when "CODE" is missing, which falls into the failure branch.
        int result = data.getInt("CODE");
        
        switch (msg.what)
        {

        case 13:

            //  删除收藏
            if (result == 200)
            {
                ToastUtil.showToast(fragment.activity, "删除成功!"); 
                fragment.adapter.notifyDataSetChanged();
            }
            else
            {
                ToastUtil.showToast(fragment.activity, "删除失败!"); 
            }
            break;                       
        }
    }
}
