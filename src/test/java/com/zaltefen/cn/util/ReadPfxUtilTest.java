/*
 * Tests ReadPfxUtil on alice.pfx. It checks the date, subject and issuer fields returned by both
 * readers. It also checks that saveTmpPFX writes decoded Base64 to a new .pfx file and returns
 * null for text that is not Base64.
 */
package com.zaltefen.cn.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadPfxUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String alice() throws Exception {
		return new File(ReadPfxUtilTest.class.getResource("/pfx/alice.pfx").toURI()).getPath();
	}

	@Test
	public void readsDatesSubjectAndIssuerCN() throws Exception {
		// The readers take the password from the shared static Constants.PFX__PWD, so it is set
		// before reading.
		Constants.PFX__PWD = "1234";
		String[] base64 = ReadPfxUtil.getCertBase64Str(alice());
		// Slots 0 to 3 are begin date, end date, subject CN and issuer CN.
		assertArrayEquals(new String[] { "2025-01-01", "2035-01-01", "alice", "Zaltefen Test CA" },
				new String[] { base64[0], base64[1], base64[2], base64[3] });
		// Slot 4 is the Base64 certificate; DER certificates start with a long-form SEQUENCE,
		// which encodes as MII.
		assertTrue(base64[4].startsWith("MII"));
		// Unlike getCertBase64Str, getPfxCN keeps the CN= prefix on the subject.
		assertArrayEquals(new String[] { "2025-01-01", "2035-01-01", "CN=alice", "Zaltefen Test CA" },
				ReadPfxUtil.getPfxCN(alice()));
	}

	@Test
	public void saveTmpPFXWritesTheDecodedData() throws Exception {
		byte[] pfx = Files.readAllBytes(new File(alice()).toPath());
		String folder = tmp.getRoot().getPath() + "/";
		String path = ReadPfxUtil.saveTmpPFX(folder, Base64.getEncoder().encodeToString(pfx));
		assertTrue(path, path.startsWith(folder) && path.endsWith(".pfx"));
		assertArrayEquals(pfx, Files.readAllBytes(new File(path).toPath()));
		// Text that is not Base64 yields null rather than an exception.
		assertNull(ReadPfxUtil.saveTmpPFX(folder, "not base64!"));
	}

}
