/*
 * Lays out the store's goods two to a grid row. getCount turns the activity's items count into a
 * row count, and getView binds row p to items 2p and 2p+1. Each image is sized to a square of the
 * activity's itemWidth and gets a click listener that opens the goods detail screen. The adapter
 * keeps no list of its own and reads activity.items on every call, so that list must be swapped or
 * appended before setAdapter or notifyDataSetChanged is called.
 */
package com.nd.tq.home.activity.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.bean.Goods;

class GoodsGridAdapter extends BaseAdapter {

    GoodsGridAdapter(StoreGoodsActivity activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        int i;
        if(activity.items == null)
        {
            i = 0;
        } else
        {
            // two goods per row
            int j = activity.items.size();
            // Rounds up so an odd last item still gets a row. For example, 5 items become 6 / 2 =
            // 3 rows, and the last row has only a left cell.
            if(j % 2 != 0)
                j++;
            i = j / 2;
        }
        return i;
    }

    /**
     * Rows are not backed by single objects, and clicks are handled by listeners on each image, so
     * no item or id is returned.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = LayoutInflater.from(activity.activity).inflate(0x7f03019f, null);
        // getView is only reached with a non-null items list, since getCount returns 0 otherwise.
        // Row p always has its left item because p < ceil(size/2) gives 2p <= size - 1.
        Goods goods = (Goods)activity.items.get(position * 2);
        ImageView leftImage = (ImageView)view.findViewById(0x7f0707f9);
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(activity.itemWidth, activity.itemWidth);
        leftImage.setLayoutParams(leftLayoutParams);
        // The listener is replaced on each bind, so a recycled row view never opens the goods it
        // showed before.
        leftImage.setOnClickListener(new GoodsItemClickListener3(this, goods));
        ImageDisplay.displayImage2(leftImage, goods.getThumbImageURL_128());
        ((TextView)view.findViewById(0x7f0707fa)).setText(goods.name);
        // A price of "0", or one equal to the fixed fallback string, shows that fallback string.
        // Any other price is shown after a fixed prefix character.
        if(!"0".equals(goods.price) && !"\u6682\u65E0\u62A5\u4EF7".equals(goods.price))
            ((TextView)view.findViewById(0x7f0707fb)).setText((new StringBuilder()).append("\u00a5").append(goods.price).toString());
        else
            ((TextView)view.findViewById(0x7f0707fb)).setText("\u6682\u65E0\u62A5\u4EF7");
        if(position * 2 + 1 < activity.items.size())
        {
            // Visibility 0 (VISIBLE) is set back explicitly because a recycled view may have had
            // its right cell hidden by the else branch.
            view.findViewById(0x7f0707fc).setVisibility(0);
            view.findViewById(0x7f070800).setVisibility(0);
            Goods rightGoods = (Goods)activity.items.get(position * 2 + 1);
            ImageView rightImage = (ImageView)view.findViewById(0x7f0707fd);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(activity.itemWidth, activity.itemWidth);
            rightImage.setLayoutParams(rightLayoutParams);
            ImageDisplay.displayImage2(rightImage, rightGoods.getThumbImageURL_128());
            ((TextView)view.findViewById(0x7f0707fe)).setText(rightGoods.name);
            if(!"0".equals(rightGoods.price) && !"\u6682\u65E0\u62A5\u4EF7".equals(rightGoods.price))
                ((TextView)view.findViewById(0x7f0707ff)).setText((new StringBuilder()).append("\u00a5").append(rightGoods.price).toString());
            else
                ((TextView)view.findViewById(0x7f0707ff)).setText("\u6682\u65E0\u62A5\u4EF7");
            rightImage.setOnClickListener(new GoodsItemClickListener22(this, rightGoods));
        } else
        {
            // 4 is INVISIBLE rather than GONE, so the empty right cell still takes its space and
            // the left cell keeps its width in the last row.
            view.findViewById(0x7f0707fc).setVisibility(4);
            view.findViewById(0x7f070800).setVisibility(4);
        }
        return view;
    }

    final StoreGoodsActivity activity;
}
