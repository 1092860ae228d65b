/*
 * Serializable holder that the facades fill from an ApiResponse: status code, result code, total
 * count, message and data. Until a copy is made, code, status and count read -1, and the message
 * is the four-letter text "null", not a null reference.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;

import java.io.Serializable;

public class ApiResult implements Serializable{

	private int code;
	private int status;
	private int count;
	private String message;
	private Object data;
	
	public ApiResult(){
		code= -1;
		status= -1;
		count= -1;
		message= "null";
	}
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * Overwrites all five fields, data included, so a later copy fully replaces an earlier one;
	 * getCode then returns the response's status code and getStatus its result code.
	 */
	public void copyFrom(ApiResponse res){
		code= res.getStatusCode();
		status= res.getResultCode();
		count= res.getTotalNum();
		message= res.getMessage();
		data= res.getData();
	}
	
	public void setData(Object data) {
		this.data= data;
	}

	/**
	 * The facades hand their ApiResponse in here: like copyFrom, it fills all five fields.
	 */
	public void setData(ApiResponse res) {
		copyFrom(res);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setResult(ApiResponse res) {
		copyFrom(res);
	}

	public int getCount(){
		return count;
	}
	
	public String getMessage(){
		return message;
	}
		
	public Object getData(){
		return data;
	}
}
