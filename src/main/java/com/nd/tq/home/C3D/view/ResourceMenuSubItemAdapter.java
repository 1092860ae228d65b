/*
 * Feeds the third-level list with MenuSubItem titles in one text color, with no row highlighted.
 * The third-level click listener reads rows through getItem, which returns null when no list is
 * bound.
 */
package com.nd.tq.home.C3D.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.ResourceMenu.MenuSubItem;

import java.util.List;

/**
 * 用于第三级菜单使用
 */
class ResourceMenuSubItemAdapter extends BaseAdapter
{

    final C3DHomeNewAllGoodsView owner;
    private List     mList;
    private int           textcolor;
    private int           presscolor;

    ResourceMenuSubItemAdapter(C3DHomeNewAllGoodsView owner, List list,int color)
    {
        this.owner = owner;
        this.mList = list;
        textcolor = color;
    }

    final void setMenuSubItemList(List list)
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
    public MenuSubItem getItem(int i)
    {
        return mList != null ? (MenuSubItem) mList.get(i) : null;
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
            // Only new rows receive the text color; recycled rows keep it, since every row uses
            // the same color.
            textView.setTextColor(textcolor);
            textView.setText(((MenuSubItem) mList.get(i)).getTitle());
            view = textView;
        }
        else
        {

            MenuSubItem item = (MenuSubItem) mList.get(i);
            ((TextView) view).setText(item.getTitle());
        }
        return view;
    }

}
