/*
 * Shows the student's cards in a grid, ten per page, with a footer of numbered page buttons and
 * previous/next buttons. On creation, if a network check returns non-null, it shows a loading
 * dialog and schedules task 1. runTask stores the card list response in responseMap under the task
 * id. notifyTaskFinish parses that response, keeps the whole list and renders page 0. Every page
 * change, from a number button or from previous/next, updates the field pageNo and re-renders from
 * the kept full list, rebuilding both the grid adapter and the footer. An exit button opens a
 * confirmation dialog, but only while Memory.isLogin is set.
 */
package com.dalrivo.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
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
import com.dalrivo.tv.adapter.MyCardListGridAdapter;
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

public class MyCardListActivity extends BaseActivity implements View.OnClickListener {
	private MyCardListGridAdapter myCardListAdapter;
	/**
	 * The full parsed card list, set only when a fetch returns at least one card; page handlers
	 * slice this list rather than the current page.
	 */
	private List<Object> myCourseDataList;
	private Resources res;
	/**
	 * Responses from runTask keyed by task id, read back in notifyTaskFinish; only keys 0 and 1
	 * are ever written here.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private MyCourseAction myCourseAction = new MyCourseAction();
	private UtilTools tools = new UtilTools();
	private GridView gridview;
	private Button foot_page_up;
	private Button foot_page_down;
	/**
	 * Zero-based index of the current page; the footer highlights this index, and previous/next
	 * keep it within 0 to pageCount-1.
	 */
	private int pageNo = 0;
	private LinearLayout footselect_pageLayout;
	/**
	 * Number of footer pages, recomputed from the full list size each time the footer is rebuilt.
	 */
	private int pageCount;
	private Button foot_select_id;
	private Button exitBtn;
	private Dialog proDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardlist);
		activities.add(this);
		// Created once here and shown around the fetch; notifyTaskFinish and onDestroy dismiss it.
		proDialog = UtilTools.createLoadingDialog(this, getResources()
				.getString(R.string.loadding));
		initDate();
		// The fetch only starts when the network check gives a non-null result; otherwise the
		// dialog is never shown and the grid stays empty.
		if (tools.isLinkNet(this) != null) {
			proDialog.show();
			prepareTask(1);
		}
	}

	private void initDate() {
		res = getResources();
		gridview = (GridView) findViewById(R.id.mycardlist_gridview_id);

		footselect_pageLayout = (LinearLayout) findViewById(R.id.footselect_pagenumber);
		foot_page_up = (Button) findViewById(R.id.foot_page_upid);
		foot_page_down = (Button) findViewById(R.id.foot_page_nextid);

		foot_select_id = (Button) findViewById(R.id.foot_select_id);

		// 不显示小按钮
		foot_select_id.setVisibility(View.GONE);
		foot_page_up.setOnClickListener(this);
		foot_page_down.setOnClickListener(this);

		exitBtn = (Button) findViewById(R.id.tv_v2_exit);
		exitBtn.setOnClickListener(this);
	}

	protected void onStart() {
		super.onStart();
		new TopAction(this);
	}

	@Override
	protected int runTask(int taskId) {
		try {
			switch (taskId) {
			case 0:
				responseMap.put(taskId, tools.isLinkNet(this));

				break;
			case 1:
				responseMap.put(taskId, myCourseAction.getMyCardList(Memory.studentID,
						Memory.ctrlCode));

				break;
			default:
				super.runTask(taskId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------" + e.toString());
			return 2;
		}
		return taskId;
	}

	/**
	 * Dismisses the loading dialog first, then acts only if CheckError.check accepts the stored
	 * response. For task 1 the response is parsed and, if non-empty, kept and shown from page 0;
	 * an empty list leaves the grid and footer untouched.
	 */
	protected void notifyTaskFinish(int taskId) {
		super.notifyTaskFinish(taskId);
		proDialog.dismiss();
		String returnObj = responseMap.get(taskId);

		try {
			if (CheckError.check(returnObj, this)) {
				switch (taskId) {
				case 1:
					List<Object> myCardList = myCourseAction
							.getMyCardListData(returnObj);

					if (myCardList.size() > 0) {
						myCourseDataList = myCardList;
						// The argument 0 shadows the field, so the field pageNo is not changed
						// here, and the footer highlight follows the field.
						showMyCardListData(myCardList, 0);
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

	private void showMyCardListData(List<Object> courselist, int pageNo) {
		// 进行分页操作
		// 创建一个新的List，存储目前需要显示的卡片。

		final List<Object> coursePageList = new ArrayList<Object>();

		// Slice bounds for a page of ten: with pageNo 2 and 23 cards, courseTotal starts at 30 and
		// is clamped to 23, firstPage is 20, and cards 20 to 22 are shown.
		int courseTotal = (pageNo + 1) * 10;
		int firstPage = 0;
		if (pageNo > 0) {
			firstPage = pageNo * 10;
		}

		if (courseTotal > courselist.size()) {
			courseTotal = courselist.size();
		}

		for (int i = firstPage; i < courseTotal; i++) {
			coursePageList.add(courselist.get(i));
		}

		// A fresh adapter holding only this page's cards replaces the previous one on each page
		// change.
		gridview = (GridView) findViewById(R.id.mycardlist_gridview_id);

		myCardListAdapter = new MyCardListGridAdapter(this, 0, coursePageList,
				gridview);
		gridview.setAdapter(myCardListAdapter);

		showMyPageSize(courselist);

	}

	/**
	 * Opens MyCardCourseListActivity for one card; pos indexes into the list passed in, whose
	 * items must be MyCourseList, and the card number, clan type id and course name go along as
	 * extras.
	 */
	public void loadprepareData(List<Object> coursePageList, int pos) {

		MyCourseList myCard = (MyCourseList) coursePageList.get(pos);
		Bundle bundle = new Bundle();
		bundle.putString("cardNo", myCard.getCardNo());
		bundle.putString("cardClanTypeID", myCard.getCardClanTypeID());
		bundle.putString("courseName", myCard.getCourseName());

		Intent intent = new Intent(this, MyCardCourseListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Rebuilds the footer from scratch: it clears it, then inflates one page_item button per page,
	 * labelled one-based and tagged with its zero-based index. Nothing is rebuilt when the list is
	 * empty.
	 */
	private void showMyPageSize(List<Object> courselist) {

		if (!StringUtil.isEmpty(courselist)) {
			int totalCount = courselist.size();
			if (!StringUtil.isEmpty(totalCount)) {
				pageCount = tools.getPageCount(totalCount, 10);
				footselect_pageLayout.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					LinearLayout layoutpage = (LinearLayout) LinearLayout
							.inflate(this, R.layout.page_item, null);
					final Button tv = (Button) layoutpage
							.findViewById(R.id.page_item_pageid);
					// Only the button at the field pageNo gets the current-page look; later focus
					// changes set white text and the bg_page2 or bg_page background on any button,
					// replacing that look.
					if (i == pageNo) {
						tv.setTextColor(res.getColor(R.color.black));
						tv.setBackgroundResource(R.drawable.bg_page3);
					}

					tv.setText(i + 1 + "");
					tv.setTag(i);
					tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The tag gives the page index directly, so clicking the button
							// labelled 3 sets pageNo to 2.
							pageNo = (Integer) v.getTag();
							showMyCardListData(myCourseDataList, pageNo);
						}
					});

					tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								tv.setTextColor(res.getColor(R.color.white));

								v.setBackgroundResource(R.drawable.bg_page2);
							} else {
								// 还原成原来的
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

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.foot_page_upid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(
					R.drawable.bt_pre3);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(
					R.drawable.page_next_select_click);
			// The backgrounds are swapped before the bounds check, so they change even when the
			// toast is shown; the first page, or a single page, cannot go back.
			if (pageCount == 1 || pageNo <= 0) {

				Toast.makeText(this, res.getString(R.string.nohave_uppage),
						Toast.LENGTH_SHORT).show();
				break;
			}
			pageNo -= 1;
			showMyCardListData(myCourseDataList, pageNo);

			break;
		case R.id.foot_page_nextid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(
					R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(
					R.drawable.bt_next3);
			// With 23 cards and three pages, next is refused once pageNo reaches 2.
			if (pageNo >= pageCount - 1) {
				Toast.makeText(this, res.getString(R.string.nohave_nextpage),
						Toast.LENGTH_SHORT).show();
				break;
			}
			pageNo += 1;
			showMyCardListData(myCourseDataList, pageNo);

			break;

		case R.id.tv_v2_exit:
			// The exit dialog is offered only to a logged-in user; otherwise the click does
			// nothing.
			if (Memory.isLogin) {
				showExitGameAlert(getResources()
						.getString(R.string.home_quit));
			}
			break;
		default:
			break;
		}

	}

	private void showExitGameAlert(String dialogInfo) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default alert content.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,shrew_exit_dialog.xml文件中定义view内容
		window.setContentView(R.layout.shrew_exit_dialog);

		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
		TextView infoTxt = (TextView) window
				.findViewById(R.id.shrew_exitedialog_dialoginfo);
		infoTxt.setText(dialogInfo);

		// OK takes focus and its focused background at once, so the confirm button is preselected.
		ok.requestFocus();

		ok.setBackgroundResource(R.drawable.bt_yes2);

		ok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.bt_yes2);
				} else {
					v.setBackgroundResource(R.drawable.bt_yes);
				}
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Confirming clears the shared Memory state before finishActivity runs.
				Memory.clearMemory();

				finishActivity();
			}
		});

		ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	protected void onDestroy() {
		super.onDestroy();
		proDialog.dismiss();
		setAllNull();
	}

	/**
	 * Releases references to views, helpers and the card list once the activity is destroyed.
	 */
	private void setAllNull() {
		responseMap = null;
		myCourseAction = null;
		tools = null;
		myCardListAdapter = null;
		gridview = null;
		foot_page_up = null;
		foot_page_down = null;

		footselect_pageLayout = null;
		foot_select_id = null;
		myCourseDataList = null;

		res = null;

	}

}
