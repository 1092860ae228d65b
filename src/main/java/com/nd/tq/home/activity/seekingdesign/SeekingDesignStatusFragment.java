/*
 * Fragment that shows the status of one design scheme. On view creation it inflates the layout,
 * sets up the empty-state image and text, and calls loadData. loadData hides the root view, shows
 * a progress dialog and starts LoadSchemeThread. That thread stores the first fetched scheme in
 * scheme and posts a runnable that fills pictureView, shareTitleView and priceView and calls
 * showStatus. Tapping the picture opens the detail screen for the loaded scheme.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.view.im.MenuIconItem;

public class SeekingDesignStatusFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    /**
     * Set by LoadSchemeThread on its background thread before it posts ShowSchemeRunnable; it
     * stays null until then, and while it is null the picture tap does nothing.
     */
    RequireSchemeBean scheme;
    ImageView pictureView;
    TextView shareTitleView;
    TextView priceView;
    private LinearLayout statusContainer;

    /**
     * Maps a status code to a MenuIconItem index, for example 28 gives 2; any code not listed
     * keeps index 0, the same as 19. Each call appends a new item that fills statusContainer.
     */
    final void showStatus(int status, String value) {
        int index = 0;
        switch (status) {
            case 19:
                index = 0;
                break;
            case 21:
                index = 1;
                break;
            case 28:
                index = 2;
                break;
            case 39:
                index = 3;
                break;
            case 59:
                index = 4;
                break;
            case 61:
                index = 5;
                break;
        }

        MenuIconItem item = new MenuIconItem(getActivity(), index, value);
        statusContainer.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void loadData() {
        // The root view stays invisible until ShowEmptyRunnable or ShowSchemeRunnable makes it
        // visible again.
        rootView.setVisibility(View.INVISIBLE);
        activity.showProgressDialog();
        LoadSchemeThread run = new LoadSchemeThread(this);
        run.start();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seeking_design_status_picture:
                if (scheme != null) {
                    // The request is started from the hosting activity, so its result returns to
                    // that activity rather than to this fragment.
                    activity.startActivityForResult(new Intent(activity, SeekingDesignDetailActivity1.class).putExtra("RESULT",
                            scheme), 10001);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater flater = LayoutInflater.from(activity);

        rootView = flater.inflate(R.layout.seeking_design_status_layout, null);
        pictureView = (ImageView) rootView.findViewById(R.id.seeking_design_status_picture);
        pictureView.setOnClickListener(this);
        shareTitleView = (TextView) rootView.findViewById(R.id.seeking_design_status_share_title);
        priceView = (TextView) rootView.findViewById(R.id.seeking_design_status_price);
        statusContainer = (LinearLayout) rootView.findViewById(R.id.seeking_design_status_container);

        // 设为空白

        int nodata_imgId = R.drawable.account_no_orders_symbol;
        ((ImageView) rootView.findViewById(com.nd.tq.home.R.id.im_list_no_data_symbol)).setImageResource(nodata_imgId);

        String msg = "您还没有信息哦";

        ((TextView) rootView.findViewById(com.nd.tq.home.R.id.im_list_no_data_info)).setText(msg);
        loadData();
        return rootView;
    }
}
