/*
 * Shows the details of a Goods object passed in the GOODS extra, above a two-column
 * pull-to-refresh grid of goods. onCreate builds the grid first, then fills the detail views, then
 * starts a pull refresh. Pull events go to GoodsRefreshListener and taps on grid items go to
 * GoodsItemClickListener. loadGoods checks the network first. Without it, loadGoods sends code
 * 20000 to the GoodsHandler; otherwise it starts a LoadGoodsThread2 built around this activity.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.widget.adapter.GoodsGridAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchGoodsActivity extends Activity {

    /**
     * Null when the GOODS extra is absent; fillGoodsInfo then leaves the detail views as the
     * layout defines them.
     */
    Goods goods;
    List goodsList;

    private GridView gridView;
    GoodsGridAdapter goodsAdapter;
    PullToRefreshGridView refreshGrid;


    private final int startPage = 1;
    private final int pageSize = 20;
    int currentPage = 1;


    private void initGrid(){
        refreshGrid = (PullToRefreshGridView)this.findViewById(R.id.grid_goods);
        gridView = refreshGrid.getRefreshableView();

        int spacing = this.getResources().getDimensionPixelSize(R.dimen.dimen_standard_7);
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // The image height is half of the screen width minus four spacings. For example, a width
        // of 720 with spacing of 14 gives (720 - 56) / 2 = 332.
        int imageHeight = (screenWidth-4*spacing)/2;

        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);

        // This column count must match the divisor of 2 used for imageHeight above.
        gridView.setNumColumns(2);

        goodsAdapter = new GoodsGridAdapter(this);
        goodsAdapter.setImageHeight(imageHeight);
        gridView.setAdapter(goodsAdapter);

        // Pull-down and pull-up are both enabled, and both are reported to the same
        // GoodsRefreshListener.
        refreshGrid.setPullLoadEnabled(true);
        refreshGrid.setPullRefreshEnabled(true);
        refreshGrid.setOnRefreshListener(new GoodsRefreshListener(this));
        gridView.setOnItemClickListener(new GoodsItemClickListener(this));
    }

    private void fillGoodsInfo(){
        if(null!=goods){
            TextView tv = (TextView)this.findViewById(R.id.txt_spec);
            tv.setText(goods.getSpecName());

            tv = (TextView)this.findViewById(R.id.txt_style);
            tv.setText(goods.getStyle());

            tv = (TextView)this.findViewById(R.id.txt_color);
            tv.setText(goods.getColor());

            tv = (TextView)this.findViewById(R.id.txt_texture);
            tv.setText(goods.getTexture());

            tv = (TextView)this.findViewById(R.id.txt_size);
            tv.setText(goods.getSize());

            ImageView imgv = (ImageView)this.findViewById(R.id.img_goodsSchematic);
            ImageLoader.getInstance().displayImage(goods.getImage(),imgv);
        }
    }

    final void loadGoods(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            // Without a network no thread is started, and the handler gets code 20000 instead.
            ApiResponse.sendMessage(20000, 0, handler);
            return;
        }
        LoadGoodsThread2 loadThread = new LoadGoodsThread2(this);
        loadThread.start();
    }

    /**
     * GoodsHandler is built around this activity; loadGoods posts to it to report the no-network
     * case.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new GoodsHandler(MatchGoodsActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_goods);
        goods = (Goods) this.getIntent().getSerializableExtra("GOODS");

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.showTitle(this, this.getResources().getString(R.string.btn_title_match_goods));

        // initGrid must run before doPullRefreshing below, because it is what assigns refreshGrid.
        initGrid();
        fillGoodsInfo();
        // Starts a refresh as soon as the screen opens, so the grid loads without any user action.
        refreshGrid.doPullRefreshing(true,100);
    }
}
