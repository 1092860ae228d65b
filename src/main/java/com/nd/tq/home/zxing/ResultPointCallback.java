package com.nd.tq.home.zxing;

/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 *
 */
public interface ResultPointCallback {
  /**
   * Receives each candidate point as it is found, including points that never form a result.
   */
  void foundPossibleResultPoint(ResultPoint point);
}
