/*
 * Sends a student's course, card and video requests to a web service and turns the JSON replies
 * into entity objects. Each of the four request methods builds an ordered list of name/value pairs
 * and passes it to NetTool.absRequestWs with a matching urn action and
 * serverResoure.getServerUrl(4). It then returns the reply string, or null if any exception is
 * thrown. The three parse methods take such strings. getMyCourseListData and getMyCardListData
 * both yield MyCourseList items, marked by tag "1" or "2", and getMyLectureListInfoData builds a
 * MyStudyCourse that holds lectures and their coursewares. No state is kept between calls.
 */
package com.dalrivo.tv.action;

import android.util.Log;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.entity.MyCourseList;
import com.dalrivo.tv.entity.MyCourseWare;
import com.dalrivo.tv.entity.MyLecture;
import com.dalrivo.tv.entity.MyStudyCourse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyjhCourseAction {
	public String getMyCourseItemInfo(String StudentID, String courseid, String cardNO, String cardClanTypeID, String ctrlCode){
		String result = null;
		try {

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("courseID", courseid));
			params.add(new BasicNameValuePair("cardNO", cardNO));
			params.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			// The parameter list and the reply are printed to standard output without a newline,
			// so both land on one console line.
			System.out.print("params" + params);
			result = NetTool.absRequestWs("IGetStudyCourse", params, serverResoure.getServerUrl(4),"urn:IGetStudyCourse");
			System.out.print("params"+result);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, network or otherwise, ends in a null result, so callers must check
			// for null before parsing.
			result = null;
		}
		return result;
	}
	/**
	 * Asks IGetStudentCardList for the student's cards; the reply is the input getMyCardListData
	 * expects, with a "cardList" array.
	 */
	public String getMyCardList(String StudentID, String ctrlCode){
		String result = null;
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			result = NetTool.absRequestWs("IGetStudentCardList", params, serverResoure.getServerUrl(4), "urn:IGetStudentCardList");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	public String getMyJHOnlineWatchURL(String StudentID, String courseID, String lectureID, String courseWareID, String billID, String jie, String cardNo, String cardClanTypeID, String ctrlCode){
		String result = null;
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("courseID", courseID));
			params.add(new BasicNameValuePair("lectureID", lectureID));
			params.add(new BasicNameValuePair("courseWareID", courseWareID));
			params.add(new BasicNameValuePair("billID", billID));
			params.add(new BasicNameValuePair("jie", jie));
			params.add(new BasicNameValuePair("cardNO", cardNo));
			params.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID));
			// getWay is the only value that differs from getMyJHDownloadURL, which sends "1" to
			// the same IGetVideoUrl action; the other nine pairs go in the same order.
			params.add(new BasicNameValuePair("getWay", "2"));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			result = NetTool.absRequestWs("IGetVideoUrl", params, serverResoure.getServerUrl(4), "urn:IGetVideoUrl");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	public String getMyJHDownloadURL(String StudentID, String courseID, String lectureID, String courseWareID, String billID, String jie, String cardNo, String cardClanTypeID, String ctrlCode){
		String result = null;
		try {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("studentID", StudentID));
			params.add(new BasicNameValuePair("courseID", courseID));
			params.add(new BasicNameValuePair("lectureID", lectureID));
			params.add(new BasicNameValuePair("courseWareID", courseWareID));
			params.add(new BasicNameValuePair("billID", billID));
			params.add(new BasicNameValuePair("jie", jie));
			params.add(new BasicNameValuePair("cardNO", cardNo));
			params.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID));
			params.add(new BasicNameValuePair("getWay", "1"));
			params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
			result = NetTool.absRequestWs("IGetVideoUrl", params, serverResoure.getServerUrl(4), "urn:IGetVideoUrl");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * Null or empty input returns null rather than an empty list. A JSONException keeps the items
	 * built so far: with three courses where the third lacks "teacherID", get throws and the list
	 * of two is returned.
	 */
	public List<Object> getMyCourseListData(String str){
		List<Object> MycourseList = new ArrayList<Object>();
		try {
			if (str == null || "".equals(str)){
				MycourseList = null;
			} else {
				JSONObject jsonObject = new JSONObject(str);
				// A reply without a "courseList" key throws here, so the method returns the
				// still-empty list.
				JSONArray courseArray = jsonObject.getJSONArray("courseList");
				for(int i = 0; i< courseArray.length(); i++){
					JSONObject acObj = courseArray.getJSONObject(i);
					MyCourseList m = new MyCourseList();
					//courseID->课程ID；courseName->课程名称；grade->年级；subject->学科；endTime->结束时间；teacherName->主讲老师；
					m.setCourseID(acObj.get("courseID").toString());
					m.setCourseName(acObj.get("courseName").toString());
					m.setGrade(acObj.get("grade").toString());
					m.setSubject(acObj.get("subject").toString());
					m.setEndTime(acObj.get("endTime").toString());
					m.setTeacherName(acObj.get("teacherName").toString());
					m.setTeacherID(acObj.get("teacherID").toString());
					// Tag "1" marks a course entry; getMyCardListData stores cards in the same
					// MyCourseList type with tag "2", so readers must check the tag to know which
					// fields mean what.
					m.setTag("1");
					MycourseList.add(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MycourseList;
	}
	
	public List<Object> getMyCardListData(String str){
		List<Object> MycourseList = new ArrayList<Object>();
		try {
			if (str == null || "".equals(str)){
				MycourseList = null;
			} else{
				JSONObject jsonObject = new JSONObject(str);
				JSONArray cardArray = jsonObject.getJSONArray("cardList");
				for(int i = 0; i< cardArray.length(); i++){
					JSONObject acObj = cardArray.getJSONObject(i);
					MyCourseList m = new MyCourseList();
					// Card fields go into course-named setters: cardID becomes courseID, cardName
					// becomes courseName and teacherRealName becomes teacherName, while cardNO and
					// cardClanTypeID get their own setters.
					m.setCourseID(acObj.get("cardID").toString());
					m.setCardNo(acObj.get("cardNO").toString());
					m.setCourseName(acObj.get("cardName").toString());
					m.setCardClanTypeID(acObj.get("cardClanTypeID").toString());
					m.setEndTime(acObj.get("endTime").toString());
					m.setTeacherName(acObj.get("teacherRealName").toString());
					m.setTeacherID(acObj.get("teacherID").toString());
					m.setTag("2");
					MycourseList.add(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return MycourseList;
	}
	/**
	 * Null or empty input returns null. On a JSONException the partly filled MyStudyCourse is
	 * still returned, so fields set before the failing key stay and later ones stay unset.
	 */
	public MyStudyCourse getMyLectureListInfoData(String str){
		if (str != null){
			// The whole reply is logged under tag "tg" before parsing.
			Log.i("tg", str);
		}
		MyStudyCourse cc = null;
		if (str != null){
			try {
				if ("".equals(str)){
					return null;
				}
				JSONObject jsonObject = new JSONObject(str);
				//billID->订单ID courseID->课程ID courseName->课程名称 unitdata->总课时 totalDay->总天数 teacherName->老师名称 lectureList->课时列表
				cc = new MyStudyCourse();
				// billID is the one optional top-level key; when it is absent the value "0" is
				// stored instead.
				if(jsonObject.has("billID")){
					cc.setBillID(jsonObject.getString("billID"));
				}else{
					cc.setBillID("0");
				}
				cc.setCourseID(jsonObject.getString("courseID").toString());
				cc.setCourseName(jsonObject.getString("courseName").toString());
				cc.setUnit(jsonObject.getString("unitdata").toString());
				cc.setTotalday(jsonObject.getString("totalDay").toString());
				cc.setTeacherName(jsonObject.getString("teacherName").toString());
				// Lectures are read in array order, and each gets its own courseware list built
				// from its "courseWareList" array.
				JSONArray lecturesArray = jsonObject.getJSONArray("lectureList");
				List<Object> mylecList = new ArrayList<Object>();
				for(int i = 0; i< lecturesArray.length(); i++){
					JSONObject acObj = lecturesArray.getJSONObject(i);
					MyLecture m = new MyLecture();
					m.setLectureID(acObj.get("lectureID").toString());
					m.setLectureName(acObj.get("lectureName").toString());
					m.setLectureNO(acObj.get("lectureNO").toString());
					JSONArray courseWareArra = acObj.getJSONArray("courseWareList");
					// getJSONArray throws rather than returning null when the key is missing, so a
					// lecture without "courseWareList" ends the whole parse in the catch below.
					if(courseWareArra!=null){
						List<Object> myCoursewareList = new ArrayList<Object>();
						for(int j = 0;j<courseWareArra.length();j++){
							MyCourseWare myCoursew = new MyCourseWare();
							JSONObject coursewareObj = courseWareArra.getJSONObject(j);
							myCoursew.setCourseWareID(coursewareObj.getString("courseWareID"));
							myCoursew.setLectureNO(coursewareObj.getString("lectureNO"));
							myCoursewareList.add(myCoursew);
						}
						m.setMycourseWareList(myCoursewareList);
					}
					mylecList.add(m);
				}
				// The lecture list is attached only after every lecture parses; a failure inside
				// the loop leaves cc with its header fields but no lecture list.
				cc.setMylectureList(mylecList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cc = null;
		}
		
		return cc;
	}
}
