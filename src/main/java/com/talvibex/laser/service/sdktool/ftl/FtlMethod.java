/*
 * Describes one method of a generated class for the templates: name, related field, body,
 * description, and return and parameter types, each given either as a Class or as a type-name
 * string. getReturnName and getParameterNames turn these into Java type text on first use and
 * cache it. FtlField's getter and setter builders preset both texts through the four-argument
 * constructor.
 */
package com.talvibex.laser.service.sdktool.ftl;

import java.util.List;
import java.util.Map;

/**
 * xml method
 */
public class FtlMethod {

	private String name;
	private String fieldName;
	private Class<?>[] parameterTypes;
	/**
	 * Type-name strings that run parallel to parameterTypes; for a List or Map parameter the first
	 * entry is its generic argument, and otherwise it names the type itself.
	 */
	private String[] secParameterTypes;
	private String parameterNames;
	private Class<?> returnType;
	private String secReturnType;
	private String body;
	private String desc;

	/**
	 * Cached return type text; once set, getReturnName no longer looks at returnType or
	 * secReturnType.
	 */
	private String returnName;

	public FtlMethod() {
	}

	public FtlMethod(String name, String fieldName, String returnName,
			String parameterNames) {
		this.name = name;
		this.fieldName = fieldName;
		this.returnName = returnName;
		this.parameterNames = parameterNames;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Class<?>[] getParameterTypes() {
		return parameterTypes;
	}

	public void setParameterTypes(Class<?>... parameterTypes) {
		this.parameterTypes = parameterTypes;
	}

	public Class<?> getReturnType() {
		// Defaults to void.class when no Class was given, while the stored field stays null.
		return returnType != null ? returnType : void.class;
	}

	public void setReturnType(Class<?> returnType) {
		this.returnType = returnType;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDesc() {
		return desc == null ? "" : desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String[] getSecParameterTypes() {
		return secParameterTypes;
	}

	public void setSecParameterTypes(String[] secParameterTypes) {
		this.secParameterTypes = secParameterTypes;
	}

	public String getSecReturnType() {
		return secReturnType;
	}

	public void setSecReturnType(String secReturnType) {
		this.secReturnType = secReturnType;
	}

	public String getReturnName() {
		// Derived once and cached, e.g. returnType Map with secReturnType "a.b.Item" gives
		// Map<String, Item>; with no returnType, secReturnType must be set and its last segment is
		// used.
		if (returnName == null) {
			if (returnType != null) {
				returnName = returnType.getSimpleName();
				if (secReturnType != null
						&& (returnType == List.class || returnType == Map.class)) {
					returnName += "<";
					if (returnType == Map.class) {
						returnName += "String, ";
					}
					if (secReturnType.indexOf(".") != -1) {
						returnName += secReturnType.substring(secReturnType
								.lastIndexOf(".") + 1);
					} else {
						returnName += secReturnType;
					}
					returnName += ">";
				}
			} else {
				returnName = secReturnType.substring(secReturnType
						.lastIndexOf(".") + 1);
			}
		}
		return returnName;
	}

	public void setParameterNames(String parameterNames) {
		this.parameterNames = parameterNames;
	}

	public String getParameterNames() {
		if (parameterNames == null) {
			// Only the first parameter is rendered, e.g. {List.class} with {"Item"} gives
			// List<Item>; without parameterTypes, the first secParameterTypes entry must exist and
			// its last dotted segment is used.
			if (parameterTypes != null) {
				parameterNames = parameterTypes[0].getSimpleName();
				if (secParameterTypes != null
						&& secParameterTypes.length > 0
						&& (parameterTypes[0] == List.class || parameterTypes[0] == Map.class)) {
					parameterNames += "<";
					if (parameterTypes[0] == Map.class) {
						parameterNames += "String, ";
					}
					if (secParameterTypes[0].indexOf(".") != -1) {
						parameterNames += secParameterTypes[0]
								.substring(secParameterTypes[0]
										.lastIndexOf(".") + 1);
					} else {
						parameterNames += secParameterTypes[0];
					}
					parameterNames += ">";
				}
			} else {
				if (secParameterTypes[0].indexOf(".") == -1) {
					parameterNames = secParameterTypes[0];
				} else {
					parameterNames = secParameterTypes[0]
							.substring(secParameterTypes[0].lastIndexOf(".") + 1);
				}
			}

		}
		return parameterNames;
	}

	@Override
	public String toString() {
		// Calls the deriving getters, so printing also fills their caches.
		return "methodName:" + this.name + ", returnType:"
				+ getReturnName() + ", parameterType:" + getParameterNames();
	}

}
