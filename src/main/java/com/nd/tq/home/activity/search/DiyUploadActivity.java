/*
 * Runs a landscape form for uploading a floor plan, pre-filled from a HomeShapeBean passed in the
 * intent. Tapping a field opens a photo picker, a city wheel, a three-column room-count picker or
 * an area picker; the dialogs are built on first tap and then reused. The city wheel reads the
 * static SearchHouseActivity1.cities; while that list is null, the city tap starts
 * LoadCitiesThread instead. The enter button checks image, community name, city, house type and
 * area in that order. It toasts and stops at the first one missing, otherwise shows a progress
 * dialog and starts UploadThread.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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

public class DiyUploadActivity extends BaseActivity implements View.OnClickListener {

    private RoomTypePickerDialog houseTypePicker;
    private AreaPickerDialog areaPicker;
    private SingleWheelDialog cityPicker;

    private int screenWidth;

    /**
     * Taken from the intent in onCreate. onActivityResult writes the image, the enter check writes
     * the community name, and the enter check reads the image and city name from it.
     */
    HomeShapeBean homeShape;

    /**
     * Columns of the room-count picker. onCreate displays a stored value of 10 as the "大于" text
     * and skips -1 as unset.
     */
    public String[] bedroomOptions = { "0", "1", "2", "3", "4", "5", "大于5" };
    public String[] parlourOptions = { "0", "1", "2", "3", "大于3" };
    public String[] toiletOptions = { "0", "1", "2", "3", "大于3" };

    /**
     * The options are built once from SearchHouseActivity1.cities in list order, each entry cast
     * to CityBean. The caller must make sure the list is non-null; onClick checks this before
     * calling.
     */
    final void showCityPicker() {
        if (cityPicker == null) {
            String[] options = new String[SearchHouseActivity1.cities.size()];
            for (int i = 0; i < SearchHouseActivity1.cities.size(); i++) {
                options[i] = ((CityBean) SearchHouseActivity1.cities.get(i)).getName();
            }

            cityPicker = new SingleWheelDialog(activity, options);
            cityPicker.setCallback(new CityPickListener(this));
        }

        cityPicker.show();
    }

    /**
     * Called from the city tap while the city list is still null. It shows the progress dialog,
     * then runs LoadCitiesThread with this activity.
     */
    private void uploadShape() {
        showProgressDialog();
        new LoadCitiesThread(this).start();
    }

    private void uploadHouse() {
        showProgressDialog();
        new UploadThread(this).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the photo picker started from house_type_iv. The picked paths
        // arrive as a string array under "Data".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String[] files = data.getStringArrayExtra("Data");
            if (files != null) {
                final List<String> images = new ArrayList<String>();
                for (String file : files) {
                    String uri = "file://"
                            + ImageCompressUtils.compressImage(file,
                                    StorageUtils.getOwnCacheDirectory(activity.getApplicationContext(), "91homecache/Cache").getPath() + "/HouseTypeFragment_"
                                            + new Date().getTime() + ".jpg");
                    images.add(uri);
                }
                ImageView iv = (ImageView) findViewById(R.id.house_type_iv);
                // Only the first image is shown and stored in homeShape, matching the picker's
                // "Num" of 1. An empty result leaves the previous image in place.
                if (!images.isEmpty()) {
                    ImageDisplay.displayImage2((ImageView) findViewById(R.id.house_type_iv), images.get(0));
                    homeShape.setImage(images.get(0));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.house_type_iv:
            Intent photoIntent = new Intent(activity, PhotoPickActivity.class);
            photoIntent.putExtra("Num", 1);
            photoIntent.putExtra("isLandscape", true);
            startActivityForResult(photoIntent, 1);
            break;
        case R.id.city:
            if (SearchHouseActivity1.cities == null) {
                uploadShape();
            } else {
                showCityPicker();
            }
            break;
        case R.id.parlour:
            if (houseTypePicker == null) {
                houseTypePicker = new RoomTypePickerDialog(activity);

                houseTypePicker.setProvinceItems(Arrays.asList(bedroomOptions));
                houseTypePicker.setCityItems(Arrays.asList(parlourOptions));
                houseTypePicker.setDistrictItems(Arrays.asList(toiletOptions));
                houseTypePicker.setOnRoomTypeSelectedListener(new RoomCountPickListener(this));
            }

            houseTypePicker.show();
            break;

        case R.id.message:
            if (areaPicker == null) {
                List<String> leftItems = new ArrayList<String>();
                // The left wheel offers 0 through 999 and the right wheel the digits 0 through 9.
                for (int i = 0; i < 1000; i++) {
                    leftItems.add(i + "");
                }
                List<String> rightItems = new ArrayList<String>();
                for (int i = 0; i < 10; i++) {
                    rightItems.add(i + "");
                }

                areaPicker = new AreaPickerDialog(activity, 10 * 9);
                areaPicker.setLeftItems(leftItems);
                areaPicker.setRightItems(rightItems);
                areaPicker.setOnSelectListener(new AreaInputListener(this));
            }

            areaPicker.show();
            break;

        case R.id.btn_enter:
            // 选择户型图片
            if (TextUtils.isEmpty(homeShape.getImage())) {
                ToastUtil.show(activity, "请选择户型图片");
                return;
            }

            // 输入小区名
            String loupan = ((TextView) findViewById(R.id.loupan)).getText().toString();
            if (TextUtils.isEmpty(loupan)) {
                ToastUtil.show(activity, "请输入小区名");
                return;
            }
            homeShape.setLoupan(loupan);

            // 选择所在地区
            String city = homeShape.getCityName();
            if (TextUtils.isEmpty(city)) {
                ToastUtil.show(activity, "请选择所在地区");
                return;
            }

            // 选择户型
            String houseType = ((TextView) findViewById(R.id.parlour)).getText().toString();
            if (TextUtils.isEmpty(houseType)) {
                ToastUtil.show(activity, "请选择户型");
                return;
            }

            // 选择面积
            String area = ((TextView) findViewById(R.id.message)).getText().toString();
            if (TextUtils.isEmpty(area)) {
                ToastUtil.show(activity, "请选择面积");
                return;
            }

            // 上传信息
            uploadHouse();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.diy_upload_layout);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackAndTitle(this, "", "上传户型图");

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        findViewById(R.id.house_type_iv).setOnClickListener(this);
        findViewById(R.id.btn_enter).setOnClickListener(this);

        // The intent must carry a HomeShapeBean under "homeShapeBean", because the lines below
        // read it directly.
        homeShape = (HomeShapeBean) getIntent().getSerializableExtra("homeShapeBean");
        ((TextView) findViewById(R.id.loupan)).setText(homeShape.getLoupan());
        ((TextView) findViewById(R.id.city)).setText(homeShape.getCityName());
        String houseTypesText = "";
        // Example: room 3, parlour 10 and toilet -1 give "3室大于3厅". A value of -1 adds nothing, so
        // all three unset leave the field empty.
        if (homeShape.getRoom() == 10) {
            houseTypesText += "大于5室";
        } else if (homeShape.getRoom() != -1) {
            houseTypesText += (homeShape.getRoom() + "室");
        }
        if (homeShape.getParlour() == 10) {
            houseTypesText += "大于3厅";
        } else if (homeShape.getParlour() != -1) {
            houseTypesText += (homeShape.getParlour() + "厅");
        }
        if (homeShape.getToilet() == 10) {
            houseTypesText += "大于3卫";
        } else if (homeShape.getToilet() != -1) {
            houseTypesText += (homeShape.getToilet() + "卫");
        }
        ((TextView) findViewById(R.id.parlour)).setText(houseTypesText);
        // The area is shown only above 0.01, so a zero area leaves the field empty and the enter
        // check then asks for it.
        if (homeShape.getArea() > 0.01) {
            ((TextView) findViewById(R.id.message)).setText(homeShape.getArea() + "㎡");
        }
        findViewById(R.id.city).setOnClickListener(this);
        findViewById(R.id.parlour).setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
    }

}
