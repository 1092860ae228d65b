/*
 * Worker thread that builds one scan-history row for a scanned code and inserts it through the
 * scan goods DAO. The info type chooses the lookup: goods details, a user, an inspiration, a
 * shared scheme or a shared marker. Each lookup fills the type, name and image URL columns. Every
 * row that gets past its lookup also gets the user id, the code, the current time and the
 * activity's scan URL.
 */
package com.nd.tq.home.zxing;

import android.content.ContentValues;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.GoodsApi;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.bean.RoomTag;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.friend.ApiFactory;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.List;

class ScanHistorySaveThread extends Thread {
	final CaptureActivity captureActivity;
	private final String infoType;
	private final String infoCode;

	ScanHistorySaveThread(CaptureActivity captureActivity, String infoType,
			String infoCode) {
		this.captureActivity = captureActivity;
		this.infoType = infoType;
		this.infoCode = infoCode;
	}

	@Override
	public void run() {
		// 保存本次扫码的商品代码（guid）及时间到sqlite
		ContentValues values = new ContentValues();
		if ("goodsview".equals(infoType)) {
			Goods good = (Goods) GoodsCache.getInstance()
					.loadNearbyStoreGoodsDetail(infoCode, "").getData();
			// If the goods lookup yields null, nothing is saved.
			if (good == null)
				return;
			values.put("goodstype", infoType);
			values.put("goodsname", good.getName());
			values.put("imageurl", good.getImage());
		} else if ("contactInfo".equals(infoType)) {
			// The contact code is parsed as a long, so a non-numeric code makes Long.valueOf throw
			// NumberFormatException on this thread.
			User user = ApiFactory.getInstance().getUserLoader()
					.loadUser(Long.valueOf(infoCode));
			values.put("goodstype", infoType);
			values.put("goodsname", user.getNickname());
			values.put("imageurl", user.getAvatar());
		} else if ("inspirationWebInfo".equalsIgnoreCase(infoType)) {
			// 扫描类型为灵感站时保存为类型inspirationWebInfo的历史记录
			values.put("goodstype", infoType);
			// This branch matches its type case-insensitively. It also saves a row even when the
			// lookup fails: the type is put first, and only code 200 adds the title and image.
			ApiResult apiResult = InspirationApi.getInstance()
					.getInspirationById(infoCode);
			if (apiResult.getCode() == 200) {
				InspirationBean inspirationBean = (InspirationBean) apiResult
						.getData();
				List<RoomTag> listTags = inspirationBean.getRoomTypes();
				values.put("goodsname", inspirationBean.getTitle());
				// The image comes only from the first room tag and is left out when the tag list
				// is null or empty.
				if (listTags != null && listTags.size() > 0) {
					values.put("imageurl", listTags.get(0).getImage());
				}
			}
		} else if ("shareinfo".equals(infoType)) {
			ApiResponse response = SchemeManager.getInstance().getScheme(
					infoCode);
			SchemeBean result = null;
			// A scheme is used only on status 200; any other status, or null data, skips the save.
			if (response.getStatusCode() == 200) {
				result = (SchemeBean) response.getData();
			}
			if (result == null)
				return;
			values.put("goodstype", infoType);
			values.put("goodsname", result.getNickname());
			if (result.getCover() != null) {
				values.put("imageurl", result.getCover());
			}
		} else if ("shareMarker".equals(infoType)) {
			MarkerBean result = null;
			ApiResult apiResult = GoodsApi.getInstance().getMarker(
					infoCode);
			// A marker needs both code 200 and status 0; otherwise nothing is saved.
			if (apiResult.getCode() == 200 && apiResult.getStatus() == 0) {
				result = (MarkerBean) apiResult.getData();
			}
			if (result == null)
				return;
			values.put("goodstype", infoType);
			values.put("goodsname", result.getNickname());
			if (result.getCover() != null) {
				values.put("imageurl", result.getCover());
			}
		}
		// An infoType that matches no branch still reaches this point, so its row holds only these
		// four columns.
		values.put("uid", GlobalVariable.getInstance().getCurrentUserId());
		values.put("guid", infoCode);
		// Scan time is stored in epoch milliseconds.
		values.put("scantime", System.currentTimeMillis());
		values.put("scanurl", captureActivity.scanUrl);
		DaoFactory.getInstance().getScanGoodsDao()
				.insert(values);
	}
}
