/*
 * Holds the logged-in user's session values in static fields shared across the app. clearMemory
 * resets most of them to their defaults.
 */
package com.dalrivo.tv.model;

import android.app.Activity;

/**
 * 保存内存变量类
 * 
 */

public class Memory {

	public static boolean isLogin = false;// 是否登录
	public static String studentID = "";// 学生ID
	public static String lastLoginTime = "";// 上次登录时间
	public static String realName = "";// 真实姓名
	public static String name = "";// 登录名
	public static String ctrlCode = "";// 控制码
	public static String padID = "";
	/**
	 * These ids default to "0" rather than "", and clearMemory leaves them unchanged.
	 */
	public static String cardID = "0";// id
	public static String cardClanTypeID = "0"; 
	// 登录账号
	public static String email = "";// 邮箱账号
	public static String mobile = "";// 手机账号
	public static String score = "";
	public static String acode = "";
	public static String studentHeadImg = "";// 个人头像
	public static String gender = "";// 性别
	public static String levelID = "";// 年级ID
	public static String graduateDate = "";
	/**
	 * A static Activity reference; clearMemory resets neither it nor showType, email or mobile.
	 */
	public static Activity myAct = null;
	public static boolean showType = false;
	/**
	 * 清空用户数据
	 */
	public static void clearMemory() {
		isLogin = false;
		studentID = "";
		lastLoginTime = "";
		realName = "";
		name = "";
		ctrlCode = "";
		padID = "";
		score = "";
		acode = "";
		studentHeadImg = "";
		gender = "";
		levelID = "";
		graduateDate = "";
	}
}
