/*
 * Unit-tests the JSON reply parsers of the action classes by handing them literal reply strings:
 * full replies, replies with fields left out, and empty or null input. The asserts pin the
 * defaults the parsers fill in for missing fields ("0" strings, an empty card number, a fee of 0)
 * and which lists drop incomplete entries. They also pin which bad inputs give null or an empty
 * string and the one case where an exception reaches the caller. ScreenBase is inherited for its
 * runner and per-test reset, not for any screen.
 */
package com.dalrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalrivo.tv.action.AdvertsAction;
import com.dalrivo.tv.action.CourseAction;
import com.dalrivo.tv.action.MyCourseAction;
import com.dalrivo.tv.action.MyjhCourseAction;
import com.dalrivo.tv.action.TccAction;
import com.dalrivo.tv.entity.Course;
import com.dalrivo.tv.entity.MyCourseList;
import com.dalrivo.tv.entity.MyLecture;
import com.dalrivo.tv.entity.MyStudyCourse;
import com.dalrivo.tv.entity.Tcc;

import java.util.List;

import org.junit.Test;

/** The replies' parsers on full, partial and empty replies. */
public class ParsersTest extends ScreenBase {

	@Test
	public void tccParsers() {
		TccAction action = new TccAction();
		// The reply's top-level totalcount is copied onto each parsed item as a string, so 23
		// reads back as "23" from the first Tcc, and TccID comes back through getfID.
		List<Tcc> list = action.getTccData("{\"totalcount\":23,\"TccList\":[{\"TccID\":\"7\",\"videoName\":\"a\",\"teacherID\":\"1\","
				+ "\"tccType\":\"1\",\"seriesID\":\"0\",\"description\":\"\",\"imgUrl\":\"/i.jpg\"}]}");
		assertEquals("7", list.get(0).getfID());
		assertEquals("23", list.get(0).getTotalCount());
		// An empty reply gives null rather than an empty list, so callers must check for null.
		assertNull(action.getTccData(""));
		// This item lacks teacherID, tccType, seriesID and description, yet it is still parsed;
		// the missing description reads back as "0", not as an empty string.
		Tcc partial = action.getTccData("{\"totalcount\":1,\"TccList\":[{\"TccID\":\"7\",\"videoName\":\"a\",\"imgUrl\":\"\"}]}").get(0);
		assertEquals("a", partial.getVideoName());
		assertEquals("0", partial.getDescription());
		// A reply without TccClassList gives null; with one, each class becomes a map keyed by the
		// reply's own field names, so the name is read with get("ClassName").
		assertNull(action.getTccClassToMapData("{}"));
		assertEquals("解题方法", action.getTccClassToMapData(
				"{\"TccClassList\":[{\"TccClassID\":\"2\",\"TccClassType\":\"1\",\"ClassName\":\"解题方法\"}]}").get(0).get("ClassName"));
		// Three outcomes: the videoUrl value when present, "0" when the key is missing, and "" for
		// a null reply.
		assertEquals("http://v", action.getTccVideoUrl("{\"videoUrl\":\"http://v\"}"));
		assertEquals("0", action.getTccVideoUrl("{}"));
		assertEquals("", action.getTccVideoUrl(null));
	}

	@Test
	public void courseParsers() {
		CourseAction action = new CourseAction();
		assertNull(action.getCourseData(null));
		// An empty fee string parses as 0, and coursercount "14" is copied to every course as its
		// total count.
		List<Course> courses = action.getCourseData("{\"coursercount\":\"14\",\"courseList\":[{\"courseID\":\"1\",\"courseName\":\"c\","
				+ "\"grade\":\"初一\",\"subject\":\"数学\",\"courseImgUrl\":\"\",\"courseContext\":\"\",\"fee\":\"\"}]}");
		assertEquals(0, courses.get(0).getFee());
		assertEquals("14", courses.get(0).getTotalCount());
		// An empty fee is tolerated but a non-numeric one is not: getCourseData lets the
		// NumberFormatException through, and the test fails if the call returns normally.
		try {
			action.getCourseData("{\"coursercount\":\"1\",\"courseList\":[{\"courseID\":\"1\",\"courseName\":\"c\",\"grade\":\"\","
					+ "\"subject\":\"\",\"courseImgUrl\":\"\",\"courseContext\":\"\",\"fee\":\"free\"}]}");
			fail("a fee that is no number reaches the caller");
		} catch (NumberFormatException expected) {
		}

		// An empty lectureList gives an empty list, not null, and the fee string "100" becomes the
		// int 100.
		Course noLectures = action.getCourseInfoData("{\"courseID\":\"9\",\"courseName\":\"c\",\"grade\":\"初一\",\"subject\":\"数学\","
				+ "\"unitdata\":\"20\",\"courseImgUrl\":\"\",\"teacher\":\"t\",\"fee\":\"100\",\"learner\":\"1\",\"lectureCount\":\"0\","
				+ "\"totalDay\":\"90\",\"lectureList\":[]}");
		assertEquals(100, noLectures.getFee());
		assertEquals(0, noLectures.getLectureList().size());
		assertNull(action.getCourseInfoData(""));

		// The free-student variant needs only courseID, courseName and the nested lectures; each
		// lecture's courseWareList comes back as getList(), with courseWareID read through getId.
		Course free = action.getCourseInfoData_forFreeSt("{\"courseID\":\"9\",\"courseName\":\"c\",\"lectureList\":[{\"lectureID\":\"91\","
				+ "\"lectureName\":\"l\",\"courseWareList\":[{\"lectureNO\":\"1\",\"courseWareID\":\"911\"}]}]}");
		assertEquals("91", free.getLectureList().get(0).getLectureId());
		assertEquals("911", free.getLectureList().get(0).getList().get(0).getId());

		// A reply carrying errorText yields that text even though a videoUrl is present, and a
		// non-JSON reply such as "NotFreeCourse" yields "".
		assertEquals("http://v", action.getFreeVideoUrlData("{\"returnStat\":\"true\",\"videoUrl\":\"http://v\"}"));
		assertEquals("no", action.getFreeVideoUrlData("{\"returnStat\":true,\"videoUrl\":\"http://v\",\"errorText\":\"no\"}"));
		assertEquals("", action.getFreeVideoUrlData("NotFreeCourse"));
	}

	@Test
	public void myCourseAndCardParsers() {
		MyCourseAction action = new MyCourseAction();
		// The %s takes the courseID, so the same complete entry can be repeated with different
		// IDs.
		String course = "{\"courseID\":\"%s\",\"courseName\":\"n\",\"grade\":\"g\",\"subject\":\"s\",\"endTime\":\"e\","
				+ "\"teacherName\":\"t\",\"teacherID\":\"1\",\"courseImgUrl\":\"\"}";
		// Courses "1" and "2" come back with "2" first, in reverse reply order. Plain course
		// entries carry no card fields, so cardNo defaults to "" and cardClanTypeID to "0".
		List<Object> list = action.getMyCourseListData("{\"courseList\":[" + String.format(course, "1") + "," + String.format(course, "2") + "]}");
		assertEquals("2", ((MyCourseList) list.get(0)).getCourseID());
		assertEquals("", ((MyCourseList) list.get(0)).getCardNo());
		assertEquals("0", ((MyCourseList) list.get(0)).getCardClanTypeID());
		// An entry holding only courseID is dropped while the complete one is kept, so one
		// incomplete entry does not void the whole reply.
		list = action.getMyCourseListData("{\"courseList\":[{\"courseID\":\"1\"}," + String.format(course, "2") + "]}");
		assertEquals(1, list.size());
		assertNull(action.getMyCourseListData(""));

		// Cards parse into the same MyCourseList type: cardNO is read through getCardNo and
		// cardName through getCourseName.
		List<Object> cards = action.getMyCardListData("{\"cardList\":[{\"cardID\":\"1\",\"cardNO\":\"C1\",\"cardName\":\"k\","
				+ "\"cardClanTypeID\":\"2\",\"endTime\":\"e\",\"teacherRealName\":\"t\",\"teacherId\":\"1\",\"cardImg\":\"\"}]}");
		assertEquals("C1", ((MyCourseList) cards.get(0)).getCardNo());
		assertEquals("k", ((MyCourseList) cards.get(0)).getCourseName());

		// The replace puts cardNO and cardClanTypeID before the template's closing brace, so a
		// card course is a plain course entry plus those two fields.
		List<Object> cardCourses = action.getMyCardCourseListData("{\"studentCardCourseList\":[" + String.format(course, "3")
				.replace("}", ",\"cardNO\":\"C1\",\"cardClanTypeID\":\"2\"}") + "]}");
		assertEquals("C1", ((MyCourseList) cardCourses.get(0)).getCardNo());
		assertEquals("2", ((MyCourseList) cardCourses.get(0)).getCardClanTypeID());
	}

	@Test
	public void studyCourseAndAdvertParsers() {
		MyjhCourseAction action = new MyjhCourseAction();
		// The reply has no billID, which reads back as "0"; the lecture's single courseware is
		// kept under its lecture.
		MyStudyCourse course = action.getMyLectureListInfoData("{\"courseID\":\"1\",\"courseName\":\"n\",\"unitdata\":\"20\","
				+ "\"totalDay\":\"90\",\"teacherName\":\"t\",\"lectureList\":[{\"lectureID\":\"11\",\"lectureName\":\"l\",\"lectureNO\":\"1\","
				+ "\"courseWareList\":[{\"courseWareID\":\"111\",\"lectureNO\":\"1\"}]}]}");
		assertEquals("0", course.getBillID());
		assertEquals(1, ((MyLecture) course.getMylectureList().get(0)).getMycourseWareList().size());
		// Here the lecture has no courseWareList and is left out altogether, so the lecture list
		// is empty while the given billID "b" is kept.
		MyStudyCourse partial = action.getMyLectureListInfoData("{\"billID\":\"b\",\"courseID\":\"1\",\"courseName\":\"n\","
				+ "\"unitdata\":\"20\",\"totalDay\":\"90\",\"teacherName\":\"t\",\"lectureList\":[{\"lectureID\":\"11\",\"lectureName\":\"l\",\"lectureNO\":\"1\"}]}");
		assertEquals("b", partial.getBillID());
		assertEquals(0, partial.getMylectureList().size());
		assertNull(action.getMyLectureListInfoData(""));

		AdvertsAction adverts = new AdvertsAction();
		// Null input and an empty advertsList both give null; otherwise the first advert's imgUrl
		// is returned, and a non-numeric order "x" does not stop that.
		assertNull(adverts.getWelcomADForServer(null));
		assertNull(adverts.getWelcomADForServer("{\"advertsList\":[]}"));
		assertEquals("http://a.png", adverts.getWelcomADForServer(
				"{\"advertsList\":[{\"imgUrl\":\"http://a.png\",\"linkUrl\":\"\",\"order\":\"x\"}]}"));
	}
}
