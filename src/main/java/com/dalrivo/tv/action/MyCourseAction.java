/*
 * Fetches a student's courses, cards and per-card courses from the web service, and parses each
 * reply into MyCourseList rows. The three request methods return the raw reply text, or null when
 * the call throws. The three parsers turn replies into one List<Object> of MyCourseList, reading
 * array entries from last to first. The tag field marks the row kind: "1" for course rows and "2"
 * for card rows. So cards and courses can share one list, with a card's id and name stored in the
 * course fields.
 */
package com.dalrivo.tv.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.entity.MyCourseList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程
 */
public class MyCourseAction {

	// 获取我的课程

	public String getMyCourseList(String StudentID, String ctrlCode) {
		// Returns the raw reply text, or null if building or sending the request throws.
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			return NetTool.absRequestWs("IGetStudyCourseList", params,
					serverResoure.getServerUrl(4), "urn:IGetStudyCourseList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * This call uses server URL index 3, while the two course-list calls use index 4.
	 */
	public String getMyCardList(String StudentID, String ctrlCode) {
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			return NetTool.absRequestWs("IGetStudentCardList", params,
					serverResoure.getServerUrl(3), "urn:IGetStudentCardList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getMyCardCourseList(String StudentID, String ctrlCode, String CardNo, String cardClanTypeID){
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			// The card number and card type narrow the reply to courses reached through that one
			// card.
			params.add(new BasicNameValuePair("cardNO", CardNo));
			params.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID));
			return NetTool.absRequestWs("IGetStudentCardCourseList", params,
					serverResoure.getServerUrl(4), "urn:IGetStudentCardCourseList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 我的课程解析
	public List<Object> getMyCourseListData(String data) {
		// Null or empty input returns null, not an empty list.
		List<Object> MycourseList = new ArrayList<Object>();
		try {
			if (data == null || "".equals(data)) {
				MycourseList = null;
			} else {
				JSONObject dataObj = new JSONObject(data);
				JSONArray array = dataObj.getJSONArray("courseList");
				// Walking the array backwards reverses the server's order: a reply of [A, B, C]
				// yields [C, B, A].
				for (int i = array.length() - 1; i >= 0; i--) {
					JSONObject obj = array.getJSONObject(i);
					MyCourseList myCourseList = new MyCourseList();
					// Every key is required. A missing key throws JSONException, caught below, and
					// the entries built so far are returned, taken from the end of the array.
					myCourseList.setCourseID(obj.get("courseID").toString());
					myCourseList.setCourseName(obj.get("courseName").toString());
					myCourseList.setGrade(obj.get("grade").toString());
					myCourseList.setSubject(obj.get("subject").toString());
					myCourseList.setEndTime(obj.get("endTime").toString());
					myCourseList.setTeacherName(obj.get("teacherName")
							.toString());
					myCourseList.setTeacherID(obj.get("teacherID").toString());
					myCourseList.setCourseImg(obj.get("courseImgUrl").toString());
					// Courses owned directly get a blank card number, card type "0" and tag "1".
					myCourseList.setCardNo("");
					myCourseList.setCardClanTypeID("0");
					myCourseList.setTag("1");
					MycourseList.add(myCourseList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MycourseList;
	}
	
	public List<Object> getMyCardListData(String data){
		List<Object> MycourseList = new ArrayList<Object>();
		try {
			if (data == null || "".equals(data)) {
				MycourseList = null;
			} else {
				JSONObject dataObj = new JSONObject(data);
				JSONArray array = dataObj.getJSONArray("cardList");
				for (int i = array.length() - 1; i >= 0; i--) {
					JSONObject obj = array.getJSONObject(i);
					MyCourseList myCourseList = new MyCourseList();
					// A card's id and name are stored in the courseID and courseName fields. Grade
					// and subject are not set on card rows.
					myCourseList.setCourseID(obj.get("cardID").toString());
					myCourseList.setCardNo(obj.get("cardNO").toString());
					myCourseList.setCourseName(obj.get("cardName").toString());
					myCourseList.setCardClanTypeID(obj.get("cardClanTypeID").toString());
					myCourseList.setEndTime(obj.get("endTime").toString());
					myCourseList.setTeacherName(obj.get("teacherRealName")
							.toString());
					myCourseList.setTeacherID(obj.get("teacherId").toString());
					myCourseList.setCourseImg(obj.get("cardImg").toString());
					myCourseList.setTag("2");
					MycourseList.add(myCourseList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MycourseList;
	}
	
	public List<Object> getMyCardCourseListData(String data){
		List<Object> MycourseList = new ArrayList<Object>();
		try {
			if (data == null || "".equals(data)) {
				MycourseList = null;
			} else {
				JSONObject dataObj = new JSONObject(data);
				JSONArray array = dataObj.getJSONArray("studentCardCourseList");
				for (int i = array.length() - 1; i >= 0; i--) {
					JSONObject obj = array.getJSONObject(i);
					MyCourseList myCourseList = new MyCourseList();
					myCourseList.setCourseID(obj.get("courseID").toString());
					myCourseList.setCourseName(obj.get("courseName").toString());
					myCourseList.setGrade(obj.get("grade").toString());
					myCourseList.setSubject(obj.get("subject").toString());
					myCourseList.setEndTime(obj.get("endTime").toString());
					myCourseList.setTeacherName(obj.get("teacherName")
							.toString());
					myCourseList.setTeacherID(obj.get("teacherID").toString());
					// Courses reached through a card carry that card's number and type from the
					// reply. Like direct courses, they keep tag "1".
					myCourseList.setCardNo(obj.get("cardNO").toString());
					myCourseList.setCardClanTypeID(obj.get("cardClanTypeID").toString());
					myCourseList.setCourseImg(obj.get("courseImgUrl").toString());
					myCourseList.setTag("1");
					MycourseList.add(myCourseList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MycourseList;
	}

}
