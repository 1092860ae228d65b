/*
 * Shows a string array as a list, one row per string, by inflating set_list_item and writing the
 * string into its itemNameTxt view. Each new row stores a ViewHolder in its tag, so recycled rows
 * are refilled without another view lookup.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.tq.home.R;

public class SetAdapter  extends BaseAdapter{
    /**
     * Row titles in display order; when null, getCount reports zero rows and getItem returns null.
     */
    private String[] titleArr=null;
    private  LayoutInflater myInflater=null;

    /**
     * Kept in the row's tag to cache its title view across recycling.
     */
    class ViewHolder{
        TextView itemTitleTxt;
    }
    public SetAdapter(Context ctx,String[]itemTitle){
        titleArr=itemTitle;
        myInflater=LayoutInflater.from(ctx);
    }
    @Override
    public int getCount() {
        int ret=0;
        if (titleArr!=null){
            System.out.println("长度"+titleArr.length);
            ret=titleArr.length;
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        if (titleArr!=null){
            return titleArr[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A null convertView means no row can be reused, so one is inflated and its holder
        // attached; otherwise the holder stored earlier is read back from the tag.
        if (convertView==null){
            convertView=myInflater.inflate(R.layout.set_list_item, null);
            holder=new ViewHolder();
            holder.itemTitleTxt=(TextView) convertView.findViewById(R.id.itemNameTxt);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        System.out.println("标题"+titleArr[position]);
        holder.itemTitleTxt.setText(titleArr[position]);
        return convertView;
    }

}
