/*
 * Lazily created singleton that resolves calibration directories from a fixed root and moves one
 * GUID-named directory to another.
 */
package com.nd.tq.home.C3D.business;

import com.nd.tq.home.util.file.FileUtils;

public class C3DCalibration 
{
	private static C3DCalibration instance = null;

	private C3DCalibration()
	{
	}
	
	public static C3DCalibration getInstance()
	{
		if(instance == null)
		{
			synchronized(C3DCalibration.class)
			{
				if(instance == null)
					instance = new C3DCalibration();
			}
		}
		return instance;
	}
	
	/**
	 * 获取标定数据目录
	 */
	public String getCalibPath()
	{
		String path = "/sdcard/91home/calib/";
		return path;
	}
	
	/**
	 * 真实环境GUID更新后移动指定目录
	 * @param oldGuid
	 * @param newGuid
	 */
	public boolean rename2RealGuid(String oldGuid, String newGuid)
	{
		// The root ends with a slash, so each GUID is appended directly as a subdirectory name,
		// and the result is whatever moveDirectory reports.
		String oldPath = getCalibPath() + oldGuid;
		String newPath = getCalibPath() + newGuid;
		return FileUtils.moveDirectory(oldPath, newPath);
	}
}
