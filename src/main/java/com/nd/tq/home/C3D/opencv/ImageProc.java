/*
 * Declares static native image routines, and calling either needs its native library loaded.
 */
package com.nd.tq.home.C3D.opencv;

public class ImageProc 
{
	public static native int[] grayProc(int[] buf, int w, int h);
	
	public static native void ChangeColor(String jsrcImgPath, String jdstImgPath, String jdstMaskImgPath);
	
	
}
