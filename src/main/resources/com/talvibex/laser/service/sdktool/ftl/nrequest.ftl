package com.talvibex.laser.api.notice.request;

<#list api.reqImpCls?values as imp>
import ${imp};
</#list>
import java.util.Map;

/**
 * ${api.desc}
 *
 * @version ${api.version}
 * @date ${api.datetime}
 */
public class ${api.reqName}Request implements java.io.Serializable {

	private static final long serialVersionUID = ${serialUID}L;
<#list api.reqFields?values as f>

	/**
	 * ${f.desc}
	 */
	private ${f.simpleName} ${f.name};
</#list>

	public String getApiMethodName() {
		return "${api.apiName}";
	}
<#list api.reqMethods as m>

	public ${m.returnName} ${m.name}(<#if m.parameterNames != "void">${m.parameterNames} ${m.fieldName}</#if>) {
		${m.body};
	}
</#list>
}
