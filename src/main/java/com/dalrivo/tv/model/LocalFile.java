/*
 * Writes and reads small text files on external storage. createAndWriteFile acts only when storage
 * is mounted and the folder path is non-empty. It creates the folder and file, writes the content,
 * Base64-encoding it for one file name, and returns the folder's absolute path or null. readTxt
 * reads a file back as UTF-8 and returns an empty string when the file is missing or cannot be
 * read.
 */
package com.dalrivo.tv.model;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.util.EncodingUtils;

/**
 * 读写SD卡文件
 */
public class LocalFile {

	/**
	 * 根据文件路径 创建文件
	 * 
	 * @param filePath
	 *            文件夹路径
	 * @param fileName
	 *            文件名
	 * @param content
	 *            写入的内容
	 * @return 文件夹路径
	 */
	public static String createAndWriteFile(String filePath, String fileName,
			String content) {
		try {
			String sdcardS = Environment.getExternalStorageState();
			File file = null;
			if (Environment.MEDIA_MOUNTED.equals(sdcardS)) { // 如果SD卡存在
				File myFile = new File(filePath); // 默认文件路径
				if (!TextUtils.isEmpty(filePath)) {
					if (!myFile.exists()) { // 创建文件路径
						myFile.mkdirs();
					}
					if (!TextUtils.isEmpty(fileName)) {
						// The two parts are joined with no separator, so fileName must start with
						// one, as in "/imei.txt".
						file = new File(filePath + fileName); // 创建文件
						if (!file.exists()) {
							file.createNewFile();
						}
					}
					// 写入内容
					if (!TextUtils.isEmpty(content) && file != null) {
						// FileOutputStream replaces any earlier content rather than appending to
						// it.
						OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
						//将内容进行编码
						if(fileName.equals("/imei.txt")){
							   byte[] b=content.getBytes();
							   // Base64.DEFAULT also adds line breaks, and readTxt returns this
							   // encoded text, not the original.
							   content=Base64.encodeToString(b,0,b.length, Base64.DEFAULT);
							osw.write(content);
						}else{
							osw.write(content);
						}
						osw.close();
					}
					// The folder path is returned even when fileName or content was empty and
					// nothing was written.
					return myFile.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("localFile异常  Exception  " + e.toString());
		}
		return null;
	}
	
	/**
	 * 读取txt文件
	 * 
	 * @param path
	 * @return
	 */
	public static String readTxt(String path) {
		String res = "";
		try {
			File file = new File(path);
			if (file.exists()) {
				FileInputStream fin = new FileInputStream(path);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				// Bytes are decoded as UTF-8 whatever charset the writer used.
				res = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
}
