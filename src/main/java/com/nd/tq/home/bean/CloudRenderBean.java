/*
 * Serializable holder for one cloud-rendered picture: its album and coordinate strings, its
 * creation time as a long and a cover flag, each reached only through a plain getter and setter
 * pair.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;

/**
 * 云渲染图：图片地址、相机坐标、生成时间、是否为方案封面
 */
public class CloudRenderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String album;
	private String coordinates;
	private long addTime;
	private boolean cover;

	public String getAlbum() { return album; }
	public void setAlbum(String album) { this.album = album; }
	public String getCoordinates() { return coordinates; }
	public void setCoordinates(String coordinates) { this.coordinates = coordinates; }
	public long getAddTime() { return addTime; }
	public void setAddTime(long addTime) { this.addTime = addTime; }
	public boolean isCover() { return cover; }
	public void setCover(boolean cover) { this.cover = cover; }
}
