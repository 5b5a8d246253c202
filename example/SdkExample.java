/*
 * Builds a small SDK model in memory and runs generation, compilation and zipping against the SDK
 * root given as the first argument. The model has a User domain, a plain get api, a notice api
 * (callType 1) and two request constants. The three calls must stay in this order, since the zip
 * step reports "class compile failed" when no compiled classes are there.
 */
import com.talvibex.laser.service.sdktool.compile.CompileTool;
import com.talvibex.laser.service.sdktool.compile.ZipTool;
import com.talvibex.laser.service.sdktool.ftl.ConstantObject;
import com.talvibex.laser.service.sdktool.ftl.DomainObject;
import com.talvibex.laser.service.sdktool.ftl.Freemarker;
import com.talvibex.laser.service.sdktool.ftl.FtlField;
import com.talvibex.laser.service.sdktool.ftl.RequestObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Example: generates, compiles and zips an SDK in the SDK root given as the argument, and prints
 * the zip's path.
 */
public class SdkExample {

	public static void main(String[] args) throws Exception {
		// The trailing slash lets later steps append folder names directly. For example, "sdk"
		// becomes "sdk/" and the printed path is "sdk/dest/<zip name>". Without an argument this
		// throws ArrayIndexOutOfBoundsException.
		String root = args[0] + "/";

		// LinkedHashMap keeps insertion order, so the fields reach the generator in the order they
		// are put here.
		Map<String, FtlField> userFields = new LinkedHashMap<String, FtlField>();
		userFields.put("name", new FtlField("name", String.class, "user name", true));
		userFields.put("vip", new FtlField("vip", boolean.class, "vip user", true));
		List<DomainObject> domains = Arrays.asList(new DomainObject("1.0", "2026-12-17", "User", userFields));

		RequestObject userGet = api("UserGet", "laser.user.get", 0);
		userGet.getReqFields().put("userId", new FtlField("userId", Long.class, "user id", true));
		// The type is given by the name "User", which refers to the domain declared above rather
		// than to a Java class.
		userGet.getResFields().put("user", new FtlField("user", "User", null, false));
		RequestObject userNotify = api("UserNotify", "laser.user.notify", 1);
		userNotify.getReqFields().put("user", new FtlField("user", "User", null, false));
		List<RequestObject> apis = Arrays.asList(userGet, userNotify);

		Map<String, FtlField> constants = new LinkedHashMap<String, FtlField>();
		constants.put("appKey", new FtlField("appKey", String.class, null, "app key", "demo", true));
		constants.put("timeout", new FtlField("timeout", Integer.class, null, "timeout in seconds", "30", true));
		// No response constants are given, only an empty map.
		ConstantObject constant = new ConstantObject("1.0", constants, Collections.<String, FtlField> emptyMap());

		// Type 2 is the generation type that, as the tests show, also writes DefaultInnerClient.
		// The empty map means no custom type names are mapped to domains.
		new Freemarker().generateSDK(root, domains, apis, constant, 2, new HashMap<String, String>());
		CompileTool.compileAndJar(root);
		// zipFile returns only the file name, so the dest folder is prefixed to print a full path.
		System.out.println(root + "dest/" + ZipTool.zipFile(root, 2));
	}

	/**
	 * Each api gets its own empty, ordered request and response maps so that callers can put
	 * fields into them afterwards.
	 */
	private static RequestObject api(String reqName, String apiName, int callType) {
		RequestObject api = new RequestObject();
		api.setReqName(reqName);
		api.setApiName(apiName);
		api.setCallType(callType);
		api.setReqFields(new LinkedHashMap<String, FtlField>());
		api.setResFields(new LinkedHashMap<String, FtlField>());
		return api;
	}

}
