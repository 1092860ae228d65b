/*
 * Feeds the first-level category list. Each row is a TextView showing a ResourceMenu title, and
 * the row at the owner's mFirstIndex gets the pressed background. setResourceList swaps the list
 * and repaints it, and a null list shows no rows.
 */
package com.nd.tq.home.C3D.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.ResourceMenu;

import java.util.List;

/**
 * 用于第一级菜单使用
 */
class ResourceMenuAdapter extends BaseAdapter{

    final C3DHomeNewAllGoodsView owner;
    private List           mList;
    private int                 textcolor;
    ResourceMenuAdapter(C3DHomeNewAllGoodsView owner, List list,int color)
    {
        this.owner = owner;
       this.mList = list;
        textcolor = color;
    }

    final void setResourceList(List list)
    {

        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null when no list is bound; the first-level click listener checks for that.
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Every row is cast to ResourceMenu, so the bound list must hold only that type.
        ResourceMenu item = (ResourceMenu) mList.get(i);
        
        
        if (view == null)
        {   
            TextView textView = (TextView) LayoutInflater.from(owner.mContext).inflate(R.layout.search_goods_filter_item, viewgroup, false);
            textView.setTextColor(textcolor);
            textView.setText(item.getTitle());
            textView.setId(i);
            view = textView;
            if(owner.mFirstIndex == i)
                view.setBackgroundResource(R.drawable.menu_first_item_bg_pressed);
            else
                view.setBackgroundResource(R.drawable.item_selector);
        }
        else
        {
            ((TextView) view).setText(item.getTitle());
            // Recycled rows get their title and background reset each time, so a highlight does
            // not stay on a reused row.
            if(owner.mFirstIndex == i)
                view.setBackgroundResource(R.drawable.menu_first_item_bg_pressed);
            else
                view.setBackgroundResource(R.drawable.item_selector);
           
        }
        return view;
    }

}
