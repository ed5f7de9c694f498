/*
 * Static helpers for whole-file UTF-8 text reading and writing, deleting, and copying files or raw
 * resources to device paths. Paths are joined by plain concatenation, so filePath must end with a
 * separator. Errors are caught and printed, and they show only as a false or null result, or not
 * at all.
 */
package com.jalnoro.EarPro.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.CharBuffer;

/**
 * 文件操作工具类
 */
public class FileUtil{
	
	public static boolean writeFile(String filePath, String fileName, String content){
		boolean returnBoolean = false;
		
		File targetFile = new File(filePath + fileName);
		
    	if(targetFile != null){
    		if(targetFile.exists()){
    			// Any existing file is deleted first, so new content replaces it entirely; if the
    			// write then fails, the old file is already gone.
    			targetFile.delete();
    		}
    		try{
    			OutputStreamWriter osw = new OutputStreamWriter(
	    				new FileOutputStream(targetFile), "utf-8");
    			osw.write(content);
				osw.flush();
				osw.close();
				
				// Set only after the write, flush and close all succeed.
				returnBoolean = true;
    		}catch(Exception e1){
    			e1.printStackTrace();
    		}
    	}
		
		return returnBoolean;
	}
	
	public static String readFile(String filePath, String fileName){
		String returnString = null;
		File targetFileRoot = null;
		FileInputStream fis = null;
		CharBuffer cb = null;
		String filecontent = null;
		
		String path = filePath + fileName;
		if(path != null){
			targetFileRoot = new File(path);
			
			if(targetFileRoot != null && targetFileRoot.exists()){
		    	try{
		    		fis = new FileInputStream(targetFileRoot);
		    	}catch(Exception e1){
		    		e1.printStackTrace();
		    		return null;
		    	}
		    	
		    	try {
		    		// The buffer is sized in chars from the available byte count; UTF-8 never
		    		// decodes to more chars than bytes, so it is large enough.
		    		cb = CharBuffer.allocate(fis.available());
		    	}catch(Exception e1){
		    		e1.printStackTrace();
		    		return null;
		    	}
		    	
		    	try {
					InputStreamReader isr = new InputStreamReader(fis, "utf-8");
					try{
						if(cb != null){
							isr.read(cb);
						}
						// 只取实际读到的字符，避免多字节字符留下的空白尾部
						filecontent = new String(cb.array(), 0, cb.position());
					}catch(Exception e1){
						e1.printStackTrace();
						return null;
					}
					
					try{
						isr.close();
					}catch(Exception e1){
						e1.printStackTrace();
					}
					returnString = filecontent;
				}catch(Exception e1){
					e1.printStackTrace();
				}
			}
		}
		
		// Null when the file is missing or reading fails; an empty file yields an empty string.
		return returnString;
	}

	public static void deleteFile(String filePath, String fileName){
		File targetFile = new File(filePath + fileName);
		if(targetFile != null && targetFile.exists()){
			targetFile.delete();
		}
	}
	
	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径 如：c:/fqf.txt
	 * @param newPath String 复制后路径 如：f:/fqf.txt
	 * @return boolean
	 */
	public static boolean copyFile(String oldPath, String newPath) { 
		// False when the source is missing or any step throws; an existing destination is
		// overwritten.
		boolean isok = true;
	    try { 
		    int byteread = 0; 
		    File oldfile = new File(oldPath); 
		    if (oldfile.exists()) { //文件存在时 
				InputStream inStream = new FileInputStream(oldPath); //读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				while ( (byteread = inStream.read(buffer)) != -1) {
				    fs.write(buffer, 0, byteread);
				}
				fs.flush();
				fs.close();
				inStream.close();
		    } else {
			    isok = false;
		    }
		} catch (Exception e) { 
			isok = false;
		} 
		return isok;
	}

	public static void exportAssetToDevice(Context context, int sourceID, String filePath) {
		File file = new File(filePath);

		// Copies only when no regular file exists at filePath, so an earlier copy is never
		// refreshed.
		if (!file.isFile()) {
			InputStream inputStream = null;
			FileOutputStream fos = null;
			try {
				inputStream = context.getResources().openRawResource(sourceID);
				fos = new FileOutputStream(filePath);

				byte[] buffer = new byte[8192];
				int count;
				while ( (count = inputStream.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
