/*
 * Wraps a set of course web-service calls and parses their JSON replies into Course, Lecture and
 * CourseWare objects. Each request method packs its arguments into a list of BasicNameValuePair,
 * calls NetTool.absRequestWs with a method name, the server URL from serverResoure.getServerUrl(4)
 * and an action string, and returns the raw reply text. Each parser method takes such a text and
 * builds entities from the keys shown. The class keeps no fields, so methods can be called in any
 * order. Failures are reported differently per method: "", "error_500", null, or an exception that
 * reaches the caller.
 */
package com.dalrivo.tv.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.CourseWare;
import com.dalrivo.tv.entity.Lecture;
import com.dalrivo.tv.model.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程信息action
 */
public class CourseAction {

    // 获取课程列表
    public String getCourseListForServer(String report, String isExam, String levelId,
                                         String Subject, String Grade, String teacherID, int beginIndex, int pagesize) {
        // The catch below leaves content untouched, so an exception here yields "" rather than an
        // error marker.
        String content = "";
        try {
            ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
            param.add(new BasicNameValuePair("report", report));
            param.add(new BasicNameValuePair("isExam", isExam));
            param.add(new BasicNameValuePair("levelId", levelId));
            param.add(new BasicNameValuePair("Subject", Subject));
            param.add(new BasicNameValuePair("Grade", Grade));
            param.add(new BasicNameValuePair("teacherID", teacherID));
            // beginIndex and pagesize are sent as given, as decimal text. No page-to-offset
            // conversion happens here, unlike getFufeuCourseList.
            param.add(new BasicNameValuePair("beginIndex", String.valueOf(beginIndex)));
            param.add(new BasicNameValuePair("pagesize", String.valueOf(pagesize)));
            content = NetTool.absRequestWs("IGetCourseList", param, serverResoure.getServerUrl(4), "urn:IGetCourseList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    // 获取课程视频URL
    public String IGetCourseVideoUrlForServer(String studentID,
                                              String courseID, String lectureID, String courseWareID,
                                              String billID, String jie, String cardNO,
                                              String cardClanTypeID, String getWay, String ctrlCode) {
        // On any exception this method returns "error_500", which callers can test for.
        String content = "";
        try {
            ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
            param.add(new BasicNameValuePair("studentID", studentID));
            param.add(new BasicNameValuePair("courseID", courseID));
            param.add(new BasicNameValuePair("lectureID", lectureID));
            param.add(new BasicNameValuePair("courseWareID", courseWareID));
            param.add(new BasicNameValuePair("billID", billID));
            param.add(new BasicNameValuePair("jie", jie));
            param.add(new BasicNameValuePair("cardNO", cardNO));
            param.add(new BasicNameValuePair("cardClanTypeID", cardClanTypeID));
            // getWay is passed through from the caller, while getMyJHDownloadURL fixes it at "1".
            // The action string here is "IGetVideoUrl" with no "urn:" prefix.
            param.add(new BasicNameValuePair("getWay", getWay));
            param.add(new BasicNameValuePair("ctrlCode", ctrlCode));
            content = NetTool.absRequestWs("IGetVideoUrl", param, serverResoure.getServerUrl(4), "IGetVideoUrl");
        } catch (Exception e) {
            content = "error_500";
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 获取下载视频的地址
     *
     * @param StudentID
     * @param courseID
     * @param lectureID
     * @param courseWareID
     * @return
     */
    public String getMyJHDownloadURL(String StudentID, String courseID,
                                     String lectureID, String courseWareID, String billID,
                                     String jie, String cardNo, String cardClanTypeID,
                                     String ctrlCode) {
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
            // getWay is fixed at "1". Otherwise the parameter set matches
            // IGetCourseVideoUrlForServer.
            params.add(new BasicNameValuePair("getWay", "1"));
            params.add(new BasicNameValuePair("ctrlCode", ctrlCode));
            return NetTool.absRequestWs("IGetVideoUrl", params, serverResoure.getServerUrl(4), "urn:IGetVideoUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when building or sending the request throws, and it returns
        // null, not "" or "error_500".
        return null;
    }

    /**
     * Returns the text form of the videoUrl value. Input that StringUtil.isEmpty accepts returns
     * "" without being parsed.
     */
    public String getCourseVideoUrl(String CourseVideoUrlJson) {
        String url = "";
        try {
            if (!StringUtil.isEmpty(CourseVideoUrlJson)) {
                JSONObject responseData = new JSONObject(CourseVideoUrlJson);
                if (responseData.get("videoUrl") == null) {
                    url = "0";
                } else {
                    // toString means a numeric videoUrl comes back as its decimal text.
                    url = responseData.get("videoUrl").toString();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing videoUrl key lands here, and the method returns the
            // initial "".
            e.printStackTrace();
        }
        return url;
    }

    // 获取课程列表（按页号分页，每页20条）
    public String getFufeuCourseList(String report, String isExam, String levelId,
                                     String Subject, String Grade, String teacherID, int beginIndex) {
        String content = "";

        try {
            if (StringUtil.isEmpty(beginIndex)) {
                beginIndex = 0;
            }
            // beginIndex arrives as a page number and is turned into a row offset with a fixed
            // page size of 20. For example, page 0 gives offset 0 and page 3 gives offset 60.
            int pageSize = 20;
            beginIndex = beginIndex * pageSize;
            ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
            param.add(new BasicNameValuePair("report", report));
            param.add(new BasicNameValuePair("isExam", isExam));
            param.add(new BasicNameValuePair("levelId", levelId));
            param.add(new BasicNameValuePair("Subject", Subject));
            param.add(new BasicNameValuePair("Grade", Grade));
            param.add(new BasicNameValuePair("teacherID", teacherID));
            param.add(new BasicNameValuePair("beginIndex", String.valueOf(beginIndex)));
            param.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
            // This calls IM_GetCourseList, not the IGetCourseList used by getCourseListForServer,
            // though it sends the same keys.
            content = NetTool.absRequestWs("IM_GetCourseList", param,
                    serverResoure.getServerUrl(4), "urn:IM_GetCourseList");
        } catch (Exception e) {
            e.printStackTrace();
            content = "error_500";
        }
        return content;
    }

    // 課程瀏覽解析
    public List<Course> getCourseData(String data) {
        List<Course> courseList = new ArrayList<Course>();
        try {
            // Null or empty input returns null rather than an empty list, so callers must
            // null-check before iterating.
            if (data == null || "".equals(data)) {
                courseList = null;
            } else {
                JSONObject dataObj = new JSONObject(data);
                // The courseList value is read as text and parsed again into a JSONArray.
                JSONArray array = new JSONArray(dataObj.getString("courseList"));
                // 該查詢結果可得到的所有課程個數
                String coursercount = dataObj.getString("coursercount");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Course course = new Course();
                    course.setCourseId(obj.get("courseID") == null ? "0" : obj
                            .get("courseID").toString());
                    course.setName(obj.get("courseName") == null ? "" : obj
                            .get("courseName").toString());
                    course.setGradeStr(obj.get("grade") == null ? "" : obj
                            .get("grade").toString());
                    course.setSubjectStr(obj.get("subject") == null ? "" : obj
                            .get("subject").toString());
                    course.setCourseImgUrl(obj.get("courseImgUrl") == null ? ""
                            : obj.get("courseImgUrl").toString());
                    course.setContent(obj.get("courseContext") == null ? ""
                            : obj.get("courseContext").toString());
                    // The fee key must be present. An empty fee becomes 0. A non-numeric fee
                    // throws NumberFormatException, which the JSONException clause does not catch,
                    // so it leaves the method.
                    if (!StringUtil.isEmpty(obj.get("fee").toString())) {
                        course.setFee(Integer.parseInt(obj.get("fee").toString()));
                    } else {
                        course.setFee(0);
                    }
                    course.setTotalCount(coursercount);// 课程总数
                    courseList.add(course);
                }
            }
        } catch (JSONException e) {
            // A JSONException partway through the array, for example from a missing key, keeps the
            // courses already added and returns that partial list.
            e.printStackTrace();
        }
        return courseList;
    }

    // 获取课程详情
    public String getCourseInfoForServer(String courseID) {
        String content = "";
        try {
            ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
            param.add(new BasicNameValuePair("courseID", courseID));
            content = NetTool.absRequestWs("IGetCourseInfo", param,
                    serverResoure.getServerUrl(4), "urn:IGetCourseInfo");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns the "error_500" sentinel, not "".
            content = "error_500";
        }
        return content;
    }

    // 课程详情
    public Course getCourseInfoData(String data) {
        // Prints the raw reply to standard output on every call.
        System.out.println("getCourseInfoData==" + data);
        Course course = null;
        if (data != null) {
            // An empty reply is treated like null: there is no course.
            if ("".equals(data)) {
                return null;
            }
            try {
                JSONObject dataObj = new JSONObject(data);
                course = new Course();
                course.setCourseId(dataObj.get("courseID") == null ? "0" : dataObj
                        .get("courseID").toString());
                course.setName(dataObj.get("courseName") == null ? "" : dataObj
                        .get("courseName").toString());

                // Here grade is stored through setGradeId, whereas getCourseData stores it through
                // setGradeStr.
                course.setGradeId(dataObj.get("grade") == null ? "" : dataObj
                        .get("grade").toString());
                course.setSubjectStr(dataObj.get("subject") == null ? "" : dataObj
                        .get("subject").toString());

                course.setUnitId(dataObj.get("unitdata") == null ? "" : dataObj
                        .get("unitdata").toString());

                course.setCourseImgUrl(dataObj.get("courseImgUrl") == null ? ""
                        : dataObj.get("courseImgUrl").toString());
                course.setTeacherName(dataObj.get("teacher") == null ? "" : dataObj
                        .get("teacher").toString());
                // A non-numeric fee or lectureCount throws NumberFormatException out of this method.
                course.setFee(Integer.parseInt(dataObj.get("fee").toString()));
                course.setLearner(dataObj.get("learner") == null ? "" : dataObj
                        .get("learner").toString());
                course.setLectureCount(Integer.parseInt(dataObj.get("lectureCount").toString()));
                course.setTotalDay(dataObj.get("totalDay") == null ? "" : dataObj
                        .get("totalDay").toString());

                JSONArray lecturearray = dataObj.getJSONArray("lectureList");
                List<Lecture> lectureList = new ArrayList<Lecture>();
                // If there are no lectures, the method returns early and skips setLectureList.
                if (lecturearray.length() == 0) {
                    return course;
                }
                for (int j = 0; j < lecturearray.length(); j++) {
                    JSONObject lectureObj = lecturearray.getJSONObject(j);
                    Lecture lecture = new Lecture();
                    // The casts require lectureID and lectureName to be JSON strings. A numeric
                    // value throws ClassCastException, which is not caught here.
                    lecture.setLectureId((String) lectureObj.get("lectureID"));
                    lecture.setName((String) lectureObj.get("lectureName"));
                    lecture.setLength(lectureObj.get("length") == null ? "0" : lectureObj.get("length").toString());
                    JSONArray courseWarearray = lectureObj.getJSONArray("courseWareList");
                    List<CourseWare> myCoursewareList = new ArrayList<CourseWare>();
                    // A lecture with an empty courseWareList never has setList called on it.
                    if (courseWarearray.length() != 0) {
                        for (int x = 0; x < courseWarearray.length(); x++) {
                            CourseWare myCoursew = new CourseWare();
                            JSONObject coursewareObj = courseWarearray.getJSONObject(x);
                            // Only the courseWareID is copied from each courseware entry.
                            myCoursew.setId(String
                                    .valueOf(coursewareObj.getString("courseWareID")));
                            myCoursewareList.add(myCoursew);
                        }
                        lecture.setList(myCoursewareList);
                    }
                    lectureList.add(lecture);
                }
                course.setLectureList(lectureList);

            } catch (JSONException e) {
                // The course object already exists by now, so a JSON error returns a partially
                // filled Course instead of null. If the error comes during the lecture loop, the
                // course has no lecture list attached.
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return course;
    }

    // 获取听课地址
    public String getFreeVideoUrl(String courseID, String lectureID,
                                  String courseWareID, String studentID) {
        // There is no try/catch here, so anything absRequestWs throws reaches the caller.
        ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("courseID", courseID));
        param.add(new BasicNameValuePair("lectureID", lectureID));
        param.add(new BasicNameValuePair("courseWareID", courseWareID));
        param.add(new BasicNameValuePair("studentID", studentID));
        return NetTool.absRequestWs("IGetFreeCourseVideoUrl", param,
                serverResoure.getServerUrl(4), "urn:IGetFreeCourseVideoUrl");
    }

    // 听课地址解析
    public String getFreeVideoUrlData(String data) {
        String returnStat = "";
        try {
            JSONObject dataObj = new JSONObject(data);
            // Only the string value "true" selects videoUrl. A JSON boolean true is held as a
            // Boolean, fails this equals test, and takes the errorText branch. In both cases the
            // result comes back in the same String.
            if (dataObj.get("returnStat").equals("true")) {
                // The casts require videoUrl and errorText to be strings. Any other type throws
                // ClassCastException, which is not caught.
                returnStat = (String) dataObj.get("videoUrl");
            } else {
                returnStat = (String) dataObj.get("errorText");
            }

        } catch (JSONException e) {
            // Unparseable input or a missing key returns the initial "".
            e.printStackTrace();
        }
        return returnStat;
    }

    // 获取免费试听课程详情
    public String getCourseInfoForServer_forFreeSt(String courseID) {
        // Like getFreeVideoUrl, this has no catch, so request errors propagate.
        ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("courseID", courseID));
        return NetTool.absRequestWs("IGetCourseInfor_forFreeSt", param,
                serverResoure.getServerUrl(4), "urn:IGetCourseInfor_forFreeSt");
    }

    // 免费试听课程详情解析
    public Course getCourseInfoData_forFreeSt(String data) {
        // Only the id, the name and the lecture/courseware structure are parsed from this reply.
        Course course = null;
        if (data != null) {
            if ("".equals(data)) {
                return null;
            }
            try {
                JSONObject dataObj = new JSONObject(data);
                course = new Course();
                course.setCourseId(dataObj.get("courseID") == null ? "0" : dataObj
                        .get("courseID").toString());
                course.setName(dataObj.get("courseName") == null ? "" : dataObj
                        .get("courseName").toString());
                JSONArray lecturearray = dataObj.getJSONArray("lectureList");
                List<Lecture> lecturelist = new ArrayList<Lecture>();

                // 循环获取lecturelist
                for (int j = 0; j < lecturearray.length(); j++) {
                    JSONObject lectureObj = (JSONObject) lecturearray.get(j);
                    Lecture lecture = new Lecture();
                    String lectureID = (String) lectureObj.get("lectureID");
                    String lectureName = (String) lectureObj.get("lectureName");
                    lecture.setLectureId(lectureID);
                    lecture.setName(lectureName);
                    // The lecture is added to the list before its coursewares are read. Because
                    // the list holds the same object, the setList call below still shows up in it.
                    lecturelist.add(lecture);
                    // 获取相应lecture的 coursewareList
                    JSONArray courseWarearray = lectureObj.getJSONArray("courseWareList");
                    // An empty courseWareList still passes this test and gets an empty list set
                    // through setList.
                    if (!courseWarearray.equals("[]")) {
                        List<CourseWare> coursewarelist = new ArrayList<CourseWare>();
                        for (int i = 0; i < courseWarearray.length(); i++) {
                            JSONObject courseWareObj = (JSONObject) courseWarearray
                                    .get(i);
                            CourseWare courseware = new CourseWare();
                            // getInt turns numeric values into decimal text, so 7 becomes "7". A
                            // value that is not a number throws JSONException.
                            String lectureNO = String.valueOf(courseWareObj
                                    .getInt("lectureNO"));
                            String courseWareID = String.valueOf(courseWareObj
                                    .getInt("courseWareID"));
                            // The courseware's lecture id is taken from its own lectureNO, not
                            // from the enclosing lectureID.
                            courseware.setLectureId(lectureNO);
                            courseware.setId(courseWareID);
                            coursewarelist.add(courseware);

                        }
                        lecture.setList(coursewarelist);
                    }
                }
                course.setLectureList(lecturelist);

            } catch (JSONException e) {
                // The course keeps only the fields set so far. Its lecture list stays unset,
                // because setLectureList runs only after every lecture parses.
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return course;
    }
}
