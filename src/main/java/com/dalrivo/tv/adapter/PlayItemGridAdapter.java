/*
 * Fills a grid of play buttons from a list of string maps. Each cell inflates the play_btn layout,
 * and its label is the map's "image" entry. getView builds a holder for the label and its layout,
 * stores it as the view's tag, and binds the map at the requested position. The constructor keeps
 * the caller's list by reference.
 */
package com.dalrivo.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.tv.R;

import java.util.HashMap;
import java.util.List;

/**
 * 功能: 课程适配器
 */
public class PlayItemGridAdapter extends BaseAdapter {
 private LayoutInflater mInflater;
 /**
  * Each map must carry an "image" key, whose value becomes the button text.
  */
 private List<HashMap<String, String>> list;
 
 private Context myContext;
 public PlayItemGridAdapter(Context context,int textViewResourceId,List obj,GridView g)
 {
  mInflater=LayoutInflater.from(context);
  list=obj;
  myContext=context;
  
 }
 
 @Override
 public int getCount() {
  return list.size();
 }
 
 /**
  * Clears the caller's list and nulls the field, so nothing may ask the adapter for items
  * afterwards.
  */
 public void clearList(){
  list.clear();
  list=null;
 }
 
 @Override
 public Object getItem(int position) {
  return list.get(position);
 }

 @Override
 public long getItemId(int position) {
  return position;
 }
 
 private static class ViewHolder
 {
  LinearLayout itemgridLayout=null;
  TextView itemPlayBtn=null;
 }
 
 @Override
 public View getView(final int position, View convertView, ViewGroup parent) {
  View view=null;
  ViewHolder holder=null;
  if(convertView==null)
  {
   //获得容器  
   view=mInflater.inflate(R.layout.play_btn, null);
  }
  else
  {
   view=convertView;
  }
  //获得容器里控件的句柄，两个控件
  if(holder==null)
  {
   holder=new ViewHolder();  
  
   holder.itemPlayBtn=(TextView)view.findViewById(R.id.mycoursedetail_play_id);
   holder.itemgridLayout=(LinearLayout)view.findViewById(R.id.play_course_btn_id);
   view.setTag(holder);
  }
  HashMap<String, String> mapItem = list.get(position);
  // A map without an "image" key yields null, which TextView shows as empty text.
  holder.itemPlayBtn.setText(mapItem.get("image"));
  return view;  
 }
}
