/*
 * Tests the build steps on a copy of the sdk root in a temporary folder. CompileTool.compileAndJar
 * runs the root's compile.sh and jars the classes into dest, and ZipTool.zipFile packs what dest
 * and the root hold into a zip. The tests check the jar's class entries, a failing script with
 * long error output, the zip's entries, and the messages when the script or the classes are
 * missing.
 */
package com.talvibex.laser.service.sdktool.compile;

import static com.talvibex.laser.service.sdktool.SdkModel.*;
import static org.junit.Assert.*;

import com.talvibex.laser.service.sdktool.ftl.Freemarker;
import com.talvibex.laser.service.sdktool.main.LaserApiException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SdkBuildTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compilesAndJarsTheGeneratedSdk() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		new Freemarker().generateSDK(root, domains(), apis(true), constant(), 2, domainClass());

		assertTrue(CompileTool.compileAndJar(root));
		// The jar name must be laser-sdk followed by 14 digits, and exactly one such jar may be
		// there.
		File[] jars = new File(root, "dest").listFiles((dir, name) -> name.matches("laser-sdk\\d{14}\\.jar"));
		assertEquals(1, jars.length);
		List<String> classes = entries(jars[0]);
		for (String cls : new String[] { "DefaultInnerClient", "domain/Order", "request/PingRequest",
				"response/OrderQueryResponse", "notice/request/NoticeRequestUtils", "demo/ApiTest" }) {
			assertTrue(cls, classes.contains("com/talvibex/laser/api/" + cls + ".class"));
		}
	}

	@Test(timeout = 10000)
	public void failingScriptWithLongErrorOutputIsReported() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		// The script writes 20000 error lines to stderr and exits with 1. The timeout fails the
		// test if compileAndJar blocks on that output instead of returning false.
		Files.write(Paths.get(root, "compile.sh"), "#!/bin/sh\nyes error | head -n 20000 >&2\nexit 1\n".getBytes());
		assertFalse(CompileTool.compileAndJar(root));
	}

	@Test
	public void zipsTheJarsAndAttachments() throws Exception {
		String root = copyStubRoot(tmp.getRoot());
		// Creating dest/classes/com lets zipFile find compiled classes without running the
		// compiler.
		tmp.newFolder("dest", "classes", "com");
		tmp.newFolder("dest", "libs");
		tmp.newFile("dest/laser-sdk20261217120000.jar");
		tmp.newFile("dest/libs/base.jar");

		String name = ZipTool.zipFile(root, 2);
		assertTrue(name, name.matches("laser-sdk-\\d{14}\\.zip"));
		List<String> entries = entries(new File(root, "dest/" + name));
		Collections.sort(entries);
		// The entries are flat names with no folder prefixes: base.jar from libs, the sdk jar, and
		// readme.txt from the copied root.
		assertEquals("[base.jar, laser-sdk20261217120000.jar, readme.txt]", entries.toString());
	}

	@Test
	public void missingScriptOrClassesAreReported() throws Exception {
		// The bare temporary folder holds neither a compile script nor dest/classes, so each call
		// must throw with its own message.
		String root = tmp.getRoot().getPath();
		try {
			CompileTool.compileAndJar(root);
			fail();
		} catch (LaserApiException e) {
			assertTrue(e.getMessage().startsWith("can't find compile command"));
		}
		try {
			ZipTool.zipFile(root, 2);
			fail();
		} catch (LaserApiException e) {
			assertTrue(e.getMessage().startsWith("class compile failed"));
		}
	}

	/**
	 * Lists the names of all entries in a jar or zip.
	 */
	private static List<String> entries(File file) throws IOException {
		List<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(file)) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				names.add(entry.getName());
			}
		}
		return names;
	}

}
