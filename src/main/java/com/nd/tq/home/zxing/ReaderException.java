package com.nd.tq.home.zxing;

/**
 * The general exception class throw when something goes wrong during decoding of a barcode.
 * This includes, but is not limited to, failing checksums / error correction algorithms, being
 * unable to locate finder timing patterns, and so on.
 *
 */
public abstract class ReaderException extends Exception {

  ReaderException() {
  }

  // No stack trace is captured for these exceptions.
  @Override
  public final Throwable fillInStackTrace() {
    // Skipping the stack walk makes these exceptions cheap to construct, but their traces will not
    // show where they were thrown.
    return null;
  }

}
