/*
 * Stand-in for the app's content server (the SOAP services behind serverResoure.getServerUrl),
 * which can't be had here. It runs in-process on a loopback port, answers the SOAP 1.1 requests
 * that NetTool sends from the data in stubs/data.json, and serves the files under stubs/files/.
 * Like a device's network setting, the JVM's HTTP proxy points at it, so the pictures that the app
 * asks of jh_serviceUrl's host come here too; serverUrl, on 127.0.0.1, is never proxied.
 * Purchases stay in force: a student owns courses and study cards only where a test calls
 * grantCourse or grantCard; no request reaches those methods.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContentServer {
	private static ContentServer running;

	/** The data file, loaded anew by each start(); a test may change it. */
	public JSONObject data;
	/** Where the SMS would deliver each mobile's code. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> ctrlCodes = new HashMap<String, String>();
	private final Map<String, Set<String>> courseGrants = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> cardGrants = new HashMap<String, Set<String>>();
	private final Random random = new Random();
	private HttpServer server;
	private String base;

	/**
	 * Starts the server once (per class loader) and points the serverUrl and HTTP proxy settings at
	 * it; every call reloads the data and forgets logins, codes and grants.
	 */
	public static synchronized ContentServer start() throws Exception {
		if (running == null) {
			running = new ContentServer();
			running.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			running.server.createContext("/", running::serve);
			running.server.start();
			running.base = "http://127.0.0.1:" + running.server.getAddress().getPort();
		}
		System.setProperty("serverUrl", running.base + "/services/");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
		running.data = new JSONObject(new String(Files.readAllBytes(new File("stubs/data.json").toPath()), StandardCharsets.UTF_8));
		running.smsCodes.clear();
		running.ctrlCodes.clear();
		running.courseGrants.clear();
		running.cardGrants.clear();
		return running;
	}

	/** A purchase of the course, made outside the app. */
	public void grantCourse(String studentID, String courseID) {
		grant(courseGrants, studentID).add(courseID);
	}

	/** A study card bought outside the app. */
	public void grantCard(String studentID, String cardNO) {
		grant(cardGrants, studentID).add(cardNO);
	}

	private static Set<String> grant(Map<String, Set<String>> grants, String studentID) {
		if (!grants.containsKey(studentID)) {
			grants.put(studentID, new HashSet<String>());
		}
		return grants.get(studentID);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.startsWith("/services/")) {
			String reply;
			try {
				Element method = soapMethod(exchange.getRequestBody());
				Map<String, String> params = new HashMap<String, String>();
				for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						params.put(n.getLocalName(), n.getTextContent());
					}
				}
				reply = answer(method.getLocalName(), params);
			} catch (Exception e) {
				e.printStackTrace();
				reply = "error_500";
			}
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><ns:response xmlns:ns=\"urn:contentserver\"><return>"
					+ reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					+ "</return></ns:response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		} else {
			File file = new File("stubs", path);
			if (path.startsWith("/files/") && !path.contains("..") && file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = new byte[0];
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Element soapMethod(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
		Element body = firstElement(envelope);
		return firstElement(body);
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element in " + parent.getNodeName());
	}

	/** An error code of model/ErrorMessage as the whole reply. */
	private static class Refusal extends RuntimeException {
		Refusal(String code) {
			super(code);
		}
	}

	synchronized String answer(String method, Map<String, String> p) throws Exception {
		try {
			switch (method) {
			case "IGetTccList":
				return tccList(p);
			case "IGetTccClassList": {
				JSONArray list = new JSONArray();
				for (JSONObject c : each(data.getJSONArray("tccClasses"))) {
					if (c.getString("TccClassType").equals(p.get("classType"))) {
						list.put(c);
					}
				}
				return new JSONObject().put("TccClassList", list).toString();
			}
			case "IGetTccVideoUrl":
				return new JSONObject().put("videoUrl", abs(find("tccs", "TccID", p.get("tccID")).getString("videoUrl"))).toString();
			case "IGetHomeAdvertsList": {
				JSONArray list = new JSONArray();
				for (JSONObject a : each(data.getJSONArray("adverts"))) {
					if (a.getString("adType").equals(p.get("adType")) && a.getString("adPosition").equals(p.get("adPosition"))) {
						list.put(new JSONObject().put("imgUrl", abs(a.getString("imgUrl"))).put("linkUrl", a.getString("linkUrl"))
								.put("order", a.getString("order")));
					}
				}
				return new JSONObject().put("advertsList", list).toString();
			}
			case "IgetNewVersion": {
				JSONObject v = data.getJSONObject("version");
				return new JSONObject(v.toString()).put("url", abs(v.getString("url"))).toString();
			}
			case "IUserTVLogin":
				for (JSONObject s : each(data.getJSONArray("students"))) {
					if (s.getString("mobile").equals(p.get("username")) && s.getString("password").equals(p.get("password"))) {
						return login(s);
					}
				}
				return "NoFoundUser";
			case "IGetMobileCode":
				return mobileCode(p.get("mobile"));
			case "IUserReg":
				return register(p);
			case "IGetCourseList":
				return courseList(p);
			case "IGetCourseInfo":
				return courseInfo(find("courses", "courseID", p.get("courseID")));
			case "IGetCourseInfor_forFreeSt":
				return freeCourseInfo(find("courses", "courseID", p.get("courseID")));
			case "IGetFreeCourseVideoUrl": {
				JSONObject course = find("courses", "courseID", p.get("courseID"));
				if (course.getInt("fee") > 0) {
					return "NotFreeCourse";
				}
				JSONObject ware = courseWare(course, p.get("courseWareID"));
				if (ware == null) {
					return new JSONObject().put("returnStat", "false").put("errorText", "课件不存在").toString();
				}
				return new JSONObject().put("returnStat", "true").put("videoUrl", abs(ware.getString("videoUrl"))).toString();
			}
			case "IGetStudyCourseList": {
				String studentID = student(p);
				JSONArray list = new JSONArray();
				for (JSONObject c : each(data.getJSONArray("courses"))) {
					if (grant(courseGrants, studentID).contains(c.getString("courseID"))) {
						list.put(myCourse(c));
					}
				}
				return new JSONObject().put("courseList", list).toString();
			}
			case "IGetStudentCardList": {
				String studentID = student(p);
				JSONArray list = new JSONArray();
				for (JSONObject card : each(data.getJSONArray("cards"))) {
					if (grant(cardGrants, studentID).contains(card.getString("cardNO"))) {
						JSONObject c = new JSONObject(card.toString());
						c.remove("courses");
						list.put(c.put("teacherID", card.getString("teacherId")));
					}
				}
				return new JSONObject().put("cardList", list).toString();
			}
			case "IGetStudentCardCourseList": {
				JSONObject card = ownedCard(student(p), p.get("cardNO"));
				JSONArray list = new JSONArray();
				for (int i = 0; i < card.getJSONArray("courses").length(); i++) {
					JSONObject c = find("courses", "courseID", card.getJSONArray("courses").getString(i));
					list.put(myCourse(c).put("cardNO", card.getString("cardNO")).put("cardClanTypeID", card.getString("cardClanTypeID")));
				}
				return new JSONObject().put("studentCardCourseList", list).toString();
			}
			case "IGetStudyCourse":
				return studyCourse(student(p), bought(p));
			case "IGetVideoUrl": {
				String studentID = student(p);
				JSONObject ware = courseWare(bought(p), p.get("courseWareID"));
				if (ware == null) {
					return "NotFound";
				}
				return new JSONObject().put("videoUrl", abs(ware.getString("videoUrl"))).toString();
			}
			default:
				return "NoReason";
			}
		} catch (Refusal r) {
			return r.getMessage();
		}
	}

	private String tccList(Map<String, String> p) throws Exception {
		JSONArray matched = new JSONArray();
		for (JSONObject t : each(data.getJSONArray("tccs"))) {
			if (t.getString("tccType").equals(p.get("tccType"))
					&& ("0".equals(p.get("cClassID")) || t.getString("cClassID").equals(p.get("cClassID")))) {
				matched.put(t);
			}
		}
		return new JSONObject().put("TccList", page(matched, Integer.parseInt(p.get("beginIndex")), Integer.parseInt(p.get("pageSize"))))
				.put("totalcount", matched.length()).toString();
	}

	private String courseList(Map<String, String> p) throws Exception {
		JSONArray matched = new JSONArray();
		for (JSONObject c : each(data.getJSONArray("courses"))) {
			if (("0".equals(p.get("Grade")) || c.getString("gradeId").equals(p.get("Grade")))
					&& ("0".equals(p.get("Subject")) || c.getString("subjectId").equals(p.get("Subject")))) {
				matched.put(new JSONObject().put("courseID", c.getString("courseID")).put("courseName", c.getString("courseName"))
						.put("grade", c.getString("grade")).put("subject", c.getString("subject"))
						.put("courseImgUrl", c.getString("courseImgUrl")).put("courseContext", c.getString("courseContext"))
						.put("fee", c.getInt("fee")));
			}
		}
		int pageSize = Integer.parseInt(p.get("pagesize"));
		return new JSONObject().put("courseList", page(matched, Integer.parseInt(p.get("beginIndex")) * pageSize, pageSize))
				.put("coursercount", matched.length()).toString();
	}

	private static JSONArray page(JSONArray all, int from, int size) throws Exception {
		JSONArray page = new JSONArray();
		for (int i = from; i < all.length() && i < from + size; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	private String courseInfo(JSONObject c) throws Exception {
		JSONArray lectures = new JSONArray();
		for (JSONObject l : each(c.getJSONArray("lectures"))) {
			JSONArray wares = new JSONArray();
			for (JSONObject w : each(l.getJSONArray("courseWares"))) {
				wares.put(new JSONObject().put("courseWareID", w.getString("courseWareID")));
			}
			lectures.put(new JSONObject().put("lectureID", l.getString("lectureID")).put("lectureName", l.getString("lectureName"))
					.put("length", l.getString("length")).put("courseWareList", wares));
		}
		return new JSONObject().put("courseID", c.getString("courseID")).put("courseName", c.getString("courseName"))
				.put("grade", c.getString("grade")).put("subject", c.getString("subject")).put("unitdata", c.getString("unitdata"))
				.put("courseImgUrl", c.getString("courseImgUrl")).put("teacher", c.getString("teacher")).put("fee", c.getInt("fee"))
				.put("learner", c.getString("learner")).put("lectureCount", lectures.length()).put("totalDay", c.getString("totalDay"))
				.put("lectureList", lectures).toString();
	}

	private String freeCourseInfo(JSONObject c) throws Exception {
		JSONArray lectures = new JSONArray();
		for (JSONObject l : each(c.getJSONArray("lectures"))) {
			JSONArray wares = new JSONArray();
			for (JSONObject w : each(l.getJSONArray("courseWares"))) {
				wares.put(new JSONObject().put("lectureNO", l.getInt("lectureNO")).put("courseWareID", w.getInt("courseWareID")));
			}
			lectures.put(new JSONObject().put("lectureID", l.getString("lectureID")).put("lectureName", l.getString("lectureName"))
					.put("courseWareList", wares));
		}
		return new JSONObject().put("courseID", c.getString("courseID")).put("courseName", c.getString("courseName"))
				.put("lectureList", lectures).toString();
	}

	private String studyCourse(String studentID, JSONObject c) throws Exception {
		JSONArray lectures = new JSONArray();
		for (JSONObject l : each(c.getJSONArray("lectures"))) {
			JSONArray wares = new JSONArray();
			for (JSONObject w : each(l.getJSONArray("courseWares"))) {
				wares.put(new JSONObject().put("courseWareID", w.getString("courseWareID")).put("lectureNO", l.getString("lectureNO")));
			}
			lectures.put(new JSONObject().put("lectureID", l.getString("lectureID")).put("lectureName", l.getString("lectureName"))
					.put("lectureNO", l.getString("lectureNO")).put("courseWareList", wares));
		}
		return new JSONObject().put("billID", studentID + "-" + c.getString("courseID")).put("courseID", c.getString("courseID"))
				.put("courseName", c.getString("courseName")).put("unitdata", c.getString("unitdata"))
				.put("totalDay", c.getString("totalDay")).put("teacherName", c.getString("teacher"))
				.put("lectureList", lectures).toString();
	}

	private static JSONObject myCourse(JSONObject c) throws Exception {
		return new JSONObject().put("courseID", c.getString("courseID")).put("courseName", c.getString("courseName"))
				.put("grade", c.getString("grade")).put("subject", c.getString("subject")).put("endTime", c.getString("endTime"))
				.put("teacherName", c.getString("teacher")).put("teacherID", c.getString("teacherID"))
				.put("courseImgUrl", c.getString("courseImgUrl"));
	}

	private String login(JSONObject s) throws Exception {
		String ctrlCode = Long.toHexString(random.nextLong());
		ctrlCodes.put(s.getString("studentID"), ctrlCode);
		JSONObject reply = new JSONObject(s.toString()).put("ctrlCode", ctrlCode);
		reply.remove("password");
		return reply.toString();
	}

	private String mobileCode(String mobile) throws Exception {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return "MobileError";
		}
		if (findStudent(mobile) != null) {
			return "MobileExist";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return "success";
	}

	private String register(Map<String, String> p) throws Exception {
		String mobile = p.get("mobile");
		if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(p.get("checkMobileCode"))) {
			return "ParamError";
		}
		if (findStudent(mobile) != null) {
			return "MobileExist";
		}
		smsCodes.remove(mobile);
		JSONArray students = data.getJSONArray("students");
		JSONObject s = new JSONObject().put("studentID", String.valueOf(students.length() + 1)).put("mobile", mobile)
				.put("password", p.get("password")).put("realName", "").put("email", "").put("score", "0")
				.put("studentHeadImg", "").put("gender", "").put("levelID", "").put("graduateDate", "").put("lastLoginTime", "");
		students.put(s);
		return login(s);
	}

	/** The student of the request, whose ctrlCode must be that of the latest login. */
	private String student(Map<String, String> p) throws Exception {
		String studentID = p.get("studentID");
		if (!ctrlCodes.containsKey(studentID)) {
			throw new Refusal("LoginOut");
		}
		if (!ctrlCodes.get(studentID).equals(p.get("ctrlCode"))) {
			throw new Refusal("CtrlCode_Beoverdue");
		}
		return studentID;
	}

	/** The requested course, where the student bought it, or holds the card that is sent and holds it. */
	private JSONObject bought(Map<String, String> p) throws Exception {
		String studentID = p.get("studentID");
		String courseID = p.get("courseID");
		String cardNO = p.get("cardNO");
		if (cardNO != null && !cardNO.isEmpty()) {
			JSONObject card = ownedCard(studentID, cardNO);
			for (int i = 0; i < card.getJSONArray("courses").length(); i++) {
				if (card.getJSONArray("courses").getString(i).equals(courseID)) {
					return find("courses", "courseID", courseID);
				}
			}
			throw new Refusal("NoBuy");
		}
		if (!grant(courseGrants, studentID).contains(courseID)) {
			throw new Refusal("NoBuy");
		}
		return find("courses", "courseID", courseID);
	}

	private JSONObject ownedCard(String studentID, String cardNO) throws Exception {
		if (!grant(cardGrants, studentID).contains(cardNO)) {
			throw new Refusal("NoBuy");
		}
		return find("cards", "cardNO", cardNO);
	}

	private static JSONObject courseWare(JSONObject course, String courseWareID) throws Exception {
		for (JSONObject l : each(course.getJSONArray("lectures"))) {
			for (JSONObject w : each(l.getJSONArray("courseWares"))) {
				if (w.getString("courseWareID").equals(courseWareID)) {
					return w;
				}
			}
		}
		return null;
	}

	private JSONObject findStudent(String mobile) throws Exception {
		for (JSONObject s : each(data.getJSONArray("students"))) {
			if (s.getString("mobile").equals(mobile)) {
				return s;
			}
		}
		return null;
	}

	private JSONObject find(String list, String key, String value) throws Exception {
		for (JSONObject o : each(data.getJSONArray(list))) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		throw new Refusal("NotFound");
	}

	private static Iterable<JSONObject> each(JSONArray array) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private String abs(String path) {
		return path.isEmpty() ? "" : base + path;
	}
}
