/*
 * Holds the guid, name, material URL and texture file path of one material or texture. C3DRoom
 * reads its guid when listing a room's resources.
 */
package com.nd.tq.home.C3D.Bean;

import java.io.Serializable;

public class C3DMatTex implements Serializable
{
	private static final long serialVersionUID = 8437460465782446637L;
	
	private boolean isMat = true;
	
	/**
	 * 贴图的guid
	 */
	public String guid;
	
	/**
	 *  贴图名称
	 */
	public String name;
	
	/**
	 * 材质地址
	 */
	public String matUrl;
	
	/**
	 * 贴图地址
	 */
	public String texFilePath;

}
