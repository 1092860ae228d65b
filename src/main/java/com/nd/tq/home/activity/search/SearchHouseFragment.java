/*
 * House search form: the user picks a city, a room/parlour/toilet layout and a floor area in wheel
 * dialogs. These are packed with the typed name into a HomeShapeBean, which starts the portrait or
 * landscape results screen. CityListFetchThread fetches the city list once and caches it in the
 * static cityList, and showCityDialog turns it into a dialog. The location, room and area
 * listeners write back into fields of this class. Each dialog is built on its first tap and reused
 * afterwards.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.widget.dialog.AreaPickerDialog;
import com.nd.tq.home.widget.dialog.RoomTypePickerDialog;
import com.nd.tq.home.widget.dialog.SingleWheelDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchHouseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * City name used for the city-code lookup; it is set from the last known location, from
     * LocationUpdateCallback or from the city dialog.
     */
    String city;
    private SingleWheelDialog cityDialog;
    private RoomTypePickerDialog regionDialog;
    private AreaPickerDialog areaDialog;
    /**
     * Inflated layout; the listeners find the location field through it.
     */
    View rootView;

    /**
     * getCityList list
     */
    public static List cityList;
    /**
     * In each options array the last entry means no filter and the second-to-last the open-ended
     * choice; RoomOptionSelectListener maps these by position to -1 and 10.
     */
    public String[] roomOptions = new String[] { "0", "1", "2", "3", "4", "5", "大于5", "全部" };
    public String[] parlourOptions = new String[] { "0", "1", "2", "3", "大于3", "全部" };
    public String[] toiletOptions = new String[] { "0", "1", "2", "3", "大于3", "全部" };
    /**
     * -1 means no filter, which matches the dialog's initial selection of the last entries.
     */
    int roomIndex = -1;
    int parlourIndex = -1;
    int toiletIndex = -1;

    /**
     * Selects the DIY title and the landscape results activity.
     */
    boolean landscape = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_house, null);
        // Without arguments the title is shown and portrait mode is used.
        boolean showTitle = getArguments() != null ? getArguments().getBoolean("showtitle", true) : true;
        landscape = getArguments() != null ? getArguments().getBoolean("isLandscape", false) : false;
        if(showTitle)
        {
            if(landscape){
                rootView.findViewById(R.id.vh_title).setVisibility(View.VISIBLE);
                ((TitleBar) rootView.findViewById(R.id.vh_title)).showBackAndTitle(activity, "", "DIY");
            }else{
                rootView.findViewById(R.id.vh_title).setVisibility(View.VISIBLE);
                ((TitleBar) rootView.findViewById(R.id.vh_title)).showBackAndTitle(activity, "", "输入条件");
            }
        }
        else{
            rootView.findViewById(R.id.vh_title).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.et_search_location).setOnClickListener(this);
        rootView.findViewById(R.id.et_search_round).setOnClickListener(this);
        rootView.findViewById(R.id.tv_search_area).setOnClickListener(this);
        rootView.findViewById(R.id.btn_search_submit).setOnClickListener(this);
        rootView.findViewById(R.id.iv_banner).setOnClickListener(this);

        ((EditText) rootView.findViewById(R.id.et_search_name)).setOnFocusChangeListener(new SearchFieldFocusListener(this)); // 楼盘名
        // A cached location fills the field at once; without one, a request is made and
        // LocationUpdateCallback fills the field later.
        if (LocationHelper.getLastLocation() != null) {
            city = LocationHelper.getLastLocation().getCity();
            ((TextView) rootView.findViewById(R.id.et_search_location)).setText(city);
        }
        else {
            LocationHelper.requestLocation(new LocationUpdateCallback(this));
        }
        return rootView;
    }

    private void loadCities() {
        // CityListFetchResultTask dismisses this dialog whether the fetch succeeds or fails.
        activity.showProgressDialog();
        new CityListFetchThread(this).start();
    }

    final void showCityDialog() {
        // Built once; later calls show the same dialog without reading cityList again.
        if (cityDialog == null) {
            // nameList keeps the index order of cityList, so CitySelectListener can map the wheel
            // position back to a name.
            String[] nameList = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++) {
                nameList[i] = ((CityBean) cityList.get(i)).getName();
            }
            cityDialog = new SingleWheelDialog(activity, nameList);
            cityDialog.setCallback(new CitySelectListener(this, nameList));
        }
        cityDialog.show();
    }

    private void submitSearch() {
        Intent intent;
        if(landscape){
            intent = new Intent(activity, SearchHouseResultLandActivity.class);
        }else{
            intent = new Intent(activity, SearchHouseResultActivity1.class);
        }

        HomeShapeBean bean = new HomeShapeBean();
        // The city code is set only when a city name is known, while the displayed field text is
        // always sent as the name.
        if (city != null) {
            bean.setCityCode(new AreaDao(activity).getIdByName(city));
        }
        bean.setCityName(((TextView) rootView.findViewById(R.id.et_search_location)).getText().toString());
        // The name and area fields are read through the activity, not rootView, so they must be in
        // the activity's current view hierarchy.
        bean.setLoupan(((TextView) activity.findViewById(R.id.et_search_name)).getText().toString());
        bean.setRoom(roomIndex);
        bean.setParlour(parlourIndex);
        bean.setToilet(toiletIndex);
        try {
            // Text such as "85.5㎡" loses its unit and parses to 85.5; empty text leaves the area
            // unset, and text that does not parse is caught and printed.
            String areaStr = ((TextView) activity.findViewById(R.id.tv_search_area)).getText().toString();
            if (!TextUtils.isEmpty(areaStr)) {
                bean.setArea(Float.valueOf(areaStr.replaceAll("㎡", "")));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        //如果是横屏  就去横屏界面
        intent.putExtra("homeShapeBean", bean);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; each dialog is created lazily on the first tap.
        switch (v.getId()) {
            case R.id.et_search_location: {
                // The first tap fetches the list asynchronously, and the dialog then opens from
                // CityListFetchResultTask.
                if (cityList == null) {
                    loadCities();
                }
                else {
                    showCityDialog();
                }
                break;
            }
            case R.id.et_search_round: {
                if (regionDialog == null) {
                    regionDialog = new RoomTypePickerDialog(activity);
                    regionDialog.setProvinceItems(Arrays.asList(roomOptions));
                    regionDialog.setCityItems(Arrays.asList(parlourOptions));
                    regionDialog.setDistrictItems(Arrays.asList(toiletOptions));
                    // Every wheel starts on its last option, the no-filter entry.
                    regionDialog.setCurrentIndexes(roomOptions.length - 1, parlourOptions.length - 1,
                            toiletOptions.length - 1);
                    regionDialog.setOnRoomTypeSelectedListener(new RoomOptionSelectListener(this, v));
                }
                regionDialog.show();
                break;
            }
            case R.id.tv_search_area: {
                if (areaDialog == null) {
                    List<String> integerParts = new ArrayList<String>();
                    // The integer parts run 0 to 999 and the decimals 0 to 9, so areas from 0 to
                    // 999.9 can be picked.
                    for (int i = 0; i < 1000; i++) {
                        integerParts.add(i + "");
                    }
                    List<String> decimalDigits = new ArrayList<String>();
                    for (int i = 0; i < 10; i++) {
                        decimalDigits.add(i + "");
                    }
                    areaDialog = new AreaPickerDialog(activity, 90);
                    areaDialog.setLeftItems(integerParts);
                    areaDialog.setRightItems(decimalDigits);
                    areaDialog.setOnSelectListener(new AreaOptionSelectListener(this, v));
                }
                areaDialog.show();
                break;
            }
            case R.id.btn_search_submit: {

            	// The submit is logged before the search is built.
            	Analytics.logAction("12200009000", "");

                submitSearch();
                break;
            }
            case R.id.iv_banner:{
            	   // Hands the banner URL to whichever app handles ACTION_VIEW for it.
            	   Uri uri = Uri.parse("http://files.example/banner/banner_app.apk");  
                   Intent it = new Intent();  
                   it.setAction(Intent.ACTION_VIEW);  
                   it.setData(uri);  
                   startActivity(it);
                   break;
            }
        }
    }
}
