/*
 * Shared fixtures for the generator and build tests: an in-memory SDK model of domains, apis,
 * constants and a type-name mapping, plus file helpers. Each test first copies the stubs/sdk tree
 * into its own temporary folder with copyStubRoot, then generates into it. It checks the output
 * with read or compiles it with compile. Every fixture method builds new maps and lists on each
 * call, so a test may change what it gets without affecting other tests.
 */
package com.talvibex.laser.service.sdktool;

import com.talvibex.laser.service.sdktool.ftl.ConstantObject;
import com.talvibex.laser.service.sdktool.ftl.DomainObject;
import com.talvibex.laser.service.sdktool.ftl.FtlField;
import com.talvibex.laser.service.sdktool.ftl.RequestObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * The tests' sample model and a temporary copy of the stand-in SDK root stubs/sdk.
 */
public class SdkModel {

	/**
	 * The source path is relative to the working directory, so the tests must run from the project
	 * folder.
	 */
	public static String copyStubRoot(File folder) throws IOException {
		Path from = Paths.get("stubs/sdk");
		// Files.walk yields each folder before its contents, so parent folders exist before their
		// files are copied. try-with-resources closes the walk's directory handles.
		try (Stream<Path> paths = Files.walk(from)) {
			// The cast to Iterable lets a for-each loop run over the Stream, so the IOException of
			// Files.copy need not be wrapped in a lambda.
			for (Path path : (Iterable<Path>) paths::iterator) {
				// The first path is stubs/sdk itself, which maps onto the target folder.
				// REPLACE_EXISTING lets that existing, empty folder be replaced instead of
				// throwing FileAlreadyExistsException.
				Files.copy(path, folder.toPath().resolve(from.relativize(path).toString()),
						StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
		return folder.getPath();
	}

	/** javac of every .java under the root's src, into dest/classes; returns its exit code. */
	public static int compile(String root) throws IOException {
		// The list is an ArrayList, because Arrays.asList alone is fixed-size and the source files
		// are added to it below.
		List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-d", root + "/dest/classes"));
		try (Stream<Path> paths = Files.walk(Paths.get(root, "src"))) {
			// Every .java under src is passed, so the annotations copied from stubs/sdk compile
			// together with the generated sources.
			paths.filter(p -> p.toString().endsWith(".java")).forEach(p -> args.add(p.toString()));
		}
		// Null streams make the compiler use System.in, System.out and System.err, and an exit
		// code of 0 means success.
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
	}

	public static String read(String root, String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(root, file)), "UTF-8");
	}

	/** Order holds a List of Item, a Date and a boolean. */
	public static List<DomainObject> domains() {
		// The element type of items is given as the full class name of the Item domain. paid is a
		// primitive boolean, from which the tests expect an isPaid getter.
		Map<String, FtlField> order = new LinkedHashMap<String, FtlField>();
		order.put("items", new FtlField("items", List.class, "com.talvibex.laser.api.domain.Item", "order items", null, false));
		order.put("created", new FtlField("created", Date.class, "created at", false));
		order.put("paid", new FtlField("paid", boolean.class, true));
		Map<String, FtlField> item = new LinkedHashMap<String, FtlField>();
		item.put("name", new FtlField("name", String.class, "item name", true));
		DomainObject orderDomain = new DomainObject("1.0", "2026-12-17", "Order", order);
		orderDomain.setDesc("an order");
		// Wrapped in an ArrayList, so a test can change the returned list.
		return new ArrayList<DomainObject>(Arrays.asList(orderDomain,
				new DomainObject("1.0", "2026-12-17", "Item", item)));
	}

	/** The custom tree type TreeNode stands for the domain Item. */
	public static Map<String, String> domainClass() {
		Map<String, String> domainClass = new HashMap<String, String>();
		// The key is the custom type name and the value is the domain name. FreemarkerTest expects
		// a field declared as List of TreeNode to come out as List<Item>.
		domainClass.put("TreeNode", "Item");
		return domainClass;
	}

	/** OrderQuery, the notice api OrderNotify (callType 1) and Ping without request fields. */
	public static List<RequestObject> apis(boolean withNotice) {
		Map<String, FtlField> queryReq = new LinkedHashMap<String, FtlField>();
		queryReq.put("orderId", new FtlField("orderId", String.class, "order id", true));
		Map<String, FtlField> queryRes = new LinkedHashMap<String, FtlField>();
		queryRes.put("order", new FtlField("order", "Order", null, false));
		// nodes uses the custom type TreeNode, which only domainClass maps to a generated class.
		queryRes.put("nodes", new FtlField("nodes", List.class, "TreeNode", "item tree", null, false));
		List<RequestObject> apis = new ArrayList<RequestObject>();
		apis.add(api("OrderQuery", "laser.order.query", 0, queryReq, queryRes));
		// Without notice apis the tests expect the notice folder of an earlier run to be removed.
		if (withNotice) {
			Map<String, FtlField> notifyReq = new LinkedHashMap<String, FtlField>();
			notifyReq.put("order", new FtlField("order", "Order", null, false));
			Map<String, FtlField> notifyRes = new LinkedHashMap<String, FtlField>();
			notifyRes.put("success", new FtlField("success", Boolean.class, true));
			apis.add(api("OrderNotify", "laser.order.notify", 1, notifyReq, notifyRes));
		}
		Map<String, FtlField> pingRes = new LinkedHashMap<String, FtlField>();
		pingRes.put("time", new FtlField("time", Date.class, false));
		// Ping gets an empty request map, not null, to cover an api without request fields.
		apis.add(api("Ping", "laser.ping", 0, new LinkedHashMap<String, FtlField>(), pingRes));
		return apis;
	}

	/**
	 * The maps are stored as passed, so a caller's later change to one of them shows in the api.
	 */
	private static RequestObject api(String reqName, String apiName, int callType,
			Map<String, FtlField> reqFields, Map<String, FtlField> resFields) {
		RequestObject api = new RequestObject();
		api.setReqName(reqName);
		api.setApiName(apiName);
		api.setCallType(callType);
		api.setReqFields(reqFields);
		api.setResFields(resFields);
		return api;
	}

	/** Request constants appKey (String) and timeout (Integer), response constant code. */
	public static ConstantObject constant() {
		Map<String, FtlField> req = new LinkedHashMap<String, FtlField>();
		req.put("appKey", new FtlField("appKey", String.class, null, "app key", "demo", true));
		req.put("timeout", new FtlField("timeout", Integer.class, null, "timeout in seconds", "30", true));
		Map<String, FtlField> res = new LinkedHashMap<String, FtlField>();
		res.put("code", new FtlField("code", String.class, "response code", true));
		return new ConstantObject("1.0", req, res);
	}

}
