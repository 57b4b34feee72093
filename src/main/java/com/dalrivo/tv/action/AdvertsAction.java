/*
 * Fetches advert lists from the server and turns them into Adverts objects.
 * GetHomeAdvertsListForServer sends adType and adPosition through NetTool.absRequestWs and hands
 * back the raw response text. getJsonData parses that text by reading its advertsList array.
 * getWelcomADForServer chains onto getJsonData and keeps only the first advert's image URL.
 */
package com.dalrivo.tv.action;

import com.android.util.app.serverResoure;
import com.android.util.net.NetTool;
import com.dalrivo.tv.entity.Adverts;
import com.dalrivo.tv.model.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertsAction {
	/**
	 * 网络获取首页广告条
	 */
	public String GetHomeAdvertsListForServer(String adType,String adPosition) {
		// Stays null when the request throws, so callers must check it before parsing.
		String cv = null;
		try {
			ArrayList<BasicNameValuePair> paras = new ArrayList<BasicNameValuePair>();
			paras.add(new BasicNameValuePair("adType",adType));
			paras.add(new BasicNameValuePair("adPosition",adPosition));
			cv = NetTool.absRequestWs(serverResoure.IAdvertsAction_IGetHomeAdvertsList, paras,
					serverResoure.getServerUrl(10), "urn:IGetHomeAdvertsList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cv;
	}

	/**
	 * 
	 * advert解析
	 * 
	 */

	public List<Adverts> getJsonData(String json) {
		List<Adverts> advertList = new ArrayList<Adverts>();
		try {
			// Null or empty input yields null rather than an empty list. A JSONException instead
			// returns the adverts that were added before the failure.
			if (json != null && !"".equals(json)) {
				System.out.println("data==" + json);
				JSONObject jsonObjs = new JSONObject(json);
				String data = jsonObjs.getString("advertsList");
				JSONArray jsonObjs_ = new JSONArray(data);

				for (int i = 0; i < jsonObjs_.length(); i++) {
					JSONObject jsonObj = jsonObjs_.getJSONObject(i);
					Adverts advert = new Adverts();
					advert.setImgUrl(jsonObj.get("imgUrl").toString());
					advert.setLinkUrl(jsonObj.get("linkUrl").toString());
					// A non-numeric order falls back to 0 instead of throwing, so "abc" gives 0
					// while "3" gives 3.
					if (StringUtil.isInt(jsonObj.get("order").toString())) {
						advert.setOrder(Integer.parseInt(jsonObj.get("order").toString()));
					} else {
						advert.setOrder(0);
					}
					advertList.add(advert);
				}
			} else {
				advertList = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return advertList;

	}

	/**
	 * 获取欢迎页广告
	 */
	public String getWelcomADForServer(String cv) {
		String url = null;
		if (cv != null) {
			try {
				List<Adverts> advertList = getJsonData(cv);
				// Only the first advert's image is used, taken in array order; its order field is
				// not consulted.
				if (!StringUtil.isEmpty(advertList)) {
					url = advertList.get(0).getImgUrl();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}
}
