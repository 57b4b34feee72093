/*
 * Shows the courses on one study card as a paged grid of ten per page, with numbered page buttons,
 * previous and next arrows, subject filters and an exit button. onCreate reads the card number and
 * card type from the Intent. When the network check returns non-null, it shows a loading dialog
 * and starts task 1. runTask stores the raw response in responseMap, and notifyTaskFinish checks
 * and parses it, keeping the full result in myCourseDataList. showMyCourseListData cuts one page
 * from the list it is given, keeps that list as showCourseDataList and rebuilds the page buttons,
 * so paging works on the list shown last, filtered or not. The subject buttons filter
 * myCourseDataList by subject name, and the exit button asks for confirmation before clearing
 * Memory.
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
import com.dalrivo.tv.adapter.MyCardCourseListGridAdapter;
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
 * 我的学卡列表
 */
public class MyCardCourseListActivity   extends BaseActivity implements OnClickListener,OnFocusChangeListener {

	/**控件对象*/
	private Button biologyBtn,diliBtn,chemesBtn,wuliBtn,englishBtn,mathematicsBtn,chinesBtn,politicsBtn,historyBtn;
	private GridView gridview;
	private Button foot_page_up,foot_page_down,foot_select_id;
	private LinearLayout footselect_pageLayout,home_list_layoutid,mycardcourselist_selectlayout;
	private LinearLayout mycard_gradeclass_layout;
	private Button exitBtn;//退出按钮
	/**资源文件定义*/
	private Resources res;
	/**
	 * Raw response strings keyed by task id. runTask writes an entry and notifyTaskFinish reads it
	 * with the same id; an entry stays until the same task runs again.
	 */
	private Map<Integer,String> responseMap=new HashMap<Integer,String>();
	private MyCourseAction	myCourseAction= new MyCourseAction();
	private UtilTools tools = new UtilTools();
	/** 总页数 **/
	private int pageCount;
	/** 当前页数 **/
	private int pageNo = 0;
	
	private  MyCardCourseListGridAdapter  myCourseListAdapter;
	private List<Object> myCourseDataList = new ArrayList<Object>();//所有我的学卡列表数据
	private List<Object> showCourseDataList = new ArrayList<Object>();//当前显示（可能已按科目筛选）的列表
	/**科目选择*/
	private int subjectSelectid = 0;
	/**
	 * Filter key compared with each course's subject text; the fixed subject buttons overwrite it
	 * before each search.
	 */
	private String subjectName = "语文";
	private List<Button> subjectSelectList;
	/**
	 * Loading dialog shown only when task 1 is started; notifyTaskFinish dismisses it for every
	 * finished task.
	 */
	private Dialog  proDialog  = null;
	
	  /**传递过来的学卡编号*/
	  private String CardNo;
	   /**传递过来的学卡种类ID*/
	  private String cardClanTypeID;
	  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cardcourselist);
		this.activities.add(this);

		// Built before any request starts because notifyTaskFinish calls dismiss on it without a
		// null check.
		proDialog=UtilTools.createLoadingDialog(this, getResources().getString(R.string.loadding));
		initData();
		// Both extras must be read before prepareTask(1), because runTask case 1 passes them to
		// getMyCardCourseList; a missing extra leaves the field null.
		CardNo =getIntent().getStringExtra("cardNo");
		cardClanTypeID =getIntent().getStringExtra("cardClanTypeID");
		
		// When isLinkNet returns null, no request starts, the dialog is never shown and the grid
		// stays empty.
		if(tools.isLinkNet(this)!=null){
			proDialog.show();
		prepareTask(1);
		}
		
	}
	 /**
     * 
     * @methodsName: initData
     * @description: 初始化数据并绑定监听事件
     */
    private void initData() {
    	
    	   // res must be set before any button is styled, since the page and subject listeners
    	   // read colours from it.
    	   res = getResources();
		home_list_layoutid=(LinearLayout)findViewById(R.id.mycard_courselist_id);
		mycard_gradeclass_layout=(LinearLayout)findViewById(R.id.mycard_gradeclass_id);
		// The subject panel starts hidden. The select button swaps it in place of the course list,
		// and picking a subject swaps it back.
		mycard_gradeclass_layout.setVisibility(View.GONE);
		gridview = (GridView) findViewById(R.id.mycard_gridview_id);
		foot_select_id=(Button)findViewById(R.id.foot_select_id);
		footselect_pageLayout = (LinearLayout)findViewById(R.id.footselect_pagenumber);
		foot_page_up = (Button) findViewById(R.id.foot_page_upid);
		foot_page_down = (Button) findViewById(R.id.foot_page_nextid);
		mycardcourselist_selectlayout=(LinearLayout)findViewById(R.id.mycardcourselist_selectlayout);
		foot_select_id.setOnClickListener(this);
		foot_page_up.setOnClickListener(this);
		foot_page_down.setOnClickListener(this);
		
        /**
         * 退出按钮
         */
        exitBtn = (Button)findViewById(R.id.tv_v2_exit);
        exitBtn.setOnClickListener(this);
		initSubjectData();
    }
    
    /**
     * Looks up the nine fixed subject buttons and makes this activity their click and focus
     * listener; onClick maps each id to a subject name and onFocusChange swaps its background.
     */
    private void initSubjectData(){
    	chinesBtn = (Button)findViewById(R.id.foot_select_course_chines_01);
		mathematicsBtn = (Button)findViewById(R.id.foot_select_course_mathematics_01);
		englishBtn = (Button)findViewById(R.id.foot_select_course_english_01);
		wuliBtn= (Button)findViewById(R.id.foot_select_course_physics_01);
		chemesBtn = (Button) findViewById(R.id.foot_select_course_chemistry_01);
		biologyBtn =(Button)findViewById(R.id.foot_select_course_biology_01);
		historyBtn = (Button) findViewById(R.id.foot_select_course_history_01);
		diliBtn = (Button) findViewById(R.id.foot_select_course_geography_01);
		politicsBtn = (Button)findViewById(R.id.foot_select_course_politics_01);
		
		chinesBtn.setOnFocusChangeListener(this);
		mathematicsBtn.setOnFocusChangeListener(this);
		englishBtn.setOnFocusChangeListener(this);
		wuliBtn.setOnFocusChangeListener(this);
		chemesBtn.setOnFocusChangeListener(this);
		biologyBtn.setOnFocusChangeListener(this);
		historyBtn.setOnFocusChangeListener(this);
		diliBtn.setOnFocusChangeListener(this);
		politicsBtn.setOnFocusChangeListener(this);
		
		chinesBtn.setOnClickListener(this);
		mathematicsBtn.setOnClickListener(this);
		englishBtn.setOnClickListener(this);
		wuliBtn.setOnClickListener(this);
		chemesBtn.setOnClickListener(this);
		biologyBtn.setOnClickListener(this);
		historyBtn.setOnClickListener(this);
		diliBtn.setOnClickListener(this);
		politicsBtn.setOnClickListener(this);
    }
    
  
    
    @Override
    protected void onStart() {
    	// A new TopAction is built with this activity each time onStart runs, so the header is set
    	// up again on every start.
    	super.onStart();
    	/**设置顶部的headerView*/
  		new TopAction(this);
    }
    /**
     * 根据taskId执行具体的方法获取数据
     */
    @Override
    protected int runTask(int taskId) {
    	// Stores the raw result for the given id in responseMap: task 0 stores the network check,
    	// task 1 the card's course list, and other ids go to the base class. On any exception it
    	// logs and returns 2 instead of the given id, and no entry for 2 is written here.
    	try
    	{
    	switch(taskId){
    	case 0:
    		responseMap.put(taskId, tools.isLinkNet(this));
    		break;
    		/**我的学卡列表*/
    	case 1:
    		// Memory supplies the student id and control code; CardNo and cardClanTypeID come from
    		// the Intent read in onCreate.
    		responseMap.put(taskId, myCourseAction.getMyCardCourseList(Memory.studentID, Memory.ctrlCode,CardNo,cardClanTypeID));
    		break;
    	default:
    		
    		super.runTask(taskId);
    		}
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		EUtil.WriteLogL("runTask()-------"+e.toString());
    		taskId = 2;
    	}
     return taskId;
    }
    /**
     * 数据加载完毕后处理返回数据
     */
   
    @Override
    protected void notifyTaskFinish(int taskId) {
    	super.notifyTaskFinish(taskId); 
    	// Dismissed before any check, so the dialog closes even when the response is an error or
    	// parsing throws.
    	proDialog.dismiss();
    	// returnObj is null when the map has no entry for this id, and that null is what reaches
    	// CheckError.check.
    	String returnObj=responseMap.get(taskId);
    	try{
    	//判断返回值的错误类型
    	if (!CheckError.check(returnObj,MyCardCourseListActivity.this)) {
    			
    	}else{
    	switch (taskId) {
    	case 1:
    		// A parse failure throws into the catch below and is logged, so the shown list stays
    		// unchanged.
    		List<Object> MyCourselistData= myCourseAction.getMyCardCourseListData(returnObj);
    		// An empty result leaves myCourseDataList as it was (empty after the first load), and
    		// the subject filter relies on that list.
    		if (MyCourselistData.size() <= 0) {
    		} else {
    			// Keeps the full list for subject filtering and shows page 0 of it, which also
    			// makes it the list the page controls step through.
    			myCourseDataList=MyCourselistData;
    			showMyCourseListData(MyCourselistData,0);
    		}
    		break;
    	default:
    		break;
    	}
    }
    	}catch(Exception e)
    	{e.printStackTrace();
    	EUtil.WriteLogL("notifyTaskFinish()----------"+e.toString());
    	}
    }
    
    
    /**
     * 
     * @methodsName: showMyCourseListData
     * @description: 页面处理
     * @param courselist
     * @param pageNo
     */
    private void showMyCourseListData(List<Object> courselist, int pageNo) {
    	// Page size is fixed at 10: indexes pageNo*10 up to (pageNo+1)*10, clipped to the list
    	// size. For 23 courses and pageNo 2, firstPage is 20 and courseTotal is clipped from 30 to
    	// 23, so items 20, 21 and 22 are shown. A pageNo past the end gives an empty page.
    	List<Object> coursePageList=new ArrayList<Object>();
    	//分页条数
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
    	// Keeps the whole list passed in, not the page, so the page buttons and arrows can cut
    	// other pages from it later.
    	showCourseDataList = courselist;
    	gridview = (GridView) findViewById(R.id.mycard_gridview_id);
		// A new adapter holding only this page's items, at most ten, replaces the old one on every
		// call.
		myCourseListAdapter = new MyCardCourseListGridAdapter(this,0, coursePageList,gridview);
		gridview.setAdapter(myCourseListAdapter);
		// The page buttons are rebuilt from the list passed in; the highlighted button follows the
		// pageNo field, which callers set to this method's pageNo parameter.
		showMyPageSize(courselist);
    }
    
    /**
	  * 
	  * @Description: 准备传递数据,进入课程详情页面 
	  * @param coursePageList
	  * @param pos  
	  */
	public void loadprepareData(List<Object> coursePageList,int pos) {
		// pos indexes the list passed in, not myCourseDataList. Every element must be a
		// MyCourseList, or the cast throws.
		MyCourseList myCourse=(MyCourseList)coursePageList.get(pos);
 		Bundle bundle = new Bundle();
 		// getCourseID() is turned into text here; the other values are put into the bundle as
 		// returned.
 		bundle.putString("courseId", myCourse.getCourseID()+"");
 		bundle.putString("courseimgUrl", myCourse.getCourseImg());
 		bundle.putString("grade", myCourse.getGrade());
 		bundle.putString("cardNO", myCourse.getCardNo());
 		bundle.putString("cardClanTypeID", myCourse.getCardClanTypeID());
 		bundle.putString("endTime", myCourse.getEndTime());
 		Intent intent = new Intent();
		intent.setClass(MyCardCourseListActivity.this, MyCourseDetailActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
    
	
	 /**
	  * @Description: 显示分页页码
	  * @param courselist  
	  */
	 private void showMyPageSize(List<Object> courselist) {
	 	// An empty list leaves the existing page buttons and pageCount as they were, so the
	 	// previous page bar stays on screen.
	 	if (!StringUtil.isEmpty(courselist)) {
	 	final int totalCount = courselist.size();
	 	if (StringUtil.isEmpty(totalCount)) {
	 		return;
	 	}
	 	// pageCount is also the bound the arrows check in onClick, so it changes whenever a new
	 	// list is shown.
	 	pageCount = tools.getPageCount(totalCount, 10);
	 	// Old buttons are removed first, so the bar holds one button per page even when a filter
	 	// changes the list length.
	 	footselect_pageLayout.removeAllViews();
	 	for (int i = 0; i < pageCount; i++) {
	 		LinearLayout layoutpage = (LinearLayout) LinearLayout.inflate(
	 				this, R.layout.page_item, null);
	 		final Button tv = (Button) layoutpage
	 				.findViewById(R.id.page_item_pageid);
	 		// Compares with the pageNo field, not a parameter, so the highlight is right only if
	 		// the caller updated the field first.
	 		if (i == pageNo) {
	 			tv.setTextColor(res.getColor(R.color.black));
	 			tv.setBackgroundResource(R.drawable.bg_page3);
	 		}
	 		tv.setText(String.valueOf(i + 1));
	 		// The tag holds the zero-based page index, while the label is one-based; the third
	 		// button reads 3 and is tagged 2.
	 		tv.setTag(i);
	 		tv.setOnClickListener(new OnClickListener() {
	 			@Override
	 			public void onClick(View v) {
	 				pageNo = (Integer) v.getTag();
	 				// Pages through the list shown now, the subject filter's when one is chosen.
	 				showMyCourseListData(showCourseDataList, pageNo);
	 			}
	 		});
	 		// 选中事件
	 		tv.setOnFocusChangeListener(new OnFocusChangeListener() {
	 			@Override
	 			public void onFocusChange(View v, boolean hasFocus) {
	 				// Both branches set white text. Losing focus puts bg_page on any button,
	 				// including the current page's button.
	 				if (hasFocus) {
	 					tv.setTextColor(res.getColor(R.color.white));
	 					 v.setBackgroundResource(R.drawable.bg_page2);
	 				}
	 				else{
	                       tv.setTextColor(res.getColor(R.color.white));
	                     v.setBackgroundResource(R.drawable.bg_page);
	                      }
	 			}
	 		});
	 		footselect_pageLayout.addView(layoutpage);
	 	}
	 	}
	 }
	
	
    private void showSubjectToSelect(){
    	List<HashMap<String,String>> mySubjectList = tools.getSubject(this);
    	if(StringUtil.isEmpty(mySubjectList)||mySubjectList.size()==0)
    		return;
    	subjectSelectList = new ArrayList<Button>();
    	mycardcourselist_selectlayout.removeAllViews();
		for(int i=0;i < mySubjectList.size();i++){
			LinearLayout gradeselectLayout=(LinearLayout)LinearLayout.inflate(this, R.layout.tccselect_item, null);
			final Button  txtView = (Button)gradeselectLayout.findViewById(R.id.tccselect_item_classid);
		     txtView.setText(mySubjectList.get(i).get("subject").toString());
		     txtView.setTag(mySubjectList.get(i).get("id").toString());
		     txtView.setId(i);
		     subjectSelectList.add(txtView);
		     if(i==subjectSelectid) {
		    	 subjectName = txtView.getText().toString();
		    	 txtView.setTextColor(res.getColor(R.color.orange_color));
		     }
		     txtView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(subjectSelectid!=-1)
						 subjectSelectList.get(subjectSelectid).setTextColor(res.getColor(R.color.white));
						 txtView.setTextColor(res.getColor(R.color.orange_color));
						 subjectSelectid=txtView.getId();
						 subjectName=txtView.getText().toString();
						 home_list_layoutid.setVisibility(View.VISIBLE);
						 mycard_gradeclass_layout.setVisibility(View.GONE);
						 searchListBySubject();
					}
			   });
		     txtView.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus) {
							txtView.setBackgroundColor(res.getColor(R.color.shaixuan_select_color));
						}
						else {
							txtView.setBackgroundColor(res.getColor(R.color.none));
						}
					}
			});
		     mycardcourselist_selectlayout.addView(gradeselectLayout);
		}
    }

    /**
     * 按科目查询
     */
    private void searchListBySubject(){
    	// myCourseDataList stays empty until a load succeeds, so nothing matches before that. Courses
    	// are kept when their subject text matches subjectName.
    	List<Object> newList = new ArrayList<Object>(); 
    	// Courses are checked in list order, so the filtered list keeps the order of the full
    	// list.
    	for(int i=0; i<myCourseDataList.size();i++){
			MyCourseList mycourse =(MyCourseList)myCourseDataList.get(i);
				if(StringUtil.isSame(mycourse.getSubject(),subjectName)){
					newList.add(mycourse);
				}
		}
		// With no match, a toast is shown and the grid, showCourseDataList and pageNo stay as they
		// were, so paging continues on the previous list.
		if(newList==null||newList.size()==0){
			tools.setToastShow(this, getString(R.string.isMoreFinish));
		}else{
			// pageNo is reset before drawing so the highlight and the arrow bounds match page 0 of
			// the filtered list.
			pageNo = 0;
			showMyCourseListData(newList,0);
		}
    }
    
    
	/*
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foot_select_id:
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.bt_sel2);
			// Swaps the course list for the subject panel and resets subjectSelectid to 0; the
			// list comes back when a subject is picked.
			home_list_layoutid.setVisibility(View.GONE);
			mycard_gradeclass_layout.setVisibility(View.VISIBLE);
			subjectSelectid=0;
			break;
		case R.id.foot_page_upid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.bt_next3);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_pre_select_click);
			// Refused on a one-page list or at page 0. Otherwise pageNo drops by one and the same
			// list is redrawn; on page 2 of 3 it shows page 1.
			if (pageCount == 1 || pageNo <= 0) {
				Toast.makeText(this, res.getString(R.string.nohave_uppage), Toast.LENGTH_SHORT).show();
			} else {
				--pageNo;
				showMyCourseListData(showCourseDataList, pageNo);
			}
			break;
		case R.id.foot_page_nextid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.bt_next3);
			// The last page is pageCount - 1. For example, with pageCount 3, page 2 is the last
			// one. Both arrows page through the list shown now.
			if (pageNo >= pageCount - 1) {
				Toast.makeText(this, res.getString(R.string.nohave_nextpage), Toast.LENGTH_SHORT).show();
			} else {
				++pageNo;
				showMyCourseListData(showCourseDataList, pageNo);
			}
			break;
		// Each subject button passes a fixed name that must equal the courses' subject text, since
		// searchListBySubject compares them with StringUtil.isSame.
		case R.id.foot_select_course_chines_01:
			getSelectedValues("语文");
			break;
		case R.id.foot_select_course_mathematics_01:
			getSelectedValues("数学");// 数
			break;
		case R.id.foot_select_course_english_01:
			getSelectedValues("英语");// 英
			break;
		case R.id.foot_select_course_physics_01:
			getSelectedValues("物理");// 物
			break;
		case R.id.foot_select_course_chemistry_01:
		    getSelectedValues("化学");// 化
			break;
		case R.id.foot_select_course_biology_01:
			getSelectedValues("生物");// 生
			break;
		case R.id.foot_select_course_history_01:
			getSelectedValues("历史");// 历
			break;
		case R.id.foot_select_course_geography_01:
			getSelectedValues("地理");// 地
			break;
		case R.id.foot_select_course_politics_01:
			getSelectedValues("政治");// 政
			break;
		
		case R.id.tv_v2_exit:
			// 退出
			if (Memory.isLogin) {
				showExitGameAlert(getResources().getString(R.string.home_quit));
			}
			break;
		}
	}

	/**
	 * 视频科目
	 * @param subjectValues  科目名称
	 */
	private void getSelectedValues(String subjectValues) {
		
		// subjectName is set first because searchListBySubject reads the field, and the list
		// layout is shown again so the result is visible.
		subjectName=subjectValues;
		home_list_layoutid.setVisibility(View.VISIBLE);
		mycard_gradeclass_layout.setVisibility(View.GONE);
		searchListBySubject();
	}
	
	
	
    /**
     * 退出AlertDialog
     * @param dialogInfo
     */
    private void showExitGameAlert(String dialogInfo) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();  
        // show() comes before setContentView on the window, because an AlertDialog builds its own
        // content when first shown, which would replace a layout set earlier.
        dlg.show();  
     
        Window window = dlg.getWindow();  
        //设置窗口里的内容,置入shrew_exit_dialog.xml  
        window.setContentView(R.layout.shrew_exit_dialog);  
     
        //对话框中的确定按钮  
        ImageButton ok = (ImageButton)window.findViewById(R.id.btn_ok);  
        TextView infoTxt = (TextView)window.findViewById(R.id.shrew_exitedialog_dialoginfo);  
        infoTxt.setText(dialogInfo);
       
       
      //设置默认焦点
        ok.requestFocus();
        // Set by hand because the focus listener is attached after requestFocus, so it is not
        // called for the focus already given.
        ok.setBackgroundResource(R.drawable.bt_yes2);
        ok.setOnFocusChangeListener(new OnFocusChangeListener() {
		
        		@Override
        		public void onFocusChange(View v, boolean hasFocus) {
        			if(hasFocus){
        				v.setBackgroundResource(R.drawable.bt_yes2);
        			}else{
        				v.setBackgroundResource(R.drawable.bt_yes);
        			}
        		}
		});
        
        ok.setOnClickListener(new OnClickListener() {  
             @Override  
             public void onClick(View v) {  
            	 // Clears Memory, which holds the student id and control code runTask sends, then
            	 // calls finishActivity.
            	 Memory.clearMemory();
            	 finishActivity();
             }
        });
     
        //对话框中的取消按钮  
        ImageButton cancel = (ImageButton)window.findViewById(R.id.btn_cancel);  
        cancel.setOnClickListener(new OnClickListener() {  
             @Override  
            public void onClick(View v) {  
                 // Cancel only closes the dialog; the activity and Memory are left as they were.
                 dlg.cancel();  
            }
        });    
   }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gives each of the nine subject buttons bg_select2 while focused and bg_select otherwise;
		// any other id falls through with no effect.
		switch (v.getId()) {

		case R.id.foot_select_course_chines_01:
			if (hasFocus) {
				chinesBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				chinesBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_mathematics_01:
			if (hasFocus) {
				mathematicsBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				mathematicsBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_english_01:
			if (hasFocus) {
				englishBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				englishBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_physics_01:
			if (hasFocus) {
				wuliBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				wuliBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_chemistry_01:
			if (hasFocus) {
				chemesBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				chemesBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_biology_01:
			if (hasFocus) {
				biologyBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				biologyBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_history_01:
			if (hasFocus) {
				historyBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				historyBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_geography_01:
			if (hasFocus) {
				diliBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				diliBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		case R.id.foot_select_course_politics_01:
			if (hasFocus) {
				politicsBtn.setBackgroundResource(R.drawable.bg_select2);
			} else {
				politicsBtn.setBackgroundResource(R.drawable.bg_select);
			}
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Only passes the call to the base class; this activity releases nothing of its own here.
		super.onDestroy();
		
	} 
}
