package com.dalrivo.tv.entity;

/**
 * Grade codes as strings, rising from "1" (first junior year) to "6" (third senior year).
 */
public class Grade {

  public static String High_Three = "6";// 高三
  public static String High_Two = "5";// 高二
  public static String High_One = "4";// 高一
  public static String Middle_Three = "3";// 初三
  public static String Middle_Two = "2";// 初二
  public static String Middle_One = "1";// 初一
}
