/*
 * Reads and writes whole text files at external-storage-root/path/filename, converting with the
 * platform default charset. readSdCardFile returns the content, or null when opening or reading
 * fails. writeSdCardFile creates the last folder level if it is absent and replaces the file's
 * content.
 */
package com.gartetec.utils;

import android.os.Environment;

import com.gartetec.ads.core.AdLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SdCardFiles {
	/**
	 * 從SD卡之內指定路徑讀取文字檔案
	 * @param filename  - 要讀取的檔名
	 * @param path 	- 路徑：SDCARD/path/to/filename.file, 輸入"path/to"
	 * @return String result
	 */
	public static String readSdCardFile(String filename, String path){
		String filecontent = null;
		
		File oldfile = null;
		
		String sdpath = Environment.getExternalStorageDirectory().getPath();
		
		oldfile = new File(sdpath+"/"+path+"/"+filename);
		
		FileInputStream readStream = null;
		byte []temp = null;
		StringBuilder builder = new StringBuilder();
		
		try {
			
			readStream = new FileInputStream(oldfile);
			// The buffer is sized to the bytes available when the file is opened, which for a
			// local file is normally its whole length.
			temp = new byte[readStream.available()];
			
			while(readStream.read(temp) != -1)
				builder.append(new String(temp)) ;
			
			readStream.close();
			
			new StringBuilder("Read from SDCARD: ").append(builder.toString());
			AdLog.logDebug();
			
			filecontent = builder.toString();
			
		} catch (FileNotFoundException e) {
			
			AdLog.logDebug();
			
		} catch (IOException e) {
			AdLog.logDebug();
		}
		
		// Still null if the file is missing or reading failed.
		return filecontent;
	}
	
	/**
	 * 將文字寫到 SD card 之中，路徑，檔名自訂
	 * @param filename
	 * @param path
	 * @param writeInfo
	 */
	public static void writeSdCardFile(String filename, String path , String writeInfo){
		String sdpath = Environment.getExternalStorageDirectory().getPath();
		
		//determain that folder exist 
		File folder = new File(sdpath+"/"+path);
		if(!folder.exists()){
			// mkdir creates one level only; if a parent is missing, opening the file fails and the
			// failure is logged below.
			folder.mkdir(); 
		}
		
		FileOutputStream out = null;
		
		try {
			
			File newFile = new File(sdpath+"/"+path+"/"+filename);	
			// FileOutputStream truncates an existing file.
			out = new FileOutputStream(newFile);
			out.write(writeInfo.getBytes());
			out.close();
			
		} catch (FileNotFoundException e) {
			AdLog.warn("Write wsudid failed");
		} catch (IOException e) {
			AdLog.warn("Write wsudid failed.");
		}
		AdLog.logDebug();
		
	}
}
