/*
 * Holds the shared PKCS12 password, which getCert may overwrite at runtime.
 */
package com.zaltefen.cn.util;

public class Constants {
	//密码默认密码
	public static String PFX__PWD = "1234";
}
