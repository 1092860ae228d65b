/*
 * Builds a form where the user picks one of twelve categories, types a price range and a
 * description, and attaches compressed photos. It then checks the form and hands the values to
 * PublishTask on a background thread. onCreateView fills the photo grid and draws one row per
 * entry of categories, highlighting the row at selectedIndex. Tapping a category moves
 * selectedIndex and repaints every row. onActivityResult adds compressed copies of picked images
 * to the grid adapter, and submitDesire reads selectedIndex, the text fields and the adapter's
 * photo list.
 */
package com.nd.tq.home.activity.localdesired;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.ImageCompressUtils;
import com.nd.tq.home.util.LocationCallback;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.widget.adapter.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Form for posting a desired furniture item: category, price range, description and up to three
 * photos, sent by PublishTask.
 */
public class LocalDesiredFragment extends BaseFragment implements View.OnClickListener{
	PhotoGridAdapter adapter;
	private View rootView;
	private GridView gridView;
	private final int gridColumns = 3;

	/**
	 * Each row is {label, normal icon, highlighted icon, class id}, and rows are shown in array
	 * order. Row i must stay child i of the category layout, because the click handler finds rows
	 * with getChildAt(i). The fourth element of the selected row is what submitDesire sends as
	 * classid.
	 */
	Object[][] categories = new Object[][]{
			{"沙发", R.drawable.sofa_icon_normal,R.drawable.sofa_icon_pressed, "101"},
			{"桌椅", R.drawable.chair_icon_normal,R.drawable.chair_icon_pressed, "102"},
			{"地板", R.drawable.floor_icon_normal,R.drawable.floor_icon_pressed, "106"},
			{"瓷砖", R.drawable.tile_icon_normal, R.drawable.tile_icon_pressed, "107"},
			{"柜类", R.drawable.cabinet_icon_normal, R.drawable.cabinet_icon_pressed, "104"},
			{"床", R.drawable.bed_icon_normal, R.drawable.bed_icon_pressed, "103"},
			{"门窗", R.drawable.window_icon_normal, R.drawable.window_icon_pressed, "108"},
			{"墙纸", R.drawable.wallpaper_icon_normal, R.drawable.wallpaper_icon_pressed, "109"},
			{"装饰品", R.drawable.decorate_icon_normal, R.drawable.decorate_icon_pressed, "110"},
			{"灯具", R.drawable.lamp_icon_normal, R.drawable.lamp_icon_normal, "105"},
			{"地垫地毯", R.drawable.carpat_icon_normal, R.drawable.carpat_icon_pressed, "111"},
			{"坐垫沙发垫", R.drawable.cushion_icon_normal, R.drawable.cushion_icon_pressed, "112"},
	};

	/**
	 * Index into categories of the highlighted row; it starts at the first row, so some category
	 * is always chosen.
	 */
	int selectedIndex = 0;

	/**
	 * Read once when the fragment instance is built; both values are the double joined to an empty
	 * string, giving its decimal text.
	 */
	String longitude = "" + LocationHelper.getLastLocation().getLongitude();
	String latitude = "" + LocationHelper.getLastLocation().getLatitude();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_offical_desired, null);
		((Button)rootView.findViewById(R.id.commit)).setOnClickListener(this);
		gridView = (GridView) rootView.findViewById(R.id.grid);
		// Starts the grid with no photos; images are appended later in onActivityResult.
		adapter = new PhotoGridAdapter(getActivity(), true);
		adapter.setMaxCount(3);
		adapter.setPhotos((List)null);
		gridView.setAdapter(adapter);
		// A transparent selector hides the default highlight when a grid cell is pressed.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Cell taps go to PhotoGridItemClickListener with this fragment; picker results are
		// handled in onActivityResult only for request code 1.
		gridView.setOnItemClickListener(new PhotoGridItemClickListener(this));

		LinearLayout categoryLayout = (LinearLayout) rootView.findViewById(R.id.category_layout);
		// Clearing first keeps row i at child index i, which the click handler below relies on.
		categoryLayout.removeAllViews();
		for (int i = 0; i < categories.length; i++) {
			final Object[] category = categories[i];
			final View categoryItem = LayoutInflater.from(activity).inflate(R.layout.item_desired_category, null);
			((TextView) categoryItem.findViewById(R.id.categoryname)).setText((String) category[0]);
			((TextView) categoryItem.findViewById(R.id.categoryname)).setTextColor(i == selectedIndex ? 0xFFFFFFFF : 0xFF888888);
			((ImageView) categoryItem.findViewById(R.id.categoryFlag)).setImageResource(i == selectedIndex ? (Integer) category[2] : (Integer) category[1]);
			// The selected row gets a solid green background and white text; the other rows get
			// grey text and the shared item background.
			if (i == selectedIndex) {
				((LinearLayout) categoryItem.findViewById(R.id.categoryLayout)).setBackgroundColor(0xff63cc26);
			} else {
				((LinearLayout) categoryItem.findViewById(R.id.categoryLayout)).setBackgroundResource(R.drawable.desired_category_item_bg);
			}
			// Copies the loop index into a final local, so each listener captures its own row's
			// index rather than the loop variable.
			final int itemIndex = i;
			categoryItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Repaints every row instead of just the old and new ones, so no
					// previous-selection field is needed. For example, tapping row 4 sets
					// selectedIndex to 4, and row 0 goes back to grey text and its normal icon.
					selectedIndex = itemIndex;
					for (int i = 0; i < categories.length; i++) {
						Object[] category = categories[i];
						View categoryItem = categoryLayout.getChildAt(i);
						((TextView) categoryItem.findViewById(R.id.categoryname)).setTextColor(i == selectedIndex ? 0xFFFFFFFF : 0xFF888888);
						((ImageView) categoryItem.findViewById(R.id.categoryFlag)).setImageResource(i == selectedIndex ? (Integer) category[2] : (Integer) category[1]);
						if (i == selectedIndex) {
							((LinearLayout) categoryItem.findViewById(R.id.categoryLayout)).setBackgroundColor(0xff63cc26);
						} else {
							((LinearLayout) categoryItem.findViewById(R.id.categoryLayout)).setBackgroundResource(R.drawable.desired_category_item_bg);
						}
					}
				}
			});
			categoryLayout.addView(categoryItem);
		}
		// Without a fix the last known coordinates set at construction stay in use.
		LocationHelper.requestLocation(new LocationCallback() {
			@Override
			public void onLocationReceived(BDLocation bdLocation) {
				// Stored in the same string form as the initial values and replaces them for any
				// later reader.
				LocalDesiredFragment.this.latitude = bdLocation.getLatitude() + "";
				LocalDesiredFragment.this.longitude = bdLocation.getLongitude() + "";
			}
		});

		((EditText) rootView.findViewById(R.id.price_min)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// On gaining focus, moves the cursor to the end of the existing text so typing
				// appends; an empty field is left alone.
				if(hasFocus && !TextUtils.isEmpty(((EditText)view).getText())){
					((EditText) view).setSelection(((EditText) view).getText().length());
				}
			}
		});

		((EditText) rootView.findViewById(R.id.price_max)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Same cursor-to-end rule as the minimum price field.
				if(hasFocus && !TextUtils.isEmpty(((EditText)view).getText())){
					((EditText) view).setSelection(((EditText) view).getText().length());
				}
			}
		});

		((EditText) rootView.findViewById(R.id.editDesc)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Same cursor-to-end rule for the description field.
				if(hasFocus && !TextUtils.isEmpty(((EditText)view).getText())){
					((EditText) view).setSelection(((EditText) view).getText().length());
				}
			}
		});

		return rootView;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled. Any other result, a null intent or a
		// missing "Data" array leaves the grid unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				final String[] paths = data.getStringArrayExtra("Data");
				if(paths != null){
					List<String> filePaths = new ArrayList<String>();
					// Taken once before the loop, so every file in this batch shares one time
					// prefix and differs only by its index.
					long batchTime = new Date().getTime();
					int index = 0;
					for(String srcImg : paths){
						// Each picture is compressed into the cache directory under a name made of
						// the batch time in milliseconds, its index in the batch, plus ".jpg".
						String fileImg = ImageCompressUtils.compress(srcImg, StorageUtils.getOwnCacheDirectory(activity.getApplicationContext(), "91homecache/Cache").getPath() + "/" + batchTime + "_" + (index++) + ".jpg");
						filePaths.add("file://" + fileImg);
					}
					// The grid receives the compressed copies rather than the picked source paths.
					adapter.addPhotos(filePaths);
				}
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Only the commit button is registered with this listener, so other ids fall through
			// the switch.
			case R.id.commit:
				// Logged before any checks, so the tap is recorded even when the form is rejected.
				Analytics.logAction("12710006000", "");
				submitDesire();
				break;
		}
	}

	private void submitDesire() {
		// The category id is the fourth element of the highlighted row; for example, selectedIndex
		// 2 gives "106".
		String classid = (String) categories[selectedIndex][3];
		String description = ((TextView) rootView.findViewById(R.id.editDesc)).getText().toString();
		// Fields are checked in the order description, minimum price, maximum price. The first
		// empty one shows a toast and returns without starting the task.
		if (TextUtils.isEmpty(description)) {
			ToastUtil.show(activity, "请输入家具的描述");
			return;
		}
		String priceMin = ((TextView) rootView.findViewById(R.id.price_min)).getText().toString();
		if (TextUtils.isEmpty(priceMin)) {
			ToastUtil.show(activity, "请输入期望价格");
			return;
		}
		String priceMax = ((TextView) rootView.findViewById(R.id.price_max)).getText().toString();
		if (TextUtils.isEmpty(priceMax)) {
			ToastUtil.show(activity, "请输入期望价格");
			return;
		}
		// Compares as numbers, not text: a minimum of "90" and a maximum of "100" passes, although
		// "100" sorts before "90" as a string. Equal values are accepted.
		if (Double.valueOf(priceMax) < Double.valueOf(priceMin)) {
			ToastUtil.show(activity, "期望价格的最大金额不能小于最小金额");
			return;
		}
		// A null photo list leaves uploadFiles empty, so the post is sent without images.
		List<String> photos = adapter.getPhotos();
		final List<File> uploadFiles = new ArrayList<File>();
		if(photos != null){
			for(String ph : photos){
				//去掉前缀file://
				uploadFiles.add(new File(ph.replace("file://", "")));
			}
		}
		// Shown just before the background task starts; the prices and description are passed
		// exactly as typed.
		activity.showProgressDialog();
		new PublishTask(this, classid, description, priceMin, priceMax, uploadFiles).start();
	}

}
