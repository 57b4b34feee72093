/*
 * Describes one column: its ID, name, parent column ID, status and type, all held as strings with
 * a plain getter and setter each. It is Serializable with a fixed version ID.
 */
package com.dalrivo.tv.entity;

import java.io.Serializable;

public class TccClass implements Serializable {
 private static final long serialVersionUID = 1L;
 
 private String fID;   // 网络栏目ID
 private String tcClassName;   //栏目名称
 /**
  * Holds the fID of the parent column.
  */
 private String fatherID;  //父栏目ID
 private String status;  //栏目状态
 private String classType; //栏目类型
 
 public TccClass() {
 }
 
 public String getfID() {
  return fID;
 }

 public void setfID(String fID) {
  this.fID = fID;
 }
 

 public String getTcClassName() {
  return tcClassName;
 }

 public void setTcClassName(String tcClassName) {
  this.tcClassName = tcClassName;
 }

 public String getFatherID() {
  return fatherID;
 }

 public void setFatherID(String fatherID) {
  this.fatherID = fatherID;
 }

 public String getStatus() {
  return status;
 }

 public void setStatus(String status) {
  this.status = status;
 }

 public String getClassType() {
  return classType;
 }

 public void setClassType(String classType) {
  this.classType = classType;
 }

 /**
  * This static accessor returns the serialization version, which is fixed at 1.
  */
 public static long getSerialversionuid() {
  return serialVersionUID;
 }

}
