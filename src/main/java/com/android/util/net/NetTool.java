/*
 * Calls a SOAP 1.1 web service without a SOAP library: absRequestWs writes the envelope as text,
 * posts it with the SOAPAction header, and returns the text of the first element whose local name
 * is return.
 */
package com.android.util.net;

import android.util.Xml;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 访问 WebService（SOAP 1.1）的工具类
 */
public class NetTool {

	/**
	 * 以 method 为 Body 元素、params 为其子元素向 url 发送请求
	 * @return 返回结果中 return 元素的文本，请求失败时返回 null
	 */
	public static String absRequestWs(String method, ArrayList<BasicNameValuePair> params, String url, String soapAction) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
				.append(method).append(">");
			// Parameter names go in unescaped as element names, so they must be valid XML names.
			// Values pass through escape, and a null value becomes an empty element.
			for (BasicNameValuePair param : params) {
				body.append("<").append(param.getName()).append(">")
					.append(escape(param.getValue()))
					.append("</").append(param.getName()).append(">");
			}
			body.append("</").append(method).append("></soap:Body></soap:Envelope>");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			// Error statuses are still parsed, so a fault body is read; if it holds no return
			// element, the method returns null.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			XmlPullParser parser = Xml.newPullParser();
			// With namespaces on, getName gives the local name, so return matches whatever prefix
			// the server uses.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "return".equals(parser.getName())) {
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		// The ampersand is replaced first; replacing it later would turn the entities just added
		// into &amp;lt; and the like.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
