/*
 * Shows search results as a fullscreen landscape Gallery. onCreate fixes the window mode, wires
 * the previous, next and 3D buttons, sets a layout listener and an item-selection listener, then
 * loads the first page behind a progress dialog. Previous and next move the gallery selection by
 * one. The 3D button takes the bean at the selected position in items and opens the 3D view with
 * its guid and title. onStop re-initialises the chat SDK.
 */
package com.nd.tq.home.activity.search;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Gallery;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.HomeShapeBean;

import java.util.ArrayList;

/**
 * 户型搜索后的效果图列表
 */
public class SearchHouseResultLandActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    Gallery gallery;
    HouseGalleryAdapter adapter;
    /**
     * 筛选条件
     */
    HomeShapeBean shape;
    /**
     * 列表的当前页
     */
    int currentIndex;
    /**
     * 默认显示的图
     */
    int position = 0;
    ArrayList items = new ArrayList();

    /**
     * 载入符合条件的列表
     *
     * @param isRef 是否是下拉刷新
     */
    final void loadData(boolean isRef) {
        // Always starts a new SearchHouseResultLandLoadThread with the given refresh flag, without
        // a network check.
        SearchHouseResultLandLoadThread thread = new SearchHouseResultLandLoadThread(
                this, isRef);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_pre:
                // The selection moves by one from the current position.
                gallery.setSelection(gallery.getSelectedItemPosition() - 1);
                break;

            case R.id.gallery_next:
                gallery.setSelection(gallery.getSelectedItemPosition() + 1);
                break;

            case R.id.gallery_3d:
                int selected = gallery.getSelectedItemPosition();
                // Guards against no selection (-1) or a position past the end of items, for
                // example while items is still empty.
                if (selected < 0 || selected >= items.size()) {
                    break;
                }
                HomeApplication.showProgressDialog(activity, activity.getResources()
                        .getString(R.string.load));
                Bundle mBundle = new Bundle();
                HomeShapeBean mItem = (HomeShapeBean) items.get(selected);
                mBundle.putString("GUID", mItem.getGuid());
                mBundle.putString("TITLE", mItem.getName());
                // Unlike the detail page, this call passes an extra true flag.
                C3DJumpUtils.searchHouseTo3D(activity,
                        SearchHouseResultLandActivity.class, mBundle,
                        2, true);

                break;

        }
    }

    int lastPosition;
    int screenWidth, screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment_searchhouse_result_land);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((TitleBar) findViewById(R.id.title_bar)).showBackGoButtons(this, "搜索结果",
                "上传户型图", new DiyUploadClickListener(this));

        findViewById(R.id.gallery_3d).setOnClickListener(this);
        findViewById(R.id.gallery_pre).setOnClickListener(this);
        findViewById(R.id.gallery_next).setOnClickListener(this);
        shape = (HomeShapeBean) getIntent()
                .getSerializableExtra("homeShapeBean");

        gallery = (Gallery) findViewById(R.id.gallery);
        // LandLayoutListener runs on global layouts of the gallery.
        gallery.getViewTreeObserver().addOnGlobalLayoutListener(
                new LandLayoutListener(this));
        adapter = new HouseGalleryAdapter(this);
        gallery.setAdapter(adapter);
        gallery.setSpacing(0);
        gallery.setOnItemSelectedListener(new LandItemSelectedListener(this));
        showProgressDialog();
        // The first load counts as a refresh.
        loadData(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time this activity stops, including when the 3D view opens over it.
        HomeApplication.initChatSdk();

    }

}
