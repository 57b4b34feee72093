/*
 * Shows the student's courses in a grid, ten per page, with page-number, previous and next
 * controls and an exit confirmation. onCreate builds the loading dialog and the views, then starts
 * task 1 when tools.isLinkNet returns non-null. The runTask override stores the raw response in
 * responseMap under the task id, and notifyTaskFinish reads it back, parses it into
 * myCourseDataList and renders page 0. Every page change, from a number button or from
 * previous/next, sets the pageNo field and then calls showMyCourseListData, which re-slices the
 * kept list and rebuilds the number buttons.
 */
package com.dalrivo.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.dalrivo.tv.action.MyCourseAction;
import com.dalrivo.tv.action.TopAction;
import com.dalrivo.tv.adapter.MyCourseListGridAdapter;
import com.dalrivo.tv.entity.MyCourseList;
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
 * 课程学习 /我的课程列表
 */

public class MyCourseListActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Raw response strings keyed by task id: written in runTask, read in notifyTaskFinish.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private MyCourseAction myCourseAction = new MyCourseAction();
	private UtilTools tools = new UtilTools();
	private MyCourseListGridAdapter myCourseListAdapter;
	private GridView gridview;
	/**
	 * pageNo is the zero-based current page; pageCount is set in showMyPageSize with a page size
	 * of 10 and stays 0 until data arrives.
	 */
	private int pageNo = 0, pageCount;
	private Dialog proDialog = null;
	private Button foot_page_up, foot_page_down, exitBtn, foot_select_id;
	private LinearLayout footselect_pageLayout;
	/**
	 * The full parsed list, kept so that paging re-slices it without fetching again; it stays null
	 * if the response holds no courses.
	 */
	private List<Object> myCourseDataList;
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycourselist);
		activities.add(this);
		proDialog = UtilTools.createLoadingDialog(this, getResources()
				.getString(R.string.loadding));
		// The footer views and res must be bound before the task starts, because notifyTaskFinish
		// reaches showMyPageSize, which uses them.
		initDate();
		// With no connection result, nothing is fetched and the loading dialog is never shown.
		if (tools.isLinkNet(this) != null) {
			proDialog.show();
			prepareTask(1);
		}
	}

	private void initDate() {
		res = this.getResources();
		footselect_pageLayout = (LinearLayout) this
				.findViewById(R.id.footselect_pagenumber);
		foot_page_up = (Button) this.findViewById(R.id.foot_page_upid);
		foot_page_down = (Button) this.findViewById(R.id.foot_page_nextid);
		foot_select_id = (Button) this.findViewById(R.id.foot_select_id);
		foot_select_id.setVisibility(View.GONE);

		foot_page_up.setOnClickListener(this);
		foot_page_down.setOnClickListener(this);

		exitBtn = (Button) this.findViewById(R.id.tv_v2_exit);
		exitBtn.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		new TopAction(this);
	}

	@Override
	protected int runTask(int taskId) {
		try {
			switch (taskId) {
			case 0:
				// Case 0 stores the connectivity result; this class itself only starts task 1.
				responseMap.put(taskId, tools.isLinkNet(this));
				break;
			case 1:
				responseMap.put(taskId, myCourseAction.getMyCourseList(
						Memory.studentID, Memory.ctrlCode));
				break;
			default:
				super.runTask(taskId);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------" + e.toString());
			// On any exception 2 is returned in place of the task id, so a failed fetch is not
			// reported as task 1.
			return 2;
		}
		return taskId;
	}

	@Override
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		String returnObj = responseMap.get(taskId);
		try {
			// The dialog is dismissed before the response is checked, so it closes whatever the
			// outcome.
			proDialog.dismiss();
			if (CheckError.check(returnObj, this)) {
				if (taskId == 1) {
					List<Object> MyCourselistData = myCourseAction
							.getMyCourseListData(returnObj);
					// An empty result keeps the previous list and grid unchanged.
					if (MyCourselistData.size() > 0) {
						myCourseDataList = MyCourselistData;
						showMyCourseListData(MyCourselistData, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
		}
	}

	 /**
	  * The pageNo parameter shadows the field, while showMyPageSize highlights by the field, so
	  * each caller sets the field first or passes the same value.
	  */
	 private void showMyCourseListData(List<Object> courselist, int pageNo)
	 {
	 List<Object> coursePageList = new ArrayList<Object>();
	
	 // Example: with 23 courses and pageNo 2, courseTotal 30 is capped to 23 and firstPage is 20,
	 // so items 20 to 22 are shown.
	 int courseTotal = (pageNo + 1) * 10;
	
	 int firstPage = 0;
	
	 // For page 0 the start stays 0, which equals pageNo * 10 anyway.
	 if (pageNo > firstPage)
	 firstPage = pageNo * 10;
	
	 if (courseTotal > courselist.size())
	 courseTotal = courselist.size();
	
	 for (int i = firstPage; i < courseTotal; i++) {
	 coursePageList.add(courselist.get(i));
	 }
	 gridview = (GridView) this.findViewById(R.id.mycourselist_gridview_id);
	 // A new adapter is built for each page, holding only that page's slice.
	 myCourseListAdapter = new MyCourseListGridAdapter(this, 0,coursePageList, gridview);
	 gridview.setAdapter(myCourseListAdapter);
	
	 showMyPageSize(courselist);
	 }
	
	 /**
	  * Copies the chosen course's fields into string extras and opens MyCourseDetailActivity; pos
	  * indexes the list passed in, not necessarily the full list.
	  */
	 public void loadprepareData(List<Object> coursePageList, int pos) {
	 MyCourseList myCourse = (MyCourseList) coursePageList.get(pos);
	 Bundle bundle = new Bundle();
	 // Appending "" turns the course ID into a String for putString.
	 bundle.putString("courseId", myCourse.getCourseID() + "");
	 bundle.putString("courseimgUrl", myCourse.getCourseImg());
	 bundle.putString("grade", myCourse.getGrade());
	 bundle.putString("cardNO", myCourse.getCardNo());
	 bundle.putString("cardClanTypeID", myCourse.getCardClanTypeID());
	 bundle.putString("endTime", myCourse.getEndTime());
	 Intent intent = new Intent();
	 intent.setClass(this, MyCourseDetailActivity.class);
	 intent.putExtras(bundle);
	 startActivity(intent);
	 }

	private void showMyPageSize(List<Object> courselist) {
		if (!StringUtil.isEmpty(courselist)) {
			int totalCount = courselist.size();
			if (!StringUtil.isEmpty(totalCount)) {
				pageCount = tools.getPageCount(totalCount, 10);
				// Old buttons are removed first so that rebuilding on each page change does not
				// pile up duplicates.
				footselect_pageLayout.removeAllViews();
				LinearLayout layoutpage;
				for (int i = 0; i < pageCount; i++) {
					layoutpage = (LinearLayout) LinearLayout.inflate(this,
							R.layout.page_item, null);
					final Button tv = (Button) layoutpage
							.findViewById(R.id.page_item_pageid);
					// The current page gets black text on bg_page3; the others keep the layout's
					// defaults until their focus changes.
					if (i == this.pageNo) {
						tv.setTextColor(res.getColor(R.color.black));
						tv.setBackgroundResource(R.drawable.bg_page3);
					}
					tv.setText(i + 1 + "");
					// The tag holds the zero-based page index that the click and focus listeners
					// read back.
					tv.setTag(i);

					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pageNo = (Integer) v.getTag();
							showMyCourseListData(myCourseDataList, pageNo);
						}
					});
					// Focus shows white text on bg_page2; once focus moves on, the current page
					// gets its black text and bg_page3 back and the others bg_page.
					tv.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								tv.setTextColor(res.getColor(R.color.white));
								v.setBackgroundResource(R.drawable.bg_page2);
							} else if ((Integer) v.getTag() == pageNo) {
								tv.setTextColor(res.getColor(R.color.black));
								v.setBackgroundResource(R.drawable.bg_page3);
							} else {
								tv.setTextColor(res.getColor(R.color.white));
								v.setBackgroundResource(R.drawable.bg_page);
							}
						}
					});
					footselect_pageLayout.addView(layoutpage);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_page_upid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(
					R.drawable.bt_pre3);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(
					R.drawable.page_next_select_click);
			// The button backgrounds change before this guard, so they switch even when no move
			// happens; on page 0 a toast is shown instead.
			if (pageCount == 1 || pageNo <= 0) {
				Toast.makeText(this, res.getString(R.string.nohave_uppage), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			pageNo--;
			showMyCourseListData(myCourseDataList, pageNo);
			break;
		case R.id.foot_page_nextid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(
					R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(
					R.drawable.bt_next3);
			// With no data pageCount is 0, so this test (0 >= -1) is true and next only shows the
			// toast.
			if (pageNo >= pageCount - 1) {
				Toast.makeText(this, res.getString(R.string.nohave_nextpage), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			pageNo++;
			showMyCourseListData(myCourseDataList, pageNo);
			break;
		case R.id.tv_v2_exit:
			// The exit confirmation is offered only while Memory.isLogin is set; otherwise the
			// button does nothing.
			if (Memory.isLogin) {
				showExitGameAlert(getResources()
						.getString(R.string.home_quit));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示是否退出
	 * 
	 * @param dialogInfo
	 */
	private void showExitGameAlert(String dialogInfo) {
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default dialog body.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);

		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);

		TextView infoTxt = (TextView) window
				.findViewById(R.id.shrew_exitedialog_dialoginfo);
		infoTxt.setText(dialogInfo);

		// OK gets the initial focus and starts with its focused background.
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
			public void onClick(View v) {
				// The session state is cleared before the activity finishes.
				Memory.clearMemory();
				finishActivity();
			}
		});

		ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Fields are cleared only after super.onDestroy has run.
		setAllNull();
	}

	private void setAllNull() {
		responseMap = null;
		myCourseAction = null;
		tools = null;
		myCourseListAdapter = null;
		gridview = null;
		foot_page_up = null;
		foot_page_down = null;
		foot_select_id = null;
		footselect_pageLayout = null;
		myCourseDataList = null;
		res = null;
	}
}
