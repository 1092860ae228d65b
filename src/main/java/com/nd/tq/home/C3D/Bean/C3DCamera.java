/*
 * Integer codes 0 to 4 for the camera modes: none, bird's-eye, indoor, free movement and plan
 * view.
 */
package com.nd.tq.home.C3D.Bean;

public class C3DCamera {
	/**
	 * 无类型
	 */
	public static final int TYPE_NONE = 0;
	/**
	 * 鸟瞰
	 */
	public static final int TYPE_BIRDS_EYE_VIEW = 1;
	/**
	 * 室内
	 */
	public static final int TYPE_INDOOR = 2;
	/**
	 * 自由移动
	 */
	public static final int TYPE_FREE = 3;
	/**
	 * 平面图
	 */
	public static final int TYPE_TOP_VIEW = 4;
	
	
}
