/*
 * Full-screen video page. onCreate takes the url extra, wires the VideoView listeners and starts
 * playback; onPause and onStop stop the player, and onResume seeks back to the position saved in
 * Share. That saved position and the static mPositionWhenPaused, shared by every instance with -1
 * meaning no seek pending, carry the resume point. Playing to the end resets the position to 0 and
 * deletes the file at the given path. Two receivers and an optional call-state listener are
 * registered in onCreate and released on back, completion, error or destroy.
 */
package com.dalrivo.tv.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.android.util.app.BaseActivity;
import com.db.Share;
import com.dalrivo.tv.R;
import com.dalrivo.tv.broadcase.MediaReceiver;
import com.dalrivo.tv.model.EUtil;
import com.dalrivo.tv.model.UtilTools;

import java.io.File;

public class Player extends BaseActivity implements
		MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener{
	/** 当前播放位置 */
	private static int mPositionWhenPaused = -1;
	private String filePath;
	TelephonyManager TelManager;
	MyPhonelistenStatus phoneListener = null;
	ProgressDialog dialog=null;
	android.widget.VideoView video = null;
	MediaReceiver receiver = new MediaReceiver();
	private UtilTools tools = new UtilTools();
	private NetState receiverNet = new NetState(); 
	private IntentFilter filterNet = new IntentFilter();
	/**
	 * Clearing receiver makes any later null check skip unregistering it.
	 */
	private void setAllNull(){
		dialog = null;video = null;filePath = null;receiver = null;
	}
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		activities.add(this);
		//获取电话管理者对象
		TelManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		//当系统的通话状态改变侦听
		if(isCanUseSim()){			
			// Call states are watched only when the SIM is ready; otherwise phoneListener stays
			// null and onDestroy skips removing it.
			phoneListener = new MyPhonelistenStatus();
			TelManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		activities.add(this); 

		final MediaController controller = new MediaController(this); 
		// Resets the stored position so that a freshly opened page starts at the beginning rather
		// than where an earlier video stopped.
		Share.savePosition(this, 0);
		video = (android.widget.VideoView) findViewById(R.id.video);
		video.setMediaController(controller);
		video.setOnCompletionListener(this);
		video.setOnErrorListener(this); 
		video.setOnPreparedListener(this);
		try { 
			dialog = ProgressDialog.show(this, "", "正在加载视频数据");
			dialog.setCancelable(true);
			filePath = getIntent().getExtras().getString("url");
			Log.i("",filePath);
			if(filePath==null){
				this.finish();
			}else if(filePath.contains("http")){
				// Both branches do the same setup; the check only separates network addresses from
				// local paths.
				filterNet.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				this.registerReceiver(receiverNet,filterNet);
				// Called by hand with no intent, so a missing network is reported right away
				// instead of at the first broadcast.
				receiverNet.onReceive(this, null);	
				IntentFilter filter = new IntentFilter();
				// MediaReceiver answers this action by opening the Close page.
				filter.addAction(Intent.ACTION_UMS_CONNECTED);
				registerReceiver(receiver, filter);
				video.setVideoURI(Uri.parse(filePath));
				video.start();

			}else{
				filterNet.addAction("android.net.conn.CONNECTIVITY_CHANGE");
				this.registerReceiver(receiverNet,filterNet);
				receiverNet.onReceive(this, null);				
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_UMS_CONNECTED);
				registerReceiver(receiver, filter);

				video.setVideoURI(Uri.parse(filePath));
				video.start();
			}
		} catch (Exception e) { 
			EUtil.WriteLogL("Player.java    onStart...Exception   "+e.toString());
			this.finish();	
			e.printStackTrace();
		} 

	} 
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("","onStart.............."+mPositionWhenPaused);
		// onPause and onStop call stopPlayback, which releases the player, so the source has to be
		// set again each time the page comes back.
		video.setVideoURI(Uri.parse(filePath));
		video.start();
	}
	@Override
	protected void onPause() {
		super.onPause();
		video.pause(); 
		// Read before stopPlayback, after which the view no longer reports the position.
		mPositionWhenPaused = video.getCurrentPosition(); 
		Share.savePosition(this, mPositionWhenPaused);
		video.getDuration(); 	
		video.stopPlayback();
		Log.i("","onPause.............."+mPositionWhenPaused);
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			mPositionWhenPaused = Share.getPosition(this);
			Log.i("","onResume.............."+mPositionWhenPaused);
			// A stored 0 still counts, so a fresh start seeks to the beginning; the field then
			// goes back to -1 until the next pause.
			if (mPositionWhenPaused >= 0) {
				video.seekTo(mPositionWhenPaused);
				mPositionWhenPaused = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 判断文件是否存在
	 */
	public static boolean SelffileIsExists(String url) {
		File f = new File(url);
		return f.exists();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {		
		// new File on a network address names no local file, so the delete below only affects
		// local videos.
		if(filePath!= null){
			File file = new File(filePath);
			if(file != null){
				Share.savePosition(this, 0);
				if(file.exists()){
					Log.i("tag",file.getName()+"");
					file.delete();
				}
			}
			if(receiver!=null){unregisterReceiver(receiver);}
			if(receiverNet!=null){unregisterReceiver(receiverNet);}
			this.finish();
			tools.setToastShow(this, "");	
		}
	}
	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		try {
			if(receiver!=null){unregisterReceiver(receiver);}
			if(receiverNet!=null){unregisterReceiver(receiverNet);}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(dialog!=null){dialog.dismiss();}
		this.finish();
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Playback is ready, so the loading dialog opened in onCreate is closed.
		dialog.dismiss();
	}

	@Override
	protected void onStop() {		
		super.onStop();
		Log.i("","onStop.............."+mPositionWhenPaused);
		video.pause(); 
		mPositionWhenPaused = video.getCurrentPosition(); 
		video.getDuration(); 
		video.stopPlayback();
		try {
			EUtil.WriteLogL("Player.onStop()"+filePath);
			if (filePath != null) {
				File file = new File(filePath);
				if (file != null) {
					// Deleting only when isFinishing keeps a local file through a temporary stop
					// and removes it when the page closes.
					if (file.exists() && isFinishing()) {
						file.delete();
					}
				}
		}
		} catch (Exception e) {
			EUtil.WriteLogL("onStop   Exception e"+e.toString());
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Receivers are released before the default back handling finishes the page.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			try {
				Log.i("onKeyDown","onKeyDown.......");
				if(receiver!=null){unregisterReceiver(receiver);}
				if(receiverNet!=null){unregisterReceiver(receiverNet);}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode,event);
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("","onDestroy.............."+mPositionWhenPaused);
		try {
			// The phone listener is removed first, so it is dropped even if an unregister call
			// below throws.
			if(phoneListener!=null){TelManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);}
			if(receiver!=null){unregisterReceiver(receiver);}
			if(receiverNet!=null){unregisterReceiver(receiverNet);}
			setAllNull();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * 检测sim卡是否可用
	 */
	public boolean isCanUseSim(){
		try{
			TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// Any state but SIM_STATE_READY, or any exception from the service, gives false.
			return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
		}catch(Exception e){e.printStackTrace();}
		return false;
	}	
	class MyPhonelistenStatus extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE://无任何通话状态 空闲
				Log.i("","CALL_STATE_OFFHOOK.............."+mPositionWhenPaused);				
				// When a call ends, the page calls its own onResume to seek back to the stored
				// position.
				onResume();
				break;
			case TelephonyManager.CALL_STATE_RINGING://响铃
				Log.i("","CALL_STATE_RINGING.............."+mPositionWhenPaused);
				break; 
			case TelephonyManager.CALL_STATE_OFFHOOK://通话状态 摘机
				Log.i("","CALL_STATE_RINGING.............."+mPositionWhenPaused);
				break;

			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	/**
	 * 检测网络状态
	 */
	private class NetState extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			ConnectivityManager manager = (ConnectivityManager) Player.this.
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = manager.getActiveNetworkInfo();
			// Nothing happens while a network is available; only its absence brings up the toast.
			if(netinfo!=null&&netinfo.isAvailable()){
			}else{ 
				tools.setToastShow(Player.this, "");
			}
		}

	}
}
