/*
 * Full-screen pager for the cloud-render album. Pages come from RenderPagerAdapter over the
 * activity's albums list. The page indicator and the cover button follow the current page through
 * showPosition, and tapping a photo toggles the top and bottom bars through PhotoTapListener.
 * Setting a cover and deleting run on background threads, which post their results back to the
 * activity's handler. The back button sends message 3 so the handler returns to the grid.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.CloudRenderBean;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;
import com.nd.tq.home.widget.photoview.OnViewTapListener;

class CloudAlbumPagerView extends LinearLayout implements View.OnClickListener {
    final CloundAlbumActivity activity;
    private final int            layoutRes;
    ViewPager                    viewPager;
    /**
     * The same listener is shared by every page's PhotoView, so all pages toggle the same bars.
     */
    OnViewTapListener            tapListener;

    private TextView             pageIndicator;
    private TextView             coverButton;
    View                         topBar;
    View                         bottomBar;
    /**
     * Index of the photo being shown. showPosition keeps it up to date, and both the cover button
     * and the delete confirmation read it.
     */
    int                          position;
    RenderPagerAdapter           pagerAdapter;

    public CloudAlbumPagerView(CloundAlbumActivity activity, Context context, int pos) {
        super(context);
        this.activity = activity;
        layoutRes = R.layout.cloud_album_pager_layout;
        tapListener = new PhotoTapListener(this);
        position = pos;
        activity.getLayoutInflater().inflate(R.layout.cloud_album_pager_layout, this);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.album_pager);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        topBar = findViewById(R.id.ll_top_bar);
        pageIndicator = (TextView) findViewById(R.id.tv_page_indicator);
        coverButton = (TextView) findViewById(R.id.tv_as_cover);
        pagerAdapter = new RenderPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        coverButton.setOnClickListener(this);
        findViewById(R.id.ll_back_btn).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);

        // The page-change listener is attached before the jump to the start position. showPosition
        // is also called directly so the indicator and cover button are correct even when no page
        // change fires, for example when starting at position 0.
        viewPager.setOnPageChangeListener(new RenderPageChangeListener(this));
        viewPager.setCurrentItem(position);
        showPosition(position);
    }

    /**
     * Records the page and shows the indicator as a one-based index over the total: position 2 of
     * 5 photos shows "3/5". When that photo is already the cover, the button reads "current cover"
     * and is disabled.
     */
    void showPosition(int pos) {
        position = pos;
        pageIndicator.setText(this.position + 1 + "/" + activity.albums.size());
        if (activity.albums.get(position).isCover()) {
            coverButton.setText("当前封面");
            coverButton.setEnabled(false);
        } else {
            coverButton.setText("设为封面");
            coverButton.setEnabled(true);
        }
    }

    /**
     * Returns at once. DeleteRenderThread later posts a DeleteResultRunnable with the server
     * outcome to the activity's handler.
     */
    void deleteRender(final CloudRenderBean bean) {
        new DeleteRenderThread(this, bean).start();
    }

    /**
     * Same pattern as deleteRender: SetCoverThread posts a SetCoverResultRunnable to the handler.
     */
    void setCover(CloudRenderBean bean) {
        new SetCoverThread(this, bean).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_back_btn:
            activity.handler.sendEmptyMessage(3);
            break;
        case R.id.tv_as_cover:
            setCover(activity.albums.get(position));
            break;
        case R.id.iv_share:
            Analytics.logAction("12600006000", "");
            // Share reads the pager's current item directly, whereas the cover and delete paths
            // read the position field.
            ShareUtils.share(v.getContext(), ShareType.CloudRender, activity.albums.get(viewPager.getCurrentItem()), false, null, null);
            break;
        case R.id.tv_delete:
            // Deletion waits for confirmation: DeleteConfirmListener is passed to the dialog as
            // the callback that starts it.
            DialogFactory.showLabeledThreeButtonDialog(activity.context, "", "删除此照片吗？", "删除", "取消", new DeleteConfirmListener(this), null);
            break;
        }
    }
}
