/*
 * Binds a list of Goods to rows that show image, price and name, and tracks one touched row.
 * Tapping a row toggles touchedPosition through ItemClickListener. The touched row is highlighted,
 * and only its image gets TouchDispatchListener, which forwards drags to dragCallback.
 * clearTouchedPosition resets the touched row and redraws.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;

import java.util.List;

/**
 * The NewApi suppression is kept; no call here requires API 16.
 */
@SuppressLint("NewApi")
public class GoodsAdapter  extends BaseAdapter
{
    private Context context;
    public List goods;
    private boolean selectable = false;
    private int anchorPosition;
    private boolean pendingSelect = false;
    private boolean locked = false;
    boolean countEnabled = true;
    public int selectedPosition = -1;
    /**
     * -1 means no row is touched; getView compares it against each row position.
     */
    int touchedPosition = -1;
    private View.OnTouchListener touchListener = new TouchDispatchListener(this);
    /**
     * Receives drag events from the touched row's image; while it is null, touches are consumed
     * but nothing is dragged.
     */
    DragCallback dragCallback;

    public GoodsAdapter(Context ctx, List list)
    {
        this.context = ctx;
        this.goods = list;
    }

    /**
     * Returns null for a null or empty list; otherwise the index is not range checked here.
     */
    public Goods getGoods(int i)
    {
        return goods == null || goods.size() == 0 ? null : (Goods) goods.get(i);
    }

    public void clearTouchedPosition()
    {
        this.touchedPosition = -1;
        notifyDataSetChanged();
    }

    public void setDragCallback(DragCallback dragCallback)
    {
        this.dragCallback = dragCallback;
    }

    public void setGoods(List list)
    {
        this.goods = list;
    }

    public void setSelectable(boolean isVisible)
    {
        this.selectable = isVisible;
    }

    public int getTouchedPosition()
    {
        return this.touchedPosition;
    }

    @Override
    public int getCount()
    {
        int i = 0;
        if (this.goods != null)
        {
            i = this.goods.size();
        }

        return i;
    }

    @Override
    public Object getItem(int i)
    {
        return getGoods(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        GoodsViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.goods_item, viewgroup, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            if (params != null)
            {
                // Row height is 40% of screen height, so a 1920 px screen gives 768 px rows; this
                // step is skipped when the inflated view has no layout params.
                params.height = (int) (this.context.getResources().getDisplayMetrics().heightPixels * 0.4D);
                convertView.setLayoutParams(params);
            }
            holder = new GoodsViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // Visibility is reset because a recycled row's image may have been hidden when a drag
        // started from it.
        holder.imageView.setVisibility(View.VISIBLE);
        // TouchDispatchListener reads this tag as the row position on each move, so it must be set
        // on every bind.
        holder.imageView.setTag(Integer.valueOf(i));
        Goods good;
        // Rows at or past the list size are returned without data, click listener or highlight.
        if ((this.goods != null) && (this.goods.size() > i))
        {
            good = getGoods(i);
            if (this.goods.get(i) != null)
            {
                String url = ImageNames.toThumb256Name(good.getImage());
                ImageDisplay.displayImage2(holder.imageView, url);
                holder.priceView.setText("¥" + good.getPrice());
                holder.nameView.setText(good.getName());
            }
            if ((this.pendingSelect) && (i == this.anchorPosition) && (!this.selectable))
            {
                this.pendingSelect = false;
            }

            if (!this.countEnabled)
            {
                int count = this.goods.size();
            }


            // A fresh listener on every bind keeps the click tied to this row's current position
            // after recycling.
            convertView.setOnClickListener(new ItemClickListener(this, i));

            // Both branches set the listener and the background because recycled views keep the
            // previous row's state.
            if (this.touchedPosition == i)
            {
                holder.imageView.setOnTouchListener(this.touchListener);
                convertView.setBackgroundResource(R.drawable.goods_selected);
            }
            else
            {
                holder.imageView.setOnTouchListener(null);
                convertView.setBackgroundResource(0);
            }
        }

        return convertView;
    }
}
