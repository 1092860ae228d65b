/*
 * Builds launch intents for the 3D home screen, C3DHomeShowActivity, from the app's data beans,
 * and saves or loads launch parameters on disk. Each jump method fills a fresh C3DEnterParam with
 * a type string, a model type and sometimes an action, puts it under the "enterdata" extra next to
 * "GUID" and "ACTIVITY", and then starts the activity. goodsJoinToHouse also stores the goods guid
 * in a static field of that activity, and moveC3DHomeTaskToFront reads static fields the activity
 * holds. saveLocalParam writes a C3DEnterParam with Java object serialization, and getLocalParam
 * reads a file written that way.
 */
package com.nd.tq.home.C3D;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.Bean.C3DSmartHouse;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class C3DJumpUtils {
	
	/**
	 * 跳转到活动方案
	 * @param context
	 * @param bean 数据bean
	 */
	public static void inspirationTo3D(Context context, InspirationBean bean, Serializable activity, boolean changeStyle) {
		// The bean guid is used both as the "GUID" extra and as ep.Lgid. setSmart(1) is only
		// called when changeStyle is true; otherwise the param keeps its default.
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("GUID", bean.getGuid());
		C3DEnterParam ep = new C3DEnterParam();
		if(changeStyle){
			ep.setSmart(1);
		}
		intent.putExtra("ACTIVITY", activity);
		intent.putExtra("ORIENTATION", 1);
			ep.type =  "et.m.muse";
			ep.modelType = "house";
			// Maps the boolean favourite flag to 1 or 0.
			ep.is_fav = bean.isFav() ? 1 : 0;
			ep.Lgid = bean.getGuid();
			ep.title = bean.getTitle();
		intent.putExtra("enterdata", ep);
		context.startActivity(intent);
	}

	public static void smartJoinToHouse(Context context, C3DSmartHouse smartHouse, Serializable activity, C3DEnterParam params, String guid, String modeleHouseGuid) {
		// Only type, title, is_save and scheme are copied from params, so params must be non-null
		// and its other fields are dropped. The "GUID" extra comes from the separate guid
		// argument, not from params.
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("GUID", guid);
		C3DEnterParam ep = new C3DEnterParam();
		ep.type = params.type;
		ep.title = params.title;
		ep.modelType = "house";
		ep.action = "decorate";
		ep.modelHouseGuid = modeleHouseGuid;
		ep.is_save = params.is_save;
		ep.smartHouse = smartHouse;
		ep.scheme = params.scheme;
		intent.putExtra("enterdata", ep);
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		context.startActivity(intent);
	}

	public static void inspirationJoinToHouse(Context context, SchemeBean scheme, Serializable activity, boolean isPublic, String modeleHouseGuid) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("GUID", scheme.getGuid());
		C3DEnterParam ep = new C3DEnterParam();
		ep.action = "decorate";
		
		// Builds a smart house with every room checked: SINGLE when getIsSingleRoom() is 1, and
		// MUTIPLE for any other value, including 0.
		C3DSmartHouse h = new C3DSmartHouse();
		h.setAllCheck(true);
		h.setHouse(scheme.getIsSingleRoom() == 1 ? C3DSmartHouse.House.SINGLE : C3DSmartHouse.House.MUTIPLE);
		ep.smartHouse = h;
		ep.modelHouseGuid = modeleHouseGuid;
		
		// is_save follows isPublic, so a non-public scheme opens without the save flag.
		ep.is_save = isPublic;
		ep.type = "et.m.plan";
		ep.modelType = "house";
		ep.scheme = scheme;
		ep.Lgid = scheme.getLgid();
		ep.title = scheme.getTitle();
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		context.startActivity(intent);
	}

	public static void goodsJoinToHouse(Context context, SchemeBean scheme, Serializable activity, boolean isPublic, Goods goods) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("GUID", scheme.getGuid());
		C3DEnterParam ep = new C3DEnterParam();
		// With null goods no action is set and the plan just opens. Otherwise the goods guid is
		// handed over through a static field on the activity rather than inside the param.
		if(goods != null){
			C3DHomeShowActivity.addFitmentGuid = goods.getGuid();
			ep.action = "addFitment";
		}
		ep.is_save = isPublic;
		ep.type = "et.m.plan";
		ep.modelType = "house";
		ep.scheme = scheme;
		ep.Lgid = scheme.getLgid();
		ep.title = scheme.getTitle();
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		context.startActivity(intent);
	}

	public static void floorJoinToHouse(Context context, SchemeBean scheme, Serializable activity, boolean isPublic, List mMatList, int mFloorPosition) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("GUID", scheme.getGuid());
		C3DEnterParam ep = new C3DEnterParam();
		// Opens the floor design action in photo mode. The material list and the selected floor
		// position are passed through unchanged.
		ep.action = "floorDes";
		ep.actionType="photo";
		ep.mMatList=mMatList;
		ep.mFloorPosition=mFloorPosition;
		ep.is_save = isPublic;
		ep.type = "et.m.plan";
		ep.modelType = "house";
		ep.scheme = scheme;
		ep.Lgid = scheme.getLgid();
		ep.title = scheme.getTitle();
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到方案
	 * @param context
	 * @param model
	 */
	public static void schemeTo3D(Context context, SchemeBean model, Serializable activity) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		C3DEnterParam ep = new C3DEnterParam();
			// The type is first set to browse and then overwritten with plan, so the final type is
			// always "et.m.plan". Unlike the four-argument overload, this one also sets guid and
			// isDiyMode.
			ep.type = "et.m.browse";
		intent.putExtra("GUID", model.getGuid());
			ep.hideSaveDialog = true;
			ep.is_save = true;
			ep.type = "et.m.plan";
			ep.is_fav = 0;
		ep.scheme = model;
		ep.modelType = "house";
		ep.Lgid = model.getLgid();
		ep.title = model.getTitle();
		ep.guid = model.getGuid();
		ep.isDiyMode = true;
		
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到方案
	 * @param context
	 * @param model
	 */
	public static void schemeTo3D(Context context, SchemeBean model, Serializable activity, boolean isPublic) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		C3DEnterParam ep = new C3DEnterParam();
			ep.type = "et.m.browse";
		intent.putExtra("GUID", model.getGuid());
		ep.hideSaveDialog = true;
		// isPublic true gives type "et.m.plan" with is_fav 0. False gives "et.m.collect" with
		// is_fav taken from the model, for example 1 when model.isFav() is true.
		if(isPublic){
			ep.is_save = isPublic;
			ep.type = "et.m.plan";
			ep.is_fav = 0;
		} else {
			ep.is_save = isPublic;
			ep.type = "et.m.collect";
			ep.is_fav = model.isFav() ? 1 : 0;
		}
		ep.scheme = model;
		ep.modelType = "house";
		ep.Lgid = model.getLgid();
		ep.title = model.getTitle();
		
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		
		context.startActivity(intent);
	}
	
	public static void markerStaticTo3D(Context context, MarkerBean scheme, Serializable activity) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		C3DEnterParam ep = new C3DEnterParam();
		// Static AR marker entry: save is preset, the save dialog is hidden and no Lgid is set.
		ep.type = "et.m.static.ar";
		intent.putExtra("GUID", scheme.getGuid());
			ep.hideSaveDialog = true;
			ep.is_save = true;
			ep.is_fav = 0;
		
		ep.scheme = scheme;
		ep.modelType = "house";
		ep.title = scheme.getTitle();
		
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		
		context.startActivity(intent);
	}
	
	public static void markerStaticTo3D(Context context, MarkerBean scheme, Serializable activity, Goods mGoods) {
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		C3DEnterParam ep = new C3DEnterParam();
		ep.type = "et.m.static.ar";
		intent.putExtra("GUID", scheme.getGuid());
			ep.hideSaveDialog = true;
			ep.is_save = true;
			ep.is_fav = 0;
		
		ep.scheme = scheme;
		ep.modelType = "house";
		ep.title = scheme.getTitle();
		ep.mGoods=mGoods;
		// Same as the three-argument overload, but it also carries the goods and asks for the
		// addFitment action.
		ep.action="addFitment";
		
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("enterdata", ep);
		intent.putExtra("ACTIVITY", activity);
		
		context.startActivity(intent);
	}
	
	/**
	 * 跳转c3d商品浏览界面
	 * @param context
	 * @param mGoods
	 */
	public static void goodsTo3D(Context context, Goods mGoods, Serializable activity, boolean isCreateRoom){
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		C3DEnterParam ep = new C3DEnterParam();
		// With isCreateRoom the goods are placed in a new house room of width 4 and length 3 using
		// floorDes. Otherwise the goods are shown alone with model type "jiaju". In both cases
		// mGoods must be non-null because its guid is read.
		if(isCreateRoom){
			ep.modelType = "house";
			ep.load= "createRoom";
			ep.action="floorDes";
			ep.mGoods=mGoods;
			ep.width = 4;
			ep.length = 3;
		}else{
			ep.modelType = "jiaju";
		}
		ep.type = "et.m.browse";
		ep.hideSaveDialog=true;
		intent.putExtra("GUID", mGoods.guid);
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("ACTIVITY", activity);
		intent.putExtra("enterdata", ep);
		context.startActivity(intent);
	}
	/**
	 * 跳转c3d搜索界面
	 * @param context
	 * @param data
	 */
	public static void searchHouseTo3D(Context context, Serializable activity, Bundle data, int mode){
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("GUID", data.getString("GUID"));
		intent.putExtra("ACTIVITY", activity);
		C3DEnterParam ep = new C3DEnterParam();
		// Mode 1 creates a room from the TAG, WIDTH and LENGTH bundle values. Mode 2 searches.
		// Mode 3 opens AR on a created room. Any other mode leaves type unset.
		if(mode == 1){
			// name2type turns the room name in TAG into a room type, using the context.
			ep.roomType = C3DRoom.name2type(context, data.getString("TAG"));
			ep.width = data.getFloat("WIDTH");
			ep.length = data.getFloat("LENGTH");
			ep.load= "createRoom";
			ep.is_save = true;
			ep.type =  "et.m.create";
		}else if(mode == 2){
			ep.type =  "et.m.search";
		}else if(mode == 3){
			ep.load= "createRoom";
			ep.is_save = true;
			ep.hideSaveDialog = true;
			ep.type = "et.m.ar";
		}
		ep.modelType = "house";
		ep.title = data.getString("TITLE");
		intent.putExtra("enterdata", ep);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转c3d搜索界面
	 * @param context
	 * @param data
	 */
	public static void searchHouseTo3D(Context context, Serializable activity, Bundle data, int mode, boolean isDiyMode){
		Intent intent = new Intent(context, C3DHomeShowActivity.class);
		intent.putExtra("ORIENTATION", 1);
		intent.putExtra("GUID", data.getString("GUID"));
		intent.putExtra("ACTIVITY", activity);
		C3DEnterParam ep = new C3DEnterParam();
		// Only modes 1 and 2 set a type here, so mode 3 gets no AR setup in this overload. This
		// overload also copies GUID into ep.guid and sets isDiyMode.
		if(mode == 1){
			ep.roomType = C3DRoom.name2type(context, data.getString("TAG"));
			ep.width = data.getFloat("WIDTH");
			ep.length = data.getFloat("LENGTH");
			ep.load= "createRoom";
			ep.is_save = true;
			ep.type =  "et.m.create";
		}else if(mode == 2){
			ep.type =  "et.m.search";
		}
		ep.modelType = "house";
		ep.title = data.getString("TITLE");
		ep.guid = data.getString("GUID");
		ep.isDiyMode=isDiyMode;
		intent.putExtra("enterdata", ep);
		context.startActivity(intent);
	}
	
	/**
	 * 将3D界面所在任务移到前台
	 */
	@SuppressLint("NewApi")
	public static void moveC3DHomeTaskToFront(){
		// Does nothing unless the activity has recorded an app context and a non-zero task id.
		if(C3DHomeShowActivity.gAppContext != null && C3DHomeShowActivity.C3DHomeTaskId != 0){		
			ActivityManager am = (ActivityManager) C3DHomeShowActivity.gAppContext.getSystemService(Context.ACTIVITY_SERVICE); 
			 am.moveTaskToFront(C3DHomeShowActivity.C3DHomeTaskId, 0);
		}
	}
	
	public static void saveLocalParam(C3DEnterParam ep, String path){
		// Overwrites any existing file at path. Errors are printed and swallowed, so the caller
		// gets no sign of failure.
		File f = new File(path);
		 FileOutputStream fos = null;
		 ObjectOutputStream oos = null;
		try{
			fos = new FileOutputStream(f);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ep);		
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}finally {
			try {
				// The object stream is closed before the file stream so that its buffered bytes
				// are flushed into the file first.
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null when the file is missing or when opening or reading it throws an IOException or
	 * ClassNotFoundException.
	 */
	public static C3DEnterParam getLocalParam(String path){
		File f = new File(path);
		C3DEnterParam ep = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		if(f.exists()){
			try{
				fis = new FileInputStream(f);
				ois = new ObjectInputStream(fis);      
				ep = (C3DEnterParam)ois.readObject();  
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}catch(ClassNotFoundException e){
				e.printStackTrace();
			}finally{
		        	try {
						if (ois != null) {
							ois.close();
						}
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}  
			}
		}
		return ep;
	}
	
}
