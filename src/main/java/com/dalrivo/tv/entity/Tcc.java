/*
 * Holds one video entry as strings: IDs for the entry, class and series, a type, the video name,
 * image URL, teacher ID, description, total count and two links. It is Serializable with a fixed
 * version ID, and every accessor stores or returns its value unchanged.
 */
package com.dalrivo.tv.entity;

import java.io.Serializable;

public class Tcc implements Serializable {
 /**
  * Serialized forms are matched by this fixed value rather than by one computed from the class
  * shape.
  */
 private static final long serialVersionUID = 1L;
 private String fID;
 private String cClassID;
 private String seriesID;
 private String tccType;
 private String videoName;
 private String imgUrl;
 private String teacherID;
 private String description;
 private String totalCount;
 /**
  * linkPoor and linkGood are independent link strings; nothing in this class chooses between them.
  */
 private String linkPoor;
 private String linkGood;

 
 

 /**
  * The no-argument constructor leaves every field null until the setters run.
  */
 public Tcc() {
 }

 public String getTotalCount() {
  return totalCount;
 }
 public void setTotalCount(String totalCount) {
  this.totalCount = totalCount;
 }

 public String getfID() {
  return fID;
 }
 public void setfID(String fID) {
  this.fID = fID;
 }
 public String getcClassID() {
  return cClassID;
 }
 public void setcClassID(String cClassID) {
  this.cClassID = cClassID;
 }
 public String getSeriesID() {
  return seriesID;
 }
 public void setSeriesID(String seriesID) {
  this.seriesID = seriesID;
 }
 public String getTccType() {
  return tccType;
 }
 public void setTccType(String tccType) {
  this.tccType = tccType;
 }
 public String getVideoName() {
  return videoName;
 }
 public void setVideoName(String videoName) {
  this.videoName = videoName;
 }
 public String getImgUrl() {
  return imgUrl;
 }
 public void setImgUrl(String imgUrl) {
  this.imgUrl = imgUrl;
 }
 public String getTeacherID() {
  return teacherID;
 }
 public void setTeacherID(String teacherID) {
  this.teacherID = teacherID;
 }
 public String getDescription() {
  return description;
 }
 public void setDescription(String description) {
  this.description = description;
 }
 public String getLinkPoor() {
  return linkPoor;
 }
 public void setLinkPoor(String linkPoor) {
  this.linkPoor = linkPoor;
 }
 public String getLinkGood() {
  return linkGood;
 }
 public void setLinkGood(String linkGood) {
  this.linkGood = linkGood;
 }
 
}
