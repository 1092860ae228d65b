/*
 * Connects a native 3D home engine to the Android UI. The GL surface callbacks drive native init,
 * resize and per-frame rendering, and on surface creation or change they start a model load. The
 * static handler methods forward engine events to the app controller or post messages to the
 * activity's handler. The wrappers queue native calls through the GL view's queueEvent instead of
 * calling them directly. Shared state lives in static fields of C3DHomeShowActivity, such as
 * gAppContext, mHandler, loadOver and the guid/guid_bak pair. A load reposts nothing when the guid
 * is unchanged, and homeLoadOver runs the pending enter action and then clears it.
 */
package com.nd.tq.home.C3D;

import android.os.Message;
import android.text.TextUtils;

import com.nd.tq.home.C3D.Bean.C3DCalibInfo;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DHouse;
import com.nd.tq.home.C3D.Bean.C3DMatTex;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3Engine.C3Renderer.EglHelper;
import com.nd.tq.home.C3D.C3Engine.C3Renderer.IC3RendererEvent;
import com.nd.tq.home.C3D.Listener.C3DEndRenderListener;
import com.nd.tq.home.C3D.Listener.C3DTopEyeListener;
import com.tq.calibration.CalibFacade;

public class C3DHomeRenderer implements IC3RendererEvent
{
	/**
	 * Runs after a short delay once a new object is selected. It reads the current selection back
	 * from the activity and stores it again. Unless its type is 2, it wraps the selection in a
	 * C3DFitment for the controller. Because it is posted with a delay, a long press arriving
	 * first can cancel it.
	 */
	class SelectRunnable implements Runnable
	{
		public void run()
		{
			C3DSelectedObject selected = C3DHomeShowActivity.getSelectedFitment();
			C3DHomeShowActivity.setSelectedFitment(selected);
			if(selected.type != 2)
			{
				C3DFitment fitment = new C3DFitment(selected);
				C3DHomeShowActivity.gAppContext.controler.handleGoodsSelectedEvent(fitment);
			}
		}
	}
	
	public CHomeGLSurfaceView mGLView;
	/**
	 * Created lazily and then reused. The same reference must be used for both posting and
	 * removeCallbacks, or the long-press handler could not cancel a pending selection.
	 */
	private SelectRunnable selectRunnable = null;
	/**
	 * Holds BeginRender's result for the current frame. When it is false, the whole render,
	 * listener and swap sequence is skipped.
	 */
	private boolean bDraw = true;
	
	/**
	 * Static, so it is shared by every renderer instance. It acts as a one-shot listener:
	 * C3DHomeTopEyeFadeOverHandler clears it after the first fade-over event.
	 */
	public static C3DTopEyeListener mTopEyeListener;
	public static C3DEndRenderListener mC3DEndRenderListener;
	
	public C3DHomeRenderer(CHomeGLSurfaceView view)
	{
		mGLView = view;
	}
	
	public static void setC3DTopEyeListener(C3DTopEyeListener l)
	{
		mTopEyeListener = l;
	}
	
	public static void setC3DEndRenderListener(C3DEndRenderListener l)
	{
		mC3DEndRenderListener = l;
	}
	
	/**
	 * modelType starts as an empty string, so the comparison below still works when there are no
	 * enter params. That case falls through to loadHouse. Only the exact value "jiaju" selects
	 * loadJiaJu.
	 */
	public static void load3DModel()
	{
		String modelType = "";
        if (C3DHomeShowActivity.gAppContext.mEnterparam!=null){
        	modelType = C3DHomeShowActivity.gAppContext.mEnterparam.modelType;
        }
        if (modelType.equals("jiaju"))
        {
        	loadJiaJu();
        }
        else
        {
        	loadHouse();
        }
	}
	
	/**
	 * Returns 0 only when the buffer swap fails. It returns 1 when a frame was drawn and swapped,
	 * and also when BeginRender declined the frame. Calibration renders before the scene, and
	 * EndRender runs before the end-render listener and controller are told the frame is done.
	 */
	public int onDrawFrame(EglHelper helper)
	{
		bDraw = BeginRender();
        if ( bDraw ) {
        	CalibFacade.Render();
        	DoRender();
        	EndRender();
        	if(mC3DEndRenderListener != null && bDraw)
        	{
        		mC3DEndRenderListener.onEndRender();
        	}
        	C3DHomeShowActivity.gAppContext.controler.handleOnDrawFrame(bDraw);
        	if ( !helper.SwapBuffer())
			{
				return 0;
			}
        }
        return 1;
	}

	public void onFinish() 
	{
		Destroy3DBook();
	}

	/**
	 * Resizes the native view first, then calls load3DModel again. The guid_bak check in loadHouse
	 * and loadJiaJu keeps an unchanged house from being reloaded on every resize.
	 */
	public void onSurfaceChanged(int width, int height) 
	{
		DemoC3Resize(width, height);
		load3DModel();
	}

	/**
	 * Initialises the native app with a fixed colour-bits constant and a dump folder. It marks the
	 * activity initialised before loading, and it always reports success.
	 */
	public boolean onSurfaceCreated(int width, int height) 
	{
		InitApp(width, height, 32820, "/sdcard/91home");
		C3DHomeShowActivity.bInit = true;
		load3DModel();
		return true;
	}

	public static void c3DEventHandler(int event)
	{
		switch(event)
		{
		
		}
	}
	
	/**
	 * The controller is told about every fade-over. The listener is told at most once, because it
	 * is cleared after the call regardless of bToTop. For example, an add-fitment listener that
	 * receives bToTop false is dropped without adding anything.
	 */
	public static void C3DHomeTopEyeFadeOverHandler(boolean bToTop)
	{	
		C3DHomeShowActivity.gAppContext.controler.handleTopEyeFadeOverEvent(bToTop);
		if(mTopEyeListener != null)
		{
			mTopEyeListener.homeTopViewFadeOver(bToTop);
			mTopEyeListener = null;
		}
	}
	
	/**
	 * hasSmarted is set before the controller is notified, so the controller's handling already
	 * sees the flag set.
	 */
	public static void C3DHomeDecorateEndHandler(int roomIndex)
	{
		C3DHomeShowActivity.hasSmarted = true;
		C3DHomeShowActivity.gAppContext.controler.handleOnDecorateEndEvent(roomIndex);
	}
	
	public static void C3DHomeDecorateBeginHandler()
	{
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.SMART_LODINGING);
	}
	
	public static void C3DHomeCameraModeChangedHandler(int mode)
	{
		C3DHomeShowActivity.gAppContext.controler.handleCameraModeChangeEvent(mode);
	}
	
	/**
	 * Puts the shared load state into LOADING before notifying the controller.
	 * C3DHomeLoadOverHandler later moves it to OVER.
	 */
	public static void C3DHomeLoadBeginHandler()
	{
		C3DHomeShowActivity.gAppContext.mLoadState = C3DHomeShowActivity.LoadState.LOADING;
		C3DHomeShowActivity.gAppContext.controler.handleLoadBeginEvent();
	}
	
	public static void C3DHomeLoadOverHandler()
	{
		C3DHomeShowActivity.gAppContext.mLoadState = C3DHomeShowActivity.LoadState.OVER;
		C3DHomeShowActivity.gAppContext.controler.handleLoadOverEvent();
	}
	

	public static void C3DHomeLoadErrorHandler()
	{
		C3DHomeShowActivity.gAppContext.controler.handleLoadErrorEvent();
	}
	
	public static void C3DResDwonProgressHandler(int total, int current)
	{
		C3DHomeShowActivity.gAppContext.controler.handleResDownProgressEvent(total, current);
	}
	
	public static void C3DHomeAddFitmentHandler(String guid, boolean res)
	{
		C3DHomeShowActivity.gAppContext.controler.handleAddFitmentEvent(guid, res);
	}
	
	public static void C3DHomeCloudRenderOnResultHandler(String targetImagePath, int errorCode, String price, String ver, int leftTimes, String msg)
	{
		C3DHomeShowActivity.gAppContext.controler.handleCloudRenderOnResult(targetImagePath, errorCode, price, ver, leftTimes, msg);
	}

	public static void C3DHomeOnCalibFrameHandler(C3DCalibInfo calibInfo, String calibFile)
	{
		C3DHomeShowActivity.gAppContext.controler.handleOnCalibFrameEvent(calibInfo, calibFile);
	}

	public static void C3DHomeDraw2DRoomGraphHandler(C3DRoom[] rooms)
	{
		C3DHomeShowActivity.gAppContext.controler.handleDraw2DRoomEvent(rooms);
	}

	
	public static void C3DHomeCameraMoveHandler()
	{
		C3DHomeShowActivity.gAppContext.controler.handleCameraMoveEvent();
	}
	
	/**
	 * Acts only on a real change in selection: nothing was selected yet, the type differs, or
	 * nResIndex differs. Selecting the same type and index again does nothing. The controller is
	 * reached through the delayed SelectRunnable rather than directly.
	 */
	public static void C3DGoodsSelectedHandler(C3DSelectedObject selected)
	{
		if ((C3DHomeShowActivity.getSelectedFitment() == null)
				|| (C3DHomeShowActivity.getSelectedFitment().type != selected.type)
				|| (selected.nResIndex != C3DHomeShowActivity.getSelectedFitment().nResIndex)) 
    	{   
			C3DHomeShowActivity.setSelectedFitment(selected);
			// The inner runnable needs an outer renderer instance. This static method therefore
			// reaches it through gAppContext.mGLView.mRenderer.
			if (C3DHomeShowActivity.gAppContext.mGLView.mRenderer.selectRunnable == null)
			{ 
				C3DHomeShowActivity.gAppContext.mGLView.mRenderer.selectRunnable = C3DHomeShowActivity.gAppContext.mGLView.mRenderer.new SelectRunnable();
			}
			// The 10 ms delay gives a long press time to remove this runnable before it reports a
			// plain selection.
			C3DHomeShowActivity.mHandler.postDelayed(C3DHomeShowActivity.gAppContext.mGLView.mRenderer.selectRunnable, 10);
    	}
	}

	/**
	 * Only the fitment's position, width and height are passed on. Its other fields are not
	 * forwarded.
	 */
	public static void C3DGoodsPosChangeHandler(C3DFitment fitment)
	{
		C3DHomeShowActivity.gAppContext.controler.handleGoodsPosChangeEvent(fitment.vPos, fitment.width, fitment.height);
	}

	/**
	 * Cancels any pending plain-selection runnable first. The long-press message and controller
	 * event then replace it.
	 */
	public static void C3DGoodsLongPressSelectedHandler()
	{
		C3DHomeShowActivity.mHandler.removeCallbacks(C3DHomeShowActivity.gAppContext.mGLView.mRenderer.selectRunnable);
		C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.GOODS_LONG_PRESS_SELECT);
		C3DHomeShowActivity.gAppContext.controler.handleLongPressSelectedEvent();
	}

	public static void C3DGoodsOnDoubleClickSelectedHandler(C3DSelectedObject selected)
	{
		C3DHomeShowActivity.gAppContext.controler.handleDoubleClickSelectedEvent(selected);
	}

	public static void C3DGoodsOnClickNothingHandler()
	{
		C3DHomeShowActivity.gAppContext.controler.handleClickNothingEvent();
	}

    /**
     * Native entry points called by this class and by other callers. The lifecycle order used here
     * is InitApp, then DemoC3Resize, then BeginRender, DoRender and EndRender each frame, then
     * Destroy3DBook on finish.
     */
    public static native int InitApp(int width, int height, int colorbits, String crashDumpFolder);
    
    public static native void DemoC3Resize(int width, int height);
    
    public static native boolean BeginRender();
    
    public static native void DoRender();
    
    public static native void RecoverCamera();
    
    public static native void PrimeCameraInRoom(int index, int nParam, int nType);
    
    public static native void PrimeCamera();
    
    public static native boolean CalibIsActive();
    
    public static native void CalibStopFrame();
    
    public static native boolean CalibFrameShot(String str);
    
    /**
     * The native form takes the calibration camera as flat values. The two Java overloads below
     * build those values from a C3DCalibInfo or from a file alone.
     */
    public static native void CalibShowFrame(
                                             boolean 	bCalib, 
                                             int 		nX,
                                             int 		nY,
                                             int 		dwWidth,
                                             int 		dwHeight,
                                             float 		fFovDegree,
                                             float 		xPos,
                                             float 		yPos,
                                             float 		zPos,
                                             float 		xAt,
                                             float 		yAt,
                                             float 		zAt,
                                             float 		xUp,
                                             float 		yUp,
                                             float 		zUp,
                                             String     calibFile);

	/**
	 * A non-null info sends bCalib true with its screen rectangle, field of view and the position,
	 * target and up vectors. A null info sends bCalib false with every number zero, which is the
	 * same as the file-only overload.
	 */
	public static void CalibShowFrame(C3DCalibInfo calibInfo, String file)
	{
		if(calibInfo != null)
		{
			CalibShowFrame(true,
					calibInfo.nX,
					calibInfo.nY,
					calibInfo.dwWidth,
					calibInfo.dwHeight,
					calibInfo.fFovDegree,
					calibInfo.vPos.x,
					calibInfo.vPos.y,
					calibInfo.vPos.z,
					calibInfo.vAt.x,
					calibInfo.vAt.y,
					calibInfo.vAt.z,
					calibInfo.vUp.x,
					calibInfo.vUp.y,
					calibInfo.vUp.z,
					file
			);
		}
		else
		{
			CalibShowFrame(
						false, 
						0,
						0,
						0,
						0,
						0,
						0f,
						0f,
						0f,
						0f,
						0f,
						0f,
						0f,
						0f,
						0f,
						file);
		}
	}
    
    /**
     * Always sends bCalib false with zeroed camera values, so only the file argument carries
     * information.
     */
    public static void CalibShowFrame(String file)
    {
    	CalibShowFrame(
				false, 
				0,
				0,
				0,
				0,
				0,
				0f,
				0f,
				0f,
				0f,
				0f,
				0f,
				0f,
				0f,
				0f,
				file);
    }
    
    public static native String CalibGetCalibPath();
    
    public static native void CalibStop();
    
    public static native boolean IsEditMode();
    
    public static native boolean IsTopMode();
    
    public static native boolean IsAutoUnselect();
    
    public static native void CalibEnalbeLockCamera(boolean bEnable);

    public static native void CalibSetHouseInvisible();
    
    public static native void OnTouchMove(boolean bMove1,
								   float x1,
								   float y1,
								   boolean bMove2,
								   float x2,
								   float y2,
								   boolean bMove3,
								   float x3,
								   float y3);
    
    public static native void OnTouch(int Type, float x, float y);

    public static native void SetOrientation(int orientation);
    
    public static native void EnterEditMode(int nType);
    
    public static native void QuitEditMode(int nType);
    
    public static native void Refresh();
    
    public static native void FitCamera();
    
    public static native void MoveCameraToSelect();
    
    public static native void CreateRoom(float length, float width, int room_type, boolean editor);

	public static native void ApplyOperation();
	
    public static native void SetAutoSelect(boolean bAutoSelect);
    
    public static native C3DMatTex[] BackupFloorTile();
    
    public static native void RestoreFloorTile(C3DMatTex matTex[]);
    
    public static native C3DMatTex[] BackupFloor();
    
    public static native void RestoreFloor(C3DMatTex matTex[]);

    public static native void Unselect();
    
    public static native void ClearFitment();
    
    public static native boolean RemoveSelectedFitment();
    
    public static native C3DFitment[] GetAllFitments();
    
    public static native boolean EnterRoom(int room, int nParam);
    
    public static native void DecorateSpecificRoom(int room, String guid, int nParam);

    public static native void DecorateClearHouse();
    
    public static native boolean DecorateEnableModelResDown();
    
    public static native int DecorateGetHouseDir();

    public static native int DecorateGetRoomDir(int room);
    
    public static native void DecorateHouse(String guid);
    
    public static native void DecorateRoom(String guid, int room);
    
    public static native void DecorateHouseChangeDir(int dir);

    public static native void DecorateRoomChangeDir(int room, int dir);
    
    public static native boolean IsAntiAiliaing();
    
    public static native void SetAntiAiliaing(boolean bset);
    
    public static native C3DHouse GetCurHouse();
    
    public static native String GetSelectedFloorTileMaterial();
    
    public static native void SetSelectedFloorTileMatTex(String material, String texture);
    
    public static native void SetSelectedRoomRegionFloorMatTex(String material, String texture);
    
    public static native int SetSelectedFitmentPosScaleRotate();
    
    public static native void SetSelectedFitmentScreenPos(int x, int y);

    public static native boolean SetSelectFloorTileRotateUV(float u);
    
    public static native boolean SaveHomeToPack(String fileName);
    
    public static native String GetHouseFile();
    
    public static native int GetTrackStatus();

    public static native boolean IsHomeModify();
    
    public static native void SetHomeModify(boolean bModify);
    
    // CloudRender
    public static native void EnableCloudBake(boolean enable);
    
    public static native void EnableHouseResDown();
    
    public static native void EnableFitmentResDown();
    
    public static native void CloudRender(String strRenderServerIP, int nPort, String strUserID);
    
    public static native void EndRender();
    
    public static native void ShowFitment(boolean bShow);
    
    public static native void ScreenShot(String screenShotPath);
    
    public static native void CameraPosBackup();
    
    public static native void CameraPosRestore();
    
    public static native void MatTexDesign(int surface, String material, String texture);
    
    public static native void ChooseMatTexDesign(int[] roomTypes, int index, String file, String sampleImage);
    
    public static native void FloorDesign(String file, String sampleImage);
    
    public static native void ChooseFloorDesign(int[] roomTypes, String file, String sampleImage);
    
    public static native void SetSelectedScale(float scale);
    
    public static native float GetSelectedScale();
    
    public static native boolean SetSelectedRotate(float fAngle);
    
    public static native void EnableAutoFitCamera(boolean bEnable);
    
    public static native void EnterTopEyes(int nParam);

	public static native void QuitTopEyes(int nParam);
	
	public static native void HouseSetVisible(boolean visible);
    
    public static native boolean LoadLocalHome(String localHomePath,String picturePath, boolean load3DTJ);
    
    public static native void LoadShareHome(String shareHomePath);
    
    public static native C3DRoom[] GenRoomInfo();

	public static native int AddFitment(String str,int nParam);
    
    public static native int ReplaceFitment(String oldId,String newId,int index);
    
    public static native int FitmentSetVisible(int index, boolean visible);
    
    public static native int FitmentSetAutoVisible(int index, boolean visible);

	public static native int ProbeRoom(float x, float y);

	public static native int GetCamerMode();

	public static native int GetLastCameraMode();

	public static native boolean SetCameraMode(int nMode);

	public static native void Gen2DRoomGraph();

	public static native void Gen2DFloorRoomGraph();

	public static native void LoadFitMent(String fitmentFile);

	public static native void LoadFitmentByGUID(String guid);

	public static native void Destroy3DBook();

	public static native C3DFitment GetSelectedFitment();

    /**
     * Queues the edit-mode switch with parameter 1000 and registers a one-shot top-eye listener.
     * The fitment is added only when the later fade ends with bToTop true. The guid is read from
     * addFitmentGuid at that moment, not when this method is called.
     */
    private static void addFitmentToMyHouse()
    {
        C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
    			new Runnable()
    			{
    				public void run() 
    				{
                        EnterEditMode(1000);
                        setC3DTopEyeListener(new C3DTopEyeListener() {
       					 	public void homeTopViewFadeOver(boolean bToTop) 
       					 	{
							if (bToTop) {
								AddFitment(C3DHomeShowActivity.addFitmentGuid, -1);
							}
       					 	}
       				 	});
    				}
    			});
    }
    
    /**
     * Clears the current selection before adding. The goods guid comes from the enter params, and
     * -1 is passed as the placement parameter.
     */
    private static void addFitmentToMyMarker()
    {
        C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
    			new Runnable()
    			{
    				public void run() 
    				{
                        Unselect();
                        AddFitment(C3DHomeRenderer.getEnterParam().mGoods.getGuid(), -1);
    				}
    			});
    }
    
    /**
     * Passes both strings to FloorDesign and clears the enter action inside the same queued
     * runnable. As a result, the action stays set until the queued work actually runs.
     */
    public static void floorDesign(final String material,final String texture)
    {
        C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
    			new Runnable()
    			{
    				public void run() 
    				{
                        C3DHomeRenderer.FloorDesign(material, texture);
                        getEnterParam().setAction(null);
    				}
    			});
    }
    
   /**
    * all selects DecorateHouse with the enter params' model house guid. Otherwise DecorateRoom
    * receives the same guid with index. isSingle is accepted but not read.
    */
   public static void decorateHouse(final boolean all,final int index,final boolean isSingle)
   {
        C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
    			new Runnable()
    			{
    				public void run() 
    				{
			    		if (all)
			    		{
			    			C3DHomeRenderer.DecorateHouse(C3DHomeRenderer.getEnterParam().modelHouseGuid);
			    		}
			    		else
			    		{
			    			C3DHomeRenderer.DecorateRoom(C3DHomeRenderer.getEnterParam().modelHouseGuid, index);
			    		}
    				}
    			});
    }
   
   /**
    * Queues the same EnterEditMode(1000) call that addFitmentToMyHouse makes, but without
    * registering any top-eye listener.
    */
   public static void enterTopEyes()
   {
        C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
    			new Runnable()
    			{
    				public void run() 
    				{
                         EnterEditMode(1000);
    				}
    			});
   }
   
	/**
	 * The orientation is read from gAppContext when the runnable runs, not when it is queued.
	 */
	public static void setOrientation() {
		C3DHomeShowActivity.gAppContext.mGLView.queueEvent(
				new Runnable() {
					public void run() {
						SetOrientation(C3DHomeShowActivity.gAppContext.orientation);
					}
				});
	}

   /**
    * Marks loading over, then performs at most one pending enter action and clears it so it does
    * not repeat. "decorate" queues decorateHouse from the smartHouse settings. "floorDes" posts a
    * panel message when actionType is set, or otherwise applies the goods' match URL to surface
    * cid1. "addFitment" picks the marker or house path.
    */
   public static void homeLoadOver()
   {
   	   C3DHomeShowActivity.loadOver = true;
	   // Without enter params the action is treated as null, so TextUtils.isEmpty skips every
	   // branch.
	   String action = getEnterParam() != null ? getEnterParam().action : null;
	   if (!TextUtils.isEmpty(action))
	   {
		   if (action.equals("decorate"))
		   {		    
	  			// The action is cleared before decorateHouse is queued, so a second homeLoadOver
	  			// call cannot queue the decoration twice.
	  			getEnterParam().setAction(null);
	  			decorateHouse(getEnterParam().smartHouse.allCheck, getEnterParam().smartHouse.getRoomIndex(), getEnterParam().smartHouse.isSingle());
		   }
		   else if (action.equals("floorDes"))
		   {
		   	    if(getEnterParam()!=null&&getEnterParam().actionType!=null)
				{
					C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.ADD_FLOORDESIGN_PANEL);
				}
				else if (getEnterParam()!=null &&getEnterParam().mGoods!= null){
					MatTexDesign(getEnterParam().mGoods.getCid1(), getEnterParam().mGoods.getMatchURL(), null);
				}
		   	getEnterParam().setAction(null);
		   }
		   else if (action.equals("addFitment"))
		   {
			   // The type "et.m.static.ar" selects the marker path. Any other type adds the
			   // fitment into the house after the top-view fade.
			   if (getEnterParam().type.equals("et.m.static.ar"))
			   {
                  addFitmentToMyMarker();
			   }
			   else
			   {
                  addFitmentToMyHouse();
			   }
	  			getEnterParam().setAction(null);
  	       }
	   }
   }
   
   /**
    * Returns the shared enter params, which may be null. Callers above check for null in some
    * places but not all.
    */
   static C3DEnterParam getEnterParam()
   {
	   return C3DHomeShowActivity.gAppContext.mEnterparam;
   }
   
   /**
    * Fetches the current house and then attaches every fitment from GetAllFitments to it. The
    * result is one object holding both.
    */
   public static C3DHouse getCurHouseWithFitment()
   {
	    C3DHouse curHouse = C3DHomeRenderer.GetCurHouse();
  	    curHouse.setFitmentIntoHouse(C3DHomeRenderer.GetAllFitments());
		return curHouse;
   }
   
   /**
    * True only when guid is non-empty and differs from guid_bak. For example, guid "A" with
    * guid_bak "A" gives false, guid "B" with guid_bak "A" gives true, and an empty guid gives
    * false.
    */
   private static boolean needReloadHouse()
   {
	   return !TextUtils.isEmpty(C3DHomeShowActivity.gAppContext.guid) && !C3DHomeShowActivity.gAppContext.guid.equals(C3DHomeShowActivity.gAppContext.guid_bak);
   }
   
	/**
	 * On a new guid, shows the loading view and records the guid in guid_bak so that repeated
	 * calls skip. It resets loadOver, enables auto-select, then posts exactly one UI message.
	 * Branch priority is load "createRoom", then type "et.m.static.ar", then action "decorate",
	 * then the default. If the guid is unchanged and loading already finished, it replays
	 * homeLoadOver instead.
	 */
	public static void loadHouse()
	{
	   if (needReloadHouse())
	   {
		   C3DHomeShowActivity.loadingViewShow(true);
		   C3DHomeShowActivity.gAppContext.guid_bak = C3DHomeShowActivity.gAppContext.guid; 
		   C3DHomeShowActivity.loadOver = false;
		   C3DHomeRenderer.SetAutoSelect(true);
		   // One Message object is shared by the branches. Each path sends at most one message,
		   // and some paths use sendEmptyMessage, leaving msg unused.
		   Message msg = new Message();
		   if (getEnterParam() != null && !TextUtils.isEmpty(getEnterParam().load)&&"createRoom".equals(getEnterParam().load))
		   {
			   // Within createRoom, type "et.m.ar" wins over a "floorDes" action. The fallback
			   // main panel gets arg1 2, which sets it apart from the default branch's arg1 1.
			   if (getEnterParam().type.equals("et.m.ar"))
			    {
				   C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.MARKER_AR);
			    }
                else if (getEnterParam().action != null && getEnterParam().action.equals("floorDes"))
				{
					C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.ADD_FLOOR_MAINPANEL);
				}
			    else
			    {
			        msg.what = C3DMessage.ADD_HOME_MAINPANEL;
			        msg.arg1 = 2;
			        C3DHomeShowActivity.mHandler.sendMessage(msg);
			    }
		   }
		   else if (getEnterParam() != null && getEnterParam().type.equals("et.m.static.ar"))
		   {
			   C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.MARKER_STATIC_MODE);
		   }
		   else if (getEnterParam() != null && getEnterParam().action != null && getEnterParam().action.equals("decorate"))
		   {
			    msg.what = C3DMessage.SMART_LODINGING;
			    msg.arg1 = 1;
			    C3DHomeShowActivity.mHandler.sendMessage(msg);
		   }
	  	   else
	  	   {
		        msg.what = C3DMessage.ADD_HOME_MAINPANEL;
		        msg.arg1 = 1;
		        C3DHomeShowActivity.mHandler.sendMessage(msg);
	  	   }
	   }
	   else if (C3DHomeShowActivity.loadOver)
	   {
		   homeLoadOver();
	   }
	}
   
    /**
     * Uses the same new-guid test as needReloadHouse and records guid_bak in the same way. Unlike
     * loadHouse, it does not reset loadOver or enable auto-select, and it does not replay
     * homeLoadOver for an unchanged guid.
     */
    public static void loadJiaJu()
    {
	    if(!TextUtils.isEmpty(C3DHomeShowActivity.gAppContext.guid) && !C3DHomeShowActivity.gAppContext.guid.equals(C3DHomeShowActivity.gAppContext.guid_bak))
	    {
	    	C3DHomeShowActivity.loadingViewShow(true);
	    	C3DHomeShowActivity.gAppContext.guid_bak = C3DHomeShowActivity.gAppContext.guid; 
	    	C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.ADD_FITMENT_MAINPANEL);
	    }
    }
}
