package com.talvibex.laser.api;

<#list cons.reqImpCls?values as imp>
import ${imp};
</#list>
<#list cons.resImpCls?values as imp>
import ${imp};
</#list>
import java.util.Map;
import com.talvibex.laser.api.internal.mapping.ApiField;

/**
 * @version ${cons.version}
 * @date ${cons.datetime}
 */
public class DefaultInnerClient {
<#list cons.reqFields?values as f>

	/**
	 * ${f.desc}
	 */
	private ${f.simpleName} ${f.name}<#if f.defaultValue?has_content> = <#if f.simpleName == "String">"${f.defaultValue?j_string}"<#else>${f.defaultValue}</#if></#if>;
</#list>
<#list cons.resFields?values as f>

	/**
	 * ${f.desc}
	 */
	${f.commentInterface}
	private ${f.simpleName} ${f.name};
</#list>
<#list cons.reqMethods as m>

	public ${m.returnName} ${m.name}(<#if m.parameterNames != "void">${m.parameterNames} ${m.fieldName}</#if>) {
		${m.body};
	}
</#list>
<#list cons.resMethods as m>

	public ${m.returnName} ${m.name}(<#if m.parameterNames != "void">${m.parameterNames} ${m.fieldName}</#if>) {
		${m.body};
	}
</#list>
}
