/*
 * Names the kinds of hints that can be passed to a barcode encoder.
 */
package com.nd.tq.home.zxing;

public enum EncodeHintType {
	ERROR_CORRECTION,
	CHARACTER_SET,
	DATA_MATRIX_SHAPE,

	MIN_SIZE,
	MAX_SIZE,

	MARGIN,
	PDF417_COMPACT,
	PDF417_COMPACTION,
	PDF417_DIMENSIONS,
	AZTEC_LAYERS,
}
