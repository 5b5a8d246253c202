/*
 * Writes the Java sources of an SDK by filling FreeMarker templates with model objects: a domain
 * class per DomainObject, a request and a response class per RequestObject, an ApiTest demo, and
 * optionally a DefaultInnerClient and a notice utility class. generateSDK sets the order: it
 * clears the target package folders, writes the client when type is 2, then the domains, the
 * request/response pairs, the demo and the notice utilities. The domainClass map is shared state:
 * generateDomain rewrites its values to qualified class names, and the request loop then copies
 * them into field secTypes, so domains must be generated first.
 */
package com.talvibex.laser.service.sdktool.ftl;

import com.talvibex.laser.service.sdktool.main.LaserApiException;
import com.talvibex.laser.service.sdktool.main.SdkContants;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ftl生成类
 */
public class Freemarker {

	/**
	 * Charset name used both to read templates and to encode the generated files.
	 */
	public final static String UTF_8 = "UTF-8";
	/**
	 * Resolves template names such as domain.ftl as classpath resources relative to this class's
	 * package; the one instance is shared by every Configuration this object creates.
	 */
	ClassTemplateLoader ctl = new ClassTemplateLoader(Freemarker.class, "");

	/**
	 * 生成sdk（类型 3）
	 * 
	 * @param sdkRootPath
	 *            sdk的根路径
	 * @param domains
	 *            实例类
	 * @param apis
	 *            接口类
	 * @param constant
	 *            静态常量
	 * @param domainClass
	 *            自定义树结构类
	 * @return 成功或失败
	 */
	public boolean generateSDK(String sdkRootPath, List<DomainObject> domains,
			List<RequestObject> apis, ConstantObject constant,
			Map<String, String> domainClass) throws LaserApiException {
		// Type 3 is not 2, so this variant never writes DefaultInnerClient.
		return generateSDK(sdkRootPath, domains, apis, constant,
				3, domainClass);
	}

	/**
	 * 生成sdk
	 * 
	 * @param sdkRootPath
	 *            sdk的根路径
	 * @param domains
	 *            实例类
	 * @param apis
	 *            接口类
	 * @param constant
	 *            静态常量
	 * @param type
	 *            sdk类型，为 2 时生成DefaultInnerClient
	 * @param domainClass
	 *            自定义树结构类
	 * @return 成功或失败
	 */
	public boolean generateSDK(String sdkRootPath, List<DomainObject> domains,
			List<RequestObject> apis, ConstantObject constant, int type,
			Map<String, String> domainClass) throws LaserApiException {
		boolean b = true;
		// Appends a separator when one is missing so the relative source path joins correctly,
		// e.g. "out" becomes "out/" on Unix before SRC_TMP_PATH is added.
		if (null != sdkRootPath
				&& !sdkRootPath.endsWith("/")
				&& !sdkRootPath.endsWith(File.separator)) {
			sdkRootPath = sdkRootPath + File.separator;
		}
		String srcPath = sdkRootPath + SdkContants.SRC_TMP_PATH;

		// Package names become folder paths by turning dots into slashes.
		String domainFolder = srcPath
				+ SdkContants.PACKAGE_DOMAIN.replace('.', '/');
		String requestFolder = srcPath
				+ SdkContants.PACKAGE_REQUEST.replace('.', '/');
		String responseFolder = srcPath
				+ SdkContants.PACKAGE_RESPONSE.replace('.', '/');
		String requestNoticeFolder = srcPath
				+ SdkContants.PACKAGE_NOTICE_REQ.replace('.', '/');
		String responseNoticeFolder = srcPath
				+ SdkContants.PACKAGE_NOTICE_RES.replace('.', '/');

		// 删除使用到的文件夹
		StringUtil.clearFolder(domainFolder, requestFolder, responseFolder,
				requestNoticeFolder, responseNoticeFolder);

		// 生成DefaultInnerClient.java
		if (type == 2) {
			// A client failure aborts before any domain is written, but the folders above have
			// already been cleared by then.
			if (!this.generateClient(constant, srcPath)) {
				throw new LaserApiException("generate client java file failed.");
			}
		}

		// 生成domain相关java
		for (DomainObject domain : domains) {
			// The non-short-circuit &= keeps generating the remaining domains after a failure, and
			// the exception is raised only once the loop ends; each call may also rewrite values
			// in domainClass.
			b &= generateDomain(domain, srcPath, domainClass);
		}
		if (!b) {
			throw new LaserApiException("generate domain java file failed.");
		}

		List<RequestObject> noticesApis = new ArrayList<RequestObject>();
		// 生成request和response相关java
		for (RequestObject api : apis) {
			// domainClass must be non-null, because isEmpty is called on it for every api; after
			// the domain loop, {"tree" → "Node"} plus a domain named Node has become {"tree" →
			// PACKAGE_DOMAIN + ".Node"}.
			if (!domainClass.isEmpty()) {
				// 替换domainClass类型，自定义树结构类
				Map<String, FtlField> reqFields = api.getReqFields();
				for (Map.Entry<String, FtlField> entry : reqFields.entrySet()) {
					String entryValue = entry.getValue().getSecType();
					// A field is retyped only when its secType is a key with a non-empty mapping,
					// e.g. secType "tree" becomes PACKAGE_DOMAIN + ".Node", which
					// FtlField.getSimpleName shortens to Node unless it already cached a value.
					if (!"".equals(domainClass.get(entryValue))
							&& domainClass.get(entryValue) != null) {
						entry.getValue()
								.setSecType(domainClass.get(entryValue));
					}
				}
				Map<String, FtlField> resFields = api.getResFields();
				for (Map.Entry<String, FtlField> entry : resFields.entrySet()) {
					String entryValue = entry.getValue().getSecType();
					if (!"".equals(domainClass.get(entryValue))
							&& domainClass.get(entryValue) != null) {
						entry.getValue()
								.setSecType(domainClass.get(entryValue));
					}
				}
			}

			// The response is written before the request; both still run after an earlier api
			// failed, and the exception waits for the end of the loop.
			b &= generateResponse(api, srcPath);
			b &= generateRequest(api, srcPath);

			// callType 1 marks a notice api: its classes go to the notice packages through the
			// n-prefixed templates, and it is collected for the notice utility class.
			if (api.getCallType() == 1) {
				noticesApis.add(api);
			}
		}
		if (!b) {
			throw new LaserApiException(
					"generate request/response java file failed.");
		}
		// 生成demo
		b &= generateApiTest(apis, srcPath, noticesApis.size() > 0);
		if (!b) {
			throw new LaserApiException("generate api demo java file failed.");
		}

		// 生成noticeRequestUtils，如果无此类接口，删掉已存在的此类java文件夹
		if (noticesApis.size() > 0) {
			// A failure makes the result false. With no notice apis the notice package folder is
			// cleared so older generated files do not remain.
			b &= generateNoticeRequestUtils(noticesApis, srcPath,
					SdkContants.NOTICE_REQ_UTILS);
		} else {
			StringUtil.clearFolder(srcPath
					+ SdkContants.PACKAGE_NOTICE.replace('.', '/'));
		}

		// False only when the notice utils class failed; every other false result has thrown.
		return b;
	}

	/**
	 * 生成domain
	 * 
	 * @param domain
	 *            实例类
	 * @param srcPath
	 *            生成根路径
	 * @param domainClass
	 *            自定义树结构类
	 * @return 成功或失败
	 */
	private boolean generateDomain(DomainObject domain, String srcPath,
			Map<String, String> domainClass) {
		// A fresh Configuration per call; classic-compatible mode makes FreeMarker print null or
		// missing values as empty strings instead of failing.
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);
		try {
			Template tmp = cfg.getTemplate("domain.ftl", UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("domain", domain);

			// The fully qualified name, e.g. PACKAGE_DOMAIN + ".Order", drives the file path, the
			// serialUID input and the value stored back into domainClass.
			String resClsName = SdkContants.PACKAGE_DOMAIN + "."
					+ domain.getClsName();
			// 生成 serialUID
			Long serialUID = SerialUIDGenerator.getMySerialVersionUID(
					resClsName, domain.getFields(), domain.getMethods());
			// Passed as a string, so the template receives the plain digits rather than a number
			// FreeMarker would format.
			map.put("serialUID", serialUID.toString());
			String filePath = srcPath + resClsName.replace('.', '/') + ".java";
			File javaFile = new File(filePath);
			// Creates the package folders when absent, since the earlier clearFolder may have
			// removed them.
			javaFile.getParentFile().mkdirs();
			// Try-with-resources closes the writer even when processing fails; an existing file is
			// overwritten.
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			// 记录生成的domain类，便于自定义树结构类替换
			if (!domainClass.isEmpty()) {
				// Because of the break, only the first key whose value equals this class's simple
				// name is rewritten; other keys with the same value keep the simple name.
				for (String key : domainClass.keySet()) {
					if (domain.getClsName().equals(domainClass.get(key))) {
						domainClass.put(key, resClsName);
						break;
					}
				}
			}
			return true;
		} catch (IOException e) {
			// Errors are printed and become a false result, which generateSDK turns into a
			// LaserApiException.
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 生成response
	 * 
	 * @param api
	 *            接口类
	 * @param srcPath
	 *            生成根路径
	 * @return 成功或失败
	 */
	private boolean generateResponse(RequestObject api, String srcPath) {
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);

		try {
			String template_name = "response.ftl";
			String class_package = SdkContants.PACKAGE_RESPONSE;

			// Notice apis (callType 1) use nresponse.ftl and the notice response package.
			if (api.getCallType() == 1) {
				template_name = "nresponse.ftl";
				class_package = SdkContants.PACKAGE_NOTICE_RES;
			}

			Template tmp = cfg.getTemplate(template_name, UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("api", api);

			// The class name is the request name plus Response, e.g. reqName "GetUser" gives
			// GetUserResponse.
			String resClsName = api.getReqName() + "Response";
			String realPath = class_package + "." + resClsName;
			// 生成 serialUID
			Long serialUID = SerialUIDGenerator.getMySerialVersionUID(realPath,
					api.getResFields(), api.getResMethods());
			map.put("serialUID", serialUID.toString());

			String filePath = srcPath + realPath.replace('.', '/') + ".java";
			File javaFile = new File(filePath);
			// File.delete removes a directory only when it is empty, so classes already written
			// into this package by earlier apis stay; mkdirs then recreates the folder if it was
			// removed.
			if (javaFile.getParentFile().exists()) {
				javaFile.getParentFile().delete();
			}
			javaFile.getParentFile().mkdirs();
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 生成request
	 * 
	 * @param api
	 *            接口类
	 * @param srcPath
	 *            生成根路径
	 * @return 成功或失败
	 */
	private boolean generateRequest(RequestObject api, String srcPath) {
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);

		try {
			String template_name = "request.ftl";
			String class_package = SdkContants.PACKAGE_REQUEST;

			if (api.getCallType() == 1) {
				template_name = "nrequest.ftl";
				class_package = SdkContants.PACKAGE_NOTICE_REQ;
			}

			Template tmp = cfg.getTemplate(template_name, UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("api", api);
			String resClsName = api.getReqName() + "Request";

			// Named as on the response side, e.g. "GetUser" gives GetUserRequest under the request
			// or notice request package.
			String realPath = class_package + "." + resClsName;
			String filePath = srcPath + realPath.replace('.', '/') + ".java";
			// 生成 serialUID
			Long serialUID = SerialUIDGenerator.getMySerialVersionUID(realPath,
					api.getReqFields(), api.getReqMethods());
			map.put("serialUID", serialUID.toString());
			File javaFile = new File(filePath);

			if (javaFile.getParentFile().exists()) {
				javaFile.getParentFile().delete();
			}
			javaFile.getParentFile().mkdirs();
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 生成noticeRequestUtils类
	 * 
	 * @param apis
	 *            接口类list
	 * @param srcPath
	 *            生成根路径
	 * @param fileName
	 *            生成的类名
	 * @return 成功或失败
	 */
	private boolean generateNoticeRequestUtils(List<RequestObject> apis,
			String srcPath, String fileName) {
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);

		try {
			String template_name = "noticeutils.ftl";
			// The utility class goes into the notice request package under the name passed in,
			// with only the notice apis bound as apis.
			String class_package = SdkContants.PACKAGE_NOTICE_REQ;

			Template tmp = cfg.getTemplate(template_name, UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("apis", apis);

			String realPath = class_package + "." + fileName;
			String filePath = srcPath + realPath.replace('.', '/') + ".java";
			File javaFile = new File(filePath);
			if (javaFile.getParentFile().exists()) {
				javaFile.getParentFile().delete();
			}
			javaFile.getParentFile().mkdirs();
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 生成apitest
	 * 
	 * @param apis
	 *            接口类list
	 * @param srcPath
	 *            生成根路径
	 * @param hasNotice
	 *            是否有notice接口
	 * @return 成功或失败
	 */
	boolean generateApiTest(List<RequestObject> apis, String srcPath,
			boolean hasNotice) {
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);
		// Only this writer also sets a default encoding; the template itself is still read with
		// the explicit UTF-8 given to getTemplate.
		cfg.setDefaultEncoding(UTF_8);

		try {
			String template_name = "apitest.ftl";
			String class_package = SdkContants.PACKAGE_DEMO;

			Template tmp = cfg.getTemplate(template_name, UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("apis", apis);
			map.put("notice", hasNotice);
			String resClsName = "ApiTest";
			String realPath = class_package + "." + resClsName;
			String filePath = srcPath + realPath.replace('.', '/') + ".java";

			File javaFile = new File(filePath);
			if (javaFile.getParentFile().exists()) {
				javaFile.getParentFile().delete();
			}
			javaFile.getParentFile().mkdirs();
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 生成client
	 * 
	 * @param constants
	 *            静态常量
	 * @param srcPath
	 *            生成根路径
	 * @return 成功或失败
	 */
	boolean generateClient(ConstantObject constants, String srcPath) {
		Configuration cfg = new Configuration();
		cfg.setClassicCompatible(true);
		cfg.setTemplateLoader(ctl);

		try {
			String template_name = "client.ftl";
			String class_package = SdkContants.PACKAGE_API;

			Template tmp = cfg.getTemplate(template_name, UTF_8);

			Map<String, Object> map = new HashMap<String, Object>();
			// The template reads the constants under the key cons.
			map.put("cons", constants);
			// Fixed class name in PACKAGE_API; generateSDK calls this only for type 2.
			String resClsName = "DefaultInnerClient";
			String realPath = class_package + "." + resClsName;
			String filePath = srcPath + realPath.replace('.', '/') + ".java";

			File javaFile = new File(filePath);
			if (javaFile.getParentFile().exists()) {
				javaFile.getParentFile().delete();
			}
			javaFile.getParentFile().mkdirs();
			try (Writer out = new OutputStreamWriter(new FileOutputStream(
					javaFile), UTF_8)) {
				tmp.process(map, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}

		return false;
	}

}
