/*
 * Shows a paged grid of live courses fetched from a server, plus a filter panel of grade and
 * subject buttons that replaces the grid while open. Every fetch goes through task 1:
 * prepareTask(1) leads to runTask, which sends the current filter fields and page to CourseAction
 * and stores the raw reply in responseMap under the task id. notifyTaskFinish reads that reply
 * back by the same id, parses it and rebuilds both the grid and the page-number buttons. Paging,
 * page buttons and subject choice all change the shared fields pageNo, gradeId and subjectId
 * before reissuing task 1, so those fields must be set first.
 */
package com.dalrivo.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.app.BaseActivity;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.CourseAction;
import com.dalrivo.tv.action.TopAction;
import com.dalrivo.tv.adapter.CourseListGridViewAdapter;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.Subject;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播课数据
 *
 */
public class CourseListActivity extends BaseActivity implements OnClickListener {
	private GridView gridview;
	private Button foot_select_id, foot_page_up, foot_page_down;
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();// 用于保存返回的数据
	private CourseAction courseAction = new CourseAction();
	private UtilTools tools = new UtilTools();
	/**
	 * Zero-based: page button i carries tag i and shows the label i + 1.
	 */
	private int pageNo = 0;// 当前页码数
	private int pagesize = 10;// 每页显示直播课个数
	// 初始化时的等级
	private String LevelId = "0";
	private String seachLevelId = LevelId;// 筛选用的等级
	private String report = "-1";// 直播课类型
	private String subjectId = "0";// 科目id
	private String gradeId = "0";// 年级id
	private String teacherID = "0";// 老师id
	private String isExam="0";
	private CourseListGridViewAdapter onlineGridViewADB;
	private LinearLayout footselect_pageLayout;
	// 选择
	private LinearLayout online_list_layoutid,
			online_courselist_layoutid, online_coursegrade_layout,
			online_coursesubject_layout;
	private Resources res;// 资源获取

	/**
	 * Indexes into gradeViewlist and subjectViewlist of the button now coloured as chosen, or -1
	 * when none is chosen.
	 */
	public int gradeSelect,subjectSelect;
	public List<Button> gradeViewlist,subjectViewlist;
	private Dialog proDialog = null;
	private Button exitBtn;
	/**
	 * Set only by showPageSize from the last reply, and used as the upper bound for the next-page
	 * and previous-page buttons.
	 */
	private int pageCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courselist);
		activities.add(this);
		proDialog = UtilTools.createLoadingDialog(CourseListActivity.this,getResources().getString(R.string.loadding));// 载入框
		initDate();
		// The first fetch runs only when the network check returns non-null; otherwise no loading
		// dialog appears and the grid stays empty.
		if (tools.isLinkNet(this) != null) {// 网络连接
			proDialog.show();
			prepareTask(1);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		new TopAction(CourseListActivity.this);
	}
	
	private void initDate() {
		res = getResources();
		// 直播课列表
		online_list_layoutid = (LinearLayout) findViewById(R.id.online_courselist_id);
		// 筛选条件
		online_courselist_layoutid = (LinearLayout) findViewById(R.id.online_courselistselect_id);
		// The filter panel starts hidden so the course list is the first view.
		online_courselist_layoutid.setVisibility(View.GONE);
		gridview = (GridView) findViewById(R.id.online_gridview_id);
		foot_select_id = (Button) findViewById(R.id.foot_select_id);
		footselect_pageLayout = (LinearLayout) findViewById(R.id.footselect_pagenumber);
		foot_page_up = (Button) findViewById(R.id.foot_page_upid);
		foot_page_down = (Button) findViewById(R.id.foot_page_nextid);
		online_coursegrade_layout = (LinearLayout) findViewById(R.id.online_coursegrade_layout_id);//年级
		online_coursesubject_layout = (LinearLayout) findViewById(R.id.online_coursesubject_layout_id);//科目
		foot_select_id.setOnClickListener(this);
		foot_page_up.setOnClickListener(this);
		foot_page_down.setOnClickListener(this);
		exitBtn=(Button)findViewById(R.id.tv_v2_exit);
		exitBtn.setOnClickListener(this);
	}
	
	/**
	 * Task 0 stores the network check result and task 1 stores the server reply for the current
	 * filters. Any exception is logged and the returned id becomes 2, a key nothing is stored
	 * under, so the finishing step then reads null.
	 */
	protected int runTask(int taskId) {
		try {
			switch (taskId) {
			case 0:// 判断网络
				responseMap.put(taskId, tools.isLinkNet(this));
				break;
			case 1: // 直播课列表
				// seachLevelId is never reassigned in this class, so it is always sent with its
				// initial value "0".
				responseMap.put(taskId, courseAction.getCourseListForServer(
						report, isExam, seachLevelId, subjectId, gradeId, teacherID,
						pageNo, pagesize));
				break;
			default:
				super.runTask(taskId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------" + e.toString());
			taskId = 2;
		}
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		String returnObj = responseMap.get(taskId);// 返回的数据
		try {
			// The loading dialog is closed before the reply is checked, so it closes whether or
			// not the reply is accepted.
			proDialog.dismiss();
			// The list is shown only when CheckError.check returns true for the reply.
			if (CheckError.check(returnObj, CourseListActivity.this)) {
				switch (taskId) {
				case 1:// 直播课列表
					List<Course> onlineCourselist = courseAction
							.getCourseData(returnObj);
					// 显示列表; an empty list clears the grid and the page buttons.
					if (onlineCourselist != null) {
						showCourseListData(onlineCourselist);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
		}

	}

	/**
	 * 显示列表 @param onlineCourselist
	 */
	private void showCourseListData(List<Course> onlineCourselist) {
		online_list_layoutid.setVisibility(View.VISIBLE);
		online_courselist_layoutid.setVisibility(View.GONE);
		// 直播课列表数据
		onlineGridViewADB = new CourseListGridViewAdapter(this, 0,
				onlineCourselist, gridview);
		gridview.setAdapter(onlineGridViewADB);
		// 页码
		showPageSize(onlineCourselist);
	}

	/**
	 * 点击  更换二级页面 @param onlineCourselist @param id
	 */
	public void loadprepareData(List<Course> onlineCourselist, int id) {
		// id is the clicked position in the list. A fee above 0 opens the paid detail screen, and
		// a fee of 0 or less opens the free one. The course id is passed as a string.
		Course online_course = onlineCourselist.get(id);
		int coursefee=online_course.getFee();
		Bundle b = new Bundle();
		b.putString("courseId", online_course.getCourseId() + "");
		b.putString("content", online_course.getContent());
		b.putString("courseimg", online_course.getCourseImgUrl());
		Intent intent = new Intent();
		if(coursefee>0){
			intent.setClass(CourseListActivity.this, CourseDetailPayActivity.class);	
		}else{
			intent.setClass(CourseListActivity.this, CourseDetailFreeActivity.class);
		}
		intent.putExtras(b);
		startActivity(intent);
	}
	
	/**
	 * 显示分页信息 @param onlineCourselist
	 */
	private void showPageSize(List<Course> onlineCourselist) {
		// The total count is read from the first course only. Because this runs inside
		// notifyTaskFinish, a non-numeric count makes parseInt throw into that method's catch,
		// which leaves the old page buttons in place.
		if (!StringUtil.isEmpty(onlineCourselist)) {
			String totalCount = onlineCourselist.get(0).getTotalCount();
			if (!StringUtil.isEmpty(totalCount)) {
				int total = Integer.parseInt(totalCount);
				pageCount = tools.getPageCount(total, pagesize);
				// Old page buttons are removed before rebuilding, so repeated loads do not pile up
				// buttons.
				footselect_pageLayout.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					LinearLayout layoutpage = (LinearLayout) LinearLayout
							.inflate(CourseListActivity.this,
									R.layout.page_item, null);
					final Button tv = (Button) layoutpage
							.findViewById(R.id.page_item_pageid);
					// Only the current page's button starts black on bg_page3. The focus listener
					// below resets any button to white, so this highlight lasts only until the
					// button first gains or loses focus.
					if (i == pageNo) {
						tv.setTextColor(res.getColor(R.color.black));
						tv.setBackgroundResource(R.drawable.bg_page3);
					}
					tv.setText(String.valueOf(i + 1));
					tv.setTag(i);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag holds the zero-based index, so choosing page button "3"
							// fetches pageNo 2.
							pageNo = (Integer) v.getTag();
							proDialog.show();
							prepareTask(1);
						}
					});
					tv.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								tv.setTextColor(res.getColor(R.color.white));
								v.setBackgroundResource(R.drawable.bg_page2);
							} else {
								tv.setTextColor(res.getColor(R.color.white));
								v.setBackgroundResource(R.drawable.bg_page);
							}
						}
					});
					footselect_pageLayout.addView(layoutpage);
				}
			}
		} else {
			footselect_pageLayout.removeAllViews();
			// With no courses, pageCount is 0, so the next-page check pageNo >= -1 is always true
			// and paging forward only shows the toast.
			pageCount = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_select_id:// 筛选
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_next_select_click);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.bt_sel2);
			// 隐藏直播课列表
			online_list_layoutid.setVisibility(View.GONE);
			online_courselist_layoutid.setVisibility(View.VISIBLE);
			// The selection indexes are reset because the button lists are rebuilt. gradeId and
			// subjectId keep their earlier values, so a grade chosen before still lets a subject
			// be picked without choosing a grade again.
			gradeSelect=-1;
			subjectSelect=-1;
			showSelectGradeSubject();
			break;
		case R.id.foot_page_upid:// 上一页
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.bt_pre3);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_next_select_click);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.course_shaixuan_click);
			// This blocks going back from the first page. With pageNo 0 the toast shows, and with
			// pageNo 2 it fetches page 1.
			if (pageCount == 1 || pageNo <= 0) {
				Toast.makeText(this, "无新的数据", Toast.LENGTH_SHORT).show();
			} else {
				pageNo--;
				proDialog.show();
				prepareTask(1);
			}
			break;
		case R.id.foot_page_nextid:// 下一页
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.bt_next3);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.course_shaixuan_click);
			// Example: with pageCount 3 and pageNo 2, 2 >= 2 shows the toast, while pageNo 1 moves
			// on to page 2.
			if (pageNo >= pageCount - 1) {
				Toast.makeText(this, "无新的数据", Toast.LENGTH_SHORT).show();
			} else {
				pageNo++;
				proDialog.show();
				prepareTask(1);
			}
			break;
		case R.id.tv_v2_exit:
			// The exit prompt opens only when Memory.isLogin is true; otherwise the button does
			// nothing.
			if(Memory.isLogin){
				showExitGameAlert(getResources().getString(R.string.home_quit));
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 显示选择条件
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void showSelectGradeSubject() {
		// Each grade button's tag holds the grade id string and its view id is set to its
		// position, so getId() later serves as an index into gradeViewlist. These buttons have
		// their own listeners, so the activity's onClick switch never sees them.
		gradeViewlist=new ArrayList<Button>();
		online_coursegrade_layout.removeAllViews();
		List<HashMap<String, String>> gradeList = tools.getGrade(CourseListActivity.this);// 年级
		for (int i = 0; i < gradeList.size(); i++) {
			View layout = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.tccselect_item, null);
			final Button gst = (Button) layout.findViewById(R.id.tccselect_item_classid);
			Map gradeMap = gradeList.get(i);
			gst.setText(gradeMap.get("grade").toString());
			gst.setTag(gradeMap.get("id").toString());
			gst.setId(i);
			gradeViewlist.add(gst);
			online_coursegrade_layout.addView(layout);
			gst.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This restores the previously chosen grade to white before the new one turns
					// orange, so only one grade is marked at a time.
					if(gradeSelect!=-1){
						gradeViewlist.get(gradeSelect).setTextColor(res.getColor(R.color.white));
					}
					gst.setTextColor(res.getColor(R.color.orange_color));
					gradeSelect=gst.getId();
					gradeId = (String) gst.getTag();
					// Choosing a grade only changes which subjects are visible. The fetch starts
					// when a subject is chosen.
					changeShowbyGrade(gradeId);
				}
			});
			gst.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						gst.setBackgroundColor(res.getColor(R.color.shaixuan_select_color));
					} else {
						gst.setBackgroundColor(res.getColor(R.color.none));
					}
				}
			});
		}
		// Subjects are rebuilt after grades, so changeShowbyGrade always walks the fresh
		// subjectViewlist.
		showSelectSubject();
	}

	/**
	 * 显示科目
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void showSelectSubject() {
		subjectViewlist=new ArrayList<Button>();
		List<HashMap<String, String>> SubjectList = tools.getSubject(CourseListActivity.this);// 科目
		online_coursesubject_layout.removeAllViews();
		for (int i = 0; i < SubjectList.size(); i++) {
			View layout = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.tccselect_item, null);
			final Button gsubject = (Button) layout.findViewById(R.id.tccselect_item_classid);
			Map subjectMap = SubjectList.get(i);
			gsubject.setText(subjectMap.get("subject").toString());
			gsubject.setTag(subjectMap.get("id").toString());
			layout.setTag(subjectMap.get("id").toString());
			gsubject.setId(i);
			online_coursesubject_layout.addView(layout);
			subjectViewlist.add(gsubject);
			gsubject.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A subject cannot be chosen while gradeId is empty or "0", so a grade must be
					// picked first.
					if(StringUtil.isEmpty(gradeId)||"0".equals(gradeId)){
						tools.setToastShow(CourseListActivity.this, "请先选择级别");
					}else{
						if(subjectSelect!=-1){
							subjectViewlist.get(subjectSelect).setTextColor(res.getColor(R.color.white));
						}
						subjectSelect=gsubject.getId();
						gsubject.setTextColor(res.getColor(R.color.orange_color));
						subjectId = (String) gsubject.getTag();
						online_list_layoutid.setVisibility(View.VISIBLE);
						online_courselist_layoutid.setVisibility(View.GONE);
						proDialog.show();
						// The page is reset to 0 because the new filter gives a different set of
						// pages.
						pageNo = 0;
						prepareTask(1);
					}
				}
			});
			gsubject.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						gsubject.setBackgroundColor(res.getColor(R.color.shaixuan_select_color));
					} else {
						gsubject.setBackgroundColor(res.getColor(R.color.none));
					}
				}
			});
		}
	}
	
	/**
	 * 根据年级来显示科目，等级不大于3时不显示 生物、历史、地理、政治
	 * @param levelId 
	 */
	private void changeShowbyGrade(String levelId) {
		// Grade ids of 3 or less hide the biology, history, geography and politics buttons, and
		// higher ids show them again. For example, gradeId "2" hides them and "5" shows them,
		// while other subjects are left as they are. A non-numeric id makes parseInt throw inside
		// the click handler.
		if(!StringUtil.isEmpty(levelId)){
			int gradTag=Integer.parseInt(levelId);
			for(int i=0;i<subjectViewlist.size();i++){
				View view=subjectViewlist.get(i);
				if(StringUtil.isSame(Subject.Biology, "" + view.getTag())){//生物
					if(gradTag<=3){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
				}else if(StringUtil.isSame(Subject.History, "" + view.getTag())){//历史
					if(gradTag<=3){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
				}else if(StringUtil.isSame(Subject.Geography, "" + view.getTag())){//地理
					if(gradTag<=3){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
				}else if(StringUtil.isSame(Subject.Politics, "" + view.getTag())){//政治
					if(gradTag<=3){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	/**
	 * 安全退出提示框
	 */
	private void showExitGameAlert(String dialogInfo) {
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the content AlertDialog installs when shown.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
		TextView infoTxt=(TextView) window.findViewById(R.id.shrew_exitedialog_dialoginfo);
		infoTxt.setText(dialogInfo);
		// The OK button gets focus first, with its focused background, so a remote's centre key
		// confirms right away.
		ok.requestFocus();
		ok.setBackgroundResource(R.drawable.bt_yes2);
		ok.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.bt_yes2);
				} else {
					v.setBackgroundResource(R.drawable.bt_yes);
				}
				
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming clears the shared Memory state before finishActivity runs, and the
				// dialog is not dismissed separately.
				Memory.clearMemory();
				finishActivity();
			}
		});
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Views, lists and helpers are nulled after the base class's teardown.
		setAllNull();
	}
	
	private void setAllNull() {
		gridview = null;
		foot_select_id = null;
		foot_page_up = null;
		foot_page_down = null;
		responseMap = null;// 用于保存返回的数据
		courseAction = null;
		tools = null;
		LevelId = null;
		seachLevelId = null;
		isExam=null;
		onlineGridViewADB = null;
		footselect_pageLayout = null;
		online_list_layoutid = null;
		online_courselist_layoutid = null;
		online_coursegrade_layout = null;
		online_coursesubject_layout = null;
		gradeViewlist=null;
		subjectViewlist=null;
	}
}
