/*
 * Binds a list of Course entries to the cells of a GridView owned by CourseListActivity. Each cell
 * shows the course name and an image fetched through AsyncImageLoader, with the launcher icon
 * shown in its place until the image arrives or when the course has none. getView reuses or
 * inflates a cell, rebinds its views, and attaches click and focus listeners. A click hands the
 * list and the position back to the activity's loadprepareData, and focus changes switch the cell
 * between the select and no-select colors.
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
import com.dalrivo.tv.activity.CourseListActivity;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.model.AsyncImageLoader;

import java.util.List;

public class CourseListGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private CourseListActivity myContext;
	/**
	 * This is the caller's list itself, not a copy, so clearList empties it for the caller too.
	 */
	private List<Course> list;
	private GridView gridview;
	
	private AsyncImageLoader asyncImageLoader;
	
	/**
	 * gridview must be the grid this adapter feeds, because image callbacks search it by tag.
	 */
	public CourseListGridViewAdapter(CourseListActivity context,
			int textViewResourceId, List list,GridView gridview) {
		myContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.gridview = gridview;
		asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * After this the list is null, so getCount, getItem and getView must not run again on this
	 * adapter.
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
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_gridview_item,
					null);
		}

		// holder starts null, so the branch below always runs: each bind looks up the three views
		// again and re-tags the cell.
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
		
		final Course course = (Course) list.get(position);
		holder.itemCourseName.setText(course.getName());
		// getCourseImgUrl must not be null. An empty string means there is no image, and the
		// launcher icon is shown.
		if (!course.getCourseImgUrl().equals("")) {
			// The course path is appended to the jh_serviceUrl string with no separator added:
			// base "B" and path "c/1.png" give "Bc/1.png".
			final String imageUrl = myContext.getResources().getString(R.string.jh_serviceUrl) + course.getCourseImgUrl();
			// The URL tag lets the callback find the cell that still shows this course; a cell
			// recycled for another course carries a different tag and is skipped.
			holder.itemCourseImgUrl.setTag(imageUrl);
			
			Drawable cachedImage = asyncImageLoader.loadDrawable(myContext, imageUrl, new AsyncImageLoader.ImageCallback() {
	            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
	                ImageView imageViewByTag = (ImageView) gridview.findViewWithTag(imageUrl);
	                if (imageViewByTag != null && imageDrawable != null) {
	                	imageViewByTag.setImageDrawable(imageDrawable);
	                }
	            }
	        });
			// A null result means the image is not ready yet; the icon holds the place until the
			// callback sets the drawable.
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
		System.out.println(list.size() + "holder.itemgridLayout_position:"+ position);
		// Whenever cell 0 is bound, it asks for focus and is painted with the select color, so the
		// grid opens with the first item highlighted.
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
				// The activity receives the whole list and the index, not just the chosen course.
				myContext.loadprepareData(list,position);
			}
		});
		// This replaces the listener a recycled cell had; each focus change repaints the cell, so
		// the highlight follows focus.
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
