/*
 * Opens PKCS12 files with the shared Constants.PFX__PWD and breaks the last alias's X509
 * certificate into a String array of validity dates, subject CN and issuer CN. getCertBase64Str
 * also adds the Base64 DER encoding. saveTmpPFX goes the other way: it writes Base64 PFX data to a
 * uniquely named file whose path those readers can take.
 */
package com.zaltefen.cn.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.UUID;

import java.security.cert.X509Certificate;

public class ReadPfxUtil {
	
	
	/**
	 * Returns four slots: [0] notBefore and [1] notAfter as yyyy-MM-dd, [2] the subject's first
	 * RDN starting at "CN=" with the prefix kept, and [3] the issuer CN value.
	 */
	public static String[] getPfxCN(String path) throws Exception {
		String issuer = "";
		String[] args = new String[4];

		File readFile = new File(path);
		InputStream in = new FileInputStream (new File(readFile.getPath()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try {
        	// If the load fails, for example on a wrong password, it throws only after finally has
        	// closed the stream.
        	keyStore.load(in, Constants.PFX__PWD.toCharArray());
        } finally {
        	in.close();
        }
        keyStore.store(out, Constants.PFX__PWD.toCharArray());
        
        Enumeration<String> aliases = keyStore.aliases();
        
        String alias = null;
        // walk to the last alias; the loop ends with NoSuchElementException
        try {
        	for (;true;) {
        		alias = aliases.nextElement();
        	}
        }catch (NoSuchElementException e) {
        	 // The result is built inside the catch because the exhausted enumeration is the only
        	 // way out of the loop, and at that point alias holds the last entry.
        	 X509Certificate certf = (X509Certificate) keyStore.getCertificate(alias);
        	 
        	 String certBase64Str = Base64Util.encode(certf.getEncoded());
        	 System.out.println("jj="+certBase64Str);
        	 
        	 Date notBefore = certf.getNotBefore();
        	 Date notAfter = certf.getNotAfter();
        	 issuer = certf.getIssuerDN().getName();
        	 // For issuer "O=Org, CN=Root CA" the loop finds " CN=Root CA", trims it and drops
        	 // three characters, leaving "Root CA". If there is no CN part, the full DN stays.
        	 String[] strs = issuer.split(",");

        	 for (String lt : strs) {
        		 if (lt.indexOf("CN=") >= 0) {
        			 System.out.println(lt);
        			 issuer = lt.trim().substring(3);
        			 break;
        		 }
        	 }
        	 String beginTime = new SimpleDateFormat("yyyy-MM-dd").format(notBefore); 
        	 String endTime = new SimpleDateFormat("yyyy-MM-dd").format(notAfter); 
        	 args[0] = beginTime;
        	 args[1] = endTime;
        	 args[3] = issuer;
        	 
        	 String CNstr = certf.getSubjectDN().getName();
        	 // For subject "CN=Demo, O=Org" this gives "CN=Demo, O=Org", and the split then yields
        	 // "CN=Demo". A subject without "CN=" makes indexOf return -1, so substring throws.
        	 String CN = CNstr.substring(CNstr.indexOf("CN=")).trim();
        	 
        	 String[] cnreg = CN.split(",");
        	 String cn = cnreg[0];
        	 args[2] = cn;
        	 
        	 return args;
        }
        
	}



	/**
	 * Appends a random UUID and ".pfx" directly to tmppath, so tmppath needs its trailing
	 * separator. Returns the written path, or null if decoding or writing throws.
	 */
	public static String saveTmpPFX(String tmppath,String pfxData) {
		
		String path = null;
		//生产唯一的编号，防止同名空间，用以作为一个pfx证书
		String uuid = UUID.randomUUID().toString();
		
		try {
			tmppath = tmppath + uuid +".pfx";
			byte[] pfx = Base64Util.decode(pfxData);
        	FileOutputStream fos = new FileOutputStream(tmppath);
			fos.write(pfx, 0, pfx.length);
        	fos.close();
        	path = tmppath;
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return path;
	}
	/**
	 * Follows the same steps as getPfxCN, but slot [4] holds the Base64 DER certificate and slot
	 * [2] drops the "CN=" prefix.
	 */
	public static String[] getCertBase64Str(String path) throws Exception {
		String issuer = "";
		String[] args = new String[5];

		File readFile = new File(path);
		InputStream in = new FileInputStream (new File(readFile.getPath()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try {
        	keyStore.load(in, Constants.PFX__PWD.toCharArray());
        } finally {
        	in.close();
        }
        keyStore.store(out, Constants.PFX__PWD.toCharArray());
        
        Enumeration<String> aliases = keyStore.aliases();
        
        String alias = null;
        // walk to the last alias; the loop ends with NoSuchElementException
        try {
        	for (;true;) {
        		alias = aliases.nextElement();
        	}
        }catch (NoSuchElementException e) {
        	 X509Certificate certf = (X509Certificate) keyStore.getCertificate(alias);
        	 
        	 String certBase64Str = Base64Util.encode(certf.getEncoded());
        	 
        	 Date notBefore = certf.getNotBefore();
        	 Date notAfter = certf.getNotAfter();
        	 issuer = certf.getIssuerDN().getName();
        	 String[] strs = issuer.split(",");

        	 for (String lt : strs) {
        		 if (lt.indexOf("CN=") >= 0) {
        			 issuer = lt.trim().substring(3);
        			 break;
        		 }
        	 }
        	 String beginTime = new SimpleDateFormat("yyyy-MM-dd").format(notBefore); 
        	 String endTime = new SimpleDateFormat("yyyy-MM-dd").format(notAfter); 
        	 args[0] = beginTime;
        	 args[1] = endTime;
        	 args[3] = issuer;
        	 args[4] = certBase64Str;
        	 
        	 String CNstr = certf.getSubjectDN().getName();
        	 String CN = CNstr.substring(CNstr.indexOf("CN=")).trim();
        	 String[] cnreg = CN.split(",");
        	 // substring(3) strips "CN=", so "CN=Demo" becomes "Demo", the value getCert stores as
        	 // the Certificate's CN.
        	 String cn = cnreg[0].substring(3);
        	 args[2] = cn;
        	 return args;
        }
        
	}
	
}
