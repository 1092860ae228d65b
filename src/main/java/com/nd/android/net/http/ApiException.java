/*
 * Checked exception for request failures in the package, carrying an optional numeric code.
 */
package com.nd.android.net.http;

public class ApiException extends Exception {
  /**
   * Stays -1 unless the constructor that takes an int sets it.
   */
  private int code = -1;

  public ApiException(String detailMessage) {
    super(detailMessage);
  }

  public ApiException(String detailMessage, int code) {
    super(detailMessage);
    this.code = code;
  }
  
  public ApiException(String detailMessage, Exception ex) {
	    super(detailMessage,ex);
	  }
  
public int getCode() {
	return code;
}

public String getErrorMessage() {
	return getMessage();
}
}
