/*
 * Shows the user's collections in four tabs: shops, goods, and two waterfall lists of inspiration
 * collections requested with the kinds "home" and "image". Tab switching goes through initTabBack,
 * which hides the previous tab's views, shows the new tab's views and records curr_tab. Network
 * calls run on plain threads or AsyncTasks; their status codes come back to the main thread
 * through sendMessage, either to updateHandler or to mHander, with the tab or action constant as
 * msg.what. Each waterfall fetches one page at a time and hands every item to a FinalBitmap
 * loader. When an image is ready, the loader's completion listener adds a card to the shortest
 * column and records its bottom offset, which the scroll listener uses to recycle and reload
 * bitmaps. The picture tab has its own full copy of this state, prefixed pic_.
 */
package com.nd.tq.home.activity.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.android.u.uap.yqcz.activity.friend.UserInfoDetailActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.bean.Design;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.GoodsCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.ShopCom;
import com.nd.tq.home.manager.InspirationManager;
import com.nd.tq.home.manager.ManagerResult;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.util.other.TelephoneUtil;
import com.nd.tq.home.view.im.DialogTool;
import com.nd.tq.home.widget.adapter.BusinessAdapter;
import com.nd.tq.home.widget.adapter.BusinessAdapter.ViewHodler;
import com.nd.tq.home.widget.adapter.GoodsCollectionAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshScrollView;
import com.nd.tq.home.widget.waterfall.FinalBitmap;
import com.nd.tq.home.widget.waterfall.FinalBitmap.ImageLoadCompleteListener;
import com.nd.tq.home.widget.waterfall.FlowView;
import com.nd.tq.home.widget.waterfall.TryPullToRefreshScrollView;
import com.nd.tq.home.widget.waterfall.TryPullToRefreshScrollView.OnScrollListener;
import com.nd.tq.home.widget.waterfall.TryRefreshableView;
import com.nd.tq.home.widget.waterfall.TryRefreshableView.OnBottomListener;
import com.nd.tq.home.widget.waterfall.TryRefreshableView.RefreshListener;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.activity.search.SchemeDetailActivity;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself is the completion listener of fb, the scheme waterfall's loader, so its
 * onLoadComplete builds scheme cards; the picture loader reports to picLoadComplete instead.
 */
@SuppressLint("NewApi")
public class CollectionActivity extends BaseActivity implements ImageLoadCompleteListener{

    /**
     * Log tag used by the waterfall code's debug messages.
     */
    protected static final String TAG = "MainActivity";
    private Context mContext;
    /**
     * The tab constants serve both as curr_tab values and as msg.what for updateHandler. TAB_SHOP
     * and DOWNREFRESH share the value 1 but are never compared with each other.
     */
    private static final int TAB_SHOP 		= 1;
    private static final int TAB_GOODS 		= 2;
    private static final int TAB_PICTURE 	= 3;
    private static final int TAB_SCHEME 	= 4;
    /**
     * msg.what codes handled by mHander. DELETE_GOODS is also given to the goods adapter so that
     * it can post its own deletion results.
     */
    private static final int DELETE_SHOP 	= 11;
    private static final int DELETE_GOODS 	= 12;
    private static final int DELETE_LG_COLLECTION 	= 13;
    private static final int DELETE_PIC_COLLECTION 	= 14;
    private static final int LOAD_GOODS		= 15;
    /**
     * Values of refreshType. onLoadComplete prepends cards to a column unless the value is
     * UPREFRESH, in which case it appends them.
     */
    private static final int DOWNREFRESH 	= 1;
    private static final int UPREFRESH 		= 2;

    private Button btnRight;
    private Display display;

    private FinalBitmap fb;

    private TextView tab_shop, tab_goods, tab_scheme, tab_pictutre;
    private ImageView imgShare, imgDelete;
    private TextView tvShare, tvDelete;
    private GridView gridView,goodsGv;
    /**
     * Starts at 0, which matches no tab, so the first initTabBack call hides nothing before
     * showing its tab.
     */
    private int curr_tab = 0;
    /**
     * Filled only by a successful update(TAB_SHOP) and stays null until then. Shops deleted on the
     * server are removed from it by deleteShop.
     */
    private List<BusinessInfo> businessList;
    private List<Goods> goodsList;
    /**
     * The shops picked by long press for deletion. deleteShop and update swap in a new list rather
     * than clearing this one.
     */
    private List<BusinessInfo> shopsByChooes;
    /**
     * Kept in step with the selection, but every enable and disable check reads
     * shopsByChooes.size() instead.
     */
    private int chooseNum = 0;//选中的商户
    private Context context;
    /**
     * Column width in pixels, computed in initComponent as screen width / column_count + 2. On a
     * 720 px wide screen this gives 720 / 2 + 2 = 362.
     */
    private int item_width;
    /**
     * Running total of card heights in each column; each new card goes into the column with the
     * smallest total.
     */
    private int[] column_height;
    private LinearLayout waterfall_container;
    private ArrayList<LinearLayout> waterfall_items;
    /**
     * Index of the last child in each column, or -1 while the column is empty.
     */
    private int[] lineIndex;
    /**
     * bottomIndex and topIndex bound the children whose bitmaps are treated as loaded. topIndex
     * keeps Java's default of 0, because initWaterIndex resets only lineIndex and bottomIndex.
     */
    private int[] bottomIndex;
    private int[] topIndex;
    private TryPullToRefreshScrollView waterfall_scroll;
    private TryRefreshableView rv;
    /**
     * currentLoadCount counts images delivered for the current page and totalDataCount holds that
     * page's item count. A new page is requested only when the first has caught up with the
     * second.
     */
    private int currentLoadCount=0;
    private int totalDataCount=0;
    
    private List<Design> designList;
    private List<DuitangInfo> lgList;
    private List<DuitangInfo> loadList;
    private GoodsCollectionAdapter goodsAdapter = null;
    private BusinessAdapter businessAdapter = null;
    private int column_count = 2;
    private int page_count = 20;
    /**
     * 0 means the scheme tab has never loaded; callers pre-increment it, so the first request asks
     * for page 1.
     */
    private int current_page=0;
    /**
     * One map per column, from child index to the bottom y offset of that child inside its column.
     */
    private HashMap<Integer, Integer>[] pin_mark = null;
    /**
     * Starts as UPREFRESH, so cards from the first load are appended.
     */
    private int refreshType = 2;
	private PullToRefreshScrollView pullRefleshScrollView; 
	private GridView mGoodsGridView; 
	int scroll_height;
    
    /**
     * Picture-tab copies of the waterfall state above. They are used only by the pic_ methods and
     * by picLoadComplete.
     */
    private int[] pic_column_height;
    private LinearLayout pic_waterfall_container;
    private ArrayList<LinearLayout> pic_waterfall_items;
    private int[] pic_lineIndex;
    private int[] pic_bottomIndex;
    private int[] pic_topIndex;
    private FinalBitmap pic_fb;
    private List<DuitangInfo> pic_lgList;
    private int pic_currentLoadCount=0;
    private int pic_totalDataCount=0;
    private int pic_column_count = 2;
    private int pic_page_count = 20;
    private int pic_current_page=0;
    private HashMap<Integer, Integer>[] pic_pin_mark = null;
    private int pic_refreshType = 2;
    private TryPullToRefreshScrollView pic_waterfall_scroll;
    int pic_scroll_height;
    private TryRefreshableView pic_rv;

    
    /**
     * initComponent has to run before initTabBack, because initTabBack touches views and pic_rv
     * and rv that initComponent looks up. The goods tab is the one shown first. The shop grid
     * starts bound to CollectionCom's cached shop list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.collect_layout);
        mContext = this;
		
        initComponent();
		initTabBack(TAB_GOODS);
        TitleBar titlebar = (TitleBar) findViewById(R.id.titleBar);
        titlebar.init(this, getResources().getString(R.string.mycollect), getResources().getString(R.string.refresh), rightClick);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        businessAdapter = new BusinessAdapter(this, CollectionCom.getInstance().getBussinessCollectionList());
        gridView.setAdapter(businessAdapter);
        gridView.setLongClickable(true);
        // A long press toggles the cell's selection mark through the ViewHodler tag and adds the
        // shop at that position of businessList to, or removes it from, the selection.
        gridView.setOnItemLongClickListener(new OnItemLongClickListener(){

            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View convertView,
                    int position, long id) {
                // Before any shop list has been fetched there is nothing to select; the press is
                // still reported as consumed.
                if (businessList == null) {
                    return true;
                }
                ViewHodler viewH = (ViewHodler) convertView.getTag();
                if(viewH.icon_selecte.getVisibility() == View.GONE){
                    viewH.icon_selecte.setVisibility(View.VISIBLE);
                    chooseNum++;
                    shopsByChooes.add(businessList.get(position));
                }else {
                    viewH.icon_selecte.setVisibility(View.GONE);
                    chooseNum--;
                    shopsByChooes.remove(businessList.get(position));
                }
                // The share and delete icons and labels take their active look while at least one
                // shop is selected, and their idle look otherwise.
                if(shopsByChooes.size() > 0){
                    imgShare.setImageResource(R.drawable.icon_share_press);
                    imgDelete.setImageResource(R.drawable.icon_delete_press);
                    tvShare.setTextColor(getResources().getColor(R.color.menuTxtColor));
                    tvDelete.setTextColor(getResources().getColor(R.color.menuTxtColor));
                }else {
                    imgShare.setImageResource(R.drawable.icon_share);
                    imgDelete.setImageResource(R.drawable.icon_delete);
                    tvShare.setTextColor(getResources().getColor(R.color.goods_detail_item));
                    tvDelete.setTextColor(getResources().getColor(R.color.goods_detail_item));
                }
                return true;
            }
        });
        // A tap opens the shop's detail screen, passing the shop's bid and the fixed type "1".
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent it = new Intent(mContext, UserInfoDetailActivity.class);
                it.putExtra("shopID", CollectionCom.getInstance().getBussinessCollectionList().get(position).getBid());
                it.putExtra("shopType", "1");
                startActivity(it);
            }
        });
    }
    /**
     * Looks up and wires the views, then sets up both waterfalls and the goods grid. item_width
     * must be set before InitLayout and InitPicLayout, because their column layouts are sized with
     * it. initWaterIndex and initPicWaterIndex create the loaders and index arrays that the
     * layouts' listeners read later.
     */
    private void initComponent() {
        tab_goods = (TextView) findViewById(R.id.collect_goods);
        tab_goods.setOnClickListener(onClick);
        tab_pictutre = (TextView) findViewById(R.id.collect_picture);
        tab_pictutre.setOnClickListener(onClick);
        tab_scheme = (TextView) findViewById(R.id.collect_scheme);
        tab_scheme.setOnClickListener(onClick);
        tab_shop = (TextView) findViewById(R.id.collect_shop);
        tab_shop.setOnClickListener(onClick);
        gridView = (GridView) findViewById(R.id.gridview);
        
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(onClick);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        imgDelete.setOnClickListener(onClick);
        
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        shopsByChooes = new ArrayList<BusinessInfo>();
        btnRight = (Button) findViewById(R.id.goToBtn);
        
        btnRight.setOnClickListener(rightClick);
        
        context = this;
		display = getWindowManager().getDefaultDisplay();

		// Both waterfalls use this width; with the default of two columns, each column takes about
		// half the screen.
		item_width = display.getWidth() / column_count + 2;

		initWaterIndex();
		
		InitLayout();

        initPicWaterIndex();
        InitPicLayout();
        initGoodsView();
    }
    /**
     * Reloads whichever grid is visible from its cache, so that changes made on other screens
     * appear on return.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(goodsGv.getVisibility() == View.VISIBLE){
            goodsAdapter.setData(GoodsCom.getInstance().getFavGoodsCache());
        }else if(gridView.getVisibility() == View.VISIBLE){
            businessAdapter.setData(CollectionCom.getInstance().getBussinessCollectionList());
        }
    }
    /**
     * Binds the goods grid to GoodsCom's favourite cache and gives the adapter mHander, so the
     * adapter's deletions arrive as DELETE_GOODS messages.
     */
    private void initGoodsView() {
        goodsGv = (GridView) findViewById(R.id.goodsGridview);
        goodsGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        goodsAdapter = new GoodsCollectionAdapter(this, GoodsCom.getInstance().getFavGoodsCache());
        goodsGv.setAdapter(goodsAdapter);
        goodsAdapter.setHandler(mHander,DELETE_GOODS);
        goodsGv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				// Any GoodsDetailActivity already tracked by ActivityManager is removed before a
				// new one is opened with the tapped goods item as a Serializable extra.
				ActivityManager.getInstance().remove(GoodsDetailActivity.class);
                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                intent.putExtra("FROM", "备选清单");
				intent.putExtra("GOODS", (Serializable)GoodsCom.getInstance().getFavGoodsCache().get(position));
                startActivity(intent);
            }
        }); 
    }
    /**
     * Fetches a list on a background thread and reports the status code to updateHandler. The
     * calls shown always pass TAB_SHOP: the shop tab calls it after initTabBack has set curr_tab
     * to TAB_SHOP.
     */
    private void update(final int type) {
        showProgress();
        new Thread(){
            public void run() {
                super.run();
                switch (type) {
                case TAB_SCHEME:
					HttpResult re = CollectionCom.getInstance().getCollectionList("inspirationg", current_page, page_count, "home");
					if(re.getCode() == 200) {
						loadList = (List<DuitangInfo>)re.getResuft();
						// Page 1 replaces lgList and later pages are appended to it. A failed
						// request moves current_page back by one, so the next request asks for the
						// same page again.
						if(current_page == 1)
							lgList = loadList;
						else if(current_page > 1){
							lgList.addAll(loadList);
						}
					}else{
						current_page = current_page - 1;
					}
					sendMessage(re.getCode(), TAB_SCHEME, updateHandler);
                    break;
                case TAB_PICTURE:
                    HttpResult resultPic = CollectionCom.getInstance().getCollectionList("inspirationg", current_page, page_count, "image");
                    break;

                case TAB_SHOP:
                    // Shops are fetched as a single page: page 1 with up to 100 entries.
                    HttpResult result = CollectionCom.getInstance().getCollectionList("business", 1, 100, null);
                    if(result.getCode() == 200){
                        businessList = (List<BusinessInfo>)result.getResuft();
                    }
                    sendMessage(result.getCode(),TAB_SHOP,updateHandler);
                    // The selection is reset after every fetch, because it held entries from the
                    // previous list.
                    shopsByChooes = new ArrayList<BusinessInfo>();
                    break;
                default:
                    break;
                }
            };
        }.start();
    }

	/**
	 * Created on the main thread, so its messages are handled there and it can touch views.
	 * Progress is dismissed first, whatever the outcome.
	 */
	private Handler updateHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	dismissProgress(); 
			int code = msg.getData().getInt("CODE");
			super.handleMessage(msg);
			switch (msg.what) {
			case TAB_SCHEME:
				if(code == 200) {
					// Each item is passed to fb, whose completion callback, onLoadComplete, turns
					// it into a card.
					if(loadList != null) {
						for(DuitangInfo info : loadList ) {
							fb.display(info);
						}
					}
				}else{
					ToastUtils.display(CollectionActivity.this, "加载失败!");
				}
				break;
            case TAB_SHOP:
                if(code == 200){
	                if (businessList == null||businessList.size()==0) {
	                    ToastUtils.display(CollectionActivity.this, "店铺收藏为空");
	                }
	                // The grid is rebound from CollectionCom's list; an empty businessList still
	                // rebinds the grid after the toast.
	                businessAdapter.setData(CollectionCom.getInstance().getBussinessCollectionList());
                }else{
                    ToastUtils.display(CollectionActivity.this, "店铺加载失败");
                }
                break;
			default:
				break;
			}
        };
    };
    /**
     * Shared by the title bar's refresh action and btnRight. It reloads the goods cache, replying
     * to mHander with LOAD_GOODS, when the goods grid is visible, or refetches shops when the shop
     * grid is visible. On the two waterfall tabs it does nothing.
     */
    private OnClickListener rightClick = new OnClickListener() {
    	public void onClick(View v) {
    		if(goodsGv.getVisibility() == View.VISIBLE){
                showProgress();
                GoodsCom.getInstance().loadFavGoodsChche(LOAD_GOODS, mHander);
            }else if(gridView.getVisibility() == View.VISIBLE){
                update(TAB_SHOP);
            }
    	};
    };
    /**
     * Handles deletion and reload results on the main thread. Progress is dismissed for every
     * message except DELETE_SHOP, because deleteShop sends one such message per shop and dismisses
     * progress once, after the last one.
     */
    private Handler mHander = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what != DELETE_SHOP) {
				dismissProgress();
			}
			int code = msg.getData().getInt("CODE");
			switch (msg.what) {
			case DELETE_SHOP:
				// Fresh cells drop the selection marks, as deleteShop has cleared the selection.
				gridView.setAdapter(businessAdapter = new BusinessAdapter(CollectionActivity.this, businessList));
				if(code == 200){
					ToastUtils.display(CollectionActivity.this, "删除商铺成功!");
				}else{
					ToastUtils.display(CollectionActivity.this, "删除商铺失败!");
				}
				break;
			case DELETE_GOODS:
				if(code == 200){
					ToastUtils.display(CollectionActivity.this, "取消商品收藏成功!");
					goodsAdapter.setData(GoodsCom.getInstance().getFavGoodsCache());
				}else{
					ToastUtils.display(CollectionActivity.this, "取消商品收藏失败!");
				}
				break;
			// Redraws the scheme waterfall from the remaining lgList. initWaterFall resets
			// current_page to 0, so the page is saved and restored: after two pages were loaded it
			// stays 2 and the next bottom load asks for page 3. Every remaining item goes back
			// through fb and onLoadComplete.
			case DELETE_LG_COLLECTION:
				if(code == 200){
					ToastUtils.display(CollectionActivity.this, "删除成功!");
					int page = current_page;
					initWaterFall();
					current_page = page;
					if(lgList != null) {
						for(DuitangInfo info : lgList ) {
							fb.display(info);
						}
					}
				}else{
					ToastUtils.display(CollectionActivity.this, "删除失败!");
				}
				break;
			// Same redraw for the picture waterfall, using its pic_ state.
			case DELETE_PIC_COLLECTION:
				if(code == 200){
					ToastUtils.display(CollectionActivity.this, "删除成功!");
					int page = pic_current_page;
					initPicWaterFall();
					pic_current_page = page;
					if(pic_lgList != null) {
						for(DuitangInfo info : pic_lgList ) {
							pic_fb.display(info);
						}
					}
				}else{
					ToastUtils.display(CollectionActivity.this, "删除失败!");
				}
				break;
            // A null or empty cache gets the "empty" toast and anything else gets "finished"; on
            // success the adapter is reloaded in both cases.
            case LOAD_GOODS:
                if(code == 200){
                    if(GoodsCom.getInstance().getFavGoodsCache() == null ||GoodsCom.getInstance().getFavGoodsCache().size() == 0 ){
                        ToastUtils.display(CollectionActivity.this, R.string.goodsCollectionIsEmpty);
                    }else {
                        ToastUtils.display(CollectionActivity.this, R.string.loadingFinish);
                    }
                    goodsAdapter.setData(GoodsCom.getInstance().getFavGoodsCache());
                }
            	else
            		ToastUtils.display(CollectionActivity.this, R.string.loadingfail);
            	break;
			default:
				break;
			}
		}
    };
    /**
     * The shop tab fetches only when no shop list is held yet, and otherwise rebinds from the
     * cache. The picture and scheme tabs load their first page only while their page counter is 0,
     * so switching back does not reload them. Delete requires a selection and asks for
     * confirmation first.
     */
    private OnClickListener onClick = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.collect_shop:
                initTabBack(TAB_SHOP);
                if(businessList == null||businessList.size()==0)
                	update(curr_tab);
                else {
                	businessAdapter.setData(CollectionCom.getInstance().getBussinessCollectionList());
				}
                break;
            case R.id.collect_goods:
                initTabBack(TAB_GOODS);
                goodsAdapter.setData(GoodsCom.getInstance().getFavGoodsCache());
                break;
            case R.id.collect_picture:
                initTabBack(TAB_PICTURE);
               	if(pic_current_page==0){
            		showProgress();
            		AddPicItemToContainer(++pic_current_page,pic_page_count); 
               	}
                break;
            case R.id.collect_scheme:
                initTabBack(TAB_SCHEME);
                if(current_page == 0){
                   	showProgress();
                   	AddItemToContainer(++current_page,page_count); 	
                }
                break;
                
            case R.id.img_delete:
            	if(shopsByChooes != null && shopsByChooes.size() > 0){
            		DialogTool.ShowAlertDialog(CollectionActivity.this, "提示", "确定删除所选商家?", "确定", "取消", delete);
            	}else {
            		ToastUtils.display(mContext, "请选择删除商家!");
            	}
                break;
            }
        }
    };
    /**
     * Takes the selection into chosen, then resets the selection, the counter and the icons at
     * once, so later long presses fill a new list instead of the one the thread iterates. Each
     * chosen shop is deleted with its own request; only shops deleted with status 200 leave
     * businessList. The Runnable posted at the end is queued behind all the DELETE_SHOP messages,
     * so progress is dismissed after they have been handled.
     */
    private void deleteShop() {
        showProgress();
        final List<BusinessInfo> chosen = shopsByChooes;
        shopsByChooes = new ArrayList<BusinessInfo>();
        chooseNum = 0;
        imgShare.setImageResource(R.drawable.icon_share);
        imgDelete.setImageResource(R.drawable.icon_delete);
        tvShare.setTextColor(getResources().getColor(R.color.goods_detail_item));
        tvDelete.setTextColor(getResources().getColor(R.color.goods_detail_item));
        new Thread(){
            public void run() {
                super.run();
                for(int i=0;i<chosen.size();i++){
                    HttpResult result = ShopCom.getInstance().deleteFavouriteStore(chosen.get(i).getBid());
                    int code = result.getCode();
                    if(code == 200){
                        businessList.remove(chosen.get(i));
                    }
                    sendMessage(code, DELETE_SHOP,mHander);
                }
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                    }
                });
            };
        }.start();
    }
    /**
     * Deletes one inspiration favourite by guid on a background thread. The manager reports
     * success as error code 0, which is mapped to 200 so that mHander can use the same check as
     * for HTTP results. The type decides which local list loses the item and becomes msg.what.
     */
    private void deleteLgColection(final int type,final DuitangInfo info) {
        showProgress();
        new Thread(){
            public void run() {
                super.run();
                ManagerResult result = InspirationManager.getInstance().deleteFavourite(info.getGuid());
                int code = result.getErrorCode();
				if(code == 0)code = 200;
                if(code == 200){
                    if(DELETE_LG_COLLECTION == type){
						if(CollectionCom.getInstance().getSchemeCollectionList() != null){
							for(SchemeBean bean: CollectionCom.getInstance().getSchemeCollectionList()){
								// The loop breaks right after removing the item, because carrying
								// on with a for-each loop over a list that has just been modified
								// would throw ConcurrentModificationException.
								if(bean.getGuid().equals(info.getGuid())) {
									CollectionCom.getInstance().getSchemeCollectionList().remove(bean);
									break;
								}
							}
						}
						SchemeActivity.updateCollection = true;
						// The item is removed from the local list before the message is sent, so
						// the redraw in mHander leaves it out.
						lgList.remove(info);
					}else if(DELETE_PIC_COLLECTION == type){
						SchemeActivity.updateCollection = true;
						pic_lgList.remove(info);
					}
                }
                sendMessage(code, type,mHander);
            };
        }.start();
    }
    /**
     * The positive button of the shop-delete confirmation dialog.
     */
    private DialogInterface.OnClickListener delete = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            deleteShop();
        }
    };
    /**
     * Packs the status code into the bundle under "CODE" and uses the type as msg.what; both
     * handlers read the code back with that key.
     */
    private void sendMessage(int code,int type,Handler handler){
        Message msg = new Message();
        msg.what = type;
        Bundle bundle = new Bundle();
        bundle.putInt("CODE",code);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    /**
     * The first switch restores the previous tab, which curr_tab still holds, to its idle look and
     * hides its views. The second switch shows the new tab. curr_tab must be updated last. Only
     * the shop tab shows the bottom share and delete bar, and btnRight is shown on the shop and
     * goods tabs only.
     */
    private void initTabBack(int tab) {
        switch (curr_tab) {
        case TAB_SHOP:
            tab_shop.setBackgroundResource(R.drawable.bg_tab_right);
            tab_shop.setTextColor(Color.BLACK);
            gridView.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            findViewById(R.id.bottom).setVisibility(View.GONE);
            break;
        case TAB_GOODS:
            tab_goods.setBackgroundResource(R.drawable.bg_tab_left);
            tab_goods.setTextColor(Color.BLACK);
            goodsGv.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            break;
        case TAB_PICTURE:
            tab_pictutre.setBackgroundResource(R.drawable.bg_tab_middle);
            tab_pictutre.setTextColor(Color.BLACK);
            pic_rv.setVisibility(View.GONE);
            break;
        case TAB_SCHEME:
            tab_scheme.setBackgroundResource(R.drawable.bg_tab_middle);
            tab_scheme.setTextColor(Color.BLACK);
            rv.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    
        switch (tab) {
        case TAB_SHOP:
            tab_shop.setBackgroundResource(R.drawable.bg_tab_right_on);
            tab_shop.setTextColor(Color.WHITE);
            gridView.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            findViewById(R.id.bottom).setVisibility(View.VISIBLE);
            break;
        case TAB_GOODS:
            tab_goods.setBackgroundResource(R.drawable.bg_tab_left_on);
            tab_goods.setTextColor(Color.WHITE);
            goodsGv.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            break;
        case TAB_PICTURE:
            tab_pictutre.setBackgroundResource(R.drawable.bg_tab_middle_on);
            tab_pictutre.setTextColor(Color.WHITE);
            pic_rv.setVisibility(View.VISIBLE);
            break;
        case TAB_SCHEME:
            tab_scheme.setBackgroundResource(R.drawable.bg_tab_middle_on);
            tab_scheme.setTextColor(Color.WHITE);
            rv.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        curr_tab = tab;
    }
    /**
     * Rebuilds every index array and mark map for column_count columns and creates a new
     * FinalBitmap reporting to this activity, so a reset also replaces the loader.
     */
    private void initWaterIndex(){
        column_height = new int[column_count];
        pin_mark = new HashMap[column_count];
        fb = new FinalBitmap(this).init();
        fb.setCompleteListener(this);
        lineIndex = new int[column_count];
        bottomIndex = new int[column_count];
        topIndex = new int[column_count];

        for (int i = 0; i < column_count; i++) {
            lineIndex[i] = -1;
            bottomIndex[i] = -1;
            pin_mark[i] = new HashMap<Integer, Integer>();
        }
    }
    /**
     * Clears the scheme waterfall to empty columns and resets the paging counters. Current_page
     * goes back to 0, so a caller's pre-increment requests page 1.
     */
    private void initWaterFall() {
        
        initWaterIndex();
        waterfall_items.clear();
        waterfall_container.removeAllViews();

        for (int i = 0; i < column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 0, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            waterfall_items.add(itemLayout);
            waterfall_container.addView(itemLayout);
        }
        
        current_page = 0;
        currentLoadCount = 0;
        totalDataCount = 0;
    }
    /**
     * Wires the scheme waterfall's pull-down, bottom-reached and scroll callbacks. Pull-down only
     * acts while rv.mRefreshState is 0; it clears the columns and reloads page 1 in DOWNREFRESH
     * mode, so those cards are prepended.
     */
    private void InitLayout() {
    	waterfall_scroll = (TryPullToRefreshScrollView)findViewById(R.id.waterfall_scroll); 
        rv = (TryRefreshableView)findViewById(R.id.trymyRV);
        rv.sv = waterfall_scroll;
        rv.setRefreshListener(new RefreshListener() {
			
			@Override
			public void onDownRefresh() {
				if(rv.mRefreshState == 0){
					initWaterFall();
					refreshType = DOWNREFRESH;
					AddItemToContainer(++current_page,page_count);
				}
			}
		});
        rv.setOnBottomListener(new OnBottomListener() {
			
			@Override
			public void onBottom() {
				// Loads the next page when the bottom is reached, unless rv reports state 4 or the
				// previous page or its images are still loading.
				if(rv.mRefreshState != 4 && task.getStatus() != Status.RUNNING && currentLoadCount >= totalDataCount){
					refreshType = UPREFRESH;
					AddItemToContainer(++current_page,page_count);
				}
			}
		});
        // Keeps only bitmaps near the viewport, and only once the scroll position t is more than
        // three view heights down. Scrolling down reloads the next child below bottomIndex if its
        // bottom lies within three heights below t, and recycles the top child if its bottom is
        // more than two heights above t. With a height of 800 and t of 3000, the thresholds are
        // 5400 and 1400. Scrolling up works the other way, with three heights on both sides.
        waterfall_scroll.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onAutoScroll(final int l, final int t, final int oldl, final int oldt) {
				if(pin_mark.length > 0){
					scroll_height = waterfall_scroll.getMeasuredHeight();
					if(t > oldt){
						if(t > 3 * scroll_height){
							for(int k = 0; k < column_count; k++){
								LinearLayout column = waterfall_items.get(k);
								// Math.min keeps the candidate at or before the last child,
								// lineIndex, so bottomIndex never passes the column's end.
								if(pin_mark[k].get(Math.min(bottomIndex[k] + 1, lineIndex[k])) <= scroll_height * 3 + t){
									View childAt = column.getChildAt(Math.min(bottomIndex[k] + 1, lineIndex[k]));
									if(childAt != null){
										FlowView picView = (FlowView) childAt.findViewById(R.id.news_pic);
										if(picView.bitmap == null && ! TextUtils.isEmpty(picView.get_url())){
											fb.reload(picView.get_url(),picView);
										}
										bottomIndex[k] = Math.min(bottomIndex[k] + 1, lineIndex[k]);
									}
								}
								if(pin_mark[k].get(topIndex[k]) < t - scroll_height * 2){
									int recycledIndex =topIndex[k];
				                	topIndex[k]++;
									FlowView flowView = (FlowView)column.getChildAt(recycledIndex).findViewById(R.id.news_pic);
									flowView.recycle();
									Log.d(TAG,"recycle,k:"+k + " headindex:" + topIndex[k]);
								}
							}
						}
					}else{
						if(t > 3 * scroll_height){
							for(int k = 0; k < column_count; k++){
								LinearLayout column = waterfall_items.get(k);
								if(pin_mark[k].get(bottomIndex[k]) > scroll_height * 3 + t ){
									FlowView flowView = (FlowView)column.getChildAt(bottomIndex[k]).findViewById(R.id.news_pic);
									flowView.recycle();
									Log.d(TAG,"recycle,k:"+k + " headindex:" + topIndex[k]);
									bottomIndex[k]--;
								}
								// Math.max keeps the candidate at index 0 or later when topIndex
								// is already 0.
								if(pin_mark[k].get(Math.max(topIndex[k] - 1, 0)) >= t - scroll_height * 3){
									FlowView picView = (FlowView) column.getChildAt(Math.max(topIndex[k] - 1, 0)).findViewById(R.id.news_pic);
									Log.d("ImgUrl","up -- "+picView.get_url());
									if(picView.bitmap == null && ! TextUtils.isEmpty(picView.get_url()))
										fb.reload(picView.get_url(),picView);
									topIndex[k] = Math.max(topIndex[k] - 1, 0);
								}
							}
						}
					}
				}
			}
		});
        // The column containers are created after the listeners are set; the listeners read
        // waterfall_items only when events arrive.
        waterfall_container = (LinearLayout)findViewById(R.id.waterfall_container); 
        waterfall_items = new ArrayList<LinearLayout>();
        for (int i = 0; i < column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 0, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            waterfall_items.add(itemLayout);
            waterfall_container.addView(itemLayout);
        }
    }
    
    /**
     * Starts a new ContentTask only when no task is running and every image of the previous page
     * has been delivered. The task reads the current_page and page_count fields itself, so callers
     * must advance current_page before calling. currentLoadCount is reset here, before
     * totalDataCount is set for the new page.
     */
    private void AddItemToContainer(int pageindex,int pagecount) {
    	if (task.getStatus() != Status.RUNNING){
    		if(currentLoadCount >= totalDataCount){
                currentLoadCount=0;
                task = new ContentTask(this);
                task.execute("");
            }
        }
    }
    /**
     * This first instance is never executed, so its status stays PENDING and the first guard check
     * passes.
     */
    ContentTask task = new ContentTask(this);
    private class ContentTask extends AsyncTask<String, Integer, List<DuitangInfo>> {

        private Context mContext;

        /**
         * Captured when the task is constructed, which happens after the caller has advanced
         * current_page; onPostExecute rolls back to requestedPage - 1 when the page comes back
         * empty.
         */
        private int requestedPage = current_page;
        public ContentTask(Context context) {
            super();
            mContext = context;
        }
        
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<DuitangInfo> doInBackground(String... params) {
            try {
                return parseNewsJSON(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<DuitangInfo> result) {
        	if(result == null || result.size()<=0 ){
        		totalDataCount = 0;
				current_page = requestedPage - 1;
				rv.finishRefresh();
        	}
        	dismissProgress();
        	onStop();
        	totalDataCount = result.size();
             for (DuitangInfo info : result) {
                 fb.display(info);
             }
        }

        /**
         * Without a network connection it returns an empty list, which onPostExecute treats as an
         * empty page. Page 1 replaces lgList and later pages are appended. A non-200 status moves
         * current_page back by one; with requestedPage 3, both this step and onPostExecute leave
         * current_page at 2.
         */
        public List<DuitangInfo> parseNewsJSON(String url) throws IOException {
            List<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
            if (TelephoneUtil.isNetworkAvailable(mContext)) {
            	HttpResult re = CollectionCom.getInstance().getCollectionList("inspirationg", current_page, page_count, "home");
    			if(re.getCode() == 200) {
    				if(re.getResuft() != null) duitangs = (List<DuitangInfo>)re.getResuft();
    				if(current_page == 1)
    					lgList = duitangs;
    				else if(current_page > 1){
    					lgList.addAll(duitangs);
    				}
    				
    			}else{
    				current_page = current_page - 1;
    			}
            }
            return duitangs;
        }
    }
    
    /**
     * Returns the index of the smallest value. Because the comparison is strict, a tie goes to the
     * lower index: [300, 300] gives 0 and [500, 200] gives 1.
     */
    private int GetMinValue(int[] array){
        int m = 0;
        int length = array.length;
        for (int i = 0; i < length; ++i) {
            if (array[i] < array[m]) {
                m = i;
            }
        }
        return m;
	}

    /**
     * Builds one card for a loaded image and places it in the scheme waterfall. It is synchronized
     * on the activity, so two completions cannot update the column arrays and marks at the same
     * time.
     */
    @Override
    public synchronized void onLoadComplete(Bitmap bitmap,DuitangInfo _info) {
        
        currentLoadCount++;
        if (currentLoadCount >= totalDataCount) {
            rv.finishRefresh(); // finish
        }
        rv.finishRefresh(); // finish
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(R.layout.infos_list, null);
        LayoutParams layoutParams = new LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(layoutParams);

        TextView timeView = (TextView) convertView.findViewById(R.id.news_time);
        TextView titleView = (TextView) convertView.findViewById(R.id.news_title);
        FlowView picv = (FlowView) convertView.findViewById(R.id.news_pic);
        
        // Scales the picture to the column width and keeps its aspect ratio with integer maths: a
        // 600×900 bitmap at width 362 gets height 900 * 362 / 600 = 543.
        int layoutHeight = bitmap.getHeight()*item_width/bitmap.getWidth();
        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(item_width,layoutHeight);
        picv.set_url(_info.getIsrc());
        picv.setLayoutParams(picParams);
        picv.setImageBitmap(bitmap);
        titleView.setText(_info.getMsg());
        // getAddTime is multiplied by 1000 because Date takes milliseconds; the value is treated
        // as seconds.
        timeView.setText(DateFormat.getDateInstance().format(new Date(_info.getAddTime()*1000L)));
        if(_info.getIs_3d() == 1)
        	((TextView) convertView.findViewById(R.id.tv3D)).setVisibility(View.VISIBLE);
        else
        	((TextView) convertView.findViewById(R.id.tv3D)).setVisibility(View.GONE);
        
        int wspec = MeasureSpec.makeMeasureSpec(item_width, MeasureSpec.EXACTLY);
        // The exact width spec together with a height spec of 0, which is MeasureSpec.UNSPECIFIED,
        // lets the card report its natural height, h, for the column bookkeeping.
        convertView.measure(wspec,0);
        Log.d(TAG,"titleView.getMeasuredHeight():"+titleView.getMeasuredWidth()); 
        int h = convertView.getMeasuredHeight();
        int w = convertView.getMeasuredWidth();
        Log.d(TAG,"w:"+w+",h:"+h);
        
        // The card goes into the currently shortest column, so both columns grow at about the same
        // rate.
        int columnIndex = GetMinValue(column_height);
        
        picv.setColumnIndex(columnIndex);
        
        lineIndex[columnIndex]++;
        
        column_height[columnIndex]+=h;
        
        HashMap<Integer, Integer> hashMap = pin_mark[columnIndex];
        
        // When prepending, every existing mark moves down by h before slot 0 is set to h. The loop
        // runs from the highest index down, so no value is overwritten before it has been read.
        // For example, {0: 400} plus a card with h = 300 becomes {0: 300, 1: 700}.
        if(refreshType != UPREFRESH){
        	for (int i = lineIndex[columnIndex] - 1; i >= 0; i--) {
				
        		hashMap.put(i + 1, hashMap.get(i) + h );
			}
        	hashMap.put(0, h);
        	waterfall_items.get(columnIndex).addView(convertView, 0);
        }else{
            // When appending, the new child's bottom offset is simply the column's new total
            // height.
            hashMap.put(lineIndex[columnIndex], column_height[columnIndex]);
            waterfall_items.get(columnIndex).addView(convertView);
        }
        
        ImageView imgFav = (ImageView) convertView.findViewById(R.id.imgFav);
        // Tapping the favourite icon offers to delete this item from the scheme list; tapping the
        // picture opens its detail screen.
        cancelCollect(DELETE_LG_COLLECTION,imgFav,_info);
		gotoInspritionDetail(picv,_info);
		
        
        // Every child up to the newest counts as loaded, so the scroll listener starts recycling
        // from the full range.
        bottomIndex[columnIndex] = lineIndex[columnIndex];
        
    }
    
    /**
     * Attaches a confirmation dialog to the given view; confirming deletes the item, with the type
     * choosing the list and the mHander branch.
     */
    private void cancelCollect(final int type,View v,final DuitangInfo _info){
    	v.setOnClickListener(new OnClickListener() {
    		
    		public void onClick(View v){
    			DialogTool.ShowAlertDialog(CollectionActivity.this, "提示", "确定删除该收藏?",
                        "确定", "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            	deleteLgColection(type, _info);
                            }
                        });
    		}
    	});
    }
    
    /**
     * Opens the inspiration detail screen with the item's guid as the "GUID" extra.
     */
    public void gotoInspritionDetail(View v,final DuitangInfo _info){
    	v.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
                Bundle bundle = new Bundle();
				bundle.putString("guid",_info.getGuid());
				Intent it = new Intent(CollectionActivity.this, InspirationDetailActivity.class);
				it.putExtra("GUID",_info.getGuid());
				startActivity(it);
			}
		});
    }
    
    /**
     * Opens the scheme detail screen with the item's guid and the integer 1 as "FROM".
     */
    public void gotoSchemeDetail(View v,final DuitangInfo _info){
    	v.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SchemeDetailActivity.class);
				intent.putExtra("GUID", _info.getGuid());
				intent.putExtra("FROM", 1);
                startActivity(intent);
			}
		}); 
    }
    
    /**
     * Same as initWaterIndex, for the picture tab. Its loader reports to picLoadComplete, so the
     * completions of the two waterfalls never mix.
     */
    private void initPicWaterIndex(){
        pic_column_height = new int[pic_column_count];
        pic_pin_mark = new HashMap[pic_column_count];
        pic_fb = new FinalBitmap(this).init();
        pic_fb.setCompleteListener(picLoadComplete);
        pic_lineIndex = new int[pic_column_count];
        pic_bottomIndex = new int[pic_column_count];
        pic_topIndex = new int[pic_column_count];
        for (int i = 0; i < pic_column_count; i++) {
            pic_lineIndex[i] = -1;
            pic_bottomIndex[i] = -1;
            pic_pin_mark[i] = new HashMap<Integer, Integer>();
        }
    }
    /**
     * Resets the picture waterfall to empty columns and page 0. Its columns use the same
     * item_width as the scheme tab.
     */
    private void initPicWaterFall() {
        
        initPicWaterIndex();
        pic_waterfall_items.clear();
        pic_waterfall_container.removeAllViews();

        for (int i = 0; i < pic_column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 0, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            pic_waterfall_items.add(itemLayout);
            pic_waterfall_container.addView(itemLayout);
        }
        pic_current_page = 0;
        pic_currentLoadCount = 0;
        pic_totalDataCount = 0;
    }
    /**
     * Same wiring as InitLayout, but every callback reads and writes only the pic_ state and
     * pictask.
     */
    private void InitPicLayout() {
    	pic_waterfall_scroll = (TryPullToRefreshScrollView)findViewById(R.id.pic_waterfall_scroll); 
        pic_rv = (TryRefreshableView)findViewById(R.id.picRV);
        pic_rv.sv = pic_waterfall_scroll;
        pic_rv.setRefreshListener(new RefreshListener() {
			
			@Override
			public void onDownRefresh() {
				if(pic_rv.mRefreshState == 0){
					initPicWaterFall();
					pic_refreshType = DOWNREFRESH;
					AddPicItemToContainer(++pic_current_page,pic_page_count);
				}
			}
		});
        pic_rv.setOnBottomListener(new OnBottomListener() {
			
			@Override
			public void onBottom() {
				// Loads the next picture page when the bottom is reached, unless pic_rv reports
				// state 4 or the previous page or its images are still loading.
				if(pic_rv.mRefreshState != 4 && pictask.getStatus() != Status.RUNNING && pic_currentLoadCount >= pic_totalDataCount){
					pic_refreshType = UPREFRESH;
					AddPicItemToContainer(++pic_current_page,pic_page_count);
				}
			}
		});
        // Same recycle and reload windows as the scheme scroll listener: reload within three view
        // heights, and recycle above two heights when scrolling down or below three when scrolling
        // up.
        pic_waterfall_scroll.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onAutoScroll(final int l, final int t, final int oldl, final int oldt) {
				if(pic_pin_mark.length > 0){
					pic_scroll_height = pic_waterfall_scroll.getMeasuredHeight();
					if(t > oldt){
						if(t > 3 * pic_scroll_height){
							for(int k = 0; k < pic_column_count; k++){
								LinearLayout column = pic_waterfall_items.get(k);
								if(pic_pin_mark[k].get(Math.min(pic_bottomIndex[k] + 1, pic_lineIndex[k])) <= pic_scroll_height * 3 + t){
									View childAt = column.getChildAt(Math.min(pic_bottomIndex[k] + 1, pic_lineIndex[k]));
									if(childAt != null){
										FlowView picView = (FlowView) childAt.findViewById(R.id.news_pic);
										if(picView.bitmap == null && ! TextUtils.isEmpty(picView.get_url())){
											pic_fb.reload(picView.get_url(),picView);
										}
										pic_bottomIndex[k] = Math.min(pic_bottomIndex[k] + 1, pic_lineIndex[k]);
									}
								}
								if(pic_pin_mark[k].get(pic_topIndex[k]) < t - pic_scroll_height * 2){
									int recycledIndex =pic_topIndex[k];
									pic_topIndex[k]++;
									FlowView flowView = (FlowView)column.getChildAt(recycledIndex).findViewById(R.id.news_pic);
									flowView.recycle();
									Log.d(TAG,"recycle,k:"+k + " headindex:" + pic_topIndex[k]);
								}
							}
						}
					}else{
						if(t > 3 * pic_scroll_height){
							for(int k = 0; k < pic_column_count; k++){
								LinearLayout column = pic_waterfall_items.get(k);
								if(pic_pin_mark[k].get(pic_bottomIndex[k]) > pic_scroll_height * 3 + t ){
									FlowView flowView = (FlowView)column.getChildAt(pic_bottomIndex[k]).findViewById(R.id.news_pic);
									flowView.recycle();
									Log.d(TAG,"recycle,k:"+k + " headindex:" + pic_topIndex[k]);
									pic_bottomIndex[k]--;
								}
								if(pic_pin_mark[k].get(Math.max(pic_topIndex[k] - 1, 0)) >= t - pic_scroll_height * 3){
									FlowView picView = (FlowView) column.getChildAt(Math.max(pic_topIndex[k] - 1, 0)).findViewById(R.id.news_pic);
									Log.d("ImgUrl","up -- "+picView.get_url());
									if(picView.bitmap == null && ! TextUtils.isEmpty(picView.get_url()))
										pic_fb.reload(picView.get_url(),picView);
									pic_topIndex[k] = Math.max(pic_topIndex[k] - 1, 0);
								}
							}
						}
					}
				}
			}
		});
        pic_waterfall_container = (LinearLayout)findViewById(R.id.pic_waterfall_container); 
        pic_waterfall_items = new ArrayList<LinearLayout>();
        for (int i = 0; i < pic_column_count; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 0, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(itemParam);
            pic_waterfall_items.add(itemLayout);
            pic_waterfall_container.addView(itemLayout);
        }
    }
    
    /**
     * Same guards as AddItemToContainer, applied to pictask and the picture load counters.
     */
    private void AddPicItemToContainer(int pageindex,int pagecount) {
    	if (pictask.getStatus() != Status.RUNNING){
    		if(pic_currentLoadCount >= pic_totalDataCount){
                pic_currentLoadCount=0;
                pictask = new PicContentTask(this);
                pictask.execute("");
            }
        }
    }
    
    /**
     * Never executed, so its PENDING status lets the first picture load through.
     */
    PicContentTask pictask = new PicContentTask(this);
    private class PicContentTask extends AsyncTask<String, Integer, List<DuitangInfo>> {

        private Context mContext;

        /**
         * The page this task asks for, taken after the caller's pre-increment; an empty result
         * rolls pic_current_page back to one less.
         */
        private int requestedPage = pic_current_page;
        public PicContentTask(Context context) {
            super();
            mContext = context;
        }
        
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<DuitangInfo> doInBackground(String... params) {
            try {
                return parseNewsJSON(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<DuitangInfo> result) {
        	// An empty page resets the expected count, rolls the page back and ends the refresh
        	// indicator before the items are handed to pic_fb.
        	if(result == null || result.size()<=0 ){
        		pic_totalDataCount = 0;
        		pic_current_page = requestedPage - 1;
        		pic_rv.finishRefresh();
        	}
        	dismissProgress();
        	onStop();
        	pic_totalDataCount = result.size();
             for (DuitangInfo info : result) {
            	 pic_fb.display(info);
             }
        }
        
        /**
         * Requests the "image" kind. Page 1 replaces pic_lgList, later pages are appended, and a
         * non-200 status moves pic_current_page back by one.
         */
        public List<DuitangInfo> parseNewsJSON(String url) throws IOException {
            List<DuitangInfo> duitangs = new ArrayList<DuitangInfo>();
            if (TelephoneUtil.isNetworkAvailable(mContext)) {
				HttpResult re = CollectionCom.getInstance().getCollectionList("inspirationg", pic_current_page, pic_page_count, "image");
				if(re.getCode() == 200) {
					if(re.getResuft() != null) duitangs = (List<DuitangInfo>)re.getResuft();
					if(pic_current_page == 1)
						pic_lgList = duitangs;
					else if(pic_current_page > 1){
						pic_lgList.addAll(duitangs);
					}
				}else{
					pic_current_page = pic_current_page - 1;
				}
            }
            return duitangs;
        }
    }
    
    /**
     * Builds picture-tab cards the same way onLoadComplete does, but with the pic_ arrays and
     * marks, and with DELETE_PIC_COLLECTION for the favourite icon. Unlike onLoadComplete, it is
     * not synchronized.
     */
    private ImageLoadCompleteListener picLoadComplete = new ImageLoadCompleteListener(){

		@Override
		public void onLoadComplete(Bitmap bitmap, DuitangInfo _info) {
			
			pic_currentLoadCount++;
	        if (pic_currentLoadCount >= pic_totalDataCount) {
	        	pic_rv.finishRefresh(); // finish
	        }
	        pic_rv.finishRefresh(); // finish
	        
	        LayoutInflater inflater = LayoutInflater.from(context);
	        View convertView = inflater.inflate(R.layout.infos_list, null);
	        LayoutParams layoutParams = new LayoutParams(item_width, LayoutParams.WRAP_CONTENT);
	        convertView.setLayoutParams(layoutParams);

	        TextView timeView = (TextView) convertView.findViewById(R.id.news_time);
	        TextView titleView = (TextView) convertView.findViewById(R.id.news_title);
	        FlowView picv = (FlowView) convertView.findViewById(R.id.news_pic);
	        
	        // Same aspect-preserving integer scaling to item_width as the scheme cards.
	        int layoutHeight = bitmap.getHeight()*item_width/bitmap.getWidth();
	        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(item_width,layoutHeight);
	        picv.set_url(_info.getIsrc());
	        picv.setLayoutParams(picParams);
	        picv.setImageBitmap(bitmap);
	        titleView.setText(_info.getMsg());
	        timeView.setText(DateFormat.getDateInstance().format(new Date(_info.getAddTime()*1000L)));
	        if(_info.getIs_3d() == 1)
	        	((TextView) convertView.findViewById(R.id.tv3D)).setVisibility(View.VISIBLE);
	        else
	        	((TextView) convertView.findViewById(R.id.tv3D)).setVisibility(View.GONE);
	        int wspec = MeasureSpec.makeMeasureSpec(item_width, MeasureSpec.EXACTLY);
	        convertView.measure(wspec,0);
	        Log.d(TAG,"titleView.getMeasuredHeight():"+titleView.getMeasuredWidth()); 
	        int h = convertView.getMeasuredHeight();
	        int w = convertView.getMeasuredWidth();
	        Log.d(TAG,"w:"+w+",h:"+h);
	        
	        int columnIndex = GetMinValue(pic_column_height);
	        
	        picv.setColumnIndex(columnIndex);
	        
	        pic_lineIndex[columnIndex]++;
	        
	        pic_column_height[columnIndex]+=h;
	        
	        HashMap<Integer, Integer> hashMap = pic_pin_mark[columnIndex];
	        
	        // Prepends unless the mode is UPREFRESH: existing marks shift down by h from the
	        // highest index, then slot 0 gets h.
	        if(pic_refreshType != UPREFRESH){
	        	for (int i = pic_lineIndex[columnIndex] - 1; i >= 0; i--) {
					
	        		hashMap.put(i + 1, hashMap.get(i) + h );
				}
	        	hashMap.put(0, h);
	        	pic_waterfall_items.get(columnIndex).addView(convertView, 0);
	        }else{
	            hashMap.put(pic_lineIndex[columnIndex], pic_column_height[columnIndex]);
	            pic_waterfall_items.get(columnIndex).addView(convertView);
	        }
	        ImageView imgFav = (ImageView) convertView.findViewById(R.id.imgFav);
	        cancelCollect(DELETE_PIC_COLLECTION,imgFav,_info);
	        
	        gotoInspritionDetail(picv,_info);
	        
	        pic_bottomIndex[columnIndex] = pic_lineIndex[columnIndex];
		}
    	
    };

    /**
     * Passes every key-down event to super, so default handling such as the back key applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
   

}
