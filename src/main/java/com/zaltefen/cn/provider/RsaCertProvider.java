/*
 * Reads each PFX path that InitPfxFactory lists for the given path and turns each certificate's
 * validity dates, subject CN and Base64 body into a Certificate. It returns the list as a JSON
 * array string, or an "error:" string if any file fails. The password travels through the shared
 * Constants.PFX__PWD, so it is set before ReadPfxUtil opens any file.
 */
package com.zaltefen.cn.provider;

import com.google.gson.Gson;
import com.zaltefen.cn.bean.Certificate;
import com.zaltefen.cn.util.Constants;
import com.zaltefen.cn.util.InitPfxFactory;
import com.zaltefen.cn.util.ReadPfxUtil;

import java.util.ArrayList;
import java.util.List;

public class RsaCertProvider {
	public static String getCert(String path,String pwd) {
		
		// A null or empty pwd leaves the stored password in place, which starts as the default.
		if (pwd != null && !pwd.equals("")) {
			Constants.PFX__PWD =pwd;
		}
		
		String[] args = new String[5];
		List<String> pfxpath = null;
		Certificate cert = null;
		List< Certificate >cerList = new ArrayList< Certificate>();
		try {
			InitPfxFactory init = new InitPfxFactory();
			pfxpath = init.getList(path);
			int i = 0;
			for (i = 0 ; i < pfxpath.size(); i++) {
				String tmp = pfxpath.get(i);
				args = ReadPfxUtil.getCertBase64Str(tmp);
				
				cert = new Certificate();
				// Entries whose subject CN or Base64 body is empty are left out of the list.
				if (args[2] != null & !args[2].equals("")) {//CN
					cert.setCn(args[2]);
					if (args[4] != null & !args[4].equals("")) {//context has value
						cert.setCerbase64(args[4]);
						cert.setBeginTime(args[0]);
						cert.setEndTime(args[1]);
						cerList.add(cert);
					}	
				}
				
			}
		} catch (Exception e) {
			// The exception and its cause are joined so either text can be matched. Any failure
			// ends the whole call, so no partial list is returned.
			String ms =e + " " + e.getCause();
			if (ms.contains("failed to decrypt safe contents entry")) {
				return  "error:疑似证书密钥的密码非 1234";
			}else if (ms.contains("FileNotFoundException")|ms.contains("NullPointerException")) {
				return  "error:疑似证书路径设置错误";
			}else {
				return  "error:" + e;
			}
			
		}
		Gson gson = new Gson();
		String jsonStr = gson.toJson(cerList);

		return jsonStr ;
		
	}

}
