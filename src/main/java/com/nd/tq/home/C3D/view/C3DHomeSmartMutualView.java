/*
 * Drives an Android overlay panel on top of a 3D home scene: a side list of goods thumbnails, a
 * detail panel for the tapped item and buttons that switch to other panels or move the camera.
 * add2RootView inflates the layout, registers the view with the controller and then runs initView,
 * which wires every listener and fills the adapter. Taps flow from the list into mInfoContainer,
 * and from the put-in-room button back into mGoodsList, guidList and the adapter. Camera changes
 * are not run here; they are queued as Runnables onto the GL surface so the renderer calls happen
 * on its thread.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.ImageNames;

import java.util.ArrayList;
import java.util.List;

public class C3DHomeSmartMutualView extends C3DHomeBaseView {
    protected static final String TAG = "C3DHomeSmartMutualView";
    private int mLayout = R.layout.c3d_home_smart_mutual_view;
    
    /**
     * True while the surplus list is shown; show_direction taps toggle it together with the button
     * icon.
     */
    boolean flag = true;

    protected static final int REFRESH = 1;
    ListView mSurplusList;
    List mGoodsList;
    SurplusAdapter adapter;
    
    /**
     * Paging state set by the scroll listener: how many rows were loaded when the bottom was
     * reached, and how many to load next.
     */
    int mTotalItem = 0;
    int perLoad = 10;
    boolean isRefreshing = false;
    private double nLenStart = 0.0;
    
    /**
     * Goods ids still available to load; the scroll listener compares the list's row count with
     * this size.
     */
    ArrayList guidList = new ArrayList();
    private C3DRoom[] genRoomInfo;
    ImageView iv ;
    TextView tv;
    Button mIconBtn;
    Drawable show;
    Drawable hide;
    

    C3DHomeGoodsInfoContainer mInfoContainer;
    private RelativeLayout mTitleContainer;
    private RelativeLayout mDraw2DRoomContainer;
    
	public C3DHomeSmartMutualView(Context context) {
		super(context, null);
	}
	
	public void add2RootView() {
        // initView must come after this inflation, because initBtnEvent and the info-container
        // lookup search mCurrentView.
        mCurrentView = mInflater.inflate(mLayout, null);
        addView(mCurrentView);
        mControler.addViewWithFlag(this, 2);
        initView();
        setAutoSelect(false);
    }
	
    private void initView() {
    	initBtnEvent();
        LinearLayout layout = (LinearLayout) findViewById(R.id.todo_show);
        iv = (ImageView) layout.findViewById(R.id.image);
        tv = (TextView) layout.findViewById(R.id.text);
        iv.setTag(true);
        mIconBtn = (Button) findViewById(R.id.show_direction);
        
        mInfoContainer = (C3DHomeGoodsInfoContainer)mCurrentView.findViewById(R.id.gove);
        ((TextView)mInfoContainer.findViewById(R.id.matchhome)).setText("\u653e\u5165\u6211\u5bb6");
        View cbtn = mInfoContainer.findViewById(R.id.put_in_room);
        cbtn.setOnClickListener(mClickListener);
        mInfoContainer.setViewClickListener(mCloseListener);
        mTitleContainer = (RelativeLayout) findViewById(R.id.apply_direction);
        layout.setOnClickListener(mClickListener);
        
        mSurplusList = (ListView) findViewById(R.id.surplus_list);
        mGoodsList = new ArrayList();
        adapter = new SurplusAdapter(mGoodsList);
        show = mContext.getResources().getDrawable(R.drawable.c3d_home_smart_mutual_view_show);
        hide = mContext.getResources().getDrawable(R.drawable.c3d_home_smart_mutual_view_hide);
        mSurplusList.setAdapter(adapter);
        mSurplusList.setOnItemClickListener(mSurplusClick);
        mSurplusList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires only when the last row is visible, the list is non-empty, guidList has
				// rows not yet shown and no load is pending. Example: 25 ids, rows 15 to 19
				// visible of 20, so 15+5 equals 20 and 20 is below 25; mTotalItem becomes 20, and
				// since 20+10 exceeds 25, perLoad becomes 5.
				if ((visibleItemCount + firstVisibleItem == totalItemCount)
						&& totalItemCount != 0
						&& totalItemCount < guidList.size() && !isRefreshing) {
					isRefreshing = true;
					mTotalItem = totalItemCount;
					if (mTotalItem + 10 > guidList.size()) {
						perLoad = guidList.size() - mTotalItem;
					}
				}
			}
		});
        
        getSurplusListData();

    }
    
    private AdapterView.OnItemClickListener mSurplusClick =  new AdapterView.OnItemClickListener() {
		@Override	
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			// Position indexes mGoodsList directly, so it matches the adapter's backing list; the
			// stored selection is later used by put_in_room to remove this item.
			Goods goods = (Goods) mGoodsList.get(position);
			adapter.setSelected(position);
			mInfoContainer.updateInfo(goods);
			mInfoContainer.setVisibility(View.VISIBLE);
		}
	};
	
	private void getSurplusListData() {
	}

	class SurplusAdapter extends BaseAdapter{

		private List mList;
		/**
		 * Stays at -1 until a row is tapped; put_in_room removes the item at this index.
		 */
		private int selectedIndex = -1;

		public SurplusAdapter(List list) {
			mList = list;
		}

		@Override
		public int getCount() {
			// A null list is treated as empty rather than failing.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setSelected(int position){
			selectedIndex = position;
		}
		
		public int getSelected(){
			return selectedIndex;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			final Goods goods = (Goods) mList.get(position);
			// Recycled rows reuse the ViewHolder kept in the view's tag, so the icon is looked up
			// once per row view.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.c3d_home_surplus_list_item, parent, false);
				mHolder = new ViewHolder();
				mHolder.mImage = (ImageView) convertView.findViewById(R.id.item_icon);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}
			if(mHolder != null){
				// Each row loads the 256 thumbnail variant of the goods image, not the full image.
				String imageUrl = ImageNames.toThumb256Name(goods.getImage());
				ImageDisplay.displayImage2(mHolder.mImage, imageUrl);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView mImage;
		}
	}
	

	private void initBtnEvent(){
		View selfView = mCurrentView;
		selfView.findViewById(R.id.matchhome_view).setOnClickListener(mClickListener);
		selfView.findViewById(R.id.show_direction).setOnClickListener(mClickListener);
		mDraw2DRoomContainer = (RelativeLayout) findViewById(R.id.tophime);
		// Touches on the panel's own background go to mZoomTouchListener instead of being consumed
		// here.
		selfView.setOnTouchListener(mZoomTouchListener);
	}
	
	// Forwards touches to the first child of the root view (the 3D surface)
	private View.OnTouchListener mZoomTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Whatever the child's onTouchEvent returns decides whether this panel consumes the
			// touch.
			return mControler.getRootView().getChildAt(0).onTouchEvent(event);
		}
		
	};
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.matchhome_view:
				// Turns auto-select back on before handing the screen to the main panel view.
				setAutoSelect(true);
				new C3DHomeMainPanelView(C3DHomeShowActivity.gAppContext).add2RootView();
				break;
				
			case R.id.put_in_room:
				// The goods is copied into the room first, then dropped from both the visible list
				// and the pending id list, so it can't be shown or loaded again;
				// notifyDataSetChanged refreshes the rows afterwards.
				copySelectedFitMent(mInfoContainer.getGoddsId());
				mGoodsList.remove(adapter.getSelected());
				guidList.remove(mInfoContainer.getGoddsId());
				mInfoContainer.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
				
			case R.id.show_direction:
				// Hiding the list also hides the detail panel, while showing it again leaves the
				// detail panel closed.
				if (flag) {
					flag = false;
					mIconBtn.setBackground(show);
					mSurplusList.setVisibility(View.GONE);
					mInfoContainer.setVisibility(View.GONE);
					
				} else {
					flag = true;
					mIconBtn.setBackground(hide);
					mSurplusList.setVisibility(View.VISIBLE);
					
				}
				break;

			case R.id.todo_show:
				Analytics.logAction("12600025000", "");
				new C3DHomeSmartOrientationAdjustView(C3DHomeShowActivity.gAppContext).add2RootView();
				
				// The renderer calls are queued on the GL thread; the camera is fitted first, then
				// the view goes into edit mode if it isn't already, otherwise into the top view,
				// each passing 1000 to the renderer.
				C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() { 
					@Override
					public void run() {
						C3DHomeRenderer.FitCamera();
						if (!C3DHomeRenderer.IsEditMode()) 
							C3DHomeRenderer.EnterEditMode(1000);
						else
							C3DHomeRenderer.EnterTopEyes(1000);
					}
				});
				
				break;

			default:
				break;
			}
		}
	};
	
	private C3DHomeGoodsInfoContainer.ViewClickListener mCloseListener = new C3DHomeGoodsInfoContainer.ViewClickListener() {
		@Override
		public void close() {
			// Only close has an effect; match and preview do nothing in this panel.
			mInfoContainer.setVisibility(View.GONE);
		}

		@Override
		public void match() {
			
		}

		@Override
		public void preview() {
			
		}
	};
	

	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean isEnter) {
		// Once the top-view transition finishes entering, the renderer builds the 2D room graph;
		// leaving does nothing, and the event is always reported as handled.
		if(isEnter){
			C3DHomeRenderer.Gen2DRoomGraph();
		}
		return true;
	}
	
	private View.OnTouchListener listener = new View.OnTouchListener() { 
    	@Override
    	public boolean onTouch(View v, MotionEvent event) {
    		if(event.getAction() == MotionEvent.ACTION_DOWN){
    			iv.setBackground(getResources().getDrawable(R.drawable.c3d_home_apply_direction_hover_r));
    			v.setBackground(getResources().getDrawable(R.drawable.c3d_home_smart_mutual_view_todo_bg));
    			tv.setTextColor(0xFFFFFFFF);
    			
    		}else if(event.getAction() == MotionEvent.ACTION_UP){
    			iv.setBackground(getResources().getDrawable(R.drawable.c3d_home_apply_direction_r));
    			v.setBackground(getResources().getDrawable(R.drawable.c3d_home_smart_mutual_view_keydown_bg));
    			tv.setTextColor(0xFF7D7D7D);
    			C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() { 
					@Override
					public void run() {
						C3DHomeRenderer.FitCamera();
						if (!C3DHomeRenderer.IsEditMode()) 
							C3DHomeRenderer.EnterEditMode(1000);
						else
							C3DHomeRenderer.EnterTopEyes(1000);
					}
				});	
    			new C3DHomeSmartOrientationAdjustView(C3DHomeShowActivity.gAppContext).add2RootView();
    			
    		}
    		
    		// Returning true claims every touch, so no click listener on the same view receives
    		// it.
    		return true;
    	}
    };
    
}
