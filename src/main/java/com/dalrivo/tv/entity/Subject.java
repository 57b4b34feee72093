package com.dalrivo.tv.entity;

/**
 * Subject codes as strings from "1" to "9". They are not declared in code order, so compare by
 * value.
 */
public class Subject {

  public static String English = "3"; // 英语
  public static String History = "8"; // 历史
  public static String Chemistry = "5";// 化学
  public static String Mathematics = "2";// 数学
  public static String Politics = "7";   // 政治
  public static String Physics = "4";// 物理
  public static String Chinese = "1";// 语文
  public static String Biology = "6";// 生物
  public static String Geography ="9";// 地理
}
