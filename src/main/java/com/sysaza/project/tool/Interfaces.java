/*
 * Holds the server endpoint addresses as public static strings, each made by appending a path to
 * one of the two base addresses in Contants. Debu_realm already carries the /platformsystem
 * segment with no trailing slash, so paths appended to it begin with a slash. Debu_realms ends in
 * a slash, so paths appended to it do not. All values are computed once, when this class is first
 * initialised, from the Contants values at that moment. The fields are not final, so callers can
 * reassign them, and a later change to a Contants base is not reflected here.
 */
package com.sysaza.project.tool;

/**
 * 类描述：所有的接口地址都在这
 */
public class Interfaces {

    /**
     * Appends an empty path, so this address is exactly the Debu_realm base.
     */
    public static String PostDeviceToken = Contants.Debu_realm + "";

    /**
     * These two use Debu_realms, the base without /platformsystem, so their thirdserver paths
     * follow the host directly rather than the platform segment.
     */
    public static String UpdateUserImage = Contants.Debu_realms + "thirdserver/app/oss/getOssToken";

    public static String UploadUserImage = Contants.Debu_realms + "thirdserver/file/fileInfo/upload";

    public static String UPDATA = Contants.Debu_realm + "/gardenStudentApp/appVersionInfo/getEnableDetails";

    /**
     * Paths under /oauth, like this one, the next two and TESTSMS, lie outside /gardenTeacherApp,
     * as does the /gardenStudentApp path above.
     */
    public static String SMSLOGIN = Contants.Debu_realm + "/oauth/gardenTeacherLogin";

    public static String ONKEYLOGIN = Contants.Debu_realm + "/oauth/gardenTeacherPhoneLogin";

    public static String SENDSMS = Contants.Debu_realm + "/oauth/getTeacherCode";

    public static String RESEARCHYUANINFO = Contants.Debu_realm + "/gardenTeacherApp/gardenInfo/info";

    public static String JSONSCHOOL = Contants.Debu_realm + "/gardenTeacherApp/gardenTeacher/add";

    public static String RESEACHIDLESSION = Contants.Debu_realm + "/gardenTeacherApp/gardenClassCourse";

    public static String HOME = Contants.Debu_realm + "/gardenTeacherApp/index";

    public static String CENTER = Contants.Debu_realm + "/gardenTeacherApp/my";

    public static String UPDATAINFO = Contants.Debu_realm + "/gardenTeacherApp/gardenTeacher/save";

    public static String ADVICE = Contants.Debu_realm + "/gardenTeacherApp/userFeekback/save";

    public static String TESTSMS = Contants.Debu_realm + "/oauth/garden/verifyCode";

    public static String UPDATASMS = Contants.Debu_realm + "/gardenTeacherApp/modifyMobile";

    public static String JOINCLASS = Contants.Debu_realm + "/gardenTeacherApp/gardenClass/info";

    public static String CLASSDETAIL = Contants.Debu_realm + "/gardenTeacherApp/classTeacher/info";

    public static String UPDATACLASSNAME = Contants.Debu_realm + "/gardenTeacherApp/gardenClass/updateClassName";

    public static String UPCLASS = Contants.Debu_realm + "/gardenTeacherApp/gardenClass/improve";

    public static String TEACHERLIST = Contants.Debu_realm + "/gardenTeacherApp/gardenClassTeacher/list";

    public static String STUDENTLIST = Contants.Debu_realm + "/gardenTeacherApp/gardenClassStudent/list";

    public static String CLASSLIST = Contants.Debu_realm + "/gardenTeacherApp/gardenClass/list";

    public static String ADDUPDATASTUDENT = Contants.Debu_realm + "/gardenTeacherApp/gardenClassStudent/save";

    public static String GETSTUDENTINFO = Contants.Debu_realm + "/gardenTeacherApp/gardenClassStudent/get";

    public static String REMOVESTUDENT = Contants.Debu_realm + "/gardenTeacherApp/gardenClassStudent/delete";

    public static String REMOVETEACHER = Contants.Debu_realm + "/gardenTeacherApp/gardenClassTeacher/delete";

    /**
     * Differs from REMOVETEACHER only in the gardenClassMainTeacher segment, so the two must not
     * be swapped.
     */
    public static String REMOVEDTEACHER = Contants.Debu_realm + "/gardenTeacherApp/gardenClassMainTeacher/delete";

    public static String ZHUANCLASS = Contants.Debu_realm + "/gardenTeacherApp/gardenClassStudent/change";

    /**
     * Shares the gardenClassCourse stem with RESEACHIDLESSION, but this path ends in List, so the
     * two are distinct endpoints.
     */
    public static String CLASSLESSIONLIST = Contants.Debu_realm + "/gardenTeacherApp/gardenClassCourseList";

    public static String ADDCHOICELESSIONLIST = Contants.Debu_realm + "/gardenTeacherApp/joinGardenClassCourse";

    public static String TASK_DETAIL = Contants.Debu_realm + "/gardenTeacherApp/classDetailTask/get";

    public static String TASK_CANCEL = Contants.Debu_realm + "/gardenTeacherApp/classDetailTask/withdraw";

    public static String TASK_Course = Contants.Debu_realm + "/gardenTeacherApp/myCourseTaskDetailInfo";

    public static String TASK_CHECK = Contants.Debu_realm + "/gardenTeacherApp/publishTask/check";

    public static String TASK_FINISH_COURSE = Contants.Debu_realm + "/gardenTeacherApp/publishTask/finishDetailCourse";

    public static String TASK_PREVIEW = Contants.Debu_realm + "/gardenTeacherApp/platformDetailTask/get";

    public static String TASK_PUBLISH = Contants.Debu_realm + "/gardenTeacherApp/classDetailTask/publish";

    public static String AI_TASK_DETAIL = Contants.Debu_realm + "/gardenTeacherApp/aiDetailTask/get";
}
