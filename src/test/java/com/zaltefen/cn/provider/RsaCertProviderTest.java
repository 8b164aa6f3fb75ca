/*
 * Checks RsaCertProvider.getCert against PFX folders on the test classpath. It parses the returned
 * JSON array and decodes each certificate to match its subject against the cn field. It also pins
 * the exact error texts returned for a bad password, a missing folder and a non-PKCS#12 file. The
 * last call depends on the password stored by the earlier calls, so the order of calls in that
 * test matters.
 */
package com.zaltefen.cn.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RsaCertProviderTest {

	/**
	 * Resolves a classpath folder to a file path ending in a slash, the form every getCert call
	 * here passes.
	 */
	static String folder(String name) throws Exception {
		return new File(RsaCertProviderTest.class.getResource("/" + name).toURI()).getPath() + "/";
	}

	@Test
	public void getCertListsEveryPfxOfTheFolder() throws Exception {
		JsonArray certs = JsonParser.parseString(RsaCertProvider.getCert(folder("pfx"), "1234")).getAsJsonArray();
		// The pfx folder holds exactly two files, alice and bob, so a file that was skipped or
		// listed twice changes this count.
		assertEquals(2, certs.size());
		for (JsonElement element : certs) {
			JsonObject cert = element.getAsJsonObject();
			String cn = cert.get("cn").getAsString();
			assertTrue(cn, cn.equals("alice") || cn.equals("bob"));
			byte[] der = Base64.getDecoder().decode(cert.get("cerbase64").getAsString());
			X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(der));
			// The subject name must begin with this CN, which ties the cn field to the certificate
			// actually encoded beside it.
			assertTrue(x509.getSubjectX500Principal().getName().startsWith("CN=" + cn + ","));
			assertEquals("2025-01-01", cert.get("beginTime").getAsString());
			assertEquals("2035-01-01", cert.get("endTime").getAsString());
		}
	}

	@Test
	public void getCertErrorTextsAndKeptPassword() throws Exception {
		// A file that does not open with 1234 gives this password error text, not an exception.
		assertEquals("error:疑似证书密钥的密码非 1234", RsaCertProvider.getCert(folder("otherpwd"), "1234"));
		// A folder that cannot be listed gives the path error text.
		assertEquals("error:疑似证书路径设置错误", RsaCertProvider.getCert(folder("pfx") + "missing/", "1234"));
		// a file that is not PKCS#12 beside a good one is an error, not a shorter list
		Path mixed = Files.createTempDirectory("mixed");
		Files.copy(Paths.get(folder("pfx"), "alice.pfx"), mixed.resolve("alice.pfx"));
		Files.write(mixed.resolve("broken.pfx"), "not a pfx".getBytes());
		assertTrue(RsaCertProvider.getCert(mixed + "/", "1234").startsWith("error:"));
		// "" keeps the password 1234 set by the calls above
		assertEquals(2, JsonParser.parseString(RsaCertProvider.getCert(folder("pfx"), "")).getAsJsonArray().size());
	}

}
