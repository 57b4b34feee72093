/*
 * One lecture of a course: its id, its name, its length as text, and its CourseWare items.
 */
package com.dalrivo.tv.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的一讲
 */
public class Lecture {
	private String lectureId;
	private String name;
	private String length;
	/**
	 * Empty at start; getList returns this same list, so callers can add to it in place.
	 */
	private List<CourseWare> list = new ArrayList<CourseWare>();

	public String getLectureId() {
		return lectureId;
	}
	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public List<CourseWare> getList() {
		return list;
	}
	public void setList(List<CourseWare> list) {
		this.list = list;
	}
}
