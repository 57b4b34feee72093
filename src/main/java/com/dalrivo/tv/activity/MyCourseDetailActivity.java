/*
 * Shows the details of one course the student has studied and lets them play its lessons. The
 * course id, image path, grade, card number, card clan type id and end time come from the
 * launching intent. If the network check is non-null, task 1 fetches the course item info, which
 * notifyTaskFinish parses and hands to showCourseData to fill the text views, build the lesson
 * grid and load the teacher image. Clicking a grid entry stores its ids in the video fields and
 * runs task 2, whose response must carry a videoUrl that is passed to Player. Both tasks share
 * responseMap, keyed by task id, and the loading dialog.
 */
package com.dalrivo.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.MyjhCourseAction;
import com.dalrivo.tv.adapter.PlayItemGridAdapter;
import com.dalrivo.tv.entity.MyCourseWare;
import com.dalrivo.tv.entity.MyLecture;
import com.dalrivo.tv.entity.MyStudyCourse;
import com.dalrivo.tv.model.AsyncImageLoader;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户已学习课程详情内容
 */
public class MyCourseDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private AsyncImageLoader asyncImageLoader;
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private UtilTools tools = new UtilTools();
	private MyjhCourseAction myjhCourAct = new MyjhCourseAction();
	private MyStudyCourse mystudyCou;

	private String courserid;
	private String courseimgUrl;
	private String courseGradeName;
	private ImageView teacherImg;

	private TextView courseName;
	private TextView courseUnit;
	private TextView courseexprieTime;
	private TextView courseStatus;
	private TextView courseTeacher;
	private TextView courseGrade;
	private TextView courseCount;

	/**
	 * Inputs of the video URL request. Lecture, courseware and zero-based index come from the
	 * clicked grid entry, and the bill id comes from the parsed course; the grid exists only after
	 * showCourseData has set the bill id.
	 */
	private String video_lectureID;
	private String video_courseWareID;
	private String video_jie;
	private String video_billID;

	private GridView my_arrage_gridview;
	private PlayItemGridAdapter playItemGridAdapter;
	private Resources res;

	/**
	 * One entry per courseware, in grid order, so a click position indexes it directly.
	 */
	private List<HashMap<String, String>> playList;
	private String cardNO = null;
	/**
	 * The "0" default is replaced in onCreate by the intent extra, which is null when the extra is
	 * absent.
	 */
	private String cardClanTypeID = "0";
	private Dialog proDialog = null;
	/**
	 * End time from the intent, shown as given after the end-time label.
	 */
	private String endtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoursedetail);
		activities.add(this);
		proDialog = UtilTools.createLoadingDialog(this, getResources()
				.getString(R.string.loadding));
		Intent intent = getIntent();
		courserid = intent.getStringExtra("courseId");
		courseimgUrl = intent.getStringExtra("courseimgUrl");
		courseGradeName = intent.getStringExtra("grade");
		cardNO = intent.getStringExtra("cardNO");
		cardClanTypeID = intent.getStringExtra("cardClanTypeID");
		endtime = intent.getStringExtra("endTime");
		initData();
		// Without a non-null network check nothing is fetched, and the views keep their layout
		// content.
		if (tools.isLinkNet(this) != null) {
			proDialog.show();
			prepareTask(1);
		}
	}

	private void initData() {
		res = getResources();
		asyncImageLoader = new AsyncImageLoader();
		teacherImg = (ImageView) findViewById(R.id.my_coursedetail_teachimg_id);

		courseName = (TextView) findViewById(R.id.my_coursedetail_coursename_id);
		courseUnit = (TextView) findViewById(R.id.my_coursedetail_unit_id);
		courseexprieTime = (TextView) findViewById(R.id.my_coursedetail_expritime_id);
		courseStatus = (TextView) findViewById(R.id.my_coursedetail_coursestatus_id);
		courseTeacher = (TextView) findViewById(R.id.my_coursedetail_teacher_id);
		courseGrade = (TextView) findViewById(R.id.my_coursedetail_grade_id);
		courseCount = (TextView) findViewById(R.id.my_coursedetail_coursecount_id);

		my_arrage_gridview = (GridView) findViewById(R.id.my_coursedetail_arrage_layoutid);
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected int runTask(int taskId) {
		try {
			switch (taskId) {
			case 0:
				responseMap.put(taskId, tools.isLinkNet(this));

				break;
			case 1:
				responseMap.put(taskId, myjhCourAct.getMyCourseItemInfo(
						Memory.studentID, courserid, cardNO, cardClanTypeID,
						Memory.ctrlCode));

				break;
			case 2:
				responseMap.put(taskId, myjhCourAct.getMyJHOnlineWatchURL(
						Memory.studentID, courserid, video_lectureID,
						video_courseWareID, video_billID, video_jie, cardNO,
						cardClanTypeID, Memory.ctrlCode));

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------" + e.toString());
			// A failure reports as task 2 with the "error_500" marker stored under key 2, so an
			// earlier click's video response is not played again and the error is shown.
			responseMap.put(2, "error_500");
			return 2;
		}
		return taskId;

	}

	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			proDialog.dismiss();
			String response = responseMap.get(taskId);
			// Every branch needs CheckError.check to accept the response; the dialog is dismissed
			// before that check, so it closes even when the response is rejected.
			if (CheckError.check(response, this)) {
				if (taskId == 0) {

					// Task 0 only logs whether the check returned "isLink".
					if ("isLink".equals(response)) {
						System.out.println("check is linkNet");

					} else {
						System.out.println("check is not linkNet");

					}
				}

				if (taskId == 1) {
					// A non-null response is shown only when ErrorMessage reports no error,
					// signalled by an empty string.
					if (response != null) {

						String checkResult = ErrorMessage
								.errorMessage(response);
						if ("".equals(checkResult)) {
							mystudyCou = myjhCourAct
									.getMyLectureListInfoData(response);
							showCourseData(mystudyCou);
						}
					} else {
						tools.setToastShow(MyCourseDetailActivity.this,
								ErrorMessage.errorMessage(response));
					}

				}
				if (taskId == 2) {
					String checkPWDResult = ErrorMessage
							.errorMessage(response);
					// A non-empty ErrorMessage result, including one for the error_500 marker,
					// means nothing is played.
					if ("".equals(checkPWDResult)) {
						// The response must be JSON with a "videoUrl" key. getString throws if the
						// key is missing, and the catch below shows the error.
						JSONObject json = new JSONObject(response);
						String url = json.getString("videoUrl");
						Log.i("tag", "videoUrl:" + url);
						// An empty URL starts nothing.
						if (!StringUtil.isEmpty(url)) {
							Intent i = new Intent(MyCourseDetailActivity.this,
									Player.class);
							i.putExtra("url", url);
							startActivity(i);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
			// Only a failed video request shows a toast; failures in other tasks are only logged.
			if (taskId == 2) {
				tools.setToastShow(this, "获取视频链接错误");
			}
		}

	}

	/**
	 * Fills the header texts from the parsed course plus the grade and end time from the intent,
	 * and records the bill id for later video requests. It then builds the lesson grid and loads
	 * the teacher image. Any exception skips the remaining steps and is only printed.
	 */
	private void showCourseData(MyStudyCourse myStudyCourse) {
		try {
			courseName.setText(myStudyCourse.getCourseName());

			courseUnit.setText(res.getString(R.string.public_unit_info)
					+ myStudyCourse.getUnit());
			courseexprieTime.setText(res
					.getString(R.string.public_course_time)
					+ myStudyCourse.getTotalday()
					+ res.getString(R.string.mobile_public_day));
			courseStatus.setText(res.getString(R.string.public_course_endtime)
					+ endtime);
			courseTeacher.setText(res.getString(R.string.public_course_teacher)
					+ myStudyCourse.getTeacherName());
			courseGrade.setText(res.getString(R.string.public_course_grade)
					+ courseGradeName);

			String jiegoutotal = res
					.getString(R.string.public_course_jiegou)
					+ res.getString(R.string.mobile_public_gong)
					+ myStudyCourse.getMylectureList().size()
					+ res.getString(R.string.mobile_public_jinag);

			video_billID = myStudyCourse.getBillID();
			courseCount.setText(jiegoutotal);

			// A course with no lectures gets a hint toast, and showLectureData then builds no
			// grid.
			if (myStudyCourse.getMylectureList().size() == 0) {
				tools.setToastShow(this,
						getResources().getString(R.string.course_pre_tishi));
			}
			showLectureData(myStudyCourse);

			ShowTeacherPhoto(courseimgUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flattens lectures and their coursewares into playList, one grid entry each. With two
	 * lectures of three and two coursewares, five entries result. The fourth is labelled with
	 * lecture 2 and "(1)" and has jie "0", since labels count from one and jie counts from zero.
	 */
	private void showLectureData(MyStudyCourse myStudyCourse) {

		List<Object> myletcList = myStudyCourse.getMylectureList();

		// The adapter and click listener are only attached when there is at least one lecture.
		if (myletcList.size() != 0) {
			playList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < myletcList.size(); i++) {
				MyLecture mylecturesub = (MyLecture) myletcList.get(i);
				String lectureID = mylecturesub.getLectureID();
				List<Object> mycourewareList = mylecturesub
						.getMycourseWareList();
				for (int j = 0; j < mycourewareList.size(); j++) {
					MyCourseWare myCourseWare = (MyCourseWare) mycourewareList
							.get(j);
					String courseWareID = myCourseWare.getCourseWareID();
					HashMap<String, String> map1 = new HashMap<String, String>();
					String playerinfo = res.getString(R.string.mobile_public_di)
							+ (i + 1) + res.getString(R.string.mobile_public_jinag)
							+ "(" + (j + 1) + ")";
					map1.put("image", playerinfo);
					map1.put("lectureID", lectureID);
					map1.put("courseWareID", courseWareID);
					map1.put("jie", j + "");
					playList.add(map1);
				}
			}
			playItemGridAdapter = new PlayItemGridAdapter(
					MyCourseDetailActivity.this, 0, playList,
					my_arrage_gridview);
			my_arrage_gridview.setAdapter(this.playItemGridAdapter);

			my_arrage_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long arg3) {
							HashMap<String, String> mapItem = playList
									.get(position);
							video_lectureID = mapItem.get("lectureID");
							video_courseWareID = mapItem.get("courseWareID");
							video_jie = mapItem.get("jie");

							// The dialog is shown before task 2 is scheduled and is dismissed in
							// notifyTaskFinish.
							proDialog.show();
							prepareTask(2);

						}
					});
		}
	}

	/**
	 * Uses the launcher icon when no image path is given; otherwise the path is appended to the
	 * jh_serviceUrl resource and loaded through AsyncImageLoader.
	 */
	private void ShowTeacherPhoto(String courseimgUrl) {
		if (StringUtil.isEmpty(courseimgUrl)) {
			teacherImg.setImageResource(R.drawable.ic_launcher);
		} else {
			String couserimgurl = res.getString(R.string.jh_serviceUrl)
					+ courseimgUrl;
			Drawable cachedImage = asyncImageLoader.loadDrawable(this,
					couserimgurl, new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String couserimgurl) {

							// The callback looks the view up again by id and sets the image only
							// when both the view and the drawable are non-null.
							ImageView imageViewByTag = (ImageView) MyCourseDetailActivity.this
									.findViewById(R.id.my_coursedetail_teachimg_id);

							if (imageViewByTag != null && imageDrawable != null) {
								
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});
			// A non-null return is used at once; a null one shows the launcher icon until the
			// callback supplies the image.
			if (cachedImage == null) {
				teacherImg.setImageResource(R.drawable.ic_launcher);

			} else {
				teacherImg.setImageDrawable(cachedImage);
			}

		}

	}

	/**
	 * Only the text and image views are released here; the other fields keep their values.
	 */
	protected void onDestroy() {
		super.onDestroy();
		teacherImg = null;
		courseName = null;
		courseUnit = null;
		courseexprieTime = null;
		courseStatus = null;
		courseTeacher = null;
		courseGrade = null;
		courseCount = null;
	}

	/**
	 * Nothing in this class registers the activity as a click or focus listener, and both handlers
	 * are empty.
	 */
	public void onClick(View view) {
	}

	public void onFocusChange(View v, boolean viewType) {
	}
}
