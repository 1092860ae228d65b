/*
 * Loads and resizes bitmaps: decodeSampled reads a file's bounds first and then decodes it
 * subsampled by height, scaleToMaxSide fits the longer side while keeping the aspect ratio,
 * decodeThumbnail chains the two, and scaleExact stretches to fixed dimensions.
 */
package com.nd.tq.home.im.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapScaler {
    /**
     * 将图片长宽计算按比例缩放
     */
    public static Bitmap scaleToMaxSide(Bitmap bmAvatar, int maxSide){
        Bitmap resultMap = null;
        if (bmAvatar != null && !bmAvatar.isRecycled()) {
            int maxWH = (bmAvatar.getWidth() > bmAvatar.getHeight() ? bmAvatar.getWidth() : bmAvatar.getHeight());
            int minWH = (bmAvatar.getWidth() < bmAvatar.getHeight() ? bmAvatar.getWidth() : bmAvatar.getHeight());
            // Integer math: an 800x600 bitmap with maxSide 200 gives 600*200/800 = 150, so the
            // result is 200x150; null or recycled input yields null.
            int minSWH = minWH * maxSide / maxWH;
            if (bmAvatar.getWidth() > bmAvatar.getHeight()) {
                resultMap = Bitmap.createScaledBitmap(bmAvatar, maxSide, minSWH, true);
            } else {
                resultMap = Bitmap.createScaledBitmap(bmAvatar, minSWH, maxSide, true);
            }
        }
        return resultMap;
    }
    
    /**
     * 将图片长宽缩放为指定尺寸
     */
    public static Bitmap scaleExact(Bitmap bmAvatar, int dstWidth, int dstHeight){
        int width = bmAvatar.getWidth();
        int height = bmAvatar.getHeight();

        Matrix matrix = new Matrix();
        // Each axis scales on its own, so the aspect ratio is not kept; taking 100x50 to 200x200
        // gives factors 2.0 and 4.0.
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bmAvatar, 0, 0, width, height, matrix, true);
    }
    
    /**
     * 将图片按指定高度取样
     */
    public static Bitmap decodeSampled(String dstPath, int reqHeight){  
        final BitmapFactory.Options options = new BitmapFactory.Options();  
        options.outHeight = reqHeight;
        // This pass only fills outWidth/outHeight and returns no pixels; the same options and 32
        // KB buffer are reused for the real decode below.
        options.inJustDecodeBounds = true;  
        options.inTempStorage = new byte[32 * 1024];
        BitmapFactory.decodeFile(dstPath, options);  
        options.inJustDecodeBounds = false;
        // This rounds outHeight/reqHeight up: with outHeight 1000 and reqHeight 400, 1000/40 = 25,
        // which is not a multiple of ten, so it becomes 35 and then 3. outHeight 800 gives 20,
        // then 2. A zero outHeight ends at 1.
        int quarter = options.outHeight / (reqHeight / 10);
        quarter = quarter % 10 != 0 ? quarter + 10 : quarter;
        quarter = quarter / 10;
        options.inSampleSize =  quarter <= 0 ? 1 : quarter;
        Bitmap dstMap = BitmapFactory.decodeFile(dstPath, options);
        return dstMap;  
    }

    public static Bitmap decodeThumbnail(String strAvatarPath, int reqBigSide) {
        // This samples to about twice the wanted side by height, then scales so the longer side
        // equals reqBigSide; a null decode result stays null.
        return BitmapScaler.scaleToMaxSide(BitmapScaler.decodeSampled(strAvatarPath, 2 * reqBigSide), reqBigSide);
    }
}
