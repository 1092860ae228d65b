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

    final InspirationDetailFragment fragment;

    MainHandler2(InspirationDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * For message 1, arg1 decides the toast, and every branch returns after dismissing loading.
     * All other messages, including unknown ones, reach the single dismissLoading at the end.
     */
    @Override
    public void handleMessage(Message msg) {
        int code = msg.arg1;

        switch (msg.what) {
            case 1:
                switch (code) {
                    case 200:
                        ToastUtil.show(fragment.context, 2131100252);
                        // 获取当前页，设置它的listview的adapter
                        int currentPage = msg.arg2;
                        fragment.bindGoodsList(currentPage , fragment.goodsList);
                        fragment.dismissLoading();
                        return;
                    case 401:
                        ToastUtil.show(fragment.context, 2131100254);
                        fragment.dismissLoading();
                        return;
                    case 20000:
                        ToastUtil.show(fragment.context, 2131100257);
                        fragment.dismissLoading();
                        return;
                    default:
                        ToastUtil.show(fragment.context, 2131100253);
                        fragment.dismissLoading();
                        return;
                }
            case 1000:
                fragment.buildPages();
                break;
            case 2000:
                // msg.obj must be an Object[] here, or the cast throws.
                Object[] objDesignerViews = (Object[]) msg.obj;
                fragment.setBitmapsFromMessage(objDesignerViews);
                break;
            case 3000:
                // 获取当前View中的ListView
                View view = (View) fragment.pages.get(fragment.currentIndex);
                ListView listView = (ListView) view.findViewById(R.id.list_view);
                // New goods are appended rather than replaced, so items already shown on the
                // current page stay in the list.
                GoodsAdapter adapter = (GoodsAdapter) listView.getAdapter();
                adapter.addGoods(fragment.goodsList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        fragment.dismissLoading();
    }
}
