/*
 * Builds a swipeable introduction screen. The constructor inflates the outer layout, derives two
 * screen-dependent scale factors and inflates the page views into mViewList. initView then
 * attaches the indicator dots, the adapter and the page listener to that layout, which getView
 * hands out. The adapter's page count and the number of dots both come from POINT_NUM, and the
 * adapter reuses the cached page views rather than inflating new ones. On each page change the
 * listener moves the highlighted dot, slides in the new page's secondary child and hides the one
 * on the page just left, recording the shown page in currentPosition. Subclasses supply
 * finishGuid, which is reached from taps on the later pages and from dragging past the last page.
 */
package com.nd.tq.home.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.util.other.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerGuid {
	
	private LinearLayout pointContent;
	private ViewPager mPager;
	private List<View> mViewList;
	/**
	 * Sets both the adapter's page count and the number of indicator dots, and POINT_NUM-1 is
	 * taken as the last page when checking for an overscroll finish.
	 */
	private final int POINT_NUM=2;
	private View container;
	private Context mContext;
	/**
	 * Index of the page shown. It starts at 0 to match the dot highlighted in setPoints, and
	 * onPageSelected reads it as the previous page before overwriting it.
	 */
	private int currentPosition=0;
	/**
	 * Computed in the constructor as screen width divided by density, times 0.75 (or
	 * density*0.5+0.05 below density 1.5), plus 0.5. For example, density 2 at 1080 px gives
	 * 405.5, and density 1 at 480 px gives 0.55*480+0.5 = 264.5.
	 */
	private float baseWidth;//尺规的最长距离
	/**
	 * Computed as screen width over 255 (over 255*density/1.5+0.5 below density 1.5), divided
	 * again by density, plus 0.5. For example, density 2 at 1080 px gives about 2.62.
	 */
	private float baseSize;//尺规1相对大小
	/**
	 * Cleared after the first instantiation of page 0, so that page's entry animation plays only
	 * once per instance.
	 */
	private boolean isFirstInstall=true;
	
	public PagerGuid(Context ctx){
		this.mContext=ctx;

		// Read once and used in both scale factors; setViewSize and the listeners read density
		// from ScreenUtil again instead.
		float density=ScreenUtil.getDisplayMetrics(mContext).density;
		
		container=View.inflate(mContext, R.layout.guid_view, null);
		
		//须要在此对尺寸进行调整，若对于px*px的尺规默认值为0.75px
		baseWidth=(float) ((density < 1.5? (density*0.75/1.5+0.05f):0.75) * ScreenUtil.getScreenWidth(mContext)/ScreenUtil.getDisplayMetrics(mContext).density+0.5);
		//255为基准值
		baseSize=(float) ((ScreenUtil.getScreenWidth(mContext)/(density < 1.5? (255*density/1.5+0.5):255) / ScreenUtil.getDisplayMetrics(mContext).density)+0.5);
		// Must run before initView, because the adapter and the listener index into mViewList.
		getViewList();
	}
	
	
	
	/**
	 * Each call replaces mViewList with new inflations of the three page layouts. The second page
	 * finishes on a tap anywhere on it, and the third only through its guid_enter_app view.
	 */
	public void getViewList(){
		mViewList =new ArrayList<View>();
		View view=LayoutInflater.from(mContext).inflate(R.layout.guid_item1, null);
		mViewList.add(view);
		
		view=LayoutInflater.from(mContext).inflate(R.layout.guid_item2, null);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishGuid();
			}
		});
		mViewList.add(view);
		
		view=LayoutInflater.from(mContext).inflate(R.layout.guid_item3, null);
		view.findViewById(R.id.guid_enter_app).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishGuid();
			}
		});
		mViewList.add(view);
	}
	
	//由各自页码设置其中的个子控件尺寸
	public void setViewSize(TextView child1,TextView child2,ImageView child3,TextView child4,float imgScale,Button btn){
		// A null argument is left alone. Above density 2.5 smaller baseSize multiples are chosen;
		// for example, child1 gets dip2px(baseSize*4) instead of dip2px(baseSize*9).
		if(child1!=null){
			if(ScreenUtil.getDisplayMetrics(mContext
					).density>2.5){
				child1.setTextSize(ScreenUtil.dip2px(baseSize*4));
			}
			else{
				child1.setTextSize(ScreenUtil.dip2px(baseSize*9));
			}
		}
		if(child2!=null){
			if(ScreenUtil.getDisplayMetrics(mContext).density>2.5){
				child2.setTextSize(ScreenUtil.dip2px(baseSize*5));
			}
			else{
				child2.setTextSize(ScreenUtil.dip2px(baseSize*7));
			}
		}
		if(child3!=null){
			ViewGroup.LayoutParams params=child3.getLayoutParams();
			// A zero imgScale gives a fixed box of baseWidth by 1.3×baseWidth. Any other value
			// fills the parent's width at 1.4×baseWidth high; for example, baseWidth 405.5 passes
			// about 567.7 to dip2px.
			if(imgScale==0){
				params.height=ScreenUtil.dip2px((float) (baseWidth*1.3));
				params.width=ScreenUtil.dip2px(baseWidth);
			}
			else{
				params.height=ScreenUtil.dip2px((float) (baseWidth*1.4));
				params.width=ViewGroup.LayoutParams.MATCH_PARENT;
			}
			child3.setLayoutParams(params);
		}
		if(child4!=null){
			ViewGroup.LayoutParams params=child4.getLayoutParams();
			// The width is nine tenths of baseWidth; for example, 405.5 gives 364.95 before
			// dip2px.
			params.width=ScreenUtil.dip2px(9*baseWidth/10);
			child4.setLayoutParams(params);
			if(ScreenUtil.getDisplayMetrics(mContext).density>2.5){
				child4.setTextSize(ScreenUtil.dip2px(baseSize*3));
			}
			else{
				child4.setTextSize(ScreenUtil.dip2px((float) (baseSize*4.5)));
			}
		}
		if(btn!=null){
			ViewGroup.LayoutParams params=btn.getLayoutParams();
			// The button is 5/12 by 13/96 of baseWidth; for example, 405.5 gives about 168.96 by
			// 54.91 before dip2px.
			params.width=ScreenUtil.dip2px(5*baseWidth/12);
			params.height=ScreenUtil.dip2px(13*baseWidth/96);
			btn.setLayoutParams(params);
			btn.setTextSize(ScreenUtil.dip2px(baseSize*5));
		}
	}
	
	/**
	 * Call once after construction, because setPoints appends POINT_NUM dots on every call.
	 */
	public void initView(){
		mPager=(ViewPager)container.findViewById(R.id.guid_viewpager);
		pointContent=(LinearLayout)container.findViewById(R.id.guid_points);
		setPoints();
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(mListener);
	}
	
	public View getView(){
		return container;
	}
	
	//初始化引导标志位
	public void setPoints(){
		// The cast requires guid_points to sit in a FrameLayout; otherwise a ClassCastException is
		// thrown here.
		FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) pointContent.getLayoutParams();
		lp.bottomMargin=ScreenUtil.percenty2px(3);
		pointContent.setLayoutParams(lp);
		// All dots share one params object sized at a 25th of screen width by a 25th of screen
		// height, with right padding of an 80th of the width. For example, a 1080×1920 screen
		// gives dots of about 43×76 px with 13 px padding.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(mContext)/25,ScreenUtil.getScreenHeight(mContext)/25);
	    int padding=ScreenUtil.getScreenWidth(mContext)/80;
	    for(int i=0;i<POINT_NUM;i++){
	         ImageView img = new ImageView(mContext);
	         // Dot 0 starts highlighted to match the initial currentPosition of 0.
	         if(i==0){
	                img.setImageResource(R.drawable.guid_point_selected);
	            }
	            else{
	                img.setImageResource(R.drawable.guid_point_normal);
	            }
	           img.setLayoutParams(params);
	           img.setPadding(0, 0, padding, 0);
	           pointContent.addView(img);
	    }
	}
	
	public void setPointPosition(int position){
	    // A position with no matching child leaves every dot normal. Every child must be an
	    // ImageView for the cast.
	    for(int i=0;i<pointContent.getChildCount();i++){
	        if(i==position){
	            ((ImageView)pointContent.getChildAt(i)).setImageResource(R.drawable.guid_point_selected);
	        }
	        else{
	            ((ImageView)pointContent.getChildAt(i)).setImageResource(R.drawable.guid_point_normal);
	        }
	    }
	}
	
	/**
	 * Called from the tap listeners set in getViewList and once from the overscroll check in
	 * mListener. The tap paths call it again on every tap.
	 */
	public abstract void finishGuid();
	
	/**
	 * Pages are the cached views from mViewList. instantiateItem adds the stored instance to the
	 * pager and destroyItem removes it, so a page keeps its child visibility between visits;
	 * isViewFromObject compares by identity.
	 */
	private PagerAdapter mAdapter=new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		@Override
		public int getCount() {
			return POINT_NUM;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViewList.get(position);
			switch(position){
			case 0:{
				// Only the first build of page 0 slides guid_item1_2 in over 500 ms; rebuilds
				// after the page was destroyed skip this.
				if(isFirstInstall){
					view=mViewList.get(position);
					Animation move1=AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);
		            move1.setDuration(200);
		            Animation move3=AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);
		            move3.setDuration(500);
		            View child2=view.findViewById(R.id.guid_item1_2);
		            child2.setAnimation(move3);
		            move1.start();
		            move3.start();
		            isFirstInstall=false;
		            child2.setVisibility(View.VISIBLE);
				}
				
			}break;
			}
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
	};
	
	//只有当滑到最右侧再向右滑动时才结束动画并进入应用
	private ViewPager.OnPageChangeListener mListener=new ViewPager.OnPageChangeListener() {
		private boolean beFinish=false;//标志在最右侧时再向右滑过
		private boolean alreadyFinish=false;//防止过滑之后返回结束页，再次结束不可预知的动画滑动
		@Override
		public void onPageScrollStateChanged(int state) {
			// Set only when a drag begins while the last page (POINT_NUM-1) is shown. Settling or
			// idle clears it, so a finish needs a new drag on the last page.
			if(state==ViewPager.SCROLL_STATE_DRAGGING&&currentPosition==POINT_NUM-1){
				beFinish=true;
			}else beFinish=false;
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// On the last page, dragging further right reports that same page with an offset near
			// 0, which passes the 0.1 test, while dragging back reports the previous page with an
			// offset near 1. After the first finish, alreadyFinish blocks any further one from
			// this listener.
			if(beFinish&&!alreadyFinish&&positionOffset<0.1f){
				alreadyFinish=true;
				finishGuid();
			}
		}
		
		@Override
		public void onPageSelected(final int position) {
			setPointPosition(position);
			// True when moving back to a lower index, for example from 1 to 0.
			boolean direction=false;//返回上一页时为true
			if(position<currentPosition){
				direction=true;
			}
			View view=mViewList.get(position);
			// Read before currentPosition is updated at the end, so this is the page being left.
			View oldView=mViewList.get(currentPosition);
			 // 200 ms and 500 ms variants of the left and right slides; which ones are used
			 // depends on the target page and the direction.
			 Animation move1=AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);
	            move1.setDuration(200);
	            Animation move2=AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);
	            move2.setDuration(200);
	            Animation move3=AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in);
	            move3.setDuration(500);
	            Animation move4=AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);
	            move4.setDuration(500);
			switch(position){
			case 0:{
				View child2=view.findViewById(R.id.guid_item1_2);
				child2.setAnimation(move3);
				move3.start();
				child2.setVisibility(View.VISIBLE);
				// Page 0's only neighbour is page 1, so that page's secondary view is the one
				// hidden.
				oldView.findViewById(R.id.guid_item2_2).setVisibility(View.GONE);
			}break;
			case 1:{
				View child2=view.findViewById(R.id.guid_item2_2);
				// Coming back from page 2 hides both guid_item3 children and slides in from the
				// left. Coming forward from page 0 hides guid_item1_2 and slides in from the
				// right.
				if(direction){//left move
					child2.setAnimation(move3);
					move3.start();
					View o1=oldView.findViewById(R.id.guid_item3_1);
					View o2=oldView.findViewById(R.id.guid_item3_2);
					o1.setVisibility(View.GONE);
					o2.setVisibility(View.GONE);
				}else{
					child2.setAnimation(move4);
					move4.start();
					oldView.findViewById(R.id.guid_item1_2).setVisibility(View.GONE);
				}
				child2.setVisibility(View.VISIBLE);
			}break;
			case 2:{
				oldView.findViewById(R.id.guid_item2_2).setVisibility(View.GONE);
				View child2=view.findViewById(R.id.guid_item3_1);
				View child1=view.findViewById(R.id.guid_item3_2);
				child1.setAnimation(move4);
				child2.setAnimation(move2);
				move2.start();
				move4.start();
				child1.setVisibility(View.VISIBLE);
				child2.setVisibility(View.VISIBLE);
			}break;
				default:break;
			}
			// Updated last, because oldView above and onPageScrollStateChanged both need the
			// previous value.
			currentPosition=position;
		}
	};
}
