/*
 * Shows the details of a paid course: fee, name, unit, duration, status, teacher, grade, lecture
 * count, image and a numbered list of lectures. onCreate binds the views, reads courseId from the
 * intent and, when isLinkNet returns non-null, starts task 1. runTask stores the server reply in
 * responseMap under that task id, and notifyTaskFinish reads it back, parses it with
 * getCourseInfoData and hands the Course to showCourseData, which fills the labels and adds one
 * row per lecture.
 */
package com.dalrivo.tv.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.CourseAction;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.Lecture;
import com.dalrivo.tv.model.AsyncImageLoader;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class CourseDetailPayActivity  extends BaseActivity implements View.OnClickListener{
	private AsyncImageLoader asyncImageLoader;
    private ImageView teacherImg;
    private TextView courseFeiyongTxt,courseName,courseUnit,courseexprieTime;
    private TextView courseStatus,courseTeacher,courseGrade,courseCount;
	/**
	 * Holds the latest raw reply per task id, written by runTask and read by notifyTaskFinish.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private UtilTools tools = new UtilTools();
    private CourseAction courseAction=new CourseAction();
	private String courseId;
	private Course course = null;
	private Resources res;
	private Dialog proDialog = null;
	private LinearLayout coursedetail_arrage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coursedetail_pay);
		activities.add(this);
	   //初始化进度条
	   		proDialog = UtilTools.createLoadingDialog(this,getResources().getString(R.string.loadding));
		initData();
		// courseId must be set before prepareTask(1), because task 1 sends it to the server.
		courseId=getIntent().getStringExtra("courseId");
		if(tools.isLinkNet(this)!=null){
			proDialog.show();
			prepareTask(1);
		}
	}
	private void initData() {
		res=getResources();
		asyncImageLoader = new AsyncImageLoader();
		teacherImg=(ImageView)findViewById(R.id.coursedetail_teachimg_id);
		courseFeiyongTxt=(TextView)findViewById(R.id.coursedetail_money_id);
		courseName=(TextView)findViewById(R.id.coursedetail_coursename_id);
		courseUnit=(TextView)findViewById(R.id.coursedetail_unit_id);
		courseexprieTime=(TextView)findViewById(R.id.coursedetail_expritime_id);
		courseStatus=(TextView)findViewById(R.id.coursedetail_coursestatus_id);
		courseTeacher=(TextView)findViewById(R.id.coursedetail_teacher_id);
		courseGrade=(TextView)findViewById(R.id.coursedetail_grade_id);
		courseCount=(TextView)findViewById(R.id.coursedetail_coursecount_id);
		coursedetail_arrage=(LinearLayout)findViewById(R.id.coursedetail_arrage_layoutid);
	}
    @Override
    protected void onStart() {
        super.onStart();
}
	@Override
	    protected int runTask(int taskId) {
	        // Returns the task id on success and 2 when the call throws.
	        int result = taskId;
	        switch (taskId) {
	            case 0:
	                try {
	                    responseMap.put(taskId, tools.isLinkNet(this));
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    EUtil.WriteLogL("runTask()-------"+e.toString());
	                    result =2 ;
	                }
	                break;
	            case 1:
	                try {
	                    responseMap.put(taskId, courseAction.getCourseInfoForServer(courseId));
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    EUtil.WriteLogL("runTask()-------"+e.toString());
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
	        // Dismissed outside the try, so the dialog closes before the reply is checked or
	        // parsed.
	        proDialog.dismiss();
	        try {
	            String response = responseMap.get(taskId);
	            // Replies rejected by CheckError.check are not parsed; a null reply leads to a
	            // toast from ErrorMessage.errorMessage(null).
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
	                       if (response != null) {
	                        	course=courseAction.getCourseInfoData(response);
	                        	showCourseData(course);
	                       } else {
	                            tools.setToastShow(this, ErrorMessage.errorMessage(response));
	                      }
	                        break;
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            EUtil.WriteLogL("notifyTaskFinish()----------"+e.toString());
	        }
}
	//显示数据
	private void showCourseData(Course course) {
		// One try covers every label, so the first exception, such as a null lecture list, leaves
		// the later labels, image and lecture rows unfilled and is only printed.
		try{
		// Each label is a resource prefix followed by the raw course value; the fee also gets the
		// 元 suffix, so a fee of 200 reads as the prefix plus 200元.
		courseFeiyongTxt.setText(res.getString(R.string.course_detail_xuefeitxt)+course.getFee()+"元");
		courseName.setText(course.getName());
		courseUnit.setText(res.getString(R.string.public_unit_info)+course.getUnitId());
		courseexprieTime.setText(res.getString(R.string.public_course_time)+course.getTotalDay());
		courseStatus.setText(res.getString(R.string.public_course_status)+course.getSubjectStr());
		courseTeacher.setText(res.getString(R.string.public_course_teacher)+course.getTeacherName());
		courseGrade.setText(res.getString(R.string.public_course_grade)+course.getGradeId());
		String kcjg=res.getString(R.string.public_course_jiegou)+res.getString(R.string.mobile_public_gong);
		// The count text is prefix, lecture count, suffix; with 12 lectures the middle part is 12.
		courseCount.setText(kcjg+course.getLectureList().size()+res.getString(R.string.mobile_public_jinag));
		ShowTeacherPhoto(course.getCourseImgUrl());
		// Lecture rows are built only when there is at least one lecture.
		if(course.getLectureList().size()!=0){
			showCourseWare(course);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//显示教师图片
	private void ShowTeacherPhoto(String courseImgUrl) {
		Drawable cachedImage = null;
		// A relative image path is prefixed with jh_serviceUrl; a non-null cached result is shown
		// at once, otherwise the launcher icon stands in until the callback sets the loaded image.
		if (!StringUtil.isEmpty(courseImgUrl)) {
			String couserimgurl=getResources().getString(R.string.jh_serviceUrl)+courseImgUrl;
			cachedImage = asyncImageLoader.loadDrawable(this,
					couserimgurl, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String couserimgurl) {
							// Looks the view up by id, so the callback does not rely on the
							// teacherImg field, which onDestroy clears.
							ImageView imageViewByTag = (ImageView)findViewById(R.id.coursedetail_teachimg_id);
							if (imageViewByTag != null
									&& imageDrawable != null) {
								imageViewByTag
										.setImageDrawable(imageDrawable);
							}
						}

						
					});

			if (cachedImage == null) {
				teacherImg.setImageResource(R.drawable.ic_launcher);
			} else {
				teacherImg.setImageDrawable(cachedImage);
			}
		} else {
			teacherImg.setImageResource(R.drawable.ic_launcher);
		}
	}
	///显示课程安排
	private void showCourseWare(Course course) {
    	// Appends one row per lecture to coursedetail_arrage, numbered from 1: index 0 shows the
    	// prefix, 1, the suffix, then two spaces and the lecture name. Rows are only added, never
    	// removed, so a second call would list every lecture twice.
    	for(int i=0;i<course.getLectureList().size();i++){
    		Lecture lecture=course.getLectureList().get(i);
    		LayoutInflater mInflater = LayoutInflater.from(this);
    		// Inflated with no parent, so the row root's layout attributes are not applied;
    		// addView gives it the container's default layout params.
    		View view=mInflater.inflate(R.layout.coursedetail_item, null);
    		TextView title=(TextView)view.findViewById(R.id.coursedetail_lectureitem_id);
    		String lectitle=getResources().getString(R.string.mobile_public_di)+(i+1)+getResources().getString(R.string.mobile_public_jinag);
    		title.setText(lectitle+":  "+lecture.getName());
    		coursedetail_arrage.addView(view);
    	}
    }
	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		teacherImg=null;
		courseFeiyongTxt=null;
		courseName=null;
		courseUnit=null;
		courseexprieTime=null;
		courseStatus=null;
		courseTeacher=null;
		courseGrade=null;
		courseCount=null;
	}
}
