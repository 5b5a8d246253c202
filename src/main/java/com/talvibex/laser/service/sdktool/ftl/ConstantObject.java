/*
 * Holds the request and response field maps used to generate a constants class, along with a
 * version and a time stamp. From those maps it derives what a template needs: the getter/setter
 * list and the classes to import for each side. The derived getters rebuild their result from the
 * field maps, replacing what the matching setter stored. The exception is that, when their map is
 * null or empty, getReqMethods, getReqImpCls and getResImpCls return the stored value, while
 * getResMethods always rebuilds. Import keys are canonical class names, and the values are the
 * same names with array brackets removed.
 */
package com.talvibex.laser.service.sdktool.ftl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sdk生成工具专用的Domain对象，封装了处理常量的基本属性和方法
 */
public class ConstantObject {
	private String version;
	private String datetime;
	private Map<String, FtlField> reqFields;
	private Map<String, FtlField> resFields;
	private List<FtlMethod> reqMethods;
	private List<FtlMethod> resMethods;
	/**
	 * Starts as an empty map, so the import getter returns a non-null map when no request fields
	 * were ever set.
	 */
	private Map<String, String> reqImpCls = new HashMap<String, String>();
	private Map<String, String> resImpCls = new HashMap<String, String>();
	public ConstantObject(){
		
	};
	public ConstantObject(Map<String, FtlField> reqFields,Map<String, FtlField> resFields){
		// Leaves the version null; it can be set later through setVersion.
		this(null, reqFields, resFields);
	};
	public ConstantObject(String version, Map<String, FtlField> reqFields,Map<String, FtlField> resFields){
		this.version=version;
		this.reqFields = reqFields;
		this.resFields = resFields;
	};
	
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	

	public Map<String, FtlField> getReqFields() {
		return reqFields;
	}
	public void setReqFields(Map<String, FtlField> reqFields) {
		this.reqFields = reqFields;
	}
	
	/**
	 * 取得Response常量值的集合
	 * @return
	 */
	public Map<String, FtlField> getResFields() {
		return resFields;
	}
	public void setResFields(Map<String, FtlField> resFields) {
		this.resFields = resFields;
	}
	
	/**
	 * 取得Request常量值set和get方法集合
	 * @return
	 */
	public List<FtlMethod> getReqMethods() {
		// With no request fields the stored list is returned as is, which is null unless a setter
		// or an earlier call filled it.
		if(reqFields != null && reqFields.size() > 0) {
			this.reqMethods = new ArrayList<>();
			for (Map.Entry<String, FtlField> entry : reqFields.entrySet()) {
				// Each field adds two methods, getter first then setter, in the map's iteration
				// order.
				this.reqMethods.add(entry.getValue().getGetter());
				this.reqMethods.add(entry.getValue().getSetter());
			}
		}
		return reqMethods;
	}
	public void setReqMethods(List<FtlMethod> reqMethods) {
		this.reqMethods = reqMethods;
	}
	
	/**
	 * 取得Response常量值set和get方法集合
	 * @return
	 */
	public List<FtlMethod> getResMethods() {
		// Created before the check, so the result is never null and an empty or null map gives an
		// empty list.
		resMethods = new ArrayList<>();
		if(resFields != null && resFields.size() > 0) {
			for (Map.Entry<String, FtlField> entry : resFields.entrySet()) {
				this.resMethods.add(entry.getValue().getGetter());
				this.resMethods.add(entry.getValue().getSetter());
			}
		}
		return resMethods;
	}
	
	public void setResMethods(List<FtlMethod> resMethods) {
		this.resMethods = resMethods;
	}
	
	/**
	 * 生成java文件时用来做import处理
	 * @return
	 */
	public Map<String, String> getReqImpCls() {
		if(reqFields != null && reqFields.size() > 0) {
			this.reqImpCls = new HashMap<>();
			for (Map.Entry<String, FtlField> entry : reqFields.entrySet()) {
				Class<?> type = entry.getValue().getType();
				if(type != null)
				{
					// Primitives such as int, and primitive arrays such as int[], have no dot in
					// their canonical name and need no import.
					if(type.getCanonicalName().indexOf(".") == -1) {
						// do nothing
					}
					else
					{
						// For example "java.util.List" gives the package "java.util"; a java.lang
						// type such as String is skipped.
						String packageName = type.getCanonicalName().substring(0, type.getCanonicalName().lastIndexOf("."));	
						if(!"java.lang".equals(packageName)) {
							// For example the key "com.a.Foo[]" maps to the value "com.a.Foo". For
							// a List or Map field, a non-null secType from a package other than
							// java.lang is added as a second import.
							this.reqImpCls.put(type.getCanonicalName(), type.getCanonicalName().replace("[", "").replace("]", ""));
							//若list或map类型，则括号里面类型需要加到import
							if(entry.getValue().getSecType() != null && (type == List.class || type == Map.class) && !"java.lang".equals(entry.getValue().getSecType().substring(0, entry.getValue().getSecType().lastIndexOf(".")))) {
								this.reqImpCls.put(entry.getValue().getSecType(), entry.getValue().getSecType().replace("[", "").replace("]", ""));
							}
						}
					}
				}
				else
				{
					// Without a Class the secType text alone is imported, so such a field needs a
					// non-null secType.
					this.reqImpCls.put(entry.getValue().getSecType(), entry.getValue().getSecType().replace("[", "").replace("]", ""));
				}
			}
			// Map is dropped from the request imports only; the response imports below keep it.
			this.reqImpCls.remove("java.util.Map");
		}
		return reqImpCls;
	}
	public void setReqImpCls(Map<String, String> reqImpCls) {
		this.reqImpCls = reqImpCls;
	}
	
	/**
	 * 生成java文件时用来做import处理
	 * @return
	 */
	public Map<String, String> getResImpCls() {
		if(resFields != null && resFields.size() > 0) {
			this.resImpCls = new HashMap<>();
			for (Map.Entry<String, FtlField> entry : resFields.entrySet()) {
				Class<?> type = entry.getValue().getType();
				if(type != null)
				{
					if(type.getCanonicalName().indexOf(".") == -1) {
						// do nothing
					}
					else
					{
						String packageName = type.getCanonicalName().substring(0, type.getCanonicalName().lastIndexOf("."));	
						if(!"java.lang".equals(packageName)) {
							this.resImpCls.put(type.getCanonicalName(), type.getCanonicalName().replace("[", "").replace("]", ""));
							if(type == List.class || type == Map.class) {
								// Every List or Map response field also imports ApiListField,
								// whether or not its secType is set.
								this.resImpCls.put("com.talvibex.laser.api.internal.mapping.ApiListField", "com.talvibex.laser.api.internal.mapping.ApiListField");
							}
							
							//若list或map类型，则括号里面类型需要加到import
							if(entry.getValue().getSecType() != null && (type == List.class || type == Map.class) && !"java.lang".equals(entry.getValue().getSecType().substring(0, entry.getValue().getSecType().lastIndexOf(".")))) {
								this.resImpCls.put(entry.getValue().getSecType(),entry.getValue().getSecType().replace("[", "").replace("]", ""));
							}
						}
					}
				}
				else
				{
					// As for requests, a field without a Class contributes only its secType.
					this.resImpCls.put(entry.getValue().getSecType(), entry.getValue().getSecType().replace("[", "").replace("]", ""));
				}
			}
		}
		return resImpCls;
	}
	public void setResImpCls(Map<String, String> resImpCls) {
		this.resImpCls = resImpCls;
	}


}
