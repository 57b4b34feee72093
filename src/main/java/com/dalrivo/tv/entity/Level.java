/*
 * Holds shared string codes for school level, plus a mutable current level that starts at "0".
 */
package com.dalrivo.tv.entity;

public class Level {

  public static String Junior = "1"; // 初中       
  public static String Senior = "2";//  高中
  public static String nowLevel="0";
}
