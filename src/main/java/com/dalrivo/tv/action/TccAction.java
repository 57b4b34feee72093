/*
 * Fetches Tcc video lists, category lists and video addresses from the services, then turns their
 * JSON replies into Tcc objects, maps of strings, or a single URL string. Request methods and
 * parsers do not call each other; each parser takes a reply string on its own. Parsers fill an
 * absent row field with "0" instead of failing, while a missing top-level array makes the list
 * parsers return null. The only state is the tcc field, rewritten by getTccData.
 */
package com.dalrivo.tv.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.entity.Tcc;
import com.dalrivo.tv.model.ErrorMessage;
import com.dalrivo.tv.model.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the Tcc web services at server URL index 14. Most request methods have three outcomes.
 * They return the reply when ErrorMessage reports no error. They return null when the reply is
 * null or carries an error. They return the string "false" after an exception.
 */
public class TccAction {
	/**
	 * getTccData reuses this field for every row, so afterwards it refers to the last Tcc parsed.
	 */
	private Tcc tcc = null;
	/**
	 * position 代表几页(0 1 2 3)
	 */
	public String getTccListForServer(String tccType,String cClassID, int position) {
		String result = null;
		try {
			if(StringUtil.isEmpty(position)){
				position =0;
			}
			// Pages hold 10 rows. position is turned into a row offset, so page 2 sends beginIndex
			// 20.
			int pageSize = 10;
			// Both the row offset and the row count are sent, so position 3 gives beginIndex 30
			// with pageSize 10.
			position *= pageSize;
			// 2，给XML加配置参数 putUsers
			ArrayList<BasicNameValuePair> putUsers = new ArrayList<BasicNameValuePair>();
			putUsers.add(new BasicNameValuePair("tccType",tccType));
			putUsers.add(new BasicNameValuePair("cClassID",cClassID));
			putUsers.add(new BasicNameValuePair("beginIndex", String.valueOf(position)));
			putUsers.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
			result = NetTool.absRequestWs("IGetTccList", putUsers, serverResoure.getServerUrl(14), "urn:IGetTccList");
			// Any error text from ErrorMessage turns the reply into null, so callers cannot tell a
			// server error from a null reply.
			if(result!=null && "".equals(ErrorMessage.errorMessage(result))){
				return result;
			}else{
				result =null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The string "false" is not JSON object text, so passing it to getTccData or
			// getTccClassToMapData makes them return null.
			result = "false";
		}
		return result;
	}
	
	
	/**
	 * 获取全部Tcc分类列表
	 * @param classType
	 */
	public String getTccClassListForServer(String classType) {
		String result = null;
		try {
			// 1，给XML加配置参数 putUsers
			ArrayList<BasicNameValuePair> putUsers = new ArrayList<BasicNameValuePair>();
			putUsers.add(new BasicNameValuePair("classType",classType));
			result = NetTool.absRequestWs("IGetTccClassList", putUsers, serverResoure.getServerUrl(14), "urn:IGetTccClassList");
			if(result!=null && "".equals(ErrorMessage.errorMessage(result))){
				return result;
			}else{
				result =null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "false";
		}
		return result;
	}
	
	/**
	 * 获取首页Tcc列表
	 */
	public String IGetHomeTccListForServer() {
		String result = null;
		try {
			// 1，给XML加配置参数 putUsers
			ArrayList<BasicNameValuePair> putUsers = new ArrayList<BasicNameValuePair>();
			// Unlike the other request methods, the reply is returned without an ErrorMessage
			// check, and an exception yields null rather than "false".
			result = NetTool.absRequestWs("IGetHomeTccList", putUsers, serverResoure.getServerUrl(14), "urn:IGetHomeTccList");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	/**
	 * 获取tcc视频地址
	 */
	public String IGetTccVideoUrlForServer(String tccID) {
		String result = null;
		try {
			// 1，给XML加配置参数 putUsers
			ArrayList<BasicNameValuePair> putUsers = new ArrayList<BasicNameValuePair>();
			putUsers.add(new BasicNameValuePair("tccID",tccID));
			result = NetTool.absRequestWs("IGetTccVideoUrl", putUsers, serverResoure.getServerUrl(14), "IGetTccVideoUrl");
			if(result!=null && "".equals(ErrorMessage.errorMessage(result))){
				return result;
			}else{
				result =null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result ="false";
		}
		return result;
	}
	
	
	/**
	 * @param tccJson
	 */
	public List<Tcc> getTccData(String tccJson){
		List<Tcc>  tccList = new ArrayList<Tcc>();
	    try {
	    	// StringUtil.isEmpty decides this null return; a non-empty string that is not JSON
	    	// reaches the catch below and also yields null.
	    	if(StringUtil.isEmpty(tccJson)){
	    		tccList = null;
	    	}else{
	    		JSONObject tccListObj = new JSONObject(tccJson);
	    		// A missing TccList or totalcount key throws here, and the catch turns the whole
	    		// result into null, with no partial list.
	    		JSONArray tccArray = tccListObj.getJSONArray("TccList");
	    		// The same totalcount is copied into every Tcc in the list.
	    		String tcctotal = tccListObj.get("totalcount").toString();
				for(int i=0;i<tccArray.length();i++){
					// A fresh Tcc is created for each row, so list elements stay distinct even
					// though the field keeps only the last one.
					tcc = new Tcc();
				JSONObject tccObj = tccArray.getJSONObject(i);
				//视频ID→TccID，视频封面→imgUrl，视频简介→description，视频名称→videoName，主讲老师ID→teacherID，类型→tccType
				tcc.setfID(tccObj.opt("TccID")==null? "0":tccObj.opt("TccID").toString());//视频ID
				tcc.setVideoName(tccObj.opt("videoName")== null? "0":tccObj.opt("videoName").toString());//视频名称
				tcc.setTeacherID(tccObj.opt("teacherID")==null? "0":tccObj.opt("teacherID").toString());//老师ID
				tcc.setTccType(tccObj.opt("tccType")==null? "0":tccObj.opt("tccType").toString());//类型
				tcc.setSeriesID(tccObj.opt("seriesID")==null? "0":tccObj.opt("seriesID").toString());//课程ID
				tcc.setDescription(tccObj.opt("description")==null? "0":tccObj.opt("description").toString());//说明
				tcc.setImgUrl(tccObj.opt("imgUrl")==null? "0":tccObj.opt("imgUrl").toString());//图片路径
				tcc.setTotalCount(tcctotal==null? "0":tcctotal);
				tccList.add(tcc);
		    	}
	    	}
	    	
		} catch (Exception e) {
			// Catches Exception, not just JSONException, so a failure in any row discards the rows
			// parsed before it.
			tccList =null;
		}
		return tccList;
	}
	
	/**
	 * 得到TCC分类列表
	 * @param tccClassJson
	 */
	public List<Map<String,Object>> getTccClassToMapData(String tccClassJson){
		List<Map<String,Object>>  tccClassList = new ArrayList<Map<String,Object>>();
	    try {
	    	if(StringUtil.isEmpty(tccClassJson)){
	    		tccClassList = null;
	    	}else{
	    		JSONObject tccListObj = new JSONObject(tccClassJson);
	    		JSONArray tccClassArray = tccListObj.getJSONArray("TccClassList");
				for(int i=0;i<tccClassArray.length();i++){
				 JSONObject tccClassObj = tccClassArray.getJSONObject(i);
				 // Each map uses the JSON key names as its own keys, with "0" for any key absent
				 // from the row.
				 Map<String,Object> 	map = new HashMap<String, Object>();
				//分类ID→TccClassID，分类类型→TccClassType，分类名称→ClassName
				 map.put("TccClassID",tccClassObj.opt("TccClassID")==null?"0":tccClassObj.opt("TccClassID").toString());
				 map.put("TccClassType",tccClassObj.opt("TccClassType")==null?"0":tccClassObj.opt("TccClassType").toString());
				final String name = tccClassObj.opt("ClassName")==null?"0":tccClassObj.opt("ClassName").toString();
				 map.put("ClassName",name);
				 tccClassList.add(map);
		    	}
	    	}
		} catch (Exception e) {
			tccClassList =null;
		}
		return tccClassList;
	}
	
	
	/**
	 * 得到TCC视频地址
	 * @param TccVideoUrlJson
	 */
	public String getTccVideoUrl(String TccVideoUrlJson){
		String videoUrl = "";
	    try {
	    	// Null or empty input returns "" untouched, while a reply without videoUrl returns
	    	// "0", so callers can tell no input from no URL.
	    	if(!StringUtil.isEmpty(TccVideoUrlJson)){
	    		JSONObject tccClassListObj = new JSONObject(TccVideoUrlJson);
	    		if(tccClassListObj.opt("videoUrl")==null){
	    			 videoUrl ="0";
	    		 }else{
	    			 videoUrl = tccClassListObj.get("videoUrl").toString();
	    		 }
	    	}
		} catch (JSONException e) {
			// The parse failure is only logged; videoUrl keeps its initial "", the same result as
			// for empty input.
			e.printStackTrace();
		}
		return videoUrl;
	}
}
