package com.talvibex.laser.api.domain;

<#list domain.impCls?values as imp>
import ${imp};
</#list>
import com.talvibex.laser.api.internal.mapping.ApiField;
import com.talvibex.laser.api.internal.mapping.ApiListField;

/**
 * ${domain.desc}
 *
 * @version ${domain.version}
 * @date ${domain.datetime}
 */
public class ${domain.clsName} implements java.io.Serializable {

	private static final long serialVersionUID = ${serialUID}L;
<#list domain.fields?values as f>

	/**
	 * ${f.desc}
	 */
	${f.commentInterface}
	private ${f.simpleName} ${f.name};
</#list>
<#list domain.methods as m>

	public ${m.returnName} ${m.name}(<#if m.parameterNames != "void">${m.parameterNames} ${m.fieldName}</#if>) {
		${m.body};
	}
</#list>
}
