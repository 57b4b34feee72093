/*
 * Shows a user's courses in a GridView owned by MyCardCourseListActivity. getView reads each item
 * as a MyCourseList, shows its course name, and loads its image through AsyncImageLoader, with the
 * launcher icon standing in until the image arrives or when the course has none. A cell's image
 * view is tagged with the course ID, not the URL, so the loader's callback finds the cell by that
 * ID. A click passes the list and the position to the activity's loadprepareData, and focus
 * changes repaint the cell.
 */
package com.dalrivo.tv.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.tv.R;
import com.dalrivo.tv.activity.MyCardCourseListActivity;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.MyCourseList;
import com.dalrivo.tv.model.AsyncImageLoader;

import java.util.List;

public class MyCardCourseListGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private MyCardCourseListActivity myContext;
	/**
	 * The list is raw, so items are checked only by the cast in getView.
	 */
	private List<Object> list;
	private GridView gridview;
	
	private AsyncImageLoader asyncImageLoader;
	
	public MyCardCourseListGridAdapter(MyCardCourseListActivity context,
			int textViewResourceId, List list,GridView gridview) {
		myContext = context;
		mInflater = LayoutInflater.from(context);
		// The list is kept by reference, so clearList and addItem change the caller's list too.
		this.list = list;
		this.gridview = gridview;
		asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * The list is null afterwards, so getCount, getItem and getView would fail if called.
	 */
	public void clearList(){
		list.clear();
		list = null;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the shared list without notifying the grid; the caller must trigger a refresh
	 * itself.
	 */
	public void addItem(Course course){
		list.add(course);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_gridview_item,
					null);
		}

		// Because holder is null here, the view lookups and the re-tagging happen on every bind.
		ViewHolder holder = null;

		if (holder == null) {
			holder = new ViewHolder();
			holder.itemCourseImgUrl = (ImageView) convertView
					.findViewById(R.id.homegrid_ItemImage);
			holder.itemCourseName = (TextView) convertView
					.findViewById(R.id.homegrid_ItemText);
			holder.itemgridLayout = (LinearLayout) convertView
					.findViewById(R.id.homegrid_Itemlayout);
			convertView.setTag(holder);
		}
		
		// Every item must be a MyCourseList, or this cast throws.
		final MyCourseList mycourse = (MyCourseList) list.get(position);
		holder.itemCourseName.setText(mycourse.getCourseName());
		// getCourseImg must not be null. An empty string means there is no image, and the launcher
		// icon is shown.
		if (!mycourse.getCourseImg().equals("")) {
			// The image path is appended to the jh_serviceUrl string as is, with no separator.
			final String imageUrl = myContext.getResources().getString(R.string.jh_serviceUrl) + mycourse.getCourseImg();
			// The tag is the course ID, and the callback searches by the same ID captured from
			// this row, so the drawable goes to the first cell found showing this course.
			holder.itemCourseImgUrl.setTag(mycourse.getCourseID());
			
			Drawable cachedImage = asyncImageLoader.loadDrawable(myContext, imageUrl, new AsyncImageLoader.ImageCallback() {
	            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
	                ImageView imageViewByTag = (ImageView) gridview.findViewWithTag(mycourse.getCourseID());
	                if (imageViewByTag != null && imageDrawable != null) {
	                	imageViewByTag.setImageDrawable(imageDrawable);
	                }
	            }
	        });
			// A null return means the image is still loading; the icon stays until the callback
			// replaces it.
			if (cachedImage == null) {
				holder.itemCourseImgUrl.setImageResource(R.drawable.ic_launcher);
			} else {
				holder.itemCourseImgUrl.setImageDrawable(cachedImage);
			}
		} else {
			// The tag and image a recycled cell held are replaced, so no late callback reaches it.
			holder.itemCourseImgUrl.setTag(null);
			holder.itemCourseImgUrl.setImageResource(R.drawable.ic_launcher);
		}
		// Cell 0 asks for focus and takes the select color each time it is bound.
		if (position == 0) {
			holder.itemgridLayout.requestFocus();
			holder.itemgridLayout.setBackgroundColor(myContext.getResources()
				.getColor(R.color.girdview_itemselect_color));
		} else {
			// A recycled cell drops the highlight it had as cell 0.
			holder.itemgridLayout.setBackgroundColor(myContext.getResources()
					.getColor(R.color.girdview_itemnoselect_color));
		}
		holder.itemgridLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity receives the entire list and the tapped index.
				myContext.loadprepareData(list,position);
			}
		});
		// A recycled cell gets a fresh listener, and focus changes swap its background color.
		holder.itemgridLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					v.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemselect_color));
				}else {
					v.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemnoselect_color));
				}
			}
		});
		return convertView;
	}


	private static class ViewHolder {
		ImageView itemCourseImgUrl = null;
		TextView itemCourseName = null;
		LinearLayout itemgridLayout = null;
	}
	
}
