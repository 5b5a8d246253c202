/*
 * Helpers for the generator: a recursive folder delete, and bean getter and setter names derived
 * from field names.
 */
package com.talvibex.laser.service.sdktool.ftl;

import java.io.File;

/**
 * Sdk生成工具的字符串和文件夹处理
 */
public class StringUtil {

	/**
	 * 删除文件夹及其中的全部内容，不存在的文件夹跳过
	 */
	public static void clearFolder(String... folders) {
		for (String folder : folders) {
			delete(new File(folder));
		}
	}

	/**
	 * Deletes the children before the folder, because File.delete fails on a non-empty directory.
	 * listFiles returns null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * set方法名，e.g. "name" -> "setName"
	 */
	public static String getSetter(String name) {
		return "set" + capitalize(name);
	}

	/**
	 * get方法名，boolean类型为is开头，e.g. "active" -> "isActive"
	 */
	public static String getGetter(String name, Class<?> type) {
		if (type == boolean.class || type == Boolean.class) {
			return "is" + capitalize(name);
		}
		return "get" + capitalize(name);
	}

	/**
	 * Expects a non-empty name; an empty one throws StringIndexOutOfBoundsException.
	 */
	private static String capitalize(String name) {
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

}
