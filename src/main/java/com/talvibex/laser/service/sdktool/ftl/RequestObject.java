/*
 * Holds one api of the SDK model: its request class name, api name, description and call type. The
 * request and response fields come from ConstantObject.
 */
package com.talvibex.laser.service.sdktool.ftl;

/**
 * Sdk生成工具专用的接口对象：请求和响应的属性、方法和import继承自ConstantObject
 */
public class RequestObject extends ConstantObject {
	private String reqName;
	private String apiName;
	private String desc;
	/**
	 * 1 marks a notice api.
	 */
	private int callType;

	public String getReqName() {
		return reqName;
	}
	public void setReqName(String reqName) {
		this.reqName = reqName;
	}
	public String getApiName() {
		return apiName;
	}
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getCallType() {
		return callType;
	}
	public void setCallType(int callType) {
		this.callType = callType;
	}

}
