/*
 * Static helpers for external storage and a shared loading dialog. The storage queries read StatFs
 * for the external storage directory only while its state is mounted, and otherwise return 0 or
 * null. filesize scales byte counts for display. The progress dialog lives in one static field, so
 * showProgressBar and closeProgressBar act on whichever dialog was shown last.
 */
package com.dalrivo.tv.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 本地工具类.
 * 
 * 功能 1.进度条 2.存储空间
 * 
 */
public class EUtil {
	/**
	 * Only the most recently shown dialog is kept here; showing again replaces the reference.
	 */
	public static ProgressDialog progressBar;

	/**
	 * 获取文件地址
	 * 
	 * @return
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	
	public static void WriteLogL(String msg) {
	}
	
	public static String createFile() {
		// The fixed path's parent folders are created first, so createNewFile can make the file.
		File file = new File("/sdcard/dalrivo/videoinfo/mediainfo.txt");
		// An existing file is left untouched. The path is returned whether or not creation
		// succeeded.
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * 获取可用的空间
	 * @return
	 */
	public static int getFreeSize() {
		String sdcard = Environment.getExternalStorageState();
		int size = 0;
		// Any state other than mounted, including removed, returns 0.
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			final StatFs statfs = new StatFs(path.getPath());
			@SuppressWarnings("deprecation")
			final long blocSize = statfs.getBlockSize();
			@SuppressWarnings("deprecation")
			final long totalBlock = statfs.getBlockCount();
			@SuppressWarnings("deprecation")
			final long availaBlock = statfs.getAvailableBlocks();
			Log.i("ishang", availaBlock * blocSize / 1024 / 1024 + "");
			// Integer division truncates at each step. For example, 5000 free blocks of 4096 bytes
			// is 20,480,000 bytes, then 20,000 KB, then 19 MB.
			size = (int)(availaBlock * blocSize / 1024 / 1024);
		} else if (sdcard.equals(Environment.MEDIA_REMOVED)) {
		}
		return size;
	}
		
	
	/**
	 * 获取可用的SD卡存储空间
	 * 
	 * @return 一个包含SD卡存储总大小以及空间大小的字符串
	 */
	public static String getSize() {
		String sdcard = Environment.getExternalStorageState();
		// Stays null when storage is not mounted.
		String mystring = null;
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			Log.i("ishang", "-------sdcard------");
			File path = Environment.getExternalStorageDirectory();
			final StatFs statfs = new StatFs(path.getPath());
			@SuppressWarnings("deprecation")
			final long blocSize = statfs.getBlockSize();
			@SuppressWarnings("deprecation")
			final long totalBlock = statfs.getBlockCount();
			@SuppressWarnings("deprecation")
			String[] total = filesize(totalBlock * blocSize);
			@SuppressWarnings("deprecation")
			final long availaBlock = statfs.getAvailableBlocks();
			String[] availale = filesize(availaBlock * blocSize);
			// Builds text such as total "7,593" + "MB", followed by the free amount in the same
			// form.
			mystring = "存储空间：" + total[0] + total[1] + "-可用:" + availale[0] + availale[1];
			Log.i("ishang", "-------------" + total[0] + total[1]);
		} else if (sdcard.equals(Environment.MEDIA_REMOVED)) {
		}
		return mystring;
	}

	/**
	 * result[0]:格式化后的大小;result[1]:单位,"" 字节,"KB","MB"
	 * 
	 * @param paramLong
	 * @return
	 */
	static String[] filesize(long paramLong) {
		String unit = "";
		long size = paramLong;
		// Divides by 1024 at most twice, truncating each time. For example, 3,000,000 bytes
		// becomes 2929 KB and then 2 MB. Values under 1024 keep the empty unit, meaning bytes, and
		// larger sizes still stop at MB.
		if (size >= 1024) {
			unit = "KB";
			size /= 1024;
			if (size >= 1024) {
				unit = "MB";
				size /= 1024;
			}
		}
		DecimalFormat formatter = new DecimalFormat();
		// Groups digits in threes, so 12345 prints as "12,345" in a locale that uses commas.
		formatter.setGroupingSize(3);
		String result[] = new String[2];
		result[0] = formatter.format(size);
		result[1] = unit;
		return result;
	}

	/**
	 * 显示加载进度条
	 * 
	 * @param context
	 * @param str
	 */
	@SuppressWarnings("deprecation")
	public static void showProgressBar(Context context, String str) {
		try {
			progressBar = new ProgressDialog(context);
			progressBar.setIndeterminate(true);
			progressBar.setMessage(str);
			// Cancelable lets the back key dismiss the dialog without closeProgressBar.
			progressBar.setCancelable(true);
			progressBar.show();
		} catch (Exception e) {
			// Failures are printed and not rethrown, so the caller cannot tell whether the dialog
			// appeared.
			e.printStackTrace();
		}
	}

	/**
	 * 关闭加载进度条
	 */
	public static void closeProgressBar() {
		// Calling this with no dialog, or with one already dismissed, does nothing.
		if (progressBar != null && progressBar.isShowing())
			progressBar.dismiss();
	}

}
