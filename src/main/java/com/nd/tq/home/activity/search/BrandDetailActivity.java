/*
 * Fills a left and a right LinearLayout with ten square image tiles each, separated by thin
 * vertical lines, with the tile size derived from the screen width. Each tile loads the thumbnail
 * name that ImageNames.toThumb128Name derives from the image URL. onCreate must set the inflater
 * and itemSize before populateItems, since createItemView and the line heights use both. The two
 * buttons share one BrandDetailClickListener.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.util.ImageNames;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandDetailActivity extends Activity {

	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	/**
	 * Tile edge in pixels; stays 0 until onCreate computes it.
	 */
	private int itemSize = 0;
	private LayoutInflater inflater;

	/**
	 * 初始化数据列表
	 */
	private void populateItems() {
		leftContainer = (LinearLayout) findViewById(R.id.left_linear);
		rightContainer = (LinearLayout) findViewById(R.id.right_linear);
		// Ten fixed entries, all with the same image and no click listener; ids run 0 to 9 on both
		// sides, so each id appears twice.
		for (int i = 0; i < 10; i++) {
			leftContainer.addView(createItemView(i, "http://images.example/res/1/e3/1e35204a489ab2b1cf1bb1b3a59bbcd9.jpg",
					null, true));
			rightContainer.addView(createItemView(i, "http://images.example/res/1/e3/1e35204a489ab2b1cf1bb1b3a59bbcd9.jpg",
					null, false));
			// Lines go only between tiles, so 10 tiles get 9 separators per side. Each line is 1
			// px wide and itemSize - 20 tall; with itemSize 218 that is 198.
			if (i < 9) {
				View leftLine = new View(BrandDetailActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						1, itemSize - 20);
				leftLine.setBackgroundColor(getResources().getColor(
						R.color.linecolor));
				leftLine.setLayoutParams(params);

				leftContainer.addView(leftLine);

				// A second View is needed because a view can have only one parent; the params
				// object is shared by both.
				leftLine = new View(BrandDetailActivity.this);
				leftLine.setBackgroundColor(getResources().getColor(
						R.color.linecolor));
				leftLine.setLayoutParams(params);
				rightContainer.addView(leftLine);
			}
		}
		this.findViewById(R.id.brand_analy_btn).setOnClickListener(clickListener);
		this.findViewById(R.id.brand_relation_btn).setOnClickListener(clickListener);
	}
	
	/**
	 * Assigned before onCreate runs, so it is already set when populateItems attaches it.
	 */
	private View.OnClickListener clickListener=new BrandDetailClickListener(this);

	/**
	 * 生成子元素
	 */
	private View createItemView(int pid, String imageUrl,
			View.OnClickListener listener, boolean toLeft) {
		View itemView = inflater.inflate(R.layout.collection_item,
				null);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(itemSize,
				itemSize));
		itemView.setId(pid);
		itemView.setOnClickListener(listener);

		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.galleryImage);

		TextView creatorText = (TextView) itemView
				.findViewById(R.id.creatorName);
		if (toLeft) { //只有左边的对左边的文字做处理
			creatorText.setVisibility(View.VISIBLE);
		} else {
			creatorText.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				ImageNames.toThumb128Name(imageUrl), imageView);
		return itemView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_detail_layout);
		inflater = LayoutInflater.from(BrandDetailActivity.this);
		// Width divided by 3.3, then truncated: 720 / 3.3 = 218.18, giving 218.
		itemSize = (int) (getWindowManager().getDefaultDisplay().getWidth() / 3.3f);
		populateItems();
	}

}
