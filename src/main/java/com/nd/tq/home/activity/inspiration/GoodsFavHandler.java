package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;

/**
 * 收藏消息处理
 */
class GoodsFavHandler extends Handler {

    final InspirationFragment fragment;

    GoodsFavHandler(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * msg.obj must be the four-element array built by the request threads. Message 2 sets isFav to
     * 1 and message 3 sets it to 0, and only 200 counts as success.
     */
    @Override
    public void handleMessage(Message msg) {
        int code = msg.arg1;

        Object[] obj = (Object[]) msg.obj;
        Goods goods = (Goods) obj[0];
        View view = (View) obj[1];
        int position = (Integer) obj[2];
        // The view is the clicked favourite icon of the goods item.
        ImageView favView = (ImageView) view;

        switch (msg.what) {
            case 2:// 收藏
                if(code == 200){
                    // Both the goods sent with the request and the list item at the stored
                    // position are set before the icon changes. On failure nothing changes except
                    // the toast.
                    goods.isFav = 1;
                    Goods goodsOfList = (Goods) fragment.goodsList.get(position);
                    goodsOfList.setIsFav(1);
                    favView.setImageResource(R.drawable.btn_collect);
                    ToastUtil.show(fragment.context, "收藏成功!");
                }else{
                    ToastUtil.show(fragment.context, "收藏失败!");
                }

                break;
            case 3:// 取消收藏
                if(code == 200) {
                    goods.isFav = 0;
                    Goods goodsOfList = (Goods) fragment.goodsList.get(position);
                    goodsOfList.setIsFav(0);
                    favView.setImageResource(R.drawable.btn_uncollect);
                    ToastUtil.show(fragment.context, "取消收藏成功!");
                } else{
                    ToastUtil.show(fragment.context, "取消收藏失败!");
                }
                break;
            default:
                break;
        }
    }
}
