/*
 * One row of the user's list, carrying course fields and card fields in a single type; tag tells
 * which set is filled.
 */
package com.dalrivo.tv.entity;

/**
 * 我的课程或学卡列表中的一项，tag 1 为课程，2 为学卡
 */
public class MyCourseList {
	private String courseID;
	private String courseName;
	private String grade;
	private String subject;
	/**
	 * Kept as the string received; nothing here parses or compares it as a date.
	 */
	private String endTime;
	/**
	 * teacherName and teacherID have setters only, as does tag.
	 */
	private String teacherName;
	private String teacherID;
	private String courseImg;
	/**
	 * Nothing here ties these two fields to tag, so a course row may leave them null.
	 */
	private String cardNo;
	private String cardClanTypeID;
	private String tag;

	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}
	public String getCourseImg() {
		return courseImg;
	}
	public void setCourseImg(String courseImg) {
		this.courseImg = courseImg;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardClanTypeID() {
		return cardClanTypeID;
	}
	public void setCardClanTypeID(String cardClanTypeID) {
		this.cardClanTypeID = cardClanTypeID;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
}
