package com.zaltefen.cn.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class InitPfxFactory {

	/**
	 * Returns the paths of the .pfx files in the folder path. Throws FileNotFoundException,
	 * naming the folder, when it cannot be listed.
	 */
	public List<String> getList(String path) throws FileNotFoundException {
		File[] files = new File(path).listFiles((dir, name) -> name.endsWith(".pfx"));
		if (files == null) {
			throw new FileNotFoundException(path);
		}
		List<String> list = new ArrayList<String>();
		for (File file : files) {
			list.add(file.getPath());
		}
		return list;
	}

}
