package com.nd.tq.home.zxing.common;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.</p>
 *
 */
@SuppressWarnings("serial")
public final class ReedSolomonException extends Exception {

  /**
   * The message should say why correction failed, such as too many errors.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
