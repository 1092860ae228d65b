/*
 * Binds the owner's goods list to rows that each show a thumbnail, an info button and a check
 * mark. The list is the owner's own list, held by reference, so rows reflect its changes after
 * notifyDataSetChanged. The check mark follows owner.mTmpPosition, and the info button calls
 * owner.getGoodsData for that row's good.
 */
package com.nd.tq.home.C3D.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;

import java.util.List;

class RePlaceAdapter extends BaseAdapter {
    final C3DHomeSelectedGoodsReplaceView owner;
    private List mList;

    /**
     * Keeps the reference rather than copying it, so later changes by the owner show on the next
     * notify.
     */
    final void setGoodsList(List list) {
        mList = list;
    }


    RePlaceAdapter(C3DHomeSelectedGoodsReplaceView re,List list){
        owner = re;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which is the case until the first results arrive.
        return (mList!=null) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mList!=null) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows get a ViewHolder stored in their tag; recycled rows reuse it, so findViewById
        // runs only when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.mContext).inflate(
                    R.layout.item_fitment_goods, parent, false);
            viewHolder = new ViewHolder(this.owner);
            viewHolder.mImage = (ImageView) convertView
                    .findViewById(R.id.item_fitment_replace_goods_pic);
            viewHolder.mImageCheck = (ImageView) convertView.findViewById(R.id.item_fitment_check);
            viewHolder.mImageInfo = (ImageView) convertView.findViewById(R.id.item_fitment_replace_goods_info);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position past the list's end, in which case the recycled row is
        // returned as it was.
        if (mList != null&&mList.size()>position) {
            final Goods g = (Goods) mList.get(position);
            if (g != null) {
                String url = ImageNames.toThumb256Name(g.getImage());
                ImageDisplay.displayImage2(viewHolder.mImage, url);
            }

            // The listener is replaced on every bind, so a recycled row opens the details of the
            // good it shows now.
            viewHolder.mImageInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.getGoodsData(g.getGuid());
                }
            });

            // Visibility is set in both branches, because a recycled row would otherwise keep the
            // previous row's check mark.
            if(owner.mTmpPosition==position){
                viewHolder.mImageCheck.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mImageCheck.setVisibility(View.GONE);
            }

        }
        return convertView;

    }

}
