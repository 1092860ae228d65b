/*
 * Holds four ints, a float and three 3D points, and converts them to and from one comma-separated
 * string of 14 fields. toString writes the fields in exactly the order the string constructor
 * reads them, so its output parses back.
 */
package com.nd.tq.home.C3D.Bean;

import android.annotation.SuppressLint;

import java.io.Serializable;

public class C3DCalibInfo implements Serializable{
	private static final long serialVersionUID = -1344100828001800961L;
	public int nX;
	public int nY;
	public int dwWidth;
	public int dwHeight;
	public float fFovDegree;
	public C3DPoint vPos;
	public C3DPoint vAt;
	public C3DPoint vUp;
	
	public C3DCalibInfo(){}
	
	
	@SuppressLint("NewApi")
	public C3DCalibInfo(String in)
	{
		// Null or empty input leaves every field at its default, so the three points stay null.
		if(in==null || in.isEmpty())		return ;
		
		String[] inarr = in.split(",");
		// Any other field count, such as 13, also returns with nothing set. A non-numeric field
		// makes the parse calls throw NumberFormatException out of the constructor.
		if(inarr.length!=14) return;
		int inl = 0;
		
		//加载
		nX = Integer.parseInt(inarr[inl++]);
		nY = Integer.parseInt(inarr[inl++]);
		dwWidth = Integer.parseInt(inarr[inl++]);
		dwHeight = Integer.parseInt(inarr[inl++]);
		fFovDegree = Float.parseFloat(inarr[inl++]);
		vPos = new C3DPoint();
		vPos.x = Float.parseFloat(inarr[inl++]);
		vPos.y = Float.parseFloat(inarr[inl++]);
		vPos.z = Float.parseFloat(inarr[inl++]);
		vAt = new C3DPoint();
		vAt.x = Float.parseFloat(inarr[inl++]);
		vAt.y = Float.parseFloat(inarr[inl++]);
		vAt.z = Float.parseFloat(inarr[inl++]);
		vUp = new C3DPoint();
		vUp.x = Float.parseFloat(inarr[inl++]);
		vUp.y = Float.parseFloat(inarr[inl++]);
		vUp.z = Float.parseFloat(inarr[inl++]);
	}
	
	@Override
	public String toString()
	{
		String out = nX + "," + nY + ","+ dwWidth + "," + dwHeight + "," + fFovDegree +
						"," + pointText(vPos) + 
						"," + pointText(vAt) + 
					 	"," + pointText(vUp);
		return out;
	}
	
	// A null point is written as 0.0,0.0,0.0 so the output always has 14 fields.
	private static String pointText(C3DPoint p)
	{
		if(p == null)	return 0f + "," + 0f + "," + 0f;
		return p.x + "," + p.y + "," + p.z;
	}
}
