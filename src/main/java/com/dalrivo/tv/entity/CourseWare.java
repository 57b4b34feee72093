/*
 * Holds a courseware id with a getter, and a lecture id that can only be set.
 */
package com.dalrivo.tv.entity;

/**
 * 课件
 */
public class CourseWare {
	private String id;
	private String lectureId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}
}
