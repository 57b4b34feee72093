/*
 * Central table of web service addresses and operation names. The operation constants are plain
 * strings passed as method names, and getServerUrl turns a service number into a full address by
 * appending a fixed service path to one base URL. The base is read once, when the class loads,
 * from the serverUrl system property, with the built-in default as fallback, so a property set
 * later has no effect.
 */
package com.android.util.app;

public class serverResoure {
	/**
	 * Used as a bare prefix with no separator added, so a value supplied through the property must
	 * end with a slash, as the default does.
	 */
	private static String serverUrl = System.getProperty("serverUrl", "http://www.eduservice.example:8080/services/");
	
	/**
	 * Short aliases; several hold the same string as a prefixed constant below, for example
	 * UserLogin and IStudentAction_IUserLogin.
	 */
	public static final String GetHomeAdvertsList = "IGetHomeAdvertsList";
	public static final String GetHomeCourseList = "IGetHomeCourseList";
	/**
	 * Holds a different string from IPadVersionAction_IgetNewVersion, so the two name different
	 * operations and are not interchangeable.
	 */
	public static final String GetNewVersion = "IgetNewVersion";
	public static final String UserLogin = "IUserTVLogin";
	public static final String GetCourseGroupList = "IGetCoursGroupeList";
	
	/**
	 * From here on, the part before the underscore matches a service path built by getServerUrl;
	 * IAdvertsAction here is number 10.
	 */
	public static final String IAdvertsAction_IGetHomeAdvertsList = "IGetHomeAdvertsList";//获取广告列表
	
	/**
	 * IArticleAction operations, served by number 2.
	 */
	public static final String IArticleAction_IGetArticleList = "IGetArticleList";//获取文章列表
	public static final String IArticleAction_IGetTopArticleList = "IGetTopArticleList";
	public static final String IArticleAction_IGetFastInfoArticleList = "IGetFastInfoArticleList";
	public static final String IArticleAction_IGetGKArticleList = "IGetGKArticleList";
	public static final String IArticleAction_IGetZKArticleList = "IGetZKArticleList";
	public static final String IArticleAction_IGetArticleInfo = "IGetArticleInfo";
	public static final String IArticleAction_IGetNewsInfo = "IGetNewsInfo";
	
	
	/**
	 * IBeanAction operations, number 1.
	 */
	public static final String IBeanAction_IBeanRecharge = "IBeanRecharge";//学生的充值缴费
	public static final String IBeanAction_IGetStudentBeanCount = "IGetStudentBeanCount";//获取学生的爱豆信息
	
	
	/**
	 * IBillAction operations, number 6.
	 */
	public static final String IBillAction_IConfirmBill = "IConfirmBill";//处理缴费信息
	public static final String IBillAction_IBuildBill = "IBuildBill";//创建缴费信息
	public static final String IBillAction_IFinishBill = "IFinishBill";//完成缴费
	public static final String IBillAction_IInsertStudentBill = "IInsertStudentBill";//使用淘宝支付接口(新增，支付宝使用不)
	
	
	/**
	 * ICardAction, number 3.
	 */
	public static final String ICardAction_IGetStudentCardList = "IGetStudentCardList";//获取缴费记录
	
	
	/**
	 * ICourseInfoAction operations, number 4; the next group belongs to the same service.
	 */
	public static final String ICourseInfoAction_IGetStudyCourseList = "IGetStudyCourseList";//获取学习的课程（已购买）
	public static final String ICourseInfoAction_IGetInterestCourseList = "IGetInterestCourseList";//获取可感兴趣的部分课程
	public static final String ICourseInfoAction_IGetStudentCardCourseList = "IGetStudentCardCourseList";//获取学生的购买记录
	public static final String ICourseInfoAction_IGetStudyCourse = "IGetStudyCourse";//获取可学习的课程
	public static final String ICourseInfoAction_IGetVideoUrl = "IGetVideoUrl";//获取播放地址
	public static final String ICourseInfoAction_IGetFreeCourseVideoUrl = "IGetFreeCourseVideoUrl";//获取免费体验课程的播放地址
	public static final String ICourseInfoAction_IGetFreeCourseList = "IGetFreeCourseList";//获取免费课程列表
	public static final String ICourseInfoAction_IAddFreeCourseMyCourseList = "IAddFreeCourseMyCourseList";//添加免费课程至我的课程
	
	
	public static final String ICourseInfoAction_IGetTeacherList = "IGetTeacherList";//获取老师列表
	public static final String ICourseInfoAction_IGetCourseList = "IGetCourseList";//获取课程列表
	public static final String ICourseInfoAction_IGetCourseInfo = "IGetCourseInfo";//获取课程详细
	public static final String ICourseInfoAction_IGetHomeCourseList = "IGetHomeCourseList";//获取首页课程列表
	public static final String ICourseInfoAction_IGetCourseInfor_forFreeSt = "IGetCourseInfor_forFreeSt";//获取首页免费学习的课程
	
	public static final String ICourseInfoAction_IM_GetCourseList = "IM_GetCourseList";//供客户端访问的
	public static final String ICourseInfoAction_IGetFriendCourseList = "IGetFriendCourseList";
	public static final String ICourseInfoAction_IGetFriendCourse = "IGetFriendCourse";
	public static final String ICourseInfoAction_IGetFriendVideoUrl = "IGetFriendVideoUrl";
	
	
	/**
	 * IGetCourseGroupAction, number 5; the values are spelled CoursGroupe and must be sent exactly
	 * like that.
	 */
	public static final String IGetCourseGroupAction_IGetCoursGroupeList = "IGetCoursGroupeList";//课程分组
	public static final String IGetCourseGroupAction_IGetCoursGroupeInfo = "IGetCoursGroupeInfo";//标签分组
	
	
	/**
	 * IPadVersionAction, number 7.
	 */
	public static final String IPadVersionAction_IgetNewVersion = "IgetNewMobileVersion";//获取版本信息
	public static final String IPadVersionAction_IgetPadLoginLog = "IgetPadLoginLog";//记录客户登陆轨迹
	
	/**
	 * IPagerAction, number 9.
	 */
	public static final String IPagerAction_IGetPager = "IGetPager";//获取广告内容
	
	/**
	 * IStudentAction, number 8.
	 */
	public static final String IStudentAction_IUserLogin = "IUserTVLogin";//用户登陆
	public static final String IStudentAction_IUserReg = "IUserReg";//用户注册
	public static final String IStudentAction_IGetMobileCode = "IGetMobileCode";//获取校验码
	public static final String IStudentAction_IUpdateStudentInfo = "IUpdateStudentInfo";//更新学生信息
	public static final String IStudentAction_IGetStudentInfoByID = "IGetStudentInfoByID";//根据ID获取学生详细信息
	
	
	/**
	 * IUnitAction uses number 12 and ITestQuestionAction number 13, both on Mobile_V1_ paths.
	 */
	public static final String IUnitAction_IGetUnitList = "IGetUnitList";//获取单元列表   1
	public static final String ITestQuestionAction_IGetQuestionList = "IGetQuestionList";//获取全部 问题的信息  2
	public static final String ITestQuestionAction_IGetRundQuestion = "IGetRundQuestion";//获取随机 问题的信息 3
	public static final String ITestQuestionAction_IInsertStudentPagerAction = "IInsertStudentPagerAction";//提交问题结果 4
	
	
	/**
	 * ITccAction, number 14.
	 */
	public static final String ITccAction_IGetHomeTccList = "IGetHomeTccList";
	public static final String ITccAction_IGetTccList = "IGetTccList";   //1
	public static final String ITccAction_IGetTccVideoUrl = "IGetTccVideoUrl";   //2
	public static final String ITccAction_IGetTccClassList = "IGetTccClassList";   //3
	
	
	/**
	 * IStudenRrelationAction, number 15; the spelling must match the service path exactly.
	 */
	public static final String IStudenRrelationAction_IGetStudenRrelationList = "IGetStudenRrelationList";   //1
	public static final String IStudenRrelationAction_IInsertStudenRrelation = "IInsertStudenRrelation";   //2
	
	
	/**
	 * IMessageAction, number 16.
	 */
	public static final String IMessageAction_IGetMessageList = "IGetMessageList";   //1
	public static final String IMessageAction_IInsertMessage = "IInsertMessage";   //2
	
	
	/**
	 * @param actionNO,(1-16确定服务名称，其他返回null)
	 * 1.	用户界面IBeanAction(获取学生的爱豆信息，学生充值相关)
	 * 2.	用户界面IArticleAction(文章相关)
	 * 3.	用户界面ICardAction(获取缴费记录)
	 * 4.	用户界面ICourseInfoAction(获取学习的课程，可学习的课程等)
	 * 5.	用户界面IGetCourseGroupAction（课程分组）
	 * 6.	用户界面IBillAction 处理缴费信息:创建缴费信息，处理缴费信息，完成缴费，使用淘宝支付接口
	 * @return url
	 */
	public final static String getServerUrl(int actionNO){
		String serverAddr = "";
		// Numbers 1 to 10 map to V2_Test_ service paths and 11 to 16 to Mobile_V1_ paths. For
		// example, getServerUrl(4) yields the base followed by V2_Test_ICourseInfoAction?wsdl.
		switch (actionNO) {
		case 1:
			serverAddr = serverUrl + "V2_Test_IBeanAction?wsdl";
			break;
		case 2:
			serverAddr = serverUrl + "V2_Test_IArticleAction?wsdl";
			break;
		case 3:
			serverAddr = serverUrl + "V2_Test_ICardAction?wsdl";
			break;
		case 4:
			serverAddr = serverUrl + "V2_Test_ICourseInfoAction?wsdl";
			break;
		case 5:
			serverAddr = serverUrl + "V2_Test_IGetCourseGroupAction?wsdl";
			break;
		case 6:
			serverAddr = serverUrl + "V2_Test_IBillAction?wsdl";
			break;
		case 7:
			serverAddr = serverUrl + "V2_Test_IPadVersionAction?wsdl";
			break;
		case 8:
			serverAddr = serverUrl + "V2_Test_IStudentAction?wsdl";
			break;
		case 9:
			serverAddr = serverUrl + "V2_Test_IPagerAction?wsdl";
			break;
		case 10:
			serverAddr = serverUrl + "V2_Test_IAdvertsAction?wsdl";
			break;	
		
		case 11:
			serverAddr = serverUrl + "Mobile_V1_IUserTestPagerQuestionLogAction?wsdl";
			break;	
		case 12:
			serverAddr = serverUrl + "Mobile_V1_IUnitAction?wsdl";
			break;	
		case 13:
			serverAddr = serverUrl + "Mobile_V1_ITestQuestionAction?wsdl";
			break;	
		case 14:
			serverAddr = serverUrl + "Mobile_V1_ITccAction?wsdl";
			break;	
		case 15:
			serverAddr = serverUrl + "Mobile_V1_IStudenRrelationAction?wsdl";
			break;	
		case 16:
			serverAddr = serverUrl + "Mobile_V1_IMessageAction?wsdl";
			break;	
			
		// Any other number, including 0 and negatives, ends here, so callers must check for null
		// before opening a connection.
		default:
			serverAddr = null;
			break;
		}
		// The same number always yields the same string, since serverUrl never changes after
		// loading.
		return serverAddr;
	}
}
