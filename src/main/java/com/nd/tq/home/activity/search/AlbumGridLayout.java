/*
 * Grid screen of the cloud-render album. It inflates its layout into itself and connects the grid
 * to AlbumGridAdapter and AlbumItemClickListener. It reports user actions back to the owning
 * activity only by sending messages to the activity's handler, which then swaps the shown view.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

/**
 * 云渲染相册的网格视图
 * 
 */
class AlbumGridLayout extends LinearLayout implements View.OnClickListener {
    final CloundAlbumActivity activity;

    private GridView             gridView;
    private final int            layoutRes;

    public AlbumGridLayout(CloundAlbumActivity activity, Context context) {
        super(context);
        this.activity = activity;
        layoutRes = R.layout.cloud_album_grid_layout;
        activity.getLayoutInflater().inflate(R.layout.cloud_album_grid_layout, this);
        initViews();
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.grdiview);
        findViewById(R.id.ll_back_btn).setOnClickListener(this);

        gridView.setAdapter(new AlbumGridAdapter(this));
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_back_btn:
            // Message 1 makes the activity's handler bring the 3D task to the front and finish the
            // activity.
            activity.handler.sendEmptyMessage(1);
            break;
        }
    }
}
