package com.talvibex.laser.service.sdktool.main;

/**
 * Sdk生成工具的常量
 */
public class SdkContants {

	/**
	 * Prefix of the jar and zip names.
	 */
	public final static String PREV_SDKNAME = "laser-sdk";

	/**
	 * Folders under the sdk root; SRC_TMP_PATH and DEST_TMP_PATH are appended to, so they end in
	 * '/'.
	 */
	public final static String SRC_TMP_PATH = "src/";
	public final static String DEST_TMP_PATH = "dest/";
	public final static String CLS_TMP_PATH = "classes";
	public final static String LIBS_TMP_PATH = "libs";
	public final static String ATTACHFILE_PATH = "attachfile";

	/**
	 * Packages of the generated sdk.
	 */
	public final static String PACKAGE_API = "com.talvibex.laser.api";
	public final static String PACKAGE_DOMAIN = PACKAGE_API + ".domain";
	public final static String PACKAGE_REQUEST = PACKAGE_API + ".request";
	public final static String PACKAGE_RESPONSE = PACKAGE_API + ".response";
	public final static String PACKAGE_NOTICE = PACKAGE_API + ".notice";
	public final static String PACKAGE_NOTICE_REQ = PACKAGE_NOTICE + ".request";
	public final static String PACKAGE_NOTICE_RES = PACKAGE_NOTICE + ".response";
	public final static String PACKAGE_DEMO = PACKAGE_API + ".demo";

	/**
	 * Class name of the notice request utils.
	 */
	public final static String NOTICE_REQ_UTILS = "NoticeRequestUtils";

}
