/*
 * Dispatches UI-thread updates for the inspiration fragment. For what 1, arg1 holds a result code
 * and arg2 holds the page to bind. What 1000 refreshes goods after a list load, 2000 hands a
 * bitmap array to applyBitmaps, and 3000 appends goodsList to the current page's adapter.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

/**
 * 消息处理
 */
class MainHandler2 extends Handler {

    final InspirationFragment fragment;

    MainHandler2(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int code = msg.arg1;

        switch (msg.what) {
            case 1:
                // Every branch of this inner switch returns after calling hideLoading, so what 1
                // never reaches the shared hideLoading call at the end.
                switch (code) {
                    case 200:
                        ToastUtil.show(fragment.context, 2131100252);
                        // 获取当前页，设置它的listview的adapter
                        int currentPage = msg.arg2;
                        // The list is bound only for code 200; codes 401, 20000 and all others
                        // each show a different string resource instead.
                        fragment.bindCommentList(currentPage , fragment.goodsList);
                        fragment.hideLoading();
                        return;
                    case 401:
                        ToastUtil.show(fragment.context, 2131100254);
                        fragment.hideLoading();
                        return;
                    case 20000:
                        ToastUtil.show(fragment.context, 2131100257);
                        fragment.hideLoading();
                        return;
                    default:
                        ToastUtil.show(fragment.context, 2131100253);
                        fragment.hideLoading();
                        return;
                }
            case 1000:
                fragment.refreshGoods();
                fragment.refreshView.onPullDownRefreshComplete();
                break;
            case 2000:
                Object[] objDesignerViews = (Object[]) msg.obj;
                fragment.applyBitmaps(objDesignerViews);
                break;
            case 3000:
                // 获取当前View中的ListView
                View view = (View) fragment.pageViews.get(fragment.pageIndex);
                ListView listView = (ListView) view.findViewById(R.id.list_view);
                GoodsAdapter2 adapter = (GoodsAdapter2) listView.getAdapter();
                adapter.addItems(fragment.goodsList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // This runs for 1000, 2000, 3000 and any unknown what.
        fragment.hideLoading();
    }
}
