/*
 * Tests Freemarker.generateSDK on a copy of the sdk root: which sources it writes under
 * src/com/talvibex/laser/api, what some of them contain, and whether they compile with the base
 * annotations. The overload without a type argument must leave out DefaultInnerClient, while type
 * 2 writes it with the constants' defaults. A second run without notice apis must remove the
 * notice folder. serialVersionUID must stay the same for the same model and change when the fields
 * change, and a file in place of src must end in LaserApiException.
 */
package com.talvibex.laser.service.sdktool.ftl;

import static com.talvibex.laser.service.sdktool.SdkModel.*;
import static org.junit.Assert.*;

import com.talvibex.laser.service.sdktool.main.LaserApiException;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FreemarkerTest {

	private static final String API = "src/com/talvibex/laser/api/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generatesEachSourceThatCompiles() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		// The cast throws ClassCastException on platforms whose bean is not a
		// UnixOperatingSystemMXBean.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long openFiles = os.getOpenFileDescriptorCount();
		assertTrue(new Freemarker().generateSDK(root, domains(), apis(true), constant(), domainClass()));
		// An unchanged descriptor count after generation shows that every file opened while
		// generating was closed.
		assertEquals(openFiles, os.getOpenFileDescriptorCount());

		for (String file : new String[] { "domain/Order", "domain/Item", "request/OrderQueryRequest",
				"response/OrderQueryResponse", "request/PingRequest", "response/PingResponse",
				"notice/request/OrderNotifyRequest", "notice/response/OrderNotifyResponse",
				"notice/request/NoticeRequestUtils", "demo/ApiTest" }) {
			assertTrue(file, new File(root, API + file + ".java").exists());
		}
		// Without the type argument no client is generated.
		assertFalse(new File(root, API + "DefaultInnerClient.java").exists());
		assertTrue(read(root, API + "domain/Order.java").contains("public boolean isPaid()"));
		// domainClass turns the tree type TreeNode into the generated domain Item
		assertTrue(read(root, API + "response/OrderQueryResponse.java").contains("private List<Item> nodes;"));
		assertTrue(read(root, API + "request/OrderQueryRequest.java").contains("return \"laser.order.query\";"));
		assertEquals(0, compile(root));
	}

	@Test
	public void typeTwoAlsoGeneratesTheClient() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		assertTrue(new Freemarker().generateSDK(root, domains(), apis(true), constant(), 2, domainClass()));

		String client = read(root, API + "DefaultInnerClient.java");
		// The default "demo" is quoted for a String constant, while "30" is written bare for an
		// Integer constant.
		assertTrue(client.contains("private String appKey = \"demo\";"));
		assertTrue(client.contains("private Integer timeout = 30;"));
		// The response constant code gets an ApiField annotation carrying its name.
		assertTrue(client.contains("@ApiField(\"code\")"));
		assertEquals(0, compile(root));
	}

	@Test
	public void noticeFolderIsClearedWithoutNoticeApis() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		new Freemarker().generateSDK(root, domains(), apis(true), constant(), domainClass());
		new Freemarker().generateSDK(root, domains(), apis(false), constant(), domainClass());

		// The second run has no notice api, so the notice folder from the first run must be gone
		// and the demo must no longer refer to NoticeRequestUtils.
		assertFalse(new File(root, API + "notice").exists());
		assertFalse(read(root, API + "demo/ApiTest.java").contains("NoticeRequestUtils"));
	}

	@Test
	public void serialVersionUidFollowsTheModel() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		new Freemarker().generateSDK(root, domains(), apis(false), constant(), domainClass());
		String first = read(root, API + "domain/Order.java");
		new Freemarker().generateSDK(root, domains(), apis(false), constant(), domainClass());
		// The same model generated twice must give identical files, serialVersionUID included.
		assertEquals(first, read(root, API + "domain/Order.java"));

		List<DomainObject> changed = domains();
		// Adding a field changes the members that the UID is hashed from, so the UID line must
		// differ.
		changed.get(0).getFields().put("note", new FtlField("note", String.class, true));
		new Freemarker().generateSDK(root, changed, apis(false), constant(), domainClass());
		assertNotEquals(serialLine(first), serialLine(read(root, API + "domain/Order.java")));
	}

	@Test(expected = LaserApiException.class)
	public void unwritableSourceFolderFails() throws Exception {
		String root = tmp.getRoot().getPath();
		// A plain file named src sits where the source folder must go, so writing the sources
		// fails.
		tmp.newFile("src");
		new Freemarker().generateSDK(root, domains(), apis(false), constant(), domainClass());
	}

	private static String serialLine(String source) {
		// Takes the text from serialVersionUID up to the first "L;", which ends the long literal
		// on the generated UID line.
		return source.substring(source.indexOf("serialVersionUID"), source.indexOf("L;"));
	}

}
