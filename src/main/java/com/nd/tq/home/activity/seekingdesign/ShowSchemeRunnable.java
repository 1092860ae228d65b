/*
 * Fills the status fragment from its scheme on the handler's thread, after LoadSchemeThread has
 * stored that scheme. A null scheme falls back to the no-data layer. Otherwise the layer is hidden
 * and the picture, share title, the home shape's loupan and area, and a status item are shown.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;

class ShowSchemeRunnable implements Runnable {
    final LoadSchemeThread loader;

    ShowSchemeRunnable(LoadSchemeThread loader) {
    	this.loader = loader;
    }

    @Override
    public void run() {
    	loader.fragment.activity.dismissProgressDialog();
        if(loader.fragment.scheme==null) {
        	loader.fragment.rootView.findViewById(com.nd.tq.home.R.id.im_list_no_data_layer).setVisibility(View.VISIBLE);
        	loader.fragment.rootView.setVisibility(View.VISIBLE);
        }else {
        	loader.fragment.rootView.findViewById(com.nd.tq.home.R.id.im_list_no_data_layer).setVisibility(View.GONE);
        	loader.fragment.rootView.setVisibility(View.VISIBLE);
	        String image = loader.fragment.scheme.getSharePic();
	        // A null or empty share picture falls back to the home shape's image.
	        if(TextUtils.isEmpty(image)){
	            image = loader.fragment.scheme.getHomeShape().getImage();
	        }
	        ImageDisplay.displayImageWithDefault(loader.fragment.pictureView, image, R.drawable.following_default);
	        if (loader.fragment.scheme.getShareTitle() != null) {
	            loader.fragment.shareTitleView.setText(loader.fragment.scheme.getShareTitle());
	        }
            // For example, loupan X with area 90 shows as "X    90㎡".
            loader.fragment.priceView.setText(loader.fragment.scheme.getHomeShape().getLoupan() + "    "
                    + loader.fragment.scheme.getHomeShape().getArea() + "㎡");

            // Status 21 shows the failed-reason text beside its item; every other status shows the
            // add time.
            if(loader.fragment.scheme.getStatus() == 21){
                loader.fragment.showStatus(loader.fragment.scheme.getStatus(),loader.fragment.scheme.getFailedReason());
            }else{
                loader.fragment.showStatus(loader.fragment.scheme.getStatus(),loader.fragment.scheme.getAddTime());
            }
        }
    }
}
