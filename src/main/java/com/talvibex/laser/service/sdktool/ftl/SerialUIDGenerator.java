package com.talvibex.laser.service.sdktool.ftl;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 生成java类的serialVersionUID
 */
public class SerialUIDGenerator {

	/**
	 * The first 8 bytes of the SHA digest of the class name, the fields' names and simple type
	 * names and the methods' signatures, taken in sorted order: the same model gives the same UID
	 * on every run. Null maps, lists and entries are skipped.
	 */
	public static Long getMySerialVersionUID(String className,
			Map<String, FtlField> fields, List<FtlMethod> methods) {
		List<String> members = new ArrayList<String>();
		if (fields != null) {
			for (FtlField field : fields.values()) {
				if (field != null) {
					members.add(field.getName() + " " + field.getSimpleName());
				}
			}
		}
		if (methods != null) {
			for (FtlMethod method : methods) {
				if (method != null) {
					members.add(method.toString());
				}
			}
		}
		Collections.sort(members);
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA");
			sha.update(className.getBytes(StandardCharsets.UTF_8));
			for (String member : members) {
				sha.update((";" + member).getBytes(StandardCharsets.UTF_8));
			}
			return ByteBuffer.wrap(sha.digest()).getLong();
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has SHA
			throw new IllegalStateException(e);
		}
	}

}
