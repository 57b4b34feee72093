package com.dalrivo.tv.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrivo.tv.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 视频播放父类, 播放时只允许一条数据, 不支持list播放.
 * 播放界面带4个按钮.
 * */
public abstract class VideoPlayer extends Activity implements SurfaceHolder.Callback{
	private static final String TAG = "oMediaPlayer";
	private static final int FIXED_WIDTH_SIZE = 160;
	private static final int FIXED_HEIGHT_SIZE = 128;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	private ImageView mPlay ;
	private ImageView mReset;
	private ImageView mPause;
	private ImageView mStop;
	private String url;
	private boolean isRelease = false; // player is release
	private boolean isPaused = false; // player is paused
	private boolean isQuit = false; // activity is quit
	private boolean isPreparing = false; // player is loading the url
	private String currentFilePath = "";
	private String currentTempFilePath = "";	
	private String strVideoURL = "";
	private int play_type = -1; // player type, url or file or stream
	private int player_point = 0; // play position
	private String fileName;
	private InputStream inputStreamData;
	protected static final int PLAY_TYPE_URL = 1; // url
	protected static final int PLAY_TYPE_FILE = 2; // file
	protected static final int PLAY_TYPE_STREAM = 3; // stream
	
	/**
	 * Order matters: views must exist before click listeners are attached, and initSurfaceView
	 * must run before initMediaPlayer because setDisplay reads mSurfaceHolder.
	 */
	protected void prepare(){
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		initViews();
		setButtonsClickEvent();
		initSurfaceView();
		initMediaPlayer();
	}
	protected void initViews(){
		mPlay  = (ImageView)findViewById(R.id.videoPlay);
		mReset = (ImageView)findViewById(R.id.videoReset);
		mPause = (ImageView)findViewById(R.id.videoPause);
		mStop  = (ImageView)findViewById(R.id.videoStop);
	}
	protected void initSurfaceView(){
		mSurfaceView = (SurfaceView) findViewById(R.id.videoView);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Starting buffer size of 160 x 128. onPrepared replaces it with the video's own size when
		// both dimensions are non-zero.
		mSurfaceHolder.setFixedSize(FIXED_WIDTH_SIZE, FIXED_HEIGHT_SIZE);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	/**
	 * Also called from play() to build a new player after stop() has released and nulled the old
	 * one.
	 */
	private void initMediaPlayer(){
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setDisplay(mSurfaceHolder);
		mMediaPlayer.setOnErrorListener(onErrorListener);
		mMediaPlayer.setOnCompletionListener(onCompletionListener);
		mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
		mMediaPlayer.setOnPreparedListener(onPreparedListener);
	}
	private MediaPlayer.OnErrorListener onErrorListener= new MediaPlayer.OnErrorListener() {
		// Returning true marks the error as handled. quit() has already released the player and
		// finished the activity.
		public boolean onError(MediaPlayer mp, int what, int extra) {
			quit();
			Log.i(TAG, "Error on Listenner, what:" + what + " extra:" + extra);
			return true;
		}
	};
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		/** play completion */
		public void onCompletion(MediaPlayer mp) {
			Log.i(TAG, "Media player Listenner Completion!");
			// Set before release so surfaceDestroyed and onPause no longer read the position of a
			// released player.
			isQuit = true;
			mp.release();
			finish();
		}
	};
	private  MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		/**update buffer */
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// for stream
			Log.i(TAG, "Update buffer: " + Integer.toString(percent) + "%");
		}
	};
	private MediaPlayer.OnPreparedListener onPreparedListener= new MediaPlayer.OnPreparedListener() {
		/** 装载完毕 */
		public void onPrepared(MediaPlayer mp) {
			Log.i(TAG, "Prepared Listnner!");
			int mVideoWidth = mMediaPlayer.getVideoWidth();
			int mVideoHeight = mMediaPlayer.getVideoHeight();
			Log.d(TAG, "***********mVideoWidth=====" + mVideoWidth + "==mVideoHeight===" + mVideoHeight);	
			// A width or height of 0 means the size is not known, so the previous fixed size is
			// kept.
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
			}
			isPreparing = false;
			// Resumes from the position saved in onPause, now that the player is prepared.
			// isRelease stays true when the saved position is 0.
			if (isRelease) {
				if ( player_point > 0) {
					mMediaPlayer.seekTo(player_point);
					isRelease = false;
				}
			}
			mMediaPlayer.start();
		}
	};
	
	protected View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String tag = (String)v.getTag();
			if ( tag.equals("play") ){
				play();
			}else if ( tag.equals("reset") ){
				reset();
			}else if ( tag.equals("pause") ){
				pause();
			}else if ( tag.equals("stop") ){
				VideoPlayer.this.stop();
			}
		}
	};
	protected void setButtonsClickEvent(){
		mPlay.setTag("play");
		mPlay.setOnClickListener(onClickListener);
		mReset.setTag("reset");
		mReset.setOnClickListener(onClickListener);
		mPause.setTag("pause");
		mPause.setOnClickListener(onClickListener);
		mStop.setTag("stop");
		mStop.setOnClickListener(onClickListener);
	}
	/** button event, some function*/
	private void play(){
		// Does nothing while paused; the pause button resumes instead. A null player, left by
		// stop(), is rebuilt before data is set.
		if(!isPaused){
			if(mMediaPlayer==null){
				initMediaPlayer();
			}
			setMediaPlayerData();
		}
	}
	/** reset player */
	private void reset(){
		if(mMediaPlayer!=null){
			if(mMediaPlayer.isPlaying()){
				// While playing this only rewinds. While paused it rewinds and resumes. Otherwise
				// it does nothing.
				mMediaPlayer.seekTo(0); // 设置到视频的开头
			}else if(isPaused){
				mMediaPlayer.seekTo(0);
				mMediaPlayer.start();
				isPaused = false;
			}
		}
	}
	
	/** pause player*/
	private void pause(){
		// Toggles between pausing a playing player and resuming a paused one.
		if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()&&!isPaused){
			mMediaPlayer.pause();
			isPaused = true;
		}else if(mMediaPlayer!=null&&isPaused){
			mMediaPlayer.start();
			isPaused = false;
		}
	}
	
	/** stop player */
	private void stop(){
		if(mMediaPlayer!=null){
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();// just stop player, but not exit
			}
			// After this the field is null and nothing is paused, so the next play() builds a
			// fresh player.
			mMediaPlayer.reset(); // reset
			mMediaPlayer.release();
			mMediaPlayer = null;
			isPaused = false;
			isPreparing = false;
		}
	}
	
	/** 销毁player */
	private void release(){
		if(mMediaPlayer!=null){
			// stop() throws on an idle or errored player, so only a playing one is stopped.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
	}
	
	private void setMediaPlayerData(){
		try {
				// Only URL and FILE are handled; the stream type and the unset value -1 do
				// nothing.
				switch (play_type) {
				case PLAY_TYPE_URL: // url
					// Skipped while the url is still loading, as its data source is already set.
					if (!mMediaPlayer.isPlaying() && !isPreparing) {
		 				Uri uri = Uri.parse(url);
		 				mMediaPlayer.setDataSource(VideoPlayer.this, uri);
		 				// prepareAsync returns at once; start() and the seek to the saved position
		 				// are done later in onPrepared.
		 				mMediaPlayer.prepareAsync();
		 				isPreparing = true;
					}
					break;
				case PLAY_TYPE_FILE:
					if (!mMediaPlayer.isPlaying()) {
						mMediaPlayer.prepare();
						mMediaPlayer.start();
					}
					break;
				default:
					break;
				}		
		} catch (IllegalArgumentException e) {
			quit();
			e.printStackTrace();
		}catch (IllegalStateException e) {
			quit();
			e.printStackTrace();
		} catch (IOException e) {
			quit();
			e.printStackTrace();
		}
	}
	
	/** quit */
	private void quit(){
		release();
		showMessage("Can not play this video!");
		// release() does not clear the field, so it is nulled here.
		mMediaPlayer = null;
		finish(); // method to quit the video
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface is recreated when the activity returns. A paused player resumes at the saved
		// position. A player released in onPause is rebuilt by play(), and one released by stop()
		// waits for the play button. Otherwise this is the first creation, and the data is loaded.
		if (isPaused) {
			mMediaPlayer.seekTo(player_point);
			mMediaPlayer.start();
			isPaused = false;
		} else if (isRelease) {
			play();
		} else if (mMediaPlayer != null) {
			setMediaPlayerData();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Skipped once quitting, because the player is released, and when onPause has already
		// saved the position before releasing.
		if (mMediaPlayer != null && !isQuit) {
			if (!isRelease) { // if player can be released when Destroyed, don't get this value.
				player_point = mMediaPlayer.getCurrentPosition();
			}
		}
	}
	
	/** 装载 URL 视频 */
	protected void setDataFromURL(String str){
		// Only stores the URL; playback begins when the surface is created.
		url = str;
		play_type = PLAY_TYPE_URL;
	}
	/** 装载 本地文件 视频, not supported */
	protected void setDataFromFile(String shortFileName){
		// Only shows a message; the play type is left unchanged.
		if (shortFileName != null && !shortFileName.equals("")) {
			showMessage("sdcard is error!");
		} else {
			showMessage("FileName is null!");
		}
	}
	/** 装载 流 视频, not supported */
	protected void setDataFromStream(InputStream inputStream){
		if (inputStream == null) {
			showMessage("InputStream is null!");
		} else {
			inputStreamData = inputStream;
			play_type = PLAY_TYPE_STREAM;
		}
	}
	
	private void showMessage(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	//=== views get
	public View getPlayView(){
		return mPlay;
	}
	public View getResetView(){
		return mReset;
	}
	public View getPauseView(){
		return mPause;
	}
	public View getStopView(){
		return mStop;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		try {
    		// Releases the player only if it is playing. Exceptions are swallowed so the default
    		// back handling still runs.
    		if (keyCode == KeyEvent.KEYCODE_BACK && mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
    	        mMediaPlayer.stop();
    	        mMediaPlayer.release();
    	        mMediaPlayer = null;
    		}	
		} catch (Exception e) {
			e.printStackTrace();
		}
        return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onPause() {
		// Only a playing player is saved and released; a paused one is kept. isRelease makes
		// surfaceCreated rebuild the player from the stored URL and seek to player_point.
		if (mMediaPlayer != null && !isQuit && mMediaPlayer.isPlaying()) {
			player_point = mMediaPlayer.getCurrentPosition();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			isRelease = true;
		}
		super.onPause();
	}
}
