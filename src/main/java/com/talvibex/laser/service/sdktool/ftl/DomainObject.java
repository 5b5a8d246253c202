/*
 * Describes one SDK entity class: its name, description, version, time stamp and field map. From
 * the field map it derives the getter/setter list and the classes to import, both used by the
 * template that renders the class. When fields is non-empty, getMethods and getImpCls rebuild
 * their result on each call, replacing what setMethods or setImpCls stored; otherwise they return
 * the stored value.
 */
package com.talvibex.laser.service.sdktool.ftl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从Domain对象在转换为Sdk专用的entity对象，这里会处理相关的属性，包括引用包和属性的set/get方法
 */
public class DomainObject {
	private String version;
	private String datetime;
	private String clsName;
	private String desc;
	private Map<String, FtlField> fields;
	private List<FtlMethod> methods;
	private Map<String, String> impCls = new HashMap<String, String>();
	public DomainObject(){
		
	};
	public DomainObject(String datetime, String clsName,Map<String, FtlField> fields){
		// Leaves the version null; the description is not set by any constructor.
		this(null, datetime, clsName, fields);
	};
	public DomainObject(String version,String datetime, String clsName,Map<String, FtlField> fields){
		this.version=version;
		this.datetime=datetime;
		this.clsName=clsName;
		this.fields = fields;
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
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getClsName() {
		return clsName;
	}
	public void setClsName(String clsName) {
		this.clsName = clsName;
	}
	public Map<String, FtlField> getFields() {
		return fields;
	}
	public void setFields(Map<String, FtlField> fields) {
		this.fields = fields;
	}
	public List<FtlMethod> getMethods() {
		// With null or empty fields the stored list is returned, which is null unless setMethods
		// or an earlier call set it.
		if(fields != null && fields.size() > 0) {
			this.methods = new ArrayList<>();
			for (Map.Entry<String, FtlField> entry : fields.entrySet()) {
				this.methods.add(entry.getValue().getGetter());
				this.methods.add(entry.getValue().getSetter());
			}
		}
		return methods;
	}

	public void setMethods(List<FtlMethod> methods) {
		this.methods = methods;
	}
	
	
	public Map<String, String> getImpCls() {
		if(fields != null && fields.size() > 0) {
			this.impCls = new HashMap<>();
			for (Map.Entry<String, FtlField> entry : fields.entrySet()) {
				Class<?> type = entry.getValue().getType();
				if(type != null)
				{
					//没有包名的类型不需要import
					if(type.getCanonicalName().indexOf(".") < 0) {
						continue;
					}
					String packageName = type.getCanonicalName().substring(0, type.getCanonicalName().lastIndexOf("."));
					if(!"java.lang".equals(packageName)) {
						// Array brackets are stripped, so "com.a.Foo[]" imports "com.a.Foo". A
						// List or Map field reads its secType with no null check, so such fields
						// need a dotted secType here.
						this.impCls.put(type.getCanonicalName(), type.getCanonicalName().replace("[", "").replace("]", ""));
						//若list或map类型，则括号里面类型需要加到import
						if((type ==  List.class || type== Map.class ) && !"java.lang".equals(entry.getValue().getSecType().substring(0, entry.getValue().getSecType().lastIndexOf(".")))) {
							this.impCls.put(entry.getValue().getSecType(), entry.getValue().getSecType().replace("[", "").replace("]", ""));
						}
					}
				}
				else
				{
					// A field without a Class contributes only its secType, which must then be
					// non-null.
					this.impCls.put(entry.getValue().getSecType(), entry.getValue().getSecType().replace("[", "").replace("]", ""));
				}
			}
		}
		return impCls;
	}
	
	public void setImpCls(Map<String, String> impCls) {
		this.impCls = impCls;
	}
	

}
