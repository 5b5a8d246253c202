package com.talvibex.laser.api.demo;

/**
 * Demo: creates the request of each api and prints its method name.
 */
public class ApiTest {

	public static void main(String[] args) {
<#list apis as api>
		System.out.println(new com.talvibex.laser.api.<#if api.callType == 1>notice.</#if>request.${api.reqName}Request().getApiMethodName());
</#list>
<#if notice>
<#list apis as api>
<#if api.callType == 1>
		System.out.println(com.talvibex.laser.api.notice.request.NoticeRequestUtils.getRequestClass("${api.apiName}"));
</#if>
</#list>
</#if>
	}
}
