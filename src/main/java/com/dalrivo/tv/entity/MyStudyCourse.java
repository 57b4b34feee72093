/*
 * Holds one course a user studies: its IDs, bill and card data, end time, unit, total days,
 * teacher name, lecture count and two lecture lists. Every field is read and written through plain
 * accessors with no validation. The card number and card type start as "0" and the lists start
 * empty; the other strings start as null.
 */
package com.dalrivo.tv.entity;

import java.util.ArrayList;
import java.util.List;

public class MyStudyCourse {
	private String CourseID;
	private String courseName;
	private String billID;
	private String courseWareID;
	
	/**
	 * This defaults to "0" rather than null, so a course with no card still returns a string.
	 */
	private String cardNO = "0";// 代金卡号
    private String cardClanTypeID = "0";// 卡类型标识
    private String endtime;
    private String unit;
    private String totalday;
    private String teacherName;
    private String lectureCount;
    
    /**
     * These are two separate lists whose names differ only by the case of one letter. Each has its
     * own getter and setter, so callers must use the matching pair.
     */
    private List<Object> myLectureList = new ArrayList<Object>();
    private List<Object> mylectureList = new ArrayList<Object>();
    
	
	
	
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getTotalday() {
		return totalday;
	}
	public void setTotalday(String totalday) {
		this.totalday = totalday;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getLectureCount() {
		return lectureCount;
	}
	public void setLectureCount(String lectureCount) {
		this.lectureCount = lectureCount;
	}
	public List<Object> getMyLectureList() {
		return myLectureList;
	}
	/**
	 * This replaces the list reference, so passing null makes the getter return null.
	 */
	public void setMyLectureList(List<Object> myLectureList) {
		this.myLectureList = myLectureList;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public List<Object> getMylectureList() {
		return mylectureList;
	}
	public void setMylectureList(List<Object> mylectureList) {
		this.mylectureList = mylectureList;
	}
	public String getCourseID() {
		return CourseID;
	}
	/**
	 * The parameter differs from the field CourseID only by case, so this assignment reaches the
	 * field without a this qualifier.
	 */
	public void setCourseID(String courseID) {
		CourseID = courseID;
	}

	
	public String getCourseWareID() {
		return courseWareID;
	}
	public void setCourseWareID(String courseWareID) {
		this.courseWareID = courseWareID;
	}
	
	public String getBillID() {
		return billID;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}
	public String getCardNO() {
		return cardNO;
	}
	public void setCardNO(String cardNO) {
		this.cardNO = cardNO;
	}
	public String getCardClanTypeID() {
		return cardClanTypeID;
	}
	public void setCardClanTypeID(String cardClanTypeID) {
		this.cardClanTypeID = cardClanTypeID;
	}
}
