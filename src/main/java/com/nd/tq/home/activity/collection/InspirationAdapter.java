/*
 * Binds the fragment's items list to inspiration rows showing the image, message, add date, 3D
 * badge and a delete icon. It reads items from the fragment on each call instead of holding a
 * copy. The list therefore changes when fragment.items is replaced or trimmed and
 * notifyDataSetChanged is called. Images load through Universal Image Loader with an
 * ImageLoadListener that resizes the view.
 */
package com.nd.tq.home.activity.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.Date;

public class InspirationAdapter  extends BaseAdapter {
	
	 public InspirationAdapter(InspirationCollectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
	        // A null items list, as before the first successful load, shows as zero rows.
	        return fragment.items == null ? 0 : fragment.items.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return null;
	    }
	    
	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }
	    
	    @SuppressWarnings("deprecation")
		@Override
	    public View getView(int position, View v, ViewGroup parent) { 
	        // Reuses a recycled row when one is given and inflates only when none exists.
	        if (v == null)
	        {
	            v = LayoutInflater.from(fragment.activity).inflate(R.layout.collection_experience_item, null);
	        }
	        
	        DuitangInfo info = (DuitangInfo) fragment.items.get(position);

	        TextView addTime = (TextView) v.findViewById(R.id.collection_time); 
	        TextView msg = (TextView) v.findViewById(R.id.collection_message); 
	        ImageView img = (ImageView) v.findViewById(R.id.collection_img);
	        
	        ImageLoader.getInstance().displayImage(
	        		info.getIsrc(), 
	        		img, 
					ImageDisplayOptions.getDefaultOptions(),
					new ImageLoadListener(this, img));
	        
	        msg.setText(info.getMsg());
	        // addTime is in seconds, so it is multiplied by 1000 to give the milliseconds Date
	        // expects, then formatted in the device's default date style.
	        addTime.setText(DateFormat.getDateInstance().format(new Date(info.getAddTime() * 1000L)));
	        
	        // Only is_3d equal to 1 shows the badge; the explicit GONE branch clears a badge left
	        // over from a recycled row.
	        if(info.getIs_3d() == 1){
	        	((TextView)v.findViewById(R.id.three_dimensional)).setVisibility(View.VISIBLE);
	        }else{
	        	((TextView)v.findViewById(R.id.three_dimensional)).setVisibility(View.GONE);
	        }

	        // Both listeners are set on every bind so a recycled row acts on its current item; 13
	        // is the code DeleteThread and InspirationCollectionHandler use for a delete.
	        ImageView deleteView = (ImageView) v.findViewById(R.id.delete);
	        
	        // 删除
	        fragment.setDeleteListener(13, deleteView, info);
	        
	        // 单个灵感的详情
	        fragment.setDetailListener(img, info);
	        
	        return v;
	    }
    final InspirationCollectionFragment fragment;
 }
