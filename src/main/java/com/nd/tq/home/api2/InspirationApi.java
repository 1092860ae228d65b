/*
 * Inspiration facade over the api-package InspirationApi; its two type queries go to HomeDataApi2
 * under SchemeCategory.INSPIRATIONS instead. Methods taking an InspirationBean read only its guid,
 * so the String-based variants build a new bean holding the string as guid and delegate to the
 * bean versions. The menu filter is fetched over the network once and then served from a static
 * cache shared across calls.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeCategory;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.InspirationDesignerBean;
import com.nd.tq.home.bean.MenuFilterTypes;

public class InspirationApi extends BaseApi {
	/**
	 * Last accepted filter response. Only getCachedMenuFilter sets it, and it is never cleared, so
	 * it stays for the life of the class.
	 */
	private static ApiResponse cachedResult;

	InspirationApi() {
	}

	public static InspirationApi getInstance() {
		return InspirationApiHolder.instance;
	}

	public ApiResult fetchInspiration(InspirationBean inspiration) {
		// Only the bean's guid goes out, to praise; its response becomes the result.
		ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
				.praise(inspiration.getGuid());
		ApiResult result = new ApiResult();
		result.copyFrom(res);

		return result;
	}

	public ApiResult getInspirationPage(InspirationBean inspiration,
			int index, int size) {
		// index and size pass unchanged to getComments together with the guid.
		ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
				.getComments(inspiration.getGuid(), index, size);
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}

	public ApiResult searchInspiration(InspirationBean inspiration, String content) {
		// The guid and content are passed to postComment.
		ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
				.postComment(inspiration.getGuid(), content);
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}

	public ApiResult getDesignerInspirations(InspirationDesignerBean designer,
			int index, int size) {
		ApiResult result = new ApiResult();
		result.copyFrom(com.nd.tq.home.api.InspirationApi.getInstance()
				.getDesignerInspirations(designer, index, size));
		return result;
	}

	public ApiResult getInspirationById(String labels) {
		ApiResult result = new ApiResult();
		// Uses the one-argument getInspiration; getInspirationsByKeyword calls the two-argument
		// form.
		result.copyFrom(com.nd.tq.home.api.InspirationApi.getInstance()
				.getInspiration(labels));
		return result;
	}

	public ApiResult getInspirationPageById(String content, int index, int size) {
		// Wraps content as the guid, so getInspirationPageById("g1", 0, 10) asks getComments for
		// guid "g1", index 0, size 10.
		InspirationBean inspiration = new InspirationBean();
		inspiration.setGuid(content);
		return getInspirationPage(inspiration, index, size);
	}

	public ApiResult getInspirationByTag(String labels, String content) {
		// labels becomes the guid and content the text passed on through searchInspiration.
		InspirationBean inspiration = new InspirationBean();
		inspiration.setGuid(labels);
		return searchInspiration(inspiration, content);
	}

	public ApiResult getInspirationsByKeyword(String keyword, String labels) {
		ApiResult result = new ApiResult();
		result.copyFrom(com.nd.tq.home.api.InspirationApi.getInstance()
				.getInspiration(keyword, labels));
		return result;
	}

	public ApiResult getInspirationsFiltered(String keyword, String labels,
			int sections) {
		// sections is passed as an int along with keyword and labels to searchInspirations.
		ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
				.searchInspirations(keyword, labels, sections);
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}

	public ApiResult getInspirationList() {
		ApiResult result = new ApiResult();
		result.copyFrom(com.nd.tq.home.api.InspirationApi.getInstance()
				.getInspirationHome());
		return result;
	}

	public ApiResult removeInspiration(InspirationBean inspiration) {
		ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
				.cancelPraise(inspiration.getGuid());
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}

	public ApiResult getInspirationBatch(String keyword) {
		ApiResult result = new ApiResult();
		// keyword is passed to getDesigner.
		result.copyFrom(com.nd.tq.home.api.InspirationApi.getInstance()
				.getDesigner(keyword));
		return result;
	}

	public ApiResult getCachedMenuFilter() {
		ApiResult result = new ApiResult();

		// Only an empty cache leads to a network call.
		if (cachedResult == null) {
			ApiResponse res = com.nd.tq.home.api.InspirationApi.getInstance()
					.getInspirationFilter2();
			result.copyFrom(res);
			// The response is cached only when its result code is 0 and its data's class is
			// exactly MenuFilterTypes, so a subclass instance or a failed call is fetched again
			// next time.
			if (res.getResultCode() == 0
					&& res.getData().getClass() == MenuFilterTypes.class) {
				cachedResult = res;
			}
		} else {
			// A cache hit fills the result from the stored response without any request.
			result.setResult(cachedResult);
		}
		return result;
	}

	public ApiResult getInspirationDetail(String guid) {
		// Builds a bean around guid and delegates to fetchInspiration, which calls praise.
		InspirationBean inspiration = new InspirationBean();
		inspiration.setGuid(guid);
		return fetchInspiration(inspiration);
	}

	public ApiResult deleteInspirationById(String guid) {
		// Builds a bean around guid and delegates to removeInspiration, which calls cancelPraise.
		InspirationBean inspiration = new InspirationBean();
		inspiration.setGuid(guid);
		return removeInspiration(inspiration);
	}

	public ApiResult getInspirationsByType(String typeId) {
		// Asks for the INSPIRATIONS category items of typeId; refreshInspirationsByType differs
		// only in calling getCategoryItemsByOrder.
		ApiResponse res = HomeDataApi2.getInstance().getCategoryItems(
				SchemeCategory.INSPIRATIONS, typeId);
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}

	public ApiResult refreshInspirationsByType(String typeId) {
		ApiResponse res = HomeDataApi2.getInstance().getCategoryItemsByOrder(
				SchemeCategory.INSPIRATIONS, typeId);
		ApiResult result = new ApiResult();
		result.copyFrom(res);
		return result;
	}
}
