/*
 * Holds three int flag constants for texture targets, each a fixed hexadecimal value.
 */
package com.nd.tq.home.application;

public class TextureFlag
{
	
	/**
	 * 天花板
	 */
	public static final int FLOOR = 0xc6;
	
	/**
	 * 地面
	 */
	public static final int SURFACE = 0xc5;
	
	/**
	 * 四面墙
	 */
	public static final int WALL = 0xcf;
}
