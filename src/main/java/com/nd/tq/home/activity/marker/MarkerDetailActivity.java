/*
 * Shows one marker's cover, avatar, author, title and time, loading it by the guid in the
 * launching intent. onCreate reads the intent extras, hides the share and icon views, and starts
 * LoadMarkerDetailThread behind a progress dialog. The thread's result runnables then set marker
 * and call showDetail and, for QR launches, loadScanInfo. The 3D and goods buttons get listeners
 * only once a marker is drawn, and those listeners read marker and activity straight from this
 * screen.
 */
package com.nd.tq.home.activity.marker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.RoundImageView;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MarkerDetailActivity extends BaseActivity {

    /**
     * Read by LoadMarkerDetailThread; a missing extra leaves it null.
     */
    String guid;
    boolean fromQR;
    protected String scanUrl;       //扫码地址
    /**
     * Set by LoadSuccessRunnable on the main thread and null until then.
     */
    MarkerBean marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_detail);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackAndTitle(this, null, "");

        guid = getIntent().getStringExtra("GUID");
        fromQR = getIntent().getBooleanExtra("fromQR",false);
        // scanUrl is read from the intent only for QR launches; otherwise it stays null.
        if(fromQR){
            scanUrl = getIntent().getStringExtra("scanUrl");
        }
        findViewById(R.id.share).setVisibility(View.GONE);
        findViewById(R.id.icon).setVisibility(View.GONE);
        loadDetail();
    }

    private void loadDetail() {
        showProgressDialog();
        new LoadMarkerDetailThread(this).start();
    }

    final void showDetail(){
        // Does nothing while marker is null, so the 3D and goods buttons keep no listeners.
        if(marker != null){
            ((TextView)findViewById(R.id.public_persondetail_title)).setText(marker.getTitle());
            getWindowManager().getDefaultDisplay().getWidth();
            String url = marker.getCover();
            ImageView imageview = (ImageView) findViewById(R.id.cover);
            ImageLoader.getInstance().displayImage(url,imageview,ImageDisplayOptions.defaultOptions());
            ImageDisplay.displayImageWithDefault((RoundImageView)findViewById(R.id.avatar),marker.getAvatar(), R.drawable.default_avatar);
            ((TextView)findViewById(R.id.author)).setText(marker.getNickname());
            ((TextView)findViewById(R.id.marker_title)).setText(marker.getTitle());
            // Any exception while building or formatting the date leaves the time field as it was.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Times are treated as seconds and multiplied by 1000 for Date. A positive
                // favourite time wins; otherwise the add time is used. For example, favTime 0 with
                // addtime 1400000000 formats 1400000000000 ms.
                Date date = marker.getFavTime() > 0?new Date(marker.getFavTime() * 1000):new Date(marker.getAddtime() * 1000);
                ((TextView)findViewById(R.id.addtime)).setText(sdf.format(date));
            } catch (Exception e) {
            }
            findViewById(R.id.visit3D).setOnClickListener(new MarkerDetail3DListener(this));
            findViewById(R.id.info).setOnClickListener(new DetailGoodsClickListener(this));
        }
    }


    /**
     * Skips the thread when no marker is loaded.
     */
    final void loadScanInfo(){
        if(marker != null){
            new ShareMarkerThread(this).start();
        }
    }

}
