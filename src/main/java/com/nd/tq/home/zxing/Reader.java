package com.nd.tq.home.zxing;

import java.util.Map;

/**
 * Implementations of this interface can decode an image of a barcode in some format into
 * the String it encodes. For example, {@link com.nd.tq.home.zxing.qrcode.QRCodeReader} can
 * decode a QR code. The decoder can optionally be given hints by the caller which should
 * be tried to decode the barcode.
 *
 */
public interface Reader {

  /**
   * Locates and decodes a barcode in some format within an image.
   *
   * @param image image of barcode to decode
   * @return The contents of the decoded barcode
   * @throws NotFoundException Any errors which occurred
   */
  Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException;

  /**
   * @see #decode(com.nd.tq.home.zxing.BinaryBitmap)
   */
  Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException;

  /**
   * Resets any internal state the implementation has after a decode, to prepare it
   * for reuse.
   */
  void reset();

}
