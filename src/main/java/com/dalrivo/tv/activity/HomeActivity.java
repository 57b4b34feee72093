/*
 * Home screen for a TV client: it loads a paged grid of items (Tcc entries) filtered by type and
 * class, a class picker, a welcome advert image and a version check, and starts playback of a
 * chosen item. Each request is a numbered task: runTask stores the server reply string in
 * responseMap under the task id, and notifyTaskFinish reads the same id back and updates the
 * views. Paging state (pageNo, pageCount) and the chosen class (tccClass, tccSelectid) are shared
 * by the footer buttons, the generated page and class buttons, and task 1, which requests the page
 * named by pageNo for tccClass. Back and the exit button open a confirm dialog that clears Memory
 * before finishing.
 */
package com.dalrivo.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.db.BundleFlag;
import com.db.Share;
import com.dalrivo.tv.R;
import com.dalrivo.tv.action.AdvertsAction;
import com.dalrivo.tv.action.CheckVersionForServer;
import com.dalrivo.tv.action.TccAction;
import com.dalrivo.tv.action.TopAction;
import com.dalrivo.tv.adapter.HomeGridViewAdapter;
import com.dalrivo.tv.entity.Adverts;
import com.dalrivo.tv.entity.Tcc;
import com.dalrivo.tv.model.AsyncImageLoader;
import com.dalrivo.tv.model.CheckError;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.LocalFile;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.StringUtil;
import com.dalrivo.tv.model.UtilTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements OnClickListener,OnFocusChangeListener {
	private GridView gridview;
	private HomeGridViewAdapter homeGridViewADB;
	private Button foot_select_id;
	private Button foot_page_up;
	private Button foot_page_down;
	private LinearLayout footselect_pageLayout;
	private LinearLayout home_list_layoutid;
	private LinearLayout home_tccclass_layoutid;
	private LinearLayout tccselect_layout;
	/**
	 * Reply strings keyed by task id (0 to 5), written in runTask and read in notifyTaskFinish; a
	 * later run of the same task replaces the earlier reply.
	 */
	private Map<Integer, String> responseMap = new HashMap<Integer, String>();
	private CheckVersionForServer checkVersion = new CheckVersionForServer();
	private String lVersion;
	private AdvertsAction adAction = new AdvertsAction();
	private TccAction tcAction = new TccAction();
	private UtilTools tools = new UtilTools();
	private List<Map<String, Object>> tccclassListData;
	/**
	 * Class id sent with task 1; replaced by the tag of the highlighted class button whenever the
	 * class list is rebuilt or a class is clicked.
	 */
	private String tccClass = "0"; // 默认分类ID
	private String tccType = "1"; // 默认播表类型ID
	/**
	 * Zero-based page index sent with task 1; page buttons show pageNo + 1, so index 2 appears as
	 * "3".
	 */
	private int pageNo = 0;
	/**
	 * Item id that task 3 sends to fetch a video URL; set by loadPrepareData just before that task
	 * starts.
	 */
	private String playTccID = "";
	private List<Button> pageBtnList;
	/**
	 * Class buttons in list order; because each button's view id is set to its index, tccSelectid
	 * is both the position in this list and the id of the highlighted button.
	 */
	private List<Button> tccselectList;
	private int tccSelectid = 0;
	private Button exitBtn;
	private Dialog proDialog = null;
	private AsyncImageLoader asyncImageLoader;
	private Resources res;
	/**
	 * Number of page buttons built by showPageSize; next and previous paging are bounded by it.
	 */
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		activities.add(this);
		
		// One loading dialog is shared by every task; it is shown before each request and
		// dismissed in notifyTaskFinish.
		proDialog = UtilTools.createLoadingDialog(this, getResources().getString(R.string.loadding));
		// isLinkNet returns null when there is no connection; then no task starts and only the
		// alert appears, whose OK button finishes the activity.
		if(tools.isLinkNet(this)!=null){
			proDialog.show();
			// Tasks started here: 0 connectivity, 1 first page of items for the default type and
			// class, 4 welcome advert, 5 version check.
			prepareTask(0);
			prepareTask(1);
			prepareTask(4);
			prepareTask(5);
		}else{
			showExitGameAlert(getResources().getString(R.string.home_notlinktoast));
		}
		// notifyTaskFinish uses the views found here (for example the grid for task 1), so they
		// must be assigned before any reply is handled.
		initDate();

		BundleFlag.saveVideo = LocalFile.createAndWriteFile("/sdcard/dalrivo/video", null, null);
		BundleFlag.videoInfo = LocalFile.createAndWriteFile("/sdcard/dalrivo/videoinfo",
			"/mediainfo.txt", null);

		BundleFlag.videoInfo = EUtil.createFile();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Wi-Fi MAC address becomes the device id in Memory.padID; it is left unchanged when
		// the address is null.
		if(getMacAddress()!=null){
			Memory.padID = getMacAddress().trim();
		}
		
		// Memory.acode takes the Android id only when one is available.
		if(tools.getAndroid_Id(this)!=null){
			Memory.acode =  tools.getAndroid_Id(this);
		}
		
       new TopAction(this);
	}
	//获得mac地址
	public String getMacAddress() { 
     	        // Reads the MAC of the current Wi-Fi connection from the system WifiManager; the
     	        // value may be null.
     	        WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE); 
        	    WifiInfo info = wifi.getConnectionInfo(); 
              return info.getMacAddress(); 
     	     } 
	// 页面对象初始化调用
	private void initDate() {
		res = getResources();
		asyncImageLoader = new AsyncImageLoader();
		home_list_layoutid = (LinearLayout) findViewById(R.id.home_courselist_id);
		home_tccclass_layoutid = (LinearLayout) findViewById(R.id.home_tccclassselect_id);
		home_tccclass_layoutid.setVisibility(View.GONE);
		gridview = (GridView) findViewById(R.id.home_gridview_id);
		foot_select_id = (Button) findViewById(R.id.foot_select_id);
		footselect_pageLayout = (LinearLayout) findViewById(R.id.footselect_pagenumber);
		foot_page_up = (Button) findViewById(R.id.foot_page_upid);
		foot_page_down = (Button) findViewById(R.id.foot_page_nextid);
		tccselect_layout = (LinearLayout) findViewById(R.id.tccselect_layout_id);

		foot_select_id.setOnClickListener(this);
		foot_page_up.setOnClickListener(this);
		foot_page_down.setOnClickListener(this);
		foot_page_up.setOnFocusChangeListener(this);
		foot_page_down.setOnFocusChangeListener(this);
		exitBtn = (Button) findViewById(R.id.tv_v2_exit);
		exitBtn.setOnClickListener(this);

	}

	// 线程执行处理
	@Override
	protected int runTask(int taskId) {
		// Maps each task id to one request: 0 connectivity, 1 item page for tccType, tccClass and
		// pageNo, 2 class list for tccType, 3 video URL for playTccID, 4 welcome advert, 5 version
		// info; other ids go to the base class. The reply is stored under the id, which is also
		// returned; on an exception the error is logged and 2 is returned instead.
		try {
			switch (taskId) {
			case 0:
				responseMap.put(taskId, tools.isLinkNet(this));
				break;
			case 1:
				responseMap.put(taskId, tcAction.getTccListForServer(tccType, tccClass, pageNo));
				break;
			case 2:
				responseMap.put(taskId, tcAction.getTccClassListForServer(tccType));
				break;
			case 3:
				responseMap.put(taskId, tcAction.IGetTccVideoUrlForServer(playTccID));
				break;
			case 4:
				responseMap.put(taskId, adAction.GetHomeAdvertsListForServer(Adverts.DataType_Img,
						Adverts.AdPosition_welcome));
				break;
			case 5:
				responseMap.put(taskId, checkVersion.checkVersion());
				break;
			default:
				super.runTask(taskId);
			}
			return taskId;
		} catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("runTask()-------" + e.toString());
			return 2;
		}
	}

	// 线程执行后执行
	@Override
	protected void notifyTaskFinish(int taskId) {
		// Dismissing here closes the shared dialog as soon as any task ends, even if others
		// started with it are still pending.
		super.notifyTaskFinish(taskId);
		proDialog.dismiss();
		String returnObj = responseMap.get(taskId);
		try{
			// Only replies accepted by CheckError.check are handled; each branch below parses the
			// reply for its own task id, and an exception while parsing is logged and otherwise
			// ignored.
			if(CheckError.check(returnObj, this)){
				if (taskId == 1) {
					showTccData(tcAction.getTccData(returnObj));
				}
				if (taskId == 2) {
					tccclassListData = tcAction.getTccClassToMapData(returnObj);
					showTccClassToList(tcAction.getTccClassToMapData(returnObj));
				}
				if (taskId == 3) {
					String videoUrl = tcAction.getTccVideoUrl(returnObj);
					// An empty URL or the value "0" counts as no link; otherwise the URL goes to
					// Player as the "url" extra.
					if (StringUtil.isEmpty(videoUrl) || videoUrl.equals("0")) {
						Toast.makeText(this, "获取视频链接错误", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(this, Player.class);
						intent.putExtra("url", videoUrl);
						startActivity(intent);
					}
				}

				if (taskId == 4) {
					String welcomeUrl = adAction.getWelcomADForServer(returnObj);
					// The advert image is downloaded only when no picture is stored yet or the
					// stored URL differs from the new one; a stored URL equal to the new one skips
					// the download.
					String sharePic = Share.getWelcomePic(this);
					if ("".equals(sharePic) || !welcomeUrl.equals(sharePic))
						saveWelcomePic(welcomeUrl);
				}

				if (taskId == 5) {
					// The installed versionCode is turned into a string and passed with the reply
					// to tipUpload for comparison.
					lVersion = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					checkVersion.tipUpload(this, returnObj, lVersion);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			EUtil.WriteLogL("notifyTaskFinish()----------" + e.toString());
		}
	}

	// 显示选择课程分类页面
	private void showTccClassToList(List<Map<String, Object>> tccclassList) {
		// Switches to the class picker only when the parsed list has entries; an empty list leaves
		// the current view as it is. The button list is recreated and the container emptied so
		// repeated calls do not stack old buttons.
		if (!StringUtil.isEmpty(tccclassList) && tccclassList.size() != 0) {
			home_list_layoutid.setVisibility(View.GONE);
			home_tccclass_layoutid.setVisibility(View.VISIBLE);
			tccselectList = new ArrayList<Button>();
			tccselect_layout.removeAllViews();
			showtccSelectFocus(tccclassList);

		}
	}

	// 显示分类选择框中的内容
	private void showtccSelectFocus(List<Map<String, Object>> tccclassList) {
		// Builds one button per class, labelled with ClassName and tagged with TccClassID. The
		// button at index tccSelectid is highlighted and its tag copied into tccClass, so
		// rebuilding after the select button (which resets tccSelectid to 0) makes the first class
		// current before any click.
		for (int i = 0; i < tccclassList.size(); i++) {
			LinearLayout tccselectLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.tccselect_item, null);
			final Button txtView = (Button) tccselectLayout.findViewById(R.id.tccselect_item_classid);
			txtView.setText(tccclassList.get(i).get("ClassName").toString());
			txtView.setTag(tccclassList.get(i).get("TccClassID").toString());
			// Using the index as view id lets the click handler store it back into tccSelectid and
			// later find this button in tccselectList.
			txtView.setId(i);
			tccselectList.add(txtView);
			if (i == tccSelectid) {
				tccClass = (String) txtView.getTag();
				txtView.setTextColor(res.getColor(R.color.orange_color));
			}
			txtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tccClass = (String) txtView.getTag();
					// The previous highlight is cleared through tccselectList before tccSelectid
					// moves to this button, so only one class stays orange.
					tccselectList.get(tccSelectid).setTextColor(res.getColor(R.color.white));
					txtView.setTextColor(res.getColor(R.color.orange_color));
					tccSelectid = txtView.getId();

					// Reloads the list with the new tccClass from its first page.
					proDialog.show();
					pageNo = 0;
					prepareTask(1);
					home_list_layoutid.setVisibility(View.VISIBLE);
					home_tccclass_layoutid.setVisibility(View.GONE);
				}
			});
			
			// Focus only changes the background; the orange text marks the selected class
			// independently of focus.
			txtView.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						txtView.setBackgroundColor(res.getColor(R.color.shaixuan_select_color));
					}else{
						txtView.setBackgroundColor(res.getColor(R.color.none));
					}
				}
			});

			tccselect_layout.addView(tccselectLayout);
		}
	}

	// 保存欢迎图片
	private void saveWelcomePic(String welcomeUrl) {
		// Loads the image through AsyncImageLoader and, when a drawable arrives, saves its bitmap
		// to storage together with the URL it came from; a null drawable saves nothing and a write
		// error is only printed.
		asyncImageLoader.loadDrawable(this, welcomeUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String couserimgurl) {
				if (imageDrawable != null) {

					// The cast requires the loader to return a BitmapDrawable.
					BitmapDrawable bd = (BitmapDrawable) imageDrawable;
					Bitmap bm = bd.getBitmap();
					try {
						UtilTools.saveWelcomePicToSD(HomeActivity.this, "dalrivo", "jh_welcome_tv", couserimgurl, bm);
					}
					catch (IOException e) {
						e.printStackTrace();
					}

				}

			}
		});
	}

	// 显示课程列表
	private void showTccData(List<Tcc> tcclist) {
		// Shows the grid with a new adapter for this page's items and rebuilds the page buttons
		// from the same list.
		home_list_layoutid.setVisibility(View.VISIBLE);
		home_tccclass_layoutid.setVisibility(View.GONE);
		homeGridViewADB = new HomeGridViewAdapter(this, 0, tcclist,gridview);
		gridview.setAdapter(homeGridViewADB);
		showPageSize(tcclist);
	}

	// 预加载数据
	public void loadPrepareData(final List<Tcc> tcclist, final int position) {
		// position must be a valid index into tcclist; the item's fID is stored for task 3, whose
		// reply opens Player in notifyTaskFinish.
		playTccID = tcclist.get(position).getfID();
		proDialog.show();
		prepareTask(3);
	}

	// 显示页码
	private void showPageSize(List<Tcc> tcclist) {
		// Builds page buttons only for a non-empty list whose first item carries a total count;
		// only element 0 is read. A total of 25 gives pageCount from tools.getPageCount(25, 10)
		// and that many buttons labelled 1, 2 and so on. A total that is not a number throws in
		// parseInt, which notifyTaskFinish catches and logs, leaving the old buttons.
		if (!StringUtil.isEmpty(tcclist)) {
			String totalCount = tcclist.get(0).getTotalCount();
			pageBtnList = new ArrayList<Button>();
			if (!StringUtil.isEmpty(totalCount)) {
				int total = Integer.parseInt(totalCount);
				pageCount = tools.getPageCount(total, 10);
				footselect_pageLayout.removeAllViews();
				for (int i = 0; i < pageCount; i++) {
					LinearLayout layoutpage = (LinearLayout) LinearLayout.inflate(this, R.layout.page_item, null);
					final Button tv = (Button) layoutpage.findViewById(R.id.page_item_pageid);
					pageBtnList.add(tv);
					// The button for the current pageNo is drawn as selected.
					if (i == pageNo) {
						tv.setTextColor(res.getColor(R.color.black));
						tv.setBackgroundResource(R.drawable.bg_page3);
					}
					tv.setText(i + 1 + "");
					// The zero-based index is kept as the tag; a click stores it in pageNo and
					// requests that page.
					tv.setTag(i);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							v.setBackgroundResource(R.drawable.bg_page3);
							pageNo = (Integer) v.getTag();
							proDialog.show();
							prepareTask(1);

						}
					});
					
					tv.setOnFocusChangeListener(new OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
								tv.setTextColor(res.getColor(R.color.white));
								v.setBackgroundResource(R.drawable.bg_page2);
							}else{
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

	// 按键接收事件
	@Override
	public void onClick(View v) {
		// The select button resets the class highlight to the first entry and requests the class
		// list (task 2); previous and next move pageNo by one within 0 to pageCount - 1 and reload
		// task 1, or show a toast at either end. Each case also swaps the footer button
		// backgrounds to mark which one was pressed.
		switch (v.getId()) {
		case R.id.foot_select_id:
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_next_select_click);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.bt_sel2);
			tccSelectid = 0;
			proDialog.show();
			prepareTask(2);
			home_list_layoutid.setVisibility(View.GONE);
			home_tccclass_layoutid.setVisibility(View.VISIBLE);
			break;
		case R.id.foot_page_upid:
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.bt_pre3);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.page_next_select_click);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.course_shaixuan_click);
			
			// On the first page (pageNo 0), or when there is only one page, nothing is loaded.
			if (pageCount != 1 && pageNo > 0) {
				pageNo = pageNo - 1;
				proDialog.show();
				prepareTask(1);
			} else {
				tools.setToastShow(this,res.getString(R.string.nohave_uppage));
			}
			break;
		case R.id.foot_page_nextid:
			
			findViewById(R.id.foot_page_upid).setBackgroundResource(R.drawable.page_pre_select_click);
			findViewById(R.id.foot_page_nextid).setBackgroundResource(R.drawable.bt_next3);
			findViewById(R.id.foot_select_id).setBackgroundResource(R.drawable.course_shaixuan_click);
			
			// With pageCount 3, pageNo 2 is the last page, so 2 < 2 fails and the toast shows
			// instead of loading.
			if (pageNo < pageCount-1 ) {
				pageNo = pageNo + 1;
				proDialog.show();
				prepareTask(1);
			} else {
				tools.setToastShow(this, res.getString(R.string.nohave_nextpage));
			}
			break;
		case R.id.tv_v2_exit:
			// The exit button opens the confirm dialog only while Memory.isLogin is set; otherwise
			// the click does nothing.
			if (Memory.isLogin) {
				showExitGameAlert(getResources().getString(R.string.home_quit));
			}
			break;
		default:
			break;
		}

	}
	


	// 全局键盘事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the quit confirmation instead of leaving; every other key
		// goes to the base class.
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitGameAlert(getResources().getString(R.string.home_quit));
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	// 提示弹出框信息
	private void showExitGameAlert(String dialogInfo) {
		// Builds a confirm dialog with a custom layout showing dialogInfo. OK clears Memory and
		// calls finishActivity; cancel only closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// The layout is set after show() because the dialog builds its own content when first
		// shown, which would replace a layout set earlier.
		window.setContentView(R.layout.shrew_exit_dialog);

		ImageButton ok = (ImageButton) window.findViewById(R.id.btn_ok);
		TextView infoTxt=(TextView) window.findViewById(R.id.shrew_exitedialog_dialoginfo);
		infoTxt.setText(dialogInfo);
		
		// OK takes focus first so the first key press acts on it; its background starts in the
		// focused state.
		ok.requestFocus();
		ok.setBackgroundResource(R.drawable.btn_sure2);
		ok.setOnFocusChangeListener(new OnFocusChangeListener() {	
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					v.setBackgroundResource(R.drawable.btn_sure2);
				}else{
					v.setBackgroundResource(R.drawable.btn_sure);
				}
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

	/**
	 * Swaps the previous and next arrow backgrounds between focused and normal images; other views
	 * are ignored.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		
		switch (v.getId()) {
		case R.id.foot_page_upid:
			if (hasFocus) {
				foot_page_up.setBackgroundResource(R.drawable.bt_pre2);
			} else {
				foot_page_up.setBackgroundResource(R.drawable.bt_pre);
			}
			break;
			
		case R.id.foot_page_nextid:
			if (hasFocus) {
				foot_page_down.setBackgroundResource(R.drawable.bt_next2);
			} else {
				foot_page_down.setBackgroundResource(R.drawable.bt_next);
			}
			break;
		}	
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setAllNull();
	}

	/**
	 * Drops references to views, adapter, reply map and helpers once the activity is destroyed.
	 */
	private void setAllNull() {
		gridview = null;
		foot_select_id = null;
		foot_page_up = null;
		foot_page_down = null;
		homeGridViewADB = null;
		footselect_pageLayout = null;
		home_list_layoutid = null;
		home_tccclass_layoutid = null;
		tccselect_layout = null;
		responseMap = null;
		tcAction = null;
		tools = null;
	}
	
}
