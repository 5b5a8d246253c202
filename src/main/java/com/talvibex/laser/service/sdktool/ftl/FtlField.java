/*
 * Describes one field of a generated class for the templates: its name, a Class type or a secType
 * string naming a domain class or a collection's element type, plus description, direction,
 * required flag and default value. From these it derives the field's Java type text, its
 * annotation text, and FtlMethod objects for its getter and setter, caching the type text in
 * simpleName.
 */
package com.talvibex.laser.service.sdktool.ftl;

import com.talvibex.laser.service.sdktool.main.SdkContants;

import java.util.List;
import java.util.Map;

/**
 * xml field
 */
public class FtlField {
	private String name;
	private Class<?> type;

	/**
	 * Holds the type itself when type is null, or the element or value type of a List or Map.
	 */
	private String secType;
	private String commentInterface;
	private String desc;
	private Integer dire;
	private Integer required;
	private String defaultValue;
	private String simpleName;
	private Boolean isBase;// 是否基本类型

	public FtlField() {
	}

	public FtlField(String name, Class<?> type, Boolean isBase) {
		this(name, type, null, null, null, isBase);
	}

	public FtlField(String name, Class<?> type, String desc, Boolean isBase) {
		this(name, type, null, desc, null, isBase);
	}

	public FtlField(String name, String secType, String defaultValue,
			Boolean isBase) {
		this(name, null, secType, null, defaultValue, isBase);
	}

	public FtlField(String name, String secType, String desc,
			String defaultValue, Boolean isBase) {
		this(name, null, secType, desc, null, null, defaultValue, isBase);
	}

	public FtlField(String name, Class<?> type, String secType, String desc,
			String defaultValue, Boolean isBase) {
		this(name, type, secType, desc, null, null, defaultValue, isBase);
	}

	public FtlField(String name, Class<?> type, String secType, String desc,
			Integer dire, Integer required, String defaultValue, Boolean isBase) {
		// With no Class type, a bare secType is taken as a domain class, e.g. "Order" becomes
		// PACKAGE_DOMAIN + ".Order"; names containing a dot, and secTypes given together with a
		// type, are kept as they are.
		if (type == null && secType != null && secType.indexOf(".") == -1) {
			secType = SdkContants.PACKAGE_DOMAIN + "." + secType;
		}
		this.name = name;
		this.type = type;
		this.secType = secType;
		this.desc = desc;
		this.dire = dire;
		this.required = required;
		this.defaultValue = defaultValue;
		this.isBase = isBase;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public String getSecType() {
		return secType;
	}

	public void setSecType(String secType) {
		this.secType = secType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCommentInterface() {
		// Recomputed on each call, so any value passed to setCommentInterface is replaced; a List
		// field gets @ApiListField("") with an empty name, and any other field gets @ApiField with
		// its name.
		if (type != null && type == List.class) {
			commentInterface = "@ApiListField(\"\")";
		} else {
			commentInterface = "@ApiField(\"" + name + "\")";
		}
		return commentInterface;
	}

	public void setCommentInterface(String commentInterface) {
		this.commentInterface = commentInterface;
	}

	public String getDesc() {
		// Falls back to the name when no description was given.
		return desc == null ? name : desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getDire() {
		return dire;
	}

	public void setDire(Integer dire) {
		this.dire = dire;
	}

	public Integer getRequired() {
		return required;
	}

	public void setRequired(Integer required) {
		this.required = required;
	}

	public Boolean getIsBase() {
		return isBase;
	}

	public void setIsBase(Boolean isBase) {
		this.isBase = isBase;
	}

	/**
	 * 生成set方法内容
	 */
	public FtlMethod getSetter() {
		// A null or blank name yields no setter, and callers get null.
		if (name == null || "".equals(name.trim())) {
			return null;
		}

		String setName = StringUtil.getSetter(name);
		String body = "this." + name + " = " + name;
		// The return text is void and the parameter text is the field's type text, so FtlMethod
		// skips its own type derivation.
		FtlMethod setter = new FtlMethod(setName, name,
				void.class.getSimpleName(), getSimpleName());
		setter.setBody(body);

		return setter;
	}

	/**
	 * 生成get方法内容
	 */
	public FtlMethod getGetter() {
		if (name == null || "".equals(name.trim())) {
			return null;
		}

		String getName = StringUtil.getGetter(name, type);
		String body = "return this." + name;
		// Mirrors the setter: it returns the field's type text, and its parameter text is void.
		FtlMethod getter = new FtlMethod(getName, name, getSimpleName(),
				void.class.getSimpleName());
		getter.setBody(body);
		return getter;
	}

	public String getSimpleName() {
		// Computed once and cached, so a later setType or setSecType does not change it unless
		// setSimpleName(null) clears the cache.
		if (simpleName == null) {
			if (type != null) {
				simpleName = type.getSimpleName();
				// Only List and Map get a generic argument, taken from the last segment of
				// secType, e.g. List with "a.b.Item" gives List<Item> and Map with "Item" gives
				// Map<String, Item>.
				if (secType != null && (type == List.class || type == Map.class)) {
					simpleName += "<";
					if (type == Map.class) {
						simpleName += "String, ";
					}
					if (secType.indexOf(".") != -1) {
						simpleName += secType.substring(secType
								.lastIndexOf(".") + 1);
					} else {
						simpleName += secType;
					}
					simpleName += ">";
				}
			} else {
				// With no Class type, secType must be set and its last segment is used, e.g.
				// PACKAGE_DOMAIN + ".Order" gives Order.
				simpleName = secType.substring(secType.lastIndexOf(".") + 1);
			}
		}
		return simpleName == null ? void.class.getSimpleName() : simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
}
