/*
 * One lecture of a bought course: its id, name and number as strings, plus its courseware entries.
 */
package com.dalrivo.tv.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购课程的一讲
 */
public class MyLecture {
	private String lectureID;
	private String lectureName;
	private String lectureNO;
	/**
	 * Typed as Object, so nothing checks what is stored, and readers must cast each entry
	 * themselves.
	 */
	private List<Object> mycourseWareList = new ArrayList<Object>();

	public String getLectureID() {
		return lectureID;
	}
	public void setLectureID(String lectureID) {
		this.lectureID = lectureID;
	}
	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}
	public void setLectureNO(String lectureNO) {
		this.lectureNO = lectureNO;
	}
	public List<Object> getMycourseWareList() {
		return mycourseWareList;
	}
	public void setMycourseWareList(List<Object> mycourseWareList) {
		this.mycourseWareList = mycourseWareList;
	}
}
