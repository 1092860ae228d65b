/*
 * Holds a MultiFormatReader and an array of BarcodeReaders. getReaders() returns the same array
 * reference that was passed in, not a copy.
 */
package com.nd.tq.home.zxing;

public class ReaderHolder {
	private final MultiFormatReader reader;
	private final BarcodeReader[] readers;

	public ReaderHolder(MultiFormatReader reader, BarcodeReader[] readers) {
		this.reader = reader;
		this.readers = readers;
	}

	public final MultiFormatReader getReader() {
		return reader;
	}

	public final BarcodeReader[] getReaders() {
		return readers;
	}
}
