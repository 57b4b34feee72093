/*
 * Wires the shared top navigation bar of a TV screen to the Activity passed in, binding click and
 * focus listeners to the four section buttons and to the login, register and exit buttons, and
 * painting their backgrounds. Clicks start the matching Activity. The two personal sections are
 * gated by the static Memory.isLogin flag, and login and register are gated by a network check.
 * Focus changes swap a highlighted drawable in and out, and every focus loss calls setTopSelected
 * so the button for the current screen gets its selected drawable back. All views are looked up in
 * the given Activity, so its layout must contain every id used here.
 */
package com.dalrivo.tv.action;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.dalrivo.tv.R;
import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.activity.HomeActivity;
import com.dalrivo.tv.activity.LoginActivity;
import com.dalrivo.tv.activity.MyCardListActivity;
import com.dalrivo.tv.activity.MyCourseListActivity;
import com.dalrivo.tv.activity.RegisterActivity;
import com.dalrivo.tv.model.Memory;
import com.dalrivo.tv.model.UtilTools;

public class TopAction implements View.OnClickListener, View.OnFocusChangeListener {
	private Activity myAct;
	private Button tccBtn;
	private Button onlineBtn;
	private Button myCourseBtn;
	private Button myCardBtn;
	private Button exitBtn;
	private Resources res;
	UtilTools tools = new UtilTools();
    
	public TopAction(Activity act) {
        myAct = act;
        // res is the source of the drawables that setTopSelected and setTopNoSelected paint.
        res = myAct.getBaseContext().getResources();
        System.out.println("Memory.isLogin......:"+Memory.isLogin);
        // When logged in, login and register are hidden and get no click listener, and the exit
        // button is made visible. When logged out, they get click listeners, and the exit button
        // keeps whatever visibility the layout gives it.
        if(Memory.isLogin){
        	myAct.findViewById(R.id.tv_v2_login).setVisibility(View.GONE);
        	myAct.findViewById(R.id.tv_v2_register).setVisibility(View.GONE);
        	exitBtn = (Button)myAct.findViewById(R.id.tv_v2_exit);	        
        	exitBtn.setVisibility(View.VISIBLE);
        }else{
        	myAct.findViewById(R.id.tv_v2_login).setOnClickListener(this);
        	myAct.findViewById(R.id.tv_v2_register).setOnClickListener(this);
        }
        
        tccBtn = (Button)myAct.findViewById(R.id.tv_top_tccbtn_id);	        
        onlineBtn = (Button)myAct.findViewById(R.id.tv_top_onlinebtn_id);
        myCourseBtn = (Button)myAct.findViewById(R.id.tv_top_mycoursebtn_id);
        myCardBtn = (Button)myAct.findViewById(R.id.tv_top_mycardbtn_id);
        // exitBtn is looked up again so it is assigned in both branches before its focus listener
        // is attached; this class never gives it a click listener.
        exitBtn = (Button)myAct.findViewById(R.id.tv_v2_exit);	        
         
        tccBtn.setOnClickListener(this);
        onlineBtn.setOnClickListener(this);
        myCourseBtn.setOnClickListener(this);
        myCardBtn.setOnClickListener(this);
         
        tccBtn.setOnFocusChangeListener(this);
        onlineBtn.setOnFocusChangeListener(this);
        myCourseBtn.setOnFocusChangeListener(this);
        myCardBtn.setOnFocusChangeListener(this);
        exitBtn.setOnFocusChangeListener(this);
        // Login and register get focus listeners even when they were hidden above.
        myAct.findViewById(R.id.tv_v2_login).setOnFocusChangeListener(this);
        myAct.findViewById(R.id.tv_v2_register).setOnFocusChangeListener(this);
	       
        // This must run after the four buttons are assigned, since it paints their backgrounds.
        setTopSelected();//设置当前Activity对应的按钮
    }
    	
    /**
     * Compares the Activity's name relative to the application package, e.g.
     * activity.CourseListActivity, against each section screen. On a match, setTopNoSelected first
     * resets all four buttons and then the matching one gets its "3" drawable. For example, on
     * CourseListActivity the free, mine and card buttons show their normal drawables and onlineBtn
     * shows bt_online3. With no match nothing is repainted; the else branches only reattach this
     * click listener.
     */
    private void setTopSelected(){  	
    	if(myAct.getLocalClassName() != null && "activity.HomeActivity".equals(myAct.getLocalClassName().toString())){ 
    		setTopNoSelected();
    		tccBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_free3));
    	}else{
    		tccBtn.setOnClickListener(this);
    	}
    	    	
    	if(myAct.getLocalClassName() != null && "activity.CourseListActivity".equals(myAct.getLocalClassName().toString())){ 	    		
    		setTopNoSelected();
    		onlineBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_online3));
     	}else{
     		onlineBtn.setOnClickListener(this);
         }
    	
    	if(myAct.getLocalClassName() != null && "activity.MyCourseListActivity".equals(myAct.getLocalClassName().toString())){
    		setTopNoSelected();
	    	myCourseBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_my3));		 
     	}else{
     		myCourseBtn.setOnClickListener(this);
         }
    	
    	if(myAct.getLocalClassName() != null && "activity.MyCardListActivity".equals(myAct.getLocalClassName().toString())){ 
    		setTopNoSelected();
    		myCardBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_card3));
     	}else{
     		myCardBtn.setOnClickListener(this);
         }
    	 
    	// MyCardCourseListActivity has no button of its own, so it marks myCardBtn as selected
    	// just as MyCardListActivity does.
    	if(myAct.getLocalClassName() != null && "activity.MyCardCourseListActivity".equals(myAct.getLocalClassName().toString())){ 
    		setTopNoSelected();
    		myCardBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_card3));
     	}else{
     		myCardBtn.setOnClickListener(this);
         } 
	}
    
	///如果非选中状态，则设置未选中状态的图片
    private void setTopNoSelected(){
    	tccBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_free));
    	onlineBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_online));
    	myCourseBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_my));
    	myCardBtn.setBackgroundDrawable(this.res.getDrawable(R.drawable.bt_card));
    }
    
    @Override
    public void onClick(View view) {
      // Each section button starts a new Activity on top of the current one; this class never
      // finishes the current screen.
      switch (view.getId()) {
        case R.id.tv_top_tccbtn_id:
          myAct.startActivity(new Intent(myAct, HomeActivity.class)); 
          
        break;
        case R.id.tv_top_onlinebtn_id:
          myAct.startActivity(new Intent(myAct, CourseListActivity.class));
        break;
        case R.id.tv_top_mycoursebtn_id:
        	// My courses and my cards require Memory.isLogin; otherwise a please-login toast is
        	// shown and nothing starts.
        	if(!Memory.isLogin){
        		tools.setToastShow(myAct, myAct.getResources().getString(R.string.login_please_login));
        	}else{
        		myAct.startActivity(new Intent(myAct, MyCourseListActivity.class));
        	}
          
        break;
        case R.id.tv_top_mycardbtn_id:
        	 if(!Memory.isLogin){
        		 tools.setToastShow(myAct, myAct.getResources().getString(R.string.login_please_login));
         	 }else{
         		myAct.startActivity(new Intent(myAct, MyCardListActivity.class));
         	 }
        break;
        case R.id.tv_v2_login:
        	  // A null from isLinkNet is taken as no network, so a check-network toast is shown
        	  // instead of opening the login or register screen.
        	  if(tools.isLinkNet(myAct) == null){ 
	    		  tools.setToastShow(myAct, myAct.getResources().getString(R.string.checkNet));
	    	  }else{	  	    		 
	    		  loginOnclick();
	    	  }
        break;
        case R.id.tv_v2_register:
	    	  if(tools.isLinkNet(myAct) == null){	    		  
	    		  tools.setToastShow(myAct, myAct.getResources().getString(R.string.checkNet));
	    	  }else{
	    		  Intent intent = new Intent();
	    		  intent.setClass(myAct, RegisterActivity.class);
	    		  // RegisterActivity receives isLogin=false, while loginOnclick sends true under
	    		  // the same key to LoginActivity.
	    		  intent.putExtra("isLogin", false);
	    		  myAct.startActivity(intent);
	    	  }	    	

	    	break;
        default:
          break;
      }
    }
    
    private void loginOnclick(){
    	// Memory.isLogin is checked again here, and when already logged in a fixed notice toast is
    	// shown instead. Memory.myAct is assigned before startActivity, so it already refers to
    	// this screen when LoginActivity starts.
    	if(!Memory.isLogin){ 
    		Intent intent = new Intent();
    		intent.setClass(myAct, LoginActivity.class);
    		intent.putExtra("isLogin", true);
	    	Memory.myAct = myAct;
    		myAct.startActivity(intent);
	    }else{ 		
	    	tools.setToastShow(myAct, "您已经登录过了");    	
	    }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
     // Each case swaps between a focused "2" drawable and the normal one. On focus loss,
     // setTopSelected runs after the reset, so a departing button that belongs to the current
     // screen is repainted as selected. For example, on HomeActivity tccBtn losing focus goes to
     // bt_free and then straight to bt_free3.
     switch (v.getId()) {
        case R.id.tv_top_tccbtn_id:
          if(hasFocus){
        	  tccBtn.setBackgroundResource(R.drawable.bt_free2);
          }else{
        	  tccBtn.setBackgroundResource(R.drawable.bt_free);
        	  setTopSelected();//转换焦点时将原获得焦点的set到未选中状态、
          }
        break;
        case R.id.tv_top_onlinebtn_id:
          if(hasFocus){
        	onlineBtn.setBackgroundResource(R.drawable.bt_online2);
          }else{
        	onlineBtn.setBackgroundResource(R.drawable.bt_online);
        	setTopSelected();//设置当前Activity对应的按钮
          }
        break;
        case R.id.tv_top_mycoursebtn_id:
          if(hasFocus){
        	myCourseBtn.setBackgroundResource(R.drawable.bt_my2);
          }else{
        	myCourseBtn.setBackgroundResource(R.drawable.bt_my);
        	setTopSelected();//转换焦点时将原获得焦点的set到未选中状态、
          }
        break;
        case R.id.tv_top_mycardbtn_id:
          if(hasFocus){
        	myCardBtn.setBackgroundResource(R.drawable.bt_card2);
          }else{
        	myCardBtn.setBackgroundResource(R.drawable.bt_card);
        	setTopSelected();//转换焦点时将原获得焦点的set到未选中状态、
          }
        break; 
        case R.id.tv_v2_login:
          if(hasFocus){
        	myAct.findViewById(R.id.tv_v2_login).setBackgroundResource(R.drawable.bt_login2);
          }else{
        	myAct.findViewById(R.id.tv_v2_login).setBackgroundResource(R.drawable.bt_tlogin);
        	setTopSelected();//转换焦点时将原获得焦点的set到未选中状态、
          }
        break;
        case R.id.tv_v2_register:
          if(hasFocus){
        	myAct.findViewById(R.id.tv_v2_register).setBackgroundResource(R.drawable.bt_reg2);
          }else{
        	myAct.findViewById(R.id.tv_v2_register).setBackgroundResource(R.drawable.bt_treg);
        	setTopSelected();//设置当前Activity对应的按钮
          }
        break;
        case R.id.tv_v2_exit:
          if(hasFocus){
        	  myAct.findViewById(R.id.tv_v2_exit).setBackgroundResource(R.drawable.bt_quit2);
          }else{
        	  // Unlike the other buttons, the exit button falls back to btn_exit_click when it
        	  // loses focus.
        	  myAct.findViewById(R.id.tv_v2_exit).setBackgroundResource(R.drawable.btn_exit_click);
          	setTopSelected();//设置当前Activity对应的按钮
          }
        break;
      }	
    	
    }
}
