package com.talvibex.laser.api.notice.request;

/**
 * Maps the method name of each notice api to its request class.
 */
public class NoticeRequestUtils {

	public static Class<?> getRequestClass(String apiName) {
<#list apis as api>
		if ("${api.apiName}".equals(apiName)) {
			return ${api.reqName}Request.class;
		}
</#list>
		return null;
	}
}
