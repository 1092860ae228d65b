/*
 * Receives an upload's result code and fkey, which stays empty unless the code is 200.
 */
package com.nd.android.u.chat.image;

public interface UploadCallback {
    void onUploadResult(int resultCode, String fkey);
}
