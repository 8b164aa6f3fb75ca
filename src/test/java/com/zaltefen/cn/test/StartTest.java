/*
 * Runs Test.main with System.out captured and expects the JSON for alice.pfx. Test.main reads a
 * fixed relative folder, so the test first creates that folder and copies alice.pfx into it.
 */
package com.zaltefen.cn.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;

public class StartTest {

	/**
	 * Kept so restore can put the real stdout back after the test swaps it.
	 */
	PrintStream stdout = System.out;

	@After
	public void restore() {
		System.setOut(stdout);
	}

	@org.junit.Test
	public void printsTheCertificatesOfItsFolder() throws Exception {
		// the tests run in target/, so Test's relative folder is made there
		File folder = new File("c:/内部用户/测试2/");
		folder.mkdirs();
		File alice = new File(StartTest.class.getResource("/pfx/alice.pfx").toURI());
		// REPLACE_EXISTING lets reruns succeed when an earlier run left the copy in place.
		Files.copy(alice.toPath(), new File(folder, "alice.pfx").toPath(), StandardCopyOption.REPLACE_EXISTING);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Test.main(new String[0]);
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.startsWith("[{\"cn\":\"alice\""));
	}

}
