/*
 * Lets the user complete and submit a floor-plan upload, starting from a HomeShapeBean passed as
 * the "homeShapeBean" extra. onCreate fills the labels from the bean. Tapping a field opens a
 * picker that is built once and then reused, while the photo is chosen through PhotoPickActivity
 * and comes back in onActivityResult, which compresses it and stores it on the bean. The city
 * picker needs the shared SearchHouseActivity1.cities list, so CityListLoadThread2 loads that list
 * first while it is still null. The upload button checks the form in a fixed order and only then
 * starts HouseUploadThread behind a progress dialog.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.PhotoPickActivity;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.ImageCompressUtils;
import com.nd.tq.home.widget.dialog.AreaPickerDialog;
import com.nd.tq.home.widget.dialog.RoomTypePickerDialog;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SearchHouseUploadActivity extends BaseActivity implements
		OnClickListener {

	HomeShapeBean homeShape;
	private RoomTypePickerDialog roomDialog;
	/**
	 * Picker labels; the last entry of each array is the open-ended "more than" choice.
	 */
	public String[] parlourOptions = { "0", "1", "2", "3", "大于3" };
	public String[] roomOptions = { "0", "1", "2", "3", "4", "5", "大于5" };
	public String[] toiletOptions = { "0", "1", "2", "3", "大于3" };
	private SingleWheelDialog cityDialog;
	private AreaPickerDialog areaDialog;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_seeking_design_upload_houseshape);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.showBackIconBar(this, "", "上传户型图");
		Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		findViewById(R.id.imageView1).setOnClickListener(this);

		findViewById(R.id.btnUpload).setOnClickListener(this);

		homeShape = (HomeShapeBean) getIntent().getSerializableExtra(
				"homeShapeBean");
		((TextView) findViewById(R.id.txtLoupan)).setText(homeShape.getLoupan());
		((TextView) findViewById(R.id.btnCity)).setText(homeShape.getCityName());
		// Builds the room-type label from the three counts. A value of 10 shows the "more than"
		// text, -1 leaves that part out, and any other value is printed with its unit, so room 3,
		// parlour 10, toilet -1 gives "3室大于3厅".
		String typeDesc = "";
		if (homeShape.getRoom() == 10) {
			typeDesc += "大于5室";
		} else if (homeShape.getRoom() != -1) {
			typeDesc += homeShape.getRoom() + "室";
		}
		if (homeShape.getParlour() == 10) {
			typeDesc += "大于3厅";
		} else if (homeShape.getParlour() != -1) {
			typeDesc += homeShape.getParlour() + "厅";
		}
		if (homeShape.getToilet() == 10) {
			typeDesc += "大于3卫";
		} else if (homeShape.getToilet() != -1) {
			typeDesc += homeShape.getToilet() + "卫";
		}
		((TextView) findViewById(R.id.txtRoomType)).setText(typeDesc);
		// An area at or below 0.01 leaves the label empty, so the upload check below then demands
		// an area.
		if (homeShape.getArea() > 0.01) {
			((TextView) findViewById(R.id.txtArea)).setText(homeShape
					.getArea() + "㎡");
		}

		((TextView) findViewById(R.id.btnCity)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtRoomType)).setOnClickListener(this);
		((TextView) findViewById(R.id.txtArea)).setOnClickListener(this);
	}

	/**
	 * The dialog is built only on first use, from the city names in the shared list, and later
	 * calls reuse it even if that list changes. The list must not be null when this runs.
	 */
	final void showCityDialog() {
		if (cityDialog == null) {
			String[] items = new String[SearchHouseActivity1.cities.size()];
			for (int i = 0; i < SearchHouseActivity1.cities.size(); i++) {
				items[i] = ((CityBean) SearchHouseActivity1.cities.get(i)).getName();
			}
			cityDialog = new SingleWheelDialog(activity, items);
			cityDialog.setCallback(new CityPickCallback(this));
		}

		cityDialog.show();

	}

	/**
	 * Shows progress and loads the city list off the UI thread; onClick calls this instead of
	 * showCityDialog while the shared list is null.
	 */
	private void loadCities() {
		showProgressDialog();
		new CityListLoadThread2(this).start();
	}

	private void submitUpload() {
		showProgressDialog();
		new HouseUploadThread(this).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the photo request made in onClick; results with other codes,
		// without RESULT_OK or without data are ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			String[] paths = data.getStringArrayExtra("Data");
			if (paths != null) {
				List<String> photos = new ArrayList<String>();
				for (String path : paths) {
					String destPath = StorageUtils.getOwnCacheDirectory(
							activity.getApplicationContext(), "91homecache/Cache")
							.getPath();
					String destFile = destPath + "/HouseTypeFragment_"
							+ new Date().getTime() + ".jpg";
					path = ImageCompressUtils.compressImage(path, destFile);
					photos.add("file://" + path);
				}
				@SuppressWarnings("unused")
				ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);

				// Only the first photo is displayed and stored, which matches the one-photo limit
				// requested through the "Num" extra.
				if(!photos.isEmpty()){
					ImageDisplay.displayImage2((ImageView)findViewById(R.id.imageView1), photos.get(0));
					homeShape.setImage(photos.get(0));
				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1: {
			Intent photo_intent = new Intent(this.activity,
					PhotoPickActivity.class);
			// Limits the picker to one photo.
			photo_intent.putExtra("Num", 1);
			startActivityForResult(photo_intent, 1);
		}
			break;
		case R.id.btnCity: {
			if (SearchHouseActivity1.cities == null) {
				loadCities();
			} else {
				showCityDialog();
			}
		}
			break;
		case R.id.txtRoomType: {
			if (roomDialog == null) {
				roomDialog = new RoomTypePickerDialog(activity);
				roomDialog.setProvinceItems(Arrays.asList(roomOptions));
				roomDialog.setCityItems(Arrays.asList(parlourOptions));
				roomDialog.setDistrictItems(Arrays.asList(toiletOptions));
				roomDialog.setOnRoomTypeSelectedListener(new RoomPickCallback(
						SearchHouseUploadActivity.this));
			}

			roomDialog.show();
		}
			break;

		case R.id.txtArea: {
			if (areaDialog == null) {
				// The area is picked as a whole part from 0 to 999 plus one decimal digit from 0
				// to 9, so the largest value is 999.9.
				List<String> integerParts = new ArrayList<String>();
				for (int i = 0; i < 1000; i++) {
					integerParts.add("" + i);
				}
				List<String> decimalDigits = new ArrayList<String>();
				for (int i = 0; i < 10; i++) {
					decimalDigits.add("" + i);
				}
				areaDialog = new AreaPickerDialog(activity, 90);
				areaDialog.setLeftItems(integerParts);
				areaDialog.setRightItems(decimalDigits);
				areaDialog.setOnSelectListener(new AreaPickCallback(
						SearchHouseUploadActivity.this));
			}
			areaDialog.show();
		}
			break;
		// Checks run in this order: image, community name, city, room type, area. The first
		// missing item shows a toast, and the break leaves the switch before submitUpload. The
		// typed name is copied to the bean before the later checks run.
		case R.id.btnUpload: {
			if (TextUtils.isEmpty(homeShape.getImage())) {
				ToastUtil.showToast(activity, "请选择户型图片");
				break;
			}
			String loupan = ((TextView) findViewById(R.id.txtLoupan)).getText()
					.toString();
			if (TextUtils.isEmpty(loupan)) {
				ToastUtil.showToast(activity, "请输入小区名");
				break;
			}else{
				homeShape.setLoupan(loupan);
			}
			if(TextUtils.isEmpty(homeShape.getCityName())){
				ToastUtil.showToast(activity, "请选择所在地区");
				break;
			}
			if (TextUtils.isEmpty(((TextView) findViewById(R.id.txtRoomType))
					.getText().toString())) {
				ToastUtil.showToast(activity, "请选择户型");
				break;
			}
			if (TextUtils.isEmpty(((TextView) findViewById(R.id.txtArea))
					.getText().toString())) {
				ToastUtil.showToast(activity, "请选择面积");
				break;
			}
			submitUpload();
			break;
		}
		}
	}
}
