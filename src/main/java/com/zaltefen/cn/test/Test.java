/*
 * Prints what getCert returns for one fixed folder and password.
 */
package com.zaltefen.cn.test;

import com.zaltefen.cn.provider.RsaCertProvider;

public class Test {
	
	public static void main(String[] args) {
		String path="c:/内部用户/测试2/";
		String pwd="1234";
		System.out.println(RsaCertProvider.getCert(path, pwd));
	}

}
