/*
 * Holds a courseware ID and a lecture number as strings, with a plain getter and setter for each
 * and no checks.
 */
package com.dalrivo.tv.entity;

public class MyCourseWare {
	private String courseWareID;
	private String lectureNO;
	public String getCourseWareID() {
		return courseWareID;
	}
	public void setCourseWareID(String courseWareID) {
		this.courseWareID = courseWareID;
	}
	public String getLectureNO() {
		return lectureNO;
	}
	public void setLectureNO(String lectureNO) {
		this.lectureNO = lectureNO;
	}	
}
