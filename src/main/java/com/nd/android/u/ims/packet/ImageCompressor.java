/*
 * Turns an image file into JPEG bytes. It recompresses at falling quality until the output is at
 * most 80 whole kilobytes, or until quality reaches 0.
 */
package com.nd.android.u.ims.packet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageCompressor {

    /**
     * 图像压缩，按JPEG质量逐步压缩，直到大小不超过约80K
     * @param filename 图像文件路径
     * @return 压缩后的数据；路径为空、文件不存在或无法解码时返回null
     */
    public static byte[] compressImage(String filename)
    {
    	byte[] bytes = null;
    	if (TextUtils.isEmpty(filename)) return null;
    	File fIn = new File(filename);
    	if (!fIn.exists()) return null;
    	
    	Bitmap bmp = BitmapFactory.decodeFile(filename);
    	if (bmp == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        //按照图像质量压缩
        int quality = 100;
        // The first pass uses quality 80 while quality starts at 100, so retries run 90, 80, 70
        // and down.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // Integer division lets up to 82943 bytes pass (82944 gives 81). The pass at quality 0 is
        // returned whatever its size.
        while(out.toByteArray().length/1024 > 80 && quality > 0)
        {
        	quality -= 10;
        	out.reset();
        	bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bytes = out.toByteArray();
        try {
			out.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
        return bytes;
    }	
	
}
