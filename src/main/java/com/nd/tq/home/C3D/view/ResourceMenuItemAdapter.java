/*
 * Feeds the second-level list with MenuItem titles and colors the row at the owner's mSecIndex
 * with the pressed color. Binding a new list through setMenuItemList also resets mSecIndex, so a
 * fresh list starts with no row highlighted.
 */
package com.nd.tq.home.C3D.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.ResourceMenu.MenuItem;

import java.util.List;

/**
 * 用于第二级菜单使用
 */
class ResourceMenuItemAdapter extends BaseAdapter{

    final C3DHomeNewAllGoodsView owner;
    private List     mList;
    private int           textcolor;
    private int           presscolor;

    ResourceMenuItemAdapter(C3DHomeNewAllGoodsView owner, List list,int color,int press)
    {
        this.owner = owner;
        this.mList = list;
        textcolor = color;
        presscolor = press;
    }

    final void setMenuItemList(List list)
    {
        // The old index belongs to the previous list, so it is reset here; showMarketList then
        // keeps the third level hidden until a new tap.
        owner.mSecIndex = -1;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public MenuItem getItem(int i)
    {
        return mList != null ? (MenuItem) mList.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            TextView textView = (TextView) LayoutInflater.from(owner.mContext).inflate(R.layout.search_goods_filter_item, viewgroup, false);
            // New and recycled rows both get their color from mSecIndex, so a reused view never
            // keeps the pressed color of another row.
            textView.setTextColor(owner.mSecIndex == i ? presscolor : textcolor);
            textView.setText(((MenuItem) mList.get(i)).getTitle());
            view = textView;
        }
        else
        {

            MenuItem item = (MenuItem)mList.get(i);
            ((TextView) view).setText(item.getTitle());
            if (owner.mSecIndex == i)
            {
                ((TextView) view).setTextColor(presscolor);
            }
            else
            {
                ((TextView) view).setTextColor(textcolor);
            }
        }
        return view;
    }

}
