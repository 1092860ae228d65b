/*
 * Identifies a window or door by guid, name and resource index. Type 1 is a door and 0 a window.
 */
package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

public class C3DWinDoor implements Serializable
{
	private static final long serialVersionUID = -1321278198205848924L;

	public String guid;
	public String name;
	public int type;//0=窗 1=门
	public int nResIndex;

	/**
	 * Any other type value is neither a door nor a window.
	 */
	public boolean isDoor(){return type==1;}
	public boolean isWin(){return type==0;}
}
