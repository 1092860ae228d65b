/*
 * Lets the user pick a room on a 2D floor plan and apply a floor or wall texture from a Goods item
 * to it. add2RootView inflates the layout, registers the view with the controller, and labels the
 * buttons according to whether the goods is a wall texture. The scene delivers rooms through
 * dispatchDraw2DRoomEvent, which stores them and posts DRAW_FLOOR_ROOMS to the activity's handler.
 * draw2DRoomsPlan builds the drawer from the stored rooms. Confirming applies the texture on the
 * GL thread to the room checked in the drawer, and confirm does nothing until the drawer exists.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.TextureFlag;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.bean.Goods;

public class C3DHomeFloorChooseRoomView extends C3DHomeBaseView {

	C3DHomeFloorRoomDrawerView mC3dfloorview;
	public RelativeLayout mDraw2DRoomContainer;
	private C3DRoom[] mC3DRoom;
    private int mLayout = R.layout.c3d_home_textures_choose_room_type;
    
    private View.OnClickListener mClickListener = new View.OnClickListener() {            
        public void onClick(View view) {
        	switch (view.getId()) {
        	case R.id.choose_room_type_cancel_btn:
        		// For a wall texture, cancel returns to the open panel and re-shows the fitments.
        		// Otherwise the controller clears the top view and shows the next one.
        		if(TextureFlag.isWall(mGoods.getCid0(), mGoods.getCid1(), mGoods.getCid2())){
                	new C3DHomeOpenPanelView(mContext).add2RootView();
                	showFitment();
        		} else {
        			mControler.showNextAfterClearTop();
        		}
				break;
        	case R.id.choose_room_type_confirm_btn:
        		// The drawer only exists after draw2DRoomsPlan, so confirm is ignored before the
        		// plan is drawn.
        		if(mC3dfloorview!=null){
        			if(mGoods==null){
        				new C3DHomeOpenPanelView(mContext).add2RootView();
        				showFitment();
        			}else if(TextureFlag.isFloor(mGoods.getCid0(), mGoods.getCid1(), mGoods.getCid2())){
        				confirmFloorDesign(mGoods.getCid1());
        				mControler.addFloorDesign(mGoods);
        				mControler.showNextAfterClearTop();
        			}else if(TextureFlag.isWall(mGoods.getCid0(), mGoods.getCid1(), mGoods.getCid2())){
        				confirmFloorDesign(mGoods.getCid1());
                    	new C3DHomeOpenPanelView(mContext).add2RootView();
                    	
                    	showFitment();
        			}
        		}
				break;
			default:
				break;
			}
        }
    };
    Goods mGoods;
    
    public C3DHomeFloorChooseRoomView(Context mContext, Goods goodGuid){
    	super(mContext);
    	mGoods=goodGuid;
    }
    
	/**
	 * Runs on the GL thread, so mGoods and the checked room are read when the event executes. A
	 * goods with a matching URL path applies its file path through ChooseFloorDesign. Any other
	 * goods uses ChooseMatTexDesign with category (cid1 from the callers) and its match URL.
	 */
	final void confirmFloorDesign(final int category){
		
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() { 
            public void run() {   
            		if (mGoods.isMatchUrlPath()) {
            			C3DHomeRenderer.ChooseFloorDesign(mC3dfloorview.getCheckedRoom(),null, mGoods.getFilePath());	
            		} else {
            			C3DHomeRenderer.ChooseMatTexDesign(mC3dfloorview.getCheckedRoom(), category, mGoods.getMatchURL(), null);	
            		}
            		
       	     // Outside edit mode, the top-eye view is left after applying the texture.
       	     if(!C3DHomeRenderer.IsEditMode()){
                    C3DHomeRenderer.QuitTopEyes(1000);
       	     }
            } 
       });
	}
    
    /**
     * Converts each room's type to a name and posts DRAW_FLOOR_ROOMS. Unlike
     * dispatchDraw2DRoomEvent, it stores no reference to the rooms.
     */
    public static void draw2DFloorRoomGraph(C3DRoom[] rooms) {
		for(int i=0 ;i<rooms.length;i++){
			rooms[i].type2Name();
		}
		
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.DRAW_FLOOR_ROOMS);
    }

    private void initBtnEvent(){
    	mCurrentView.findViewById(R.id.choose_room_type_cancel_btn).setOnClickListener(mClickListener);
    	mCurrentView.findViewById(R.id.choose_room_type_confirm_btn).setOnClickListener(mClickListener);
    	((Button) mCurrentView.findViewById(R.id.choose_room_type_confirm_btn)).setText(R.string.choose_texiture);
    	// The cancel label depends on whether the goods is a wall texture. Floor and any other
    	// goods get the floor wording.
    	if(TextureFlag.isWall(mGoods.getCid0(), mGoods.getCid1(), mGoods.getCid2())){
    		((TextView)mCurrentView.findViewById(R.id.choose_room_type_cancel_text)).setText(R.string.not_choose_texture_wall);
    	}else{
    		((TextView)mCurrentView.findViewById(R.id.choose_room_type_cancel_text)).setText(R.string.not_choose_texture_floor);
    	}
    	// draw2DRoomsPlan checks this container for null before adding the drawer to it.
    	mDraw2DRoomContainer = (RelativeLayout) mCurrentView.findViewById(R.id.room_type_plan_container);
    }
    
    final void showFitment(){
        // Queued on the GL thread, the renderer re-shows fitments and enables cloud baking.
        C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() { 
            public void run() {
                 C3DHomeRenderer.ShowFitment(true);
                 C3DHomeRenderer.EnableCloudBake(true);
            } 
    	});
	}
	
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 1);
		initBtnEvent();
	}
	
	@Override
	public boolean dispatchDraw2DRoomEvent(C3DRoom[] rooms) {
		// rooms must not be null. Each room gets its name before the array is kept for
		// draw2DRoomsPlan. The method always returns true.
		for (int i = 0; i < rooms.length; i++) {
			rooms[i].type2Name();
		}
		mC3DRoom=rooms;
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.DRAW_FLOOR_ROOMS);
        return true;
    }
	
	public void draw2DRoomsPlan() {
		// The drawer is built from the application context and the last stored rooms. Without a
		// container it is still created, which enables confirm, but it is not shown.
		mC3dfloorview = new C3DHomeFloorRoomDrawerView(C3DHomeShowActivity.gAppContext, mC3DRoom);
		if (mDraw2DRoomContainer != null) {
			mDraw2DRoomContainer.addView(mC3dfloorview);
			mDraw2DRoomContainer.setVisibility(View.VISIBLE);
		}
	}

	
}
