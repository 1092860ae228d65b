package com.nd.tq.home.zxing;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Vector;

/**
 * The barcode formats a scan intent asks for: "SCAN_MODE" names a group, "SCAN_FORMATS" lists
 * formats by name; without either the decoder keeps its defaults (null).
 */
final class IntentScanParser {

	static final Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(Arrays.asList(
			BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF));

	static final Vector<BarcodeFormat> qrFormats = new Vector<BarcodeFormat>(
			Arrays.asList(BarcodeFormat.QR_CODE));

	private IntentScanParser() {
	}

	static Vector<BarcodeFormat> parseDecodeFormats(Intent intent) {
		String formats = intent.getStringExtra("SCAN_FORMATS");
		if (formats != null) {
			Vector<BarcodeFormat> result = new Vector<BarcodeFormat>();
			for (String name : formats.split(",")) {
				result.add(BarcodeFormat.valueOf(name.trim()));
			}
			return result;
		}
		String mode = intent.getStringExtra("SCAN_MODE");
		if ("ONE_D_MODE".equals(mode)) {
			return oneDFormats;
		}
		if ("QR_CODE_MODE".equals(mode)) {
			return qrFormats;
		}
		return null;
	}
}
