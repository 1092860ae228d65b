/*
 * Offers ad-named methods that each forward to a RequirementApi call, turn numeric arguments into
 * strings with String.valueOf, and copy the response into a fresh ApiResult. Three of the methods
 * are synchronized, so calls to them on the shared AdApiHolder instance run one at a time; the
 * others can run at the same time.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.RequirementApi;

import java.util.List;

public class AdApi extends BaseApi {

	AdApi() {
	}

	public static AdApi getInstance() {
		return AdApiHolder.instance;
	}

	public synchronized ApiResult trackAdEvent(int label, int page, int limit) {
		ApiResult result = new ApiResult();
		// page and limit go over as decimal strings, so page 2 and limit 20 become "2" and "20".
		result.copyFrom(RequirementApi.getInstance().getRequirementList(label,
				String.valueOf(page), String.valueOf(limit)));
		return result;
	}

	public ApiResult getAdById(long ad) {
		ApiResult result = new ApiResult();
		result.copyFrom(RequirementApi.getInstance().terminateRequirement(
				String.valueOf(ad)));
		return result;
	}

	public synchronized ApiResult trackAdWithPosition(long ad, long floor,
			double longitude, double latitude, long city, long sect) {
		ApiResult result = new ApiResult();
		// Doubles pass through String.valueOf, so a longitude of 116.4 becomes "116.4" and a whole
		// value such as 116.0 keeps its trailing ".0".
		result.copyFrom(RequirementApi.getInstance().getReplyList(
				String.valueOf(ad), String.valueOf(floor),
				String.valueOf(longitude), String.valueOf(latitude),
				String.valueOf(city), String.valueOf(sect)));
		return result;
	}

	public ApiResult getAdByKey(String sellerId) {
		ApiResult result = new ApiResult();
		result.copyFrom(RequirementApi.getInstance().getProfile(sellerId));
		return result;
	}

	public ApiResult getAdByIdAndType(String sellerId, String guid) {
		ApiResult result = new ApiResult();
		// The third argument to getReplyDetail is the fixed string "1".
		result.copyFrom(RequirementApi.getInstance().getReplyDetail(sellerId,
				guid, "1"));
		return result;
	}

	public ApiResult getAdWithList(String label, String temp, String adtype,
			String type, String space, String style, List templates) {
		ApiResult result = new ApiResult();
		// The seven arguments keep their order into publishRequirement, and templates is passed as
		// the same raw List.
		result.copyFrom(RequirementApi.getInstance().publishRequirement(label,
				temp, adtype, type, space, style, templates));
		return result;
	}

	public synchronized ApiResult getAdByName(String sellerId) {
		ApiResult result = new ApiResult();
		result.copyFrom(RequirementApi.getInstance()
				.getReplyDetailV2(sellerId));
		return result;
	}
}
