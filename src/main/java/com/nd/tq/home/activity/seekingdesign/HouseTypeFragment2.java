/*
 * Collects the house details for a design request: city, community name, area, room, parlour and
 * toilet counts, and one floor-plan image. The image is either a searched remote image in
 * imagePath or a compressed gallery copy in localImagePath. onCreateView wires the controls to
 * onClick and fills the form through showShape. onClick opens the city picker, the drop-downs,
 * house search (request 1) or the image picker (request 2), and onActivityResult feeds their
 * results back into the same fields. validate reads the form, lists missing items in a dialog, and
 * on success stores a new HomeShapeBean in the host's requireScheme.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.ImageCompressUtils;
import com.nd.tq.home.view.im.StringListPopup;
import com.nd.tq.home.widget.dialog.CityPickerDialog;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 * 寻找设计师： 户型选择Fragment，选择所请求的房屋类型
 */
@SuppressLint("ValidFragment")
public class HouseTypeFragment2 extends BaseFragment implements View.OnClickListener, Validatable {

	/**
	 * Supplied by the one-argument constructor and shown once by onCreateView. It stays null after
	 * the no-argument constructor, so the form keeps its defaults.
	 */
	private HomeShapeBean shapeBean;

	private SeekingDesignActivity seekingDesignActivity;

	private View rootView;

	
	public HouseTypeFragment2() {

	}

	public HouseTypeFragment2(HomeShapeBean shapeBean) {
		this.shapeBean = shapeBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.xqzx_submit_seekdesigner_house_info, null);
		// The host must be a SeekingDesignActivity, since validate stores its result in that
		// activity's requireScheme.
		seekingDesignActivity = (SeekingDesignActivity)activity;
		rootView.findViewById(R.id.select_city).setOnClickListener(this);
		rootView.findViewById(R.id.spinner_1).setOnClickListener(this);
		rootView.findViewById(R.id.spinner_2).setOnClickListener(this);
		rootView.findViewById(R.id.spinner_3).setOnClickListener(this);
		rootView.findViewById(R.id.house_type_image).setOnClickListener(this);
		rootView.findViewById(R.id.remove_type_image).setOnClickListener(this);
		rootView.findViewById(R.id.remove_diy_image).setOnClickListener(this);
		rootView.findViewById(R.id.diy_house_type_image).setOnClickListener(this);
		
		((TextView) rootView.findViewById(R.id.spinner_1)).setText(ROOM_OPTIONS[0]);
		((TextView) rootView.findViewById(R.id.spinner_2)).setText(PARLOUR_OPTIONS[0]);
		((TextView) rootView.findViewById(R.id.spinner_3)).setText(TOILET_OPTIONS[0]);
		
		// Runs after the defaults are set, so a non-null bean overrides the 全部 texts and a null
		// one leaves them.
		showShape(shapeBean);
		return rootView;
	}

	/**
	 * guid and houseId identify a house chosen through search. A gallery pick clears both, so the
	 * bean built by validate no longer refers to that house.
	 */
	private String guid;
	private String houseId;
	/**
	 * showShape clears the local image, and the gallery and fileurl results clear the remote one,
	 * so a new choice replaces the previous one.
	 */
	private String imagePath;
	private String localImagePath;
	
	private void showShape(HomeShapeBean hsBean) {
		if (hsBean != null) {
			this.guid = hsBean.getGuid();
			this.houseId = hsBean.getId();
			((TextView)rootView.findViewById(R.id.spinner_0)).setText(hsBean.getArea() + "");
			((TextView)rootView.findViewById(R.id.spinner_4)).setText(hsBean.getLoupan());
			
			// Rebuilds city from the bean's code and name, so validate's city check passes without
			// opening the picker.
			city = new CityBean();
			city.id = hsBean.getCityCode();
			city.name = hsBean.getCityName();
			((TextView) rootView.findViewById(R.id.select_city)).setText(hsBean.getCityName());
			
			ImageView houseTypeImage = (ImageView)rootView.findViewById(R.id.house_type_image);
			ImageDisplay.displayImage2(houseTypeImage, hsBean.getImage());
			this.imagePath = hsBean.getImage();
			rootView.findViewById(R.id.remove_type_image).setVisibility(View.VISIBLE);
			
			// A searched shape replaces any local image and resets that cell to the add
			// placeholder.
			this.localImagePath = null;
			rootView.findViewById(R.id.remove_diy_image).setVisibility(View.GONE);
			ImageView diyHouseTypeImage = (ImageView)rootView.findViewById(R.id.diy_house_type_image);
			diyHouseTypeImage.setImageResource(R.drawable.house_info_add);
			
			// A count n maps to index length - n; e.g. 3 rooms gives ROOM_OPTIONS[8 - 3] = 三居室. A
			// count of 0, a negative count or one above the length falls outside the array; the
			// exception is caught and the text stays 全部.
			String room = PARLOUR_OPTIONS[0];
			try {
				room = ROOM_OPTIONS[ROOM_OPTIONS.length - hsBean.getRoom()];
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView)rootView.findViewById(R.id.spinner_1)).setText(room);
			
			String parlour = PARLOUR_OPTIONS[0];
			try {
				parlour = PARLOUR_OPTIONS[PARLOUR_OPTIONS.length - hsBean.getParlour()];
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView)rootView.findViewById(R.id.spinner_2)).setText(parlour);

			String toilet = TOILET_OPTIONS[0];
			try {
				toilet = TOILET_OPTIONS[TOILET_OPTIONS.length - hsBean.getToilet()];
			} catch (Exception e) {
				e.printStackTrace();
			}
			((TextView)rootView.findViewById(R.id.spinner_3)).setText(toilet);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city:
			cityPicker = new CityPickerDialog(activity);
			cityPicker.setListener(new CityPickerListener(this, v));
			cityPicker.show();
			break;
		case R.id.spinner_1:
			showOptionsDropDown(ROOM_OPTIONS, (TextView)v);
			break;
		case R.id.spinner_2:
			showOptionsDropDown(PARLOUR_OPTIONS, (TextView)v);
			break;
		case R.id.spinner_3:
			showOptionsDropDown(TOILET_OPTIONS, (TextView)v);
			break;
		case R.id.house_type_image:
			// Builds the search request from what the form shows now; the chosen shape comes back
			// under request code 1.
			Intent intent = new Intent(activity, SearchHouseTypeActivity.class);
			if (city != null)
				intent.putExtra("areacode", city.id );
			intent.putExtra("keywords", ((TextView)activity.findViewById(R.id.spinner_4)).getText().toString() );
			
			String room = ((TextView)activity.findViewById(R.id.spinner_1)).getText().toString();
			for (int i = 0 ; i < ROOM_OPTIONS.length ; i ++) {
				// Reverses the showShape mapping: index 0 (全部) is sent as -1 and index i as length
				// - i; e.g. 两居室 at index 6 becomes 2. Text that matches no option sends no room
				// extra.
				if (ROOM_OPTIONS[i].equals(room))
					intent.putExtra("room", i == 0 ? -1: ( ROOM_OPTIONS.length - i) );
			}
			String parlour = ((TextView)activity.findViewById(R.id.spinner_2)).getText().toString();
			for (int i = 0 ; i < PARLOUR_OPTIONS.length ; i ++) {
				if (PARLOUR_OPTIONS[i].equals(parlour))
					intent.putExtra("balcony", i == 0 ? -1: ( PARLOUR_OPTIONS.length - i) );
			}
			String toilet = ((TextView)activity.findViewById(R.id.spinner_3)).getText().toString();
			for (int i = 0 ; i < TOILET_OPTIONS.length ; i ++) {
				if (TOILET_OPTIONS[i].equals(toilet))
					intent.putExtra("bath", i == 0 ? -1: ( TOILET_OPTIONS.length - i) );
			}
			String area = ((TextView)activity.findViewById(R.id.spinner_0)).getText().toString();
			if (!TextUtils.isEmpty(area))
				intent.putExtra("area", area );
			
			startActivityForResult(intent, 1);
			break;
		case R.id.remove_type_image:
			// Hiding the button and nulling the path makes validate report a missing plan unless
			// the local image is still set.
			v.setVisibility(View.GONE);
			this.imagePath = null;
			ImageView houseTypeImage = (ImageView)activity.findViewById(R.id.house_type_image);
			houseTypeImage.setImageResource(R.drawable.xuanxiang_kuang);
			break;
		case R.id.remove_diy_image:
			v.setVisibility(View.GONE);
			this.localImagePath = null;
			ImageView diyHouseTypeImage = (ImageView)activity.findViewById(R.id.diy_house_type_image);
			diyHouseTypeImage.setImageResource(R.drawable.house_info_add);
			break;
		case R.id.diy_house_type_image:
			
			// Opens the image picker; the chosen image is resolved, compressed and stored under
			// request code 2.
			Intent intentSelectImage = new Intent(Intent.ACTION_PICK, null);
			intentSelectImage.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentSelectImage, 2);
			break;
		}
	}
	
	/**
	 * Each array starts with 全部 and then lists counts in descending order down to one, so an
	 * option's count is length - index. showShape, onClick and validate all depend on this order
	 * and length.
	 */
	public static String[] ROOM_OPTIONS = {"全部", "七居室", "六居室", "五居室", "四居室", "三居室", "两居室", "一居室"};
	public static String[] PARLOUR_OPTIONS = {"全部", "六厅", "五厅", "四厅", "三厅", "两厅", "一厅"};
	public static final String[] TOILET_OPTIONS = {"全部", "六卫", "五卫", "四卫", "三卫", "两卫", "一卫"};

	private void showOptionsDropDown(String[] options, TextView tv) {
		StringListPopup popup = new StringListPopup(activity, options,
				R.layout.spinner_dropdown_item, R.id.spinner_dropdown_item_textview,
				tv.getWidth());
		popup.setItemClickListener(new ItemSelectListener(this, tv, options, popup));
		popup.showAsDropDown(tv, 0, 0);
	}

	/**
	 * Kept so that repeated failed validations do not open a new dialog over one still showing.
	 */
	private AlertDialog loadingDialog;
	/**
	 * Checks the city, community name, floor plan, area and room layout, adding each missing label
	 * to errorString. Only when nothing is missing does it build the HomeShapeBean and give it to
	 * the host; otherwise it returns false.
	 */
	@Override
	public boolean validate() {
		boolean result = true;
		String errorString = "";
		// The city label comes first without a newline; every later label is prefixed with one.
		String city_spinner = city == null ? "所在城市" : "";
		if (city == null)
			errorString += city_spinner;
		
		String loupan = ((TextView)activity.findViewById(R.id.spinner_4)).getText().toString();
		if (TextUtils.isEmpty(loupan))
			errorString += "\n" + "小区名称";
		if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(localImagePath))
			errorString += "\n" + "户型图";
		String areaText = ((TextView)activity.findViewById(R.id.spinner_0)).getText().toString();
		// Text that does not parse, including empty text, marks area as missing. The -1 is only a
		// placeholder, since the bean is then never stored.
		float area = 0;
		try {
			area = Float.valueOf(areaText);
		} catch (Exception e) {
			e.printStackTrace();
			area = -1;
			errorString += "\n" + "户型面积";
		}
		
		HomeShapeBean hsBean = new HomeShapeBean();
		hsBean.setGuid(guid);
		hsBean.setId(houseId);
		
		String room = ((TextView)activity.findViewById(R.id.spinner_1)).getText().toString();
		String parlour = ((TextView)activity.findViewById(R.id.spinner_2)).getText().toString();
		String toilet = ((TextView)activity.findViewById(R.id.spinner_3)).getText().toString();
		// 全部 counts as no choice, so all three counts must be picked explicitly.
		if (TextUtils.isEmpty(room) || "全部".equals(room)
				|| TextUtils.isEmpty(parlour) || "全部".equals(parlour)
				|| TextUtils.isEmpty(toilet) || "全部".equals(toilet)
				)
			errorString += "\n" + "房型";
		
		if (TextUtils.isEmpty(errorString)) {
			// Uses the same index-to-count mapping as onClick. 全部 cannot reach this point, so -1
			// is never stored.
			for (int i = 0 ; i < ROOM_OPTIONS.length ; i ++) {
				if (ROOM_OPTIONS[i].equals(room))
					hsBean.setRoom(i == 0 ? -1: ( ROOM_OPTIONS.length - i) );
			}
			for (int i = 0 ; i < PARLOUR_OPTIONS.length ; i ++) {
				if (PARLOUR_OPTIONS[i].equals(parlour))
					hsBean.setParlour(i == 0 ? -1: ( PARLOUR_OPTIONS.length - i) );
			}
			for (int i = 0 ; i < TOILET_OPTIONS.length ; i ++) {
				if (TOILET_OPTIONS[i].equals(toilet))
					hsBean.setToilet(i == 0 ? -1: ( TOILET_OPTIONS.length - i) );
			}
			
			// The searched plan is used when both paths are set.
			if (TextUtils.isEmpty(this.imagePath))
				hsBean.setImage(localImagePath);
			else
				hsBean.setImage(this.imagePath);
			
			hsBean.setCityCode(city.getId());
			hsBean.setCityName(city.getName());
			hsBean.setLoupan(loupan);
			// Truncated toward zero; e.g. 89.6 becomes 89.
			hsBean.setArea((int)area);
			
			seekingDesignActivity.requireScheme.setHomeShape(hsBean);			
		} else {
			if (loadingDialog == null || !loadingDialog.isShowing())
				loadingDialog = DialogFactory.showConfirmDialog(getActivity(), "", "请填写户型信息:\n" + errorString, null, null);
			result = false;
		}
    	return result;
	}
	
	private CityPickerDialog cityPicker;
    CityBean pendingCity;
    CityBean city, defaultCity;
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with RESULT_OK carries the chosen shape. showShape refreshes the whole form,
		// and the method returns before the gallery branch.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
    		final HomeShapeBean h = (HomeShapeBean)data.getSerializableExtra("homeShapeBean");
    		showShape(h);
    		return;
    	}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			if ( getActivity() != null && getActivity() instanceof SeekingDesignActivity) {
				((SeekingDesignActivity)getActivity()).setHouseType(0);
			}
			try {
				String filePath = null;
				
				Uri uri = data.getData();
				try {
		            // Resolves the picked URI to a file path through the MediaStore DATA column of
		            // the first row.
		            String[] proj = { MediaStore.Images.Media.DATA };  
		            Cursor actualimagecursor = activity.managedQuery(uri,proj,null,null,null);  
		            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
		            actualimagecursor.moveToFirst();  
		            filePath = actualimagecursor.getString(actual_image_column_index);
				} catch(Exception e){
					e.printStackTrace();
					
					filePath = uri.toString().replace("file://", "").replace("content:/", "");
				}
				
				byte[] text = filePath.getBytes();
				filePath = EncodingUtils.getString(text, "utf-8");
				// Each pick gets its own file in the app cache, named with the current time in
				// milliseconds.
				String compressedPath = StorageUtils.getOwnCacheDirectory(activity.getApplicationContext(), 
						"91homecache/Cache").getPath() + "/HouseTypeFragment_"
						+ new Date().getTime() + ".jpg";
				ImageCompressUtils.compress(filePath, compressedPath);
				// Compression counts as successful only if the output file exists. If it is
				// absent, the method returns with every field unchanged.
				if (!new File(compressedPath).exists()) {
					return;
				}
				localImagePath = compressedPath;
				
				// A picked image is not tied to a searched house, so the house ids are dropped.
				guid = null;
				houseId = null;
				ImageView diyHouseTypeImage = (ImageView)activity.findViewById(R.id.diy_house_type_image);
				ImageDisplay.displayImage2(diyHouseTypeImage, "file://" + localImagePath);
				activity.findViewById(R.id.remove_diy_image).setVisibility(View.VISIBLE);
				
				this.imagePath = null;
				activity.findViewById(R.id.remove_type_image).setVisibility(View.GONE);
				ImageView houseTypeImage = (ImageView)activity.findViewById(R.id.house_type_image);
				houseTypeImage.setImageResource(R.drawable.xuanxiang_kuang);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1 && resultCode == 10 && data != null) {
			// Result code 10 from the search screen returns a local file path under fileurl. The
			// UI updates as in the gallery branch, but guid and houseId keep their values.
			localImagePath = data.getStringExtra("fileurl");
			
			ImageView diyHouseTypeImage = (ImageView)activity.findViewById(R.id.diy_house_type_image);
			ImageDisplay.displayImage2(diyHouseTypeImage, "file://" + localImagePath);
			activity.findViewById(R.id.remove_diy_image).setVisibility(View.VISIBLE);

			this.imagePath = null;
			activity.findViewById(R.id.remove_type_image).setVisibility(View.GONE);
			ImageView houseTypeImage = (ImageView)activity.findViewById(R.id.house_type_image);
			houseTypeImage.setImageResource(R.drawable.xuanxiang_kuang);
		}
	}
}
