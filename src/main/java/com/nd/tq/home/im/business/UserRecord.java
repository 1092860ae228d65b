/*
 * Mutable holder for a user's uid, name and remark, with one getter and setter per field and no
 * other logic.
 */
package com.nd.tq.home.im.business;

public class UserRecord 
{
	private long uid;
    private String name;
    private String remark;
    
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public long getUid() {
		return uid;
	}
    
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRemark() {
		return remark;
	}
    
}
