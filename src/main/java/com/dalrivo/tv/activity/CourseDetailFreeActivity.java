/*
 * Shows a free course's name, trimmed description and image, then fetches a video link and opens
 * Player with it. onCreate reads courseId, content and courseimg from the launching intent and,
 * when isLinkNet returns non-null, starts task 1 to load course info; showCourseData then fills
 * the views and picks the lecture and courseware ids. Pressing the play button as a logged-in user
 * starts task 2 with those ids. runTask puts each reply into responseMap under its task id and
 * notifyTaskFinish reads it back by the same id, so both must agree on ids 0, 1 and 2.
 */
package com.dalrivo.tv.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.CourseAction;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.CourseWare;
import com.dalrivo.tv.entity.Lecture;
import com.dalrivo.tv.model.AsyncImageLoader;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseDetailFreeActivity extends BaseActivity implements
		View.OnClickListener {
	private AsyncImageLoader asyncImageLoader;
	private ImageView teacherImg;
	private TextView courseName,courseContext;
	private Button playBtn;
	/**
	 * Holds the latest raw reply per task id; a later run of the same task overwrites it.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private UtilTools tools = new UtilTools();
	private CourseAction courseAction = new CourseAction();
	/**
	 * coursewareId starts at 0 and keeps that value when the first lecture has no courseware;
	 * lectureId stays null until showCourseData finds a lecture.
	 */
	private String courseId,lectureId,coursewareId="0",content,courseImg;
	private Course course = null;
	private Dialog proDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coursedetail_free);
		activities.add(this);
		// 初始化进度条
		proDialog = UtilTools.createLoadingDialog(this, getResources()
				.getString(R.string.loadding));
		Intent intent=getIntent();
		courseId=intent.getStringExtra("courseId");
		content=intent.getStringExtra("content");
		courseImg=intent.getStringExtra("courseimg");
		initData();
		// With no connection reported by isLinkNet, nothing is loaded and the loading dialog is
		// never shown.
		if (tools.isLinkNet(this) != null) {
			proDialog.show();
			prepareTask(1);
		}
	}

	private void initData() {
		asyncImageLoader = new AsyncImageLoader();
		teacherImg = (ImageView) findViewById(R.id.coursedetailfree_teachimg_id);
		courseName = (TextView) findViewById(R.id.coursedetailfree_coursename_id);
		courseContext = (TextView) findViewById(R.id.coursedetailfree_context_id);
		playBtn=(Button) findViewById(R.id.coursedetailfree_submitbtn);
		ShowTeacherPhoto(courseImg);
		playBtn.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected int runTask(int taskId) {
		// Every case returns the task id unchanged on success and 2 when its call throws.
		int result = taskId;
		switch (taskId) {
		case 0:
			try {
				responseMap.put(taskId, tools.isLinkNet(this));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------" + e.toString());
				result = 2;
			}
			break;
		case 1:
			try {
				
				responseMap.put(taskId, courseAction
						.getCourseInfoForServer_forFreeSt(courseId));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------" + e.toString());
				result = 2;
			}
			break;
		case 2:
			try {
				// A logged-out user with an empty student id is sent as 0.
				responseMap.put(taskId, courseAction.getFreeVideoUrl(courseId, lectureId,
						coursewareId, StringUtil.isEmpty(Memory.studentID) ? "0"
								: Memory.studentID));
			} catch (Exception e) {
				e.printStackTrace();
				EUtil.WriteLogL("runTask()-------" + e.toString());
				result = 2;
			}
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		try {
			// The dialog is dismissed before the reply is checked, so it closes even when
			// CheckError.check rejects the reply or parsing throws.
			proDialog.dismiss();
			String response = responseMap.get(taskId);
			if (CheckError.check(response, this)) {
				switch (taskId) {
				case 0:
					if ("isLink".equals(response)) {
						System.out.println("check is linkNet");
					} else {
						System.out.println("check is not linkNet");
					}
					break;
				case 1:
					// A null reply still reaches the toast, whose text comes from
					// ErrorMessage.errorMessage(null).
					if (response != null)	{
						course = courseAction
							.getCourseInfoData_forFreeSt(response);
						showCourseData(course);
					} else 
						tools.setToastShow(this,
							ErrorMessage.errorMessage(response));
					break;
				case 2:
					if (response != null) {
						String	videoUrl = courseAction.getFreeVideoUrlData(response);
						Log.i("videoUrl====", videoUrl);
						Intent intent = new Intent(this, Player.class);
						intent.putExtra("url", videoUrl);
						startActivity(intent);
					} else
						tools.setToastShow(this,
								ErrorMessage.errorMessage(response));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
			// Only a failure while handling task 2 is shown to the user; failures for tasks 0 and
			// 1 are just logged.
			if (taskId == 2) {
				tools.setToastShow(this, "获取视频链接错误");
			}
		}
	}
	/**
	 * 去除空格
	 * */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str!=null) {
		// The \s* branch matches any whitespace run, including tabs and newlines, so replaceAll
		// strips all of it; for example "a b\tc\n" becomes "abc". A null input yields the empty
		// string.
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		dest = m.replaceAll("");
		}
		return dest;
    }
	
	// 显示免费课程
	private void showCourseData(Course course) {
		// Any exception in this block, such as a null content extra, leaves the remaining views
		// and ids unset and is only printed.
		try {
			courseName.setText(course.getName());
			
			// Unwraps font tags and keeps their inner text, e.g. <font color=red>Hi</font> becomes
			// Hi; a tag whose attributes contain further spaces does not match and is left in
			// place.
			content=content.replaceAll("<font\\s\\S*?>([\\s\\S]*?)</font>", "$1");
			content=replaceBlank(content);
			content = content.replace(" ","");
			courseContext.setBackgroundColor(Color.TRANSPARENT);
			content=UtilTools.getNoHTMLString(content,300);
			courseContext.setText(Html.fromHtml(content,null,null));
			
			// The server's course id replaces the one from the intent and is the one task 2 sends.
			courseId = course.getCourseId();
			List<Lecture> letcList = course.getLectureList();
			// Only the first lecture and its first courseware are used for playback; with no
			// lectures both ids keep their earlier values.
			if (!(StringUtil.isEmpty(letcList))) {
				Lecture lecture = letcList.get(0);
				lectureId = lecture.getLectureId();
				List<CourseWare> courewareList = lecture.getList();
				if(courewareList.size()==0){
					coursewareId="0";
				}else{
					CourseWare courseWare = courewareList.get(0);
					coursewareId = courseWare.getId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ShowTeacherPhoto(String courseImgUrl) {
		Drawable cachedImage = null;
		Log.i("tag", "courseImgUrl:"+courseImgUrl);
		if (!StringUtil.isEmpty(courseImgUrl)) {
			// The image path is relative and is prefixed with the jh_serviceUrl string resource.
			String couserimgurl = getResources().getString(
					R.string.jh_serviceUrl)
					+ courseImgUrl;
			cachedImage = asyncImageLoader.loadDrawable(this, couserimgurl,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String couserimgurl) {
							// Looks the view up by id rather than using teacherImg, which
							// onDestroy sets to null.
							ImageView imageViewByTag = (ImageView) findViewById(R.id.coursedetailfree_teachimg_id);
							if (imageViewByTag != null
									&& imageDrawable != null) {
								imageViewByTag
										.setImageDrawable(imageDrawable);
							}
						}
					});

			// A non-null return is shown at once; otherwise the launcher icon stays until the
			// callback sets the loaded image.
			if (cachedImage == null) {
				teacherImg.setImageResource(R.drawable.ic_launcher);
			} else {
				teacherImg.setImageDrawable(cachedImage);
			}
		} else {
			teacherImg.setImageResource(R.drawable.ic_launcher);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coursedetailfree_submitbtn:
			// Playback needs a login; the ids are used as they stand, so pressing before task 1
			// has finished sends a null lectureId.
			if (Memory.isLogin) {
				proDialog.show();
				prepareTask(2);
			} else {
				tools.setToastShow(this, getResources()
						.getString(R.string.login_please_login));
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		teacherImg = null;
		courseName = null;
		courseContext = null;
		playBtn=null;
		responseMap = null;
		tools = null;
		courseAction = null;
		courseId = null;
		lectureId = null;
		coursewareId = null;
		content = null;
		course = null;
		asyncImageLoader = null;
	}
}
