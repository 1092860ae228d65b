/*
 * Makes a grayscale copy of a bitmap by drawing it through a zero-saturation color filter onto a
 * new ARGB_8888 bitmap of the same size; null input returns null.
 */
package com.nd.tq.home.im.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GrayscaleUtil {
	/**
	 * 将彩色图转换为灰度图
	 * @param bmpOriginal 位图
	 * @return 返回转换好的位图
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)        
	{          
		if( bmpOriginal != null){
			int width, height;        
			height = bmpOriginal.getHeight();        
			width = bmpOriginal.getWidth();    
		
			Bitmap bmpGrayscale = null ;
			try {
				bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);       
				Canvas c = new Canvas(bmpGrayscale);        
				Paint paint = new Paint();        
				ColorMatrix cm = new ColorMatrix();        
				cm.setSaturation(0);        
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);        
				paint.setColorFilter(f);        
				c.drawBitmap(bmpOriginal, 0, 0, paint);        
			}catch(Exception e){	
				e.getMessage() ;
				e.printStackTrace();
			}
			// If createBitmap throws, the caught exception leaves the result null, so callers must
			// handle null even for non-null input.
			return bmpGrayscale ;
		}else{
			return null ;
		}
	}
}
