/*
 * Data holder for one course: descriptive strings, an int fee, and its lectures as Lecture
 * objects, each of which lists CourseWare items. Counts and day totals are kept as strings except
 * lectureCount. gradeStr, learner and lectureCount can be set but have no getter here.
 */
package com.dalrivo.tv.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class Course {
	private String courseId;
	private String name;
	private String gradeStr;
	private String gradeId;
	private String subjectStr;
	private String courseImgUrl;
	private String content;
	/**
	 * An int, unlike the string count fields, so a fee that is never set reads as 0.
	 */
	private int fee;
	/**
	 * Kept as text, so it must be parsed before any arithmetic.
	 */
	private String totalCount;
	private String unitId;
	private String teacherName;
	private String learner;
	private int lectureCount;
	private String totalDay;
	/**
	 * Starts as an empty list, so getLectureList is not null unless setLectureList is given null.
	 * The getter hands out this same list, so adding to it changes the course.
	 */
	private List<Lecture> lectureList = new ArrayList<Lecture>();

	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setGradeStr(String gradeStr) {
		this.gradeStr = gradeStr;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public String getSubjectStr() {
		return subjectStr;
	}
	public void setSubjectStr(String subjectStr) {
		this.subjectStr = subjectStr;
	}
	public String getCourseImgUrl() {
		return courseImgUrl;
	}
	public void setCourseImgUrl(String courseImgUrl) {
		this.courseImgUrl = courseImgUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public void setLearner(String learner) {
		this.learner = learner;
	}
	public void setLectureCount(int lectureCount) {
		this.lectureCount = lectureCount;
	}
	public String getTotalDay() {
		return totalDay;
	}
	public void setTotalDay(String totalDay) {
		this.totalDay = totalDay;
	}
	public List<Lecture> getLectureList() {
		return lectureList;
	}
	public void setLectureList(List<Lecture> lectureList) {
		this.lectureList = lectureList;
	}
}
