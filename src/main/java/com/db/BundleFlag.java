/*
 * Holds app-wide constants and mutable static values shared across classes, such as download
 * counters, saved paths and the server time tied to timeUrl.
 */
package com.db;

public class BundleFlag {
	public static int id = 0;// 下载id
	public static int urlCont = 10;// 下载个数
	public static int Article = 1;
	public static int ArticleOther = 1;
	
	public static String saveVideo;
	public static String fileTimePath;
	public static final int subLength = 10;
	public static final int deleteCode = 100;
	public static String videoInfo;
	public static final String UPLOAD_DATA = "upload_data";
	public static final String De="d_";
	public static final String se="s_";
	public static final String timeUrl="http://www.service-host.example/padVersion/getServerTime.jsp";//服务器时间地址
	/**
	 * Null until some other code assigns it.
	 */
	public static String time;//服务器时间

}
