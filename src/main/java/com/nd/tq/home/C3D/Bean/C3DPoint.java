/*
 * A serializable, mutable 3D point of three floats. Beans such as C3DFitment share it by
 * reference.
 */
package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

public class C3DPoint implements Serializable{
	private static final long serialVersionUID = 5486802502480752773L;
	public float x;
	public float y;
	public float z;
	
      public void setC3DPoint()
        {
        }
}
