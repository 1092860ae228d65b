/*
 * Wraps HomeApi2 house calls in ApiResults. saveDraft and publishShape both go through
 * searchHouses and differ only in the fixed first argument, 0 or 1, which takes the place of a
 * caller-given shape.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.HomeApi2;
import com.nd.tq.home.bean.HomeShapeBean;

public class ShapeApi extends BaseApi{

	ShapeApi(){}
	
	public static ShapeApi getInstance(){
		return ShapeApiHolder.instance;
	}
	
	public ApiResult searchHouses(int shape, String uname, float area, int xpos, int ypos, int zpos, int mode, String guid) {
		
		ApiResult result= new ApiResult();
		// The order differs from HomeApi2's: uname moves from second to last. setResult has the
		// same effect as copyFrom.
		result.setResult(HomeApi2.getInstance().searchHouses(shape, area, xpos, ypos, zpos, mode, guid, uname));
		return result;
	}

	public ApiResult uploadShape(HomeShapeBean shape) {
		ApiResult result= new ApiResult();
		result.copyFrom(HomeApi2.getInstance().uploadHouse(shape));
		return result;
	}

	public ApiResult loadShape(String guid) {
		ApiResult result= new ApiResult();
		result.copyFrom(HomeApi2.getInstance().getHouseDetail(guid));
		return result;
	}

	public ApiResult saveDraft(String uname, float area, int xpos, int ypos,
			int zpos, int mode, String guid) {
		// saveDraft("u", 80f, 1, 2, 3, 0, "g") becomes searchHouses(0, "u", 80f, 1, 2, 3, 0, "g").
		return searchHouses(0, uname, area, xpos, ypos, zpos, mode, guid);
	}

	public ApiResult getCityList() {
		ApiResult result= new ApiResult();
		result.copyFrom(HomeApi2.getInstance().getCityList());
		return result;
	}


	public ApiResult loadShapesByTag(String guid) {
		ApiResult result= new ApiResult();
		result.copyFrom(HomeApi2.getInstance().queryHouseStatus(guid));
		return result;
	}

	public ApiResult publishShape(String uname, float area, int xpos, int ypos,
			int zpos, int mode, String guid) {
		// Same as saveDraft except that 1 is passed as the first argument.
		return searchHouses(1, uname, area, xpos, ypos, zpos, mode, guid);
	}

}
