/*
 * Shows a grid of course cards. Each cell shows a course name and an image fetched from a server,
 * and clicking a cell passes the whole list and that cell's position back to the owning activity.
 * getView builds a holder for the three child views of the cell it returns, then binds the
 * MyCourseList at that position. All cells share one AsyncImageLoader. Its callback finds the
 * target ImageView by searching the grid for the URL stored as that view's tag. Position 0 asks
 * for focus and gets the highlight colour; other cells are highlighted only while focused.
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
import com.dalrivo.tv.activity.MyCardListActivity;
import com.dalrivo.tv.entity.MyCourseList;
import com.dalrivo.tv.model.AsyncImageLoader;

import java.util.List;

public class MyCardListGridAdapter extends BaseAdapter {
   private LayoutInflater mInflater;
   /**
    * This is the list passed to the constructor, held by reference. getItem and the click handler
    * read it, and clearList empties it and drops it.
    */
   private List<Object> list;
   /**
    * image callbacks search this grid for their target view, so it must be the grid this adapter
    * fills.
    */
   private GridView gridview;
   private AsyncImageLoader asyncImageLoader;
   private MyCardListActivity myContext;
   public MyCardListGridAdapter(MyCardListActivity context,int textViewResourceId,List obj,GridView g)
   {
    mInflater=LayoutInflater.from(context);
    list=obj;
    gridview=g;
    myContext=context;
    asyncImageLoader=new AsyncImageLoader();
   }
   
   @Override
   public int getCount() {
    return list.size();
   }
   
   /**
    * Empties the caller's list, then sets the field to null, so the adapter must not be asked for
    * counts or items after this call.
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
   
   static private class ViewHolder
   {
    ImageView itemCourseImgUrl=null;
    TextView itemCourseName=null;
    LinearLayout itemgridLayout=null;
   }
   
   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
    View view=null;
    ViewHolder holder=null;
    if(convertView==null)
    {
     //获得容器  
     view=mInflater.inflate(R.layout.home_gridview_item, null);
    }
    else
    {
     view=convertView;
     
    }
    //获得容器里控件的句柄
    if(holder==null)
    {
     holder=new MyCardListGridAdapter.ViewHolder();  
     
     holder.itemCourseImgUrl=(ImageView)view.findViewById(R.id.homegrid_ItemImage);
     holder.itemCourseName=(TextView)view.findViewById(R.id.homegrid_ItemText);
     holder.itemgridLayout=(LinearLayout)view.findViewById(R.id.homegrid_Itemlayout);
     
     view.setTag(holder);
    }
    // Every item must be a MyCourseList; any other type fails this cast.
    final MyCourseList mycourse=(MyCourseList)list.get(position);
    
    //把数据添加聊表容器里面
    holder.itemCourseName.setText(mycourse.getCourseName());  
    
    if(!mycourse.getCourseImg().equals(""))
    {
     // The full URL is the jh_serviceUrl string resource followed by the item's image path, so the
     // stored path must be relative to that base.
     String imageUrl=myContext.getResources().getString(R.string.jh_serviceUrl)+mycourse.getCourseImg();
     // The URL tag lets the callback find this ImageView later without keeping a reference to it.
     holder.itemCourseImgUrl.setTag(imageUrl);
     Drawable cachedImage = asyncImageLoader.loadDrawable(myContext,imageUrl, new AsyncImageLoader.ImageCallback(){
  
     @Override
     public void imageLoaded(Drawable imageDrawable, String imageUrl) {
      // A cell that was rebound to another URL no longer carries this tag, so a late image lands
      // only on a view still showing this URL.
      ImageView imageViewByTag = (ImageView) gridview.findViewWithTag(imageUrl);
      if (imageViewByTag != null && imageDrawable!=null) {
           imageViewByTag.setImageDrawable(imageDrawable);
      }
      }
     });
    // A null result shows the launcher icon as a placeholder until the callback paints the real
    // image.
    if(cachedImage == null)
    {
         holder.itemCourseImgUrl.setImageResource(R.drawable.ic_launcher);
     }
     
     else
     {
      holder.itemCourseImgUrl.setImageDrawable(cachedImage);
     }
    }
    else
    {
     // The tag and image a recycled cell held are replaced, so no late callback reaches it.
     holder.itemCourseImgUrl.setTag(null);
     holder.itemCourseImgUrl.setImageResource(R.drawable.ic_launcher);
    }
    if(position==0)
    {
     // Each time position 0 is bound, focus moves back to the first cell.
     holder.itemgridLayout.requestFocus();
     holder.itemgridLayout.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemselect_color));
    }
    else
    {
     // A recycled cell drops the highlight it had as cell 0.
     holder.itemgridLayout.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemnoselect_color));
    }
    holder.itemgridLayout.setOnClickListener(new View.OnClickListener() 
    {
     @Override
      public void onClick(View v) 
     {
      // The click passes the adapter's current list and the position captured when this cell was
      // last bound.
      myContext.loadprepareData(list,position);
     }
    });
    // Focus swaps the layout between the selected and unselected colours, so the highlight follows
    // remote-control navigation.
    holder.itemgridLayout.setOnFocusChangeListener(new View.OnFocusChangeListener(){
     public void onFocusChange(View view, boolean flag)
     {
      if(flag)  
      {  
       view.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemselect_color));
      }  
      else  
      {
       view.setBackgroundColor(myContext.getResources().getColor(R.color.girdview_itemnoselect_color));
      }  
     }
    } );
    
    return view;  
   }
}
