package com.talvibex.laser.api.notice.response;

<#list api.resImpCls?values as imp>
import ${imp};
</#list>
import com.talvibex.laser.api.internal.mapping.ApiField;

/**
 * ${api.desc}
 *
 * @version ${api.version}
 * @date ${api.datetime}
 */
public class ${api.reqName}Response implements java.io.Serializable {

	private static final long serialVersionUID = ${serialUID}L;
<#list api.resFields?values as f>

	/**
	 * ${f.desc}
	 */
	${f.commentInterface}
	private ${f.simpleName} ${f.name};
</#list>
<#list api.resMethods as m>

	public ${m.returnName} ${m.name}(<#if m.parameterNames != "void">${m.parameterNames} ${m.fieldName}</#if>) {
		${m.body};
	}
</#list>
}
