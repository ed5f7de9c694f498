/*
 * Saves objects as JSON through Gson and FileUtil, and reads them back. getData needs the full
 * generic Type to rebuild collections. If the file is missing or unreadable, readFile gives null,
 * which Gson turns into a null result.
 */
package com.jalnoro.EarPro.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 将对象数据保存为json类型
 */
public class ObjSaveUtil{

	public static boolean saveData(String filePath, String fileName, Object obj){
		Gson gson = new Gson(); 
		String json_str = gson.toJson(obj);
		
		return FileUtil.writeFile(filePath, fileName, json_str);
	}
	
	public static Object getData(String filePath, String fileName, Type type){
		String filecontent = FileUtil.readFile(filePath, fileName);
		Gson gson = new Gson();
		return gson.fromJson(filecontent, type);
	}
}
