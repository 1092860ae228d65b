/*
 * Keeps a stack of full-screen layers as the children of one RelativeLayout. Child 0 is a base
 * layer that clearTopChildView and clearAllChildView always keep, and the last child is the
 * current screen. Callers push layers through addViewWithFlag or the add* methods, which first
 * hide, clear or insert beneath the top. They pop layers with clearTopChildView,
 * showNextAfterClearTop or backToMarerARView. Engine events go through the handle* methods, which
 * offer each one to the C3DHomeBaseView layers from the top down until one consumes it. The class
 * also holds shared state: the last all-goods layer removed, a guid-unique list of Goods, a
 * guiding flag and the latest download percent.
 */
package com.nd.tq.home.C3D;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.view.C3DHomeBaseView;
import com.nd.tq.home.C3D.view.C3DHomeMarkerARView;
import com.nd.tq.home.C3D.view.C3DHomeNewAllGoodsView;
import com.nd.tq.home.bean.Goods;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 界面管理(维护界面层次)
 *
 */
public class C3DViewControler {
	
    /**
     * Values matched against the low 16 bits of the flag given to addViewWithFlag; each is matched
     * alone, so a combination such as 3 selects no action.
     */
    public static final int ADD_NO_CLEAR 		= 1;
    public static final int ADD_CLEAR_ALL 		= 2;
    public static final int ADD_UNDER_TOP 		= 4;
    
    private Context context ;
    private RelativeLayout rlRootView ;
    private boolean isInGuiding;//是否在添加引导中
    /**
     * Last all-goods layer taken out by a clear method or showNextAfterClearTop; it stays
     * referenced here after leaving the layout.
     */
    private View addGoodsView;
    private View underView;//插在顶层界面之下的控件
    /**
     * Raw list holding Goods, kept unique by guid in addFloorDesign; getFloorList hands out this
     * same list, not a copy.
     */
    private List mFloorHistoryList = new LinkedList();//已添加的家具列表
    private OnResumeListener onResumeListener;
	/**
	 * Percent recorded by handleResDownProgressEvent before each progress dispatch.
	 */
	private int progress;
    
    public C3DViewControler(Context context , RelativeLayout root){
    	this.context = context;
		this.rlRootView = root;
    }
     
    /**
     * 是否已存在该guid的记录
     * 
     * @param guid
     */
    private boolean isExsitHistory(String guid) {
    	 
    	if(mFloorHistoryList != null) {
    		
			// Linear scan comparing each stored guid with equals; null entries are skipped, and an
			// empty list gives false.
			for(Iterator it = mFloorHistoryList.iterator(); it.hasNext(); ) {
				
				Goods f = (Goods)it.next();
				
				if(f != null && f.getGuid().equals(guid)) {

					return true;
				}
			}
    	}

    	return false;
    }
    
    public void addFloorDesign(Goods goods) {
    	
    	// Null goods are ignored, and a guid already listed is not added again, so the first Goods
    	// seen with a guid is the one kept.
    	if(goods != null && mFloorHistoryList != null) {
    		
    		// 不存在则添加
    		if(!isExsitHistory(goods.getGuid())) {
    			
    			mFloorHistoryList.add(goods);
    		}
    	}
	}
    
    /**
     *  清除掉所有子界面,只留rootview
     * @param lastView 
     */
    public void addViewAfterClearAll(View lastView){
    	// Clearing first leaves only child 0, so lastView becomes child 1 and the new top.
    	clearAllChildView();
    	rlRootView.addView(lastView);
    } 
    
    /**
     *  清除顶层界面后添加界面
     * @param lastView 
     */
    public void addViewAfterClearTop(View lastView){
    	clearTopChildView();
    	rlRootView.addView(lastView);
    } 
     
    /**
     * 路径返回ARView界面(清除所有layer界面只剩下ar界面(不效果rootview，仅仅只是back))
     */
    public void backToMarerARView() {
		
		View arview = null;
		// Pops the top layer, then inspects the new top; the loop ends when that is the AR view,
		// when only child 0 remains, or when getChildAt returns null on an empty layout. If child
		// 0 is itself the AR view, it is found once everything above it is gone.
		do{
			
			clearTopChildView();
			arview = rlRootView.getChildAt(rlRootView.getChildCount()-1);
		} while(arview!=null && !(arview instanceof C3DHomeMarkerARView) && rlRootView.getChildCount()>1);
		
		// Only a found AR view is made visible, has its mark status reset and gets message 2 with
		// obj false; otherwise only child 0 is left.
		if(arview!=null && arview instanceof C3DHomeMarkerARView){
			
			arview.setVisibility(View.VISIBLE);
			((C3DHomeMarkerARView)arview).setbMarkStatus(false);
			Message msg = new Message();
			msg.what =2;
			msg.obj = false;
			((C3DHomeMarkerARView)arview).getViewHandler().sendMessage(msg);
		}
	}
    
    
    /**
     * 隐藏下面界面  （第一层界面除外）~
     * @param lastView
     */
    public void addViewAfterHideOthers(View lastView){
    	int size = rlRootView.getChildCount();
    	if(size > 1) {
			// Starts at 1 so child 0 stays visible beneath the new layer; hidden layers remain in
			// the layout and can be shown again with showViewIndex or showNextNoClearTop.
			for(int i = 1; i < size; i++) {
				rlRootView.getChildAt(i).setVisibility(View.INVISIBLE);
			}
    	}
    	rlRootView.addView(lastView);
    }
    
    
    
    /**
     * 插入界面到顶层之下
     * @param view
     */
    public void addViewUnderTop(View view){
    	this.underView = view;
    	// Index count-1 places the view just below the current top, which stays on top: with
    	// children [base, A] the result is [base, view, A]. With no children the index is -1,
    	// which makes addView append.
    	rlRootView.addView(view,rlRootView.getChildCount()-1);
    }
    
    public void addViewWithFlag(View lastView,int flag){
        // Only the low 16 bits choose the action, so 0x10002 masks to 2 and clears all; a value
        // matching no case adds nothing.
        switch( flag & 0x0000FFFF){
        case ADD_NO_CLEAR:
        	addViewAfterHideOthers(lastView);
        	break;
        case ADD_CLEAR_ALL:
        	addViewAfterClearAll(lastView);
        	break;
        case ADD_UNDER_TOP:
        	addViewUnderTop(lastView);
        	break;
        }
    }
    
    /**
    * 根据索引显示界面
     * @param index
     */
    public void showViewIndex(int index){
    	// When index is the top, the layer just below it is hidden; for any other index the top is
    	// hidden instead. Hiding needs more than two children, so with [base, A] nothing is hidden
    	// and child 0 is never hidden here.
    	if(index == rlRootView.getChildCount()-1){
    		rlRootView.getChildAt(index).setVisibility(View.VISIBLE);
    		if(rlRootView.getChildCount()>2){
    			rlRootView.getChildAt(rlRootView.getChildCount()-2).setVisibility(View.INVISIBLE);
    		}
    	}else{
    		rlRootView.getChildAt(index).setVisibility(View.VISIBLE);
    		if(rlRootView.getChildCount()>2){
    			rlRootView.getChildAt(rlRootView.getChildCount()-1).setVisibility(View.INVISIBLE);
    		}
    	}
    }
    
    /**
     * 返回当前界面 
     * @return
     */
    public View getTopView(){
    	// Gives null on an empty layout, since getChildAt returns null for an out-of-range index.
    	return rlRootView.getChildAt(rlRootView.getChildCount()-1);
    }
    /**
     * 返回界面的上一级
     * @return
     */
    public View getLastView(){
    	// Needs more than two children, so child 0 is never returned as the previous layer; with
    	// [base, A] the result is null.
    	if(rlRootView.getChildCount()>2){
    		return rlRootView.getChildAt(rlRootView.getChildCount()-2);
    	}
    	return null;
    }
    
    public View getUnderView(){
    	return underView;
    }
    
    /**
     * 隐藏指定位置的界面,显示下一个界面
     * @param index
     */
    public void showNextNoClearTop(int index){
    	int size = rlRootView.getChildCount();
    	// Mirror of showViewIndex: hides the layer at index, then shows the top, or shows the
    	// layer below the top when index is the top itself.
    	if(index == size-1){
    		rlRootView.getChildAt(index).setVisibility(View.INVISIBLE);
    		if(size>2){
    			rlRootView.getChildAt(size-2).setVisibility(View.VISIBLE);
    		}
    	}else{
    		rlRootView.getChildAt(index).setVisibility(View.INVISIBLE);
    		if(size>2){
    			rlRootView.getChildAt(size-1).setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * 清除顶层界面,显示在当前界面的下一级
     */
    public void showNextAfterClearTop(){
    	int size = rlRootView.getChildCount();
    	// There is no size check here, so with only child 0 present that base layer is removed;
    	// callers need at least two children for child 0 to stay.
    	View addGoodsView = rlRootView.getChildAt(size-1);
    	if(addGoodsView instanceof C3DHomeNewAllGoodsView){
    		this.addGoodsView = addGoodsView;
    	}
    	rlRootView.removeViewAt(size-1);
    	// Reveals the new top, the old index size-2, only when a layer other than child 0 remains:
    	// size 3 removes index 2 and shows index 1.
    	if(size>2){
    		rlRootView.getChildAt(size-2).setVisibility(View.VISIBLE);
    	}
    } 
    
    /**
     * 清除顶层界面
     */
    public void clearTopChildView(){
    	int size = rlRootView.getChildCount();
    	// Does nothing when only child 0 remains, so repeated calls stop at the base layer.
    	if(size>1){
    		View addGoodsView = rlRootView.getChildAt(size-1);
    		// Keeps the all-goods layer referenced before removing it; getAddGoodsView returns it
    		// afterwards.
    		if(addGoodsView instanceof C3DHomeNewAllGoodsView){
        		this.addGoodsView = addGoodsView;
        	}
    		rlRootView.removeView(addGoodsView);
    	}
    }
    
    /**
     * 移除底层
     */
    public void removeUnderView(){
    	// Removes by reference wherever the view now sits; the field keeps the reference, so
    	// getUnderView still returns it after removal.
    	if(underView != null){
    		rlRootView.removeView(underView);
    	}
    }
    
    /**
	 * 清除所有子界面,保留第一层
	 */
	public void clearAllChildView() {
		
		if(rlRootView.getChildCount()>1){
			// Walks from the top down to index 1, so each removal leaves the lower indices
			// unchanged and child 0 stays.
			for(int i = rlRootView.getChildCount()-1; i > 0; i--) {// 保留rootview界面
				
				View addGoodsView = rlRootView.getChildAt(i);
	    		if(addGoodsView instanceof C3DHomeNewAllGoodsView){
	        		this.addGoodsView = addGoodsView;
	        	}
				rlRootView.removeView(addGoodsView);
			}
		}
	}
	
	/**
     * 查找添加家具界面的index
     * @return 未找到返回-1
     */
	public int findViewIndex(){
		int index = -1;
		// Searches from the top, so the highest all-goods layer wins; index 0 is never examined.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeNewAllGoodsView){	
					return i;
				}
			}
		}
		return index;
	}
	
	public View getAddGoodsView() {
		return addGoodsView;
	}
	
	public void setAddGoodsView(View addGoodsView) {
		this.addGoodsView = addGoodsView;
	}

	public boolean getCurState() {
		return isInGuiding;
	}

	public void setCurState(boolean isInGuiding) {
		this.isInGuiding = isInGuiding;
	}

	/**
	 * Returns the live list, so changes made by callers affect the guid check in addFloorDesign.
	 */
	public List getFloorList() {
		return mFloorHistoryList;
	}
	
	public Context getContext() {
		return context;
	}	

	public RelativeLayout getRootView() {
		return rlRootView;
	}
	
	public void setRootView(RelativeLayout rootView) {
		this.rlRootView = rootView;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public int getChildCount() {
		return rlRootView.getChildCount();
	}
	
	/**
	 * 分发摄像头移动事件
	 */
	public void handleCameraMoveEvent()
	{
		// Offers the event to each C3DHomeBaseView layer from the top down to index 1 and stops at
		// the first whose dispatch returns true. Child 0 and other view types never receive it.
		// Every handle* method below uses this same order, so the top layer has first claim.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchCameraMoveEvent()){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 * 分发加载实景加载进度事件
	 */
	public void handleResDownProgressEvent(int nProgress, int nMax)
	{
		
		// Stores the percent with integer division before dispatching: 30 of 120 gives 25, and 1
		// of 3 gives 33. Any nProgress at or above nMax records 100. The views receive the raw
		// nProgress and nMax, not the percent.
		if(nProgress<nMax)
			setProgress(nProgress*100/nMax);//记录当前进度
		else
			setProgress(100);
		
		//直接分发
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchResDownProgressEvent(nProgress, nMax)){
						break;
					}
				}
			}	
		}
		
			
	}
	/**
	 * 画2d房间户型完成事件
	 */
	public void handleDraw2DRoomEvent(C3DRoom[] rooms)
	{
		// Same top-down dispatch, where the first layer returning true stops the walk.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchDraw2DRoomEvent(rooms)){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 * 选中家具事件
	 */
	public void handleGoodsSelectedEvent(C3DFitment pC3DFitment)
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchGoodsSelectedEvent(pC3DFitment)){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 *当用户加载完成分发事件
	 */
	public void handleLoadOverEvent()
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchLoadOverEvent()){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 *当用户开始加载时分发
	 */
	public void handleLoadBeginEvent()
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchLoadBeginEvent()){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 * 当用户加载错误时分发
	 */
	public void handleLoadErrorEvent()
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchLoadErrorEvent()){
						break;
					}
				}
			}	
		}
			
	}

	/**
	 * 单选物体双击事件
	 */
	public void handleDoubleClickSelectedEvent(C3DSelectedObject pSelectObject)
	{
		// A layer that does not consume the double click lets it fall through to the layers
		// beneath.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatcheDoubleClickSelectedEvent(pSelectObject)){
						break;
					}
				}
			}	
		}
			
	}
	/**
	 *单选物体长按事件
	 */	
	public void handleLongPressSelectedEvent()
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatcheLongPressSelectedEvent()){
						break;
					}
				}
			}	
		}
			
	}
	
	/**
	 * 当用户点击空白处时分发事件
	 */
	public void handleClickNothingEvent()
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatcheOnClickNothingEvent()){
						break;
					}
				}
			}	
		}
			
	}
	
	/**
	 * 云渲染回调事件
	 */
	public void handleCloudRenderOnResult(String pCallbackID, int nResultCode,
			String pVideoID, String pCrc, int nLength, String pResultData)
	{
		// All six cloud-render result values are passed unchanged to each layer in turn.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchCloudRenderOnResult(pCallbackID, nResultCode,pVideoID,pCrc,nLength,pResultData)){
						break;
					}
				}
			}	
		}
		
			
	}
	/*
	 * 是否已经接收到绘制帧回调
	 */
	public void handleOnDrawFrame(boolean bRunning)
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchOnDrawFrame(bRunning)){
						break;
					}
				}
			}	
		}
		
		
	}
	/**
	 * 添加家具、拆单、删除事件
	 */
	public void handleAddFitmentEvent(String guid,boolean bDelete)
	{
		// One dispatch covers adding, splitting and deleting; bDelete is passed through for the
		// layers to tell them apart.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchAddFitmentEvent(guid,bDelete)){
						break;
					}
				}
			}	
		}
			
	}
	
	/**
	 * 相机模式改变事件
	 */
	public void handleCameraModeChangeEvent(int nMode)
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchCameraModeChangeEvent(nMode)){
						break;
					}
				}
			}	
		}
	}
	
	/**
	 * 装修结束
	 */
	public void handleOnDecorateEndEvent(int nResult)
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchOnDecorateEndEvent(nResult)){
						break;
					}
				}
			}	
		}
	}
	/**
	 * 家具点移动事件
	 */
	public void handleGoodsPosChangeEvent(C3DPoint pGoodsPos,float a,float b)
	{
		// The point and the two floats go unchanged to each layer until one consumes them.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchGoodsPosChangeEvent(pGoodsPos,a,b)){
						break;
					}
				}
			}	
		}
	}

	/**
	 * 顶视随意眼淡入成功
	 */
	public void handleTopEyeFadeOverEvent(boolean bReadyTakeShot)
	{
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchTopEyeFadeOverEvent(bReadyTakeShot)){
						break;
					}
				}
			}	
		}
	}
	
	/*
	 * 接收到校准帧回调
	 */
	public void handleOnCalibFrameEvent(C3DCalibInfo pCalibInfo, String pszPackagePath)
	{
		// Calibration info and package path are passed as given; no layer sees them after one
		// returns true.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchOnCalibFrameEvent(pCalibInfo,pszPackagePath)){
						break;
					}
				}
			}	
		}
	}
	
	/**
	 * onKeyDown事件分发
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean handleOnkeyDown(int keyCode, KeyEvent event)
	{
		// Gives true only when some layer consumed the key; it gives false when none did or when
		// no layer besides child 0 exists.
		boolean ret=false;
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchOnKeyDown(keyCode, event)){
						ret=true;
						break;
					}
				}
			}	
		}
		return ret;
	}
	
	/**
	 * 调用回调事件
	 * @param intent
	 */
	public void handleActivityResumeEvent(Intent intent){
		
		// Reached from onResume; the Intent goes to the layers top-down and stops at the first
		// that consumes it.
		for(int i = rlRootView.getChildCount()-1;i>0;i--){
			View view = rlRootView.getChildAt(i);
			if(view!=null){
				if(view instanceof C3DHomeBaseView){	
					if(((C3DHomeBaseView)view).dispatchActivityResumeEvent(intent)){
						break;
					}
				}
			}	
		}
	}
	
	public interface OnResumeListener{
			void OnPhotoResume(Intent intent) ;
	}
	
	public void setOnResumelistener(OnResumeListener onResumeListener) {
		this.onResumeListener = onResumeListener;
	}
		
	public void onPause(){}
	
	public void onResume(Intent data){
		handleActivityResumeEvent(data);  //分发节点（非android原生机制）
	}
}
