/*
 * Worker thread that parses the scanned code into key-value pairs and sends them to
 * ShopCartService as a batch cart add. Each outcome is posted back to the activity's uiHandler as
 * a runnable: ShowCartRunnable on status 200 with result code 0, AddFailedRunnable on status 200
 * with any other result code, and NetworkErrorRunnable on a non-200 status or any of the four
 * caught exceptions.
 */
package com.nd.tq.home.zxing;

import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.ShopCartService;

import java.util.Map;

import org.json.JSONException;

class ScanAddThread extends Thread {
	final CaptureActivity captureActivity;
	private final String scanCode;

	ScanAddThread(CaptureActivity captureActivity, String code) {
		this.captureActivity = captureActivity;
		this.scanCode = code;
	}

	@Override
	public void run() {
		super.run();
		Map<String, String> map = captureActivity.parseKeyValues(scanCode);
		try {
			ApiResponse resp = ShopCartService.getInstance().addGoodsBatch(map);
			// HTTP status and result code are checked separately. For example, status 200 with
			// result code 3 is an add failure, not a network error.
			if (resp.getStatusCode() == 200) {
				if (resp.getResultCode() == 0) {
					// Each runnable is handed this thread to reach captureActivity, so the UI work
					// runs on the handler's thread and not on this one.
					captureActivity.uiHandler.post(new ShowCartRunnable(this));
				} else {
					captureActivity.uiHandler.post(new AddFailedRunnable(this));
				}
			} else {
				captureActivity.uiHandler
						.post(new NetworkErrorRunnable(this));
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
			captureActivity.uiHandler.post(new NetworkErrorRunnable(this));
		} catch (ServerException e) {
			e.printStackTrace();
			captureActivity.uiHandler.post(new NetworkErrorRunnable(this));
		} catch (ApiException e) {
			e.printStackTrace();
			captureActivity.uiHandler.post(new NetworkErrorRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
			captureActivity.uiHandler.post(new NetworkErrorRunnable(this));
		}
	}
}
