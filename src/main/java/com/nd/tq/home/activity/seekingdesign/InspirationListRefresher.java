/*
 * Fills up to three recommendation tiles on the confirm screen from an ApiResult that
 * SeekingDesignConfirmSubmitThread fetched, running on the activity handler. It hides the progress
 * dialog first. On status 0 it reads the data as a list of InspirationBean and, for each of the
 * first three beans, loads the cover, makes the image square, sets the title, shows the tile and
 * attaches a click that enters a smart house. A null or empty list shows the server's message, and
 * a non-zero status shows a fixed toast.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.InspirationBean;

import java.util.List;

class InspirationListRefresher implements Runnable {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignConfirmSubmitThread owner;
	private final ApiResult result;

	InspirationListRefresher(SeekingDesignConfirmSubmitThread outer, final ApiResult result) {
		owner = outer;
		this.result = result;
	}

	public void run() {
		owner.activity.dismissProgressDialog();
		if (0 == result.getStatus()) {
			// This is an unchecked cast, and the data is read as a list only when the status is 0.
			List<InspirationBean> listinspiration = (List<InspirationBean>) result.getData();
			if (listinspiration == null || listinspiration.isEmpty()) {
				Toast.makeText(owner.activity.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// Each tile is guarded by the list size, so two beans fill tiles 1 and 2 and leave
				// tile 3's visibility unchanged; beans after the third get no tile.
				if (0 < listinspiration.size()) {

					InspirationBean bean = listinspiration.get(0);
					ImageDisplay.displayImage2((ImageView)owner.activity.findViewById(R.id.scheme_inspiration_image1), bean.getCover());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)owner.activity.findViewById(R.id.scheme_inspiration_image1).getLayoutParams();
					// Setting the height to the measured width makes the cover square, so a view
					// 300 px wide becomes 300 px tall.
					params.height = owner.activity.findViewById(R.id.scheme_inspiration_image1).getMeasuredWidth();
					// Calling setLayoutParams again requests a new layout; changing fields on the
					// params object alone does not.
					owner.activity.findViewById(R.id.scheme_inspiration_image1).setLayoutParams(params);
					((TextView)owner.activity.findViewById(R.id.scheme_inspiration_tag1)).setText(bean.getTitle());
					owner.activity.findViewById(R.id.scheme_inspiration_layout1).setVisibility(View.VISIBLE);
					// Each tile gets its own listener holding its own bean, so a tap opens the
					// house for that tile's recommendation.
					owner.activity.findViewById(R.id.scheme_inspiration_layout1).setOnClickListener(new InspirationItemClickListener(owner.activity, bean));
				}
				if(1 < listinspiration.size())
				{
					// The second tile repeats the same steps with the bean at index 1 and the
					// image2, tag2 and layout2 views.
					InspirationBean bean = listinspiration.get(1);
					ImageDisplay.displayImage2((ImageView)owner.activity.findViewById(R.id.scheme_inspiration_image2), bean.getCover());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)owner.activity.findViewById(R.id.scheme_inspiration_image2).getLayoutParams();
					params.height = owner.activity.findViewById(R.id.scheme_inspiration_image2).getMeasuredWidth();
					owner.activity.findViewById(R.id.scheme_inspiration_image2).setLayoutParams(params);
					((TextView)owner.activity.findViewById(R.id.scheme_inspiration_tag2)).setText(bean.getTitle());
					owner.activity.findViewById(R.id.scheme_inspiration_layout2).setVisibility(View.VISIBLE);
					owner.activity.findViewById(R.id.scheme_inspiration_layout2).setOnClickListener(new InspirationItemClickListener(owner.activity, bean));
				}
				if(2 < listinspiration.size())
				{
					// The third tile uses index 2 and is the last tile filled.
					InspirationBean bean = listinspiration.get(2);
					ImageDisplay.displayImage2((ImageView)owner.activity.findViewById(R.id.scheme_inspiration_image3), bean.getCover());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)owner.activity.findViewById(R.id.scheme_inspiration_image3).getLayoutParams();
					params.height = owner.activity.findViewById(R.id.scheme_inspiration_image3).getMeasuredWidth();
					owner.activity.findViewById(R.id.scheme_inspiration_image3).setLayoutParams(params);
					((TextView)owner.activity.findViewById(R.id.scheme_inspiration_tag3)).setText(bean.getTitle());
					owner.activity.findViewById(R.id.scheme_inspiration_layout3).setVisibility(View.VISIBLE);
					owner.activity.findViewById(R.id.scheme_inspiration_layout3).setOnClickListener(new InspirationItemClickListener(owner.activity, bean));
				}		
			}
		}else{
			// A non-zero status shows a fixed string here instead of result.getMessage().
			Toast.makeText(owner.activity.activity, "获取智能推荐", Toast.LENGTH_SHORT).show();
		}
	}
}
