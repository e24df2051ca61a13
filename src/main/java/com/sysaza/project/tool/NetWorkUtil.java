/*
 * Wraps the app's backend calls as static methods. Each method packs its arguments into a
 * string-keyed parameter map, picks an endpoint constant from Interfaces, and hands these to
 * Controller2 with the response bean class and the caller's RetrofitListener. Each method chooses
 * Controller2.getData, postData or postMyDataForm, and in every method the bean class passed
 * matches the listener's type argument. The methods return nothing, so results reach the caller
 * only through that listener. The one piece of shared state is the static user field, which
 * PostDeiveToken and UploadImage reload from SharedPreferences before building their requests, and
 * every method is synchronized on the class, so no two method bodies run at the same time.
 */
package com.sysaza.project.tool;

import android.content.Context;

import com.sysaza.project.beans.AddClassBean;
import com.sysaza.project.beans.AliOSSBean;
import com.sysaza.project.beans.AppUpdateBean;
import com.sysaza.project.beans.CenterBean;
import com.sysaza.project.beans.ClassDetailBean;
import com.sysaza.project.beans.ClassListBean;
import com.sysaza.project.beans.CourseTaskCheckDetailBean;
import com.sysaza.project.beans.CourseTaskDetailBean;
import com.sysaza.project.beans.HomeBean;
import com.sysaza.project.beans.JoinSchoolBean;
import com.sysaza.project.beans.JoinSchoolDetailBean;
import com.sysaza.project.beans.LessionListBean;
import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.beans.NomalsBean;
import com.sysaza.project.beans.OnKeyBean;
import com.sysaza.project.beans.SmsLoginBean;
import com.sysaza.project.beans.StudentDetailBean;
import com.sysaza.project.beans.StudentListBean;
import com.sysaza.project.beans.TaskDetailBean;
import com.sysaza.project.beans.TaskPreviewBean;
import com.sysaza.project.beans.TeacherListBean;
import com.sysaza.project.beans.UpClassBean;
import com.sysaza.project.beans.UpdateUserImageBean;
import com.sysaza.project.beans.UserSession;
import com.sysaza.project.utils.Controller2;
import com.sysaza.project.utils.RetrofitListener;
import com.sysaza.project.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkUtil {
    /**
     * Public and static, so every caller sees the same value; it is null until first assigned and
     * afterwards holds whichever UserSession was last loaded from the "user" preference.
     */
    public static UserSession user;

    /**
     * Registers the device's push token for the stored user. A UserSession must already be saved
     * under the "user" preference key, because user.userid is read with no null check and a null
     * bean throws NullPointerException here.
     */
    public synchronized static <T> void PostDeiveToken(Context context, RetrofitListener<UserSession> listener) {
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, Object> params = new HashMap<>();
        // The token is read with a default, so the request is still built when no token has been
        // saved under "deviceToken" yet.
        params.put("deviceToken", SharedPreferencesUtil.getString(context, "deviceToken", ""));
        // deviceType and env are fixed literals and are sent unchanged on every call; only the
        // token and user id vary.
        params.put("deviceType", "android");
        params.put("env", "test");
        params.put("userId", user.userid);
        Controller2.postData(context, Interfaces.PostDeviceToken, params, UserSession.class, listener);
    }

    /**
     * Fetches upload information as an AliOSSBean with a GET. Unlike the other GET calls, it
     * passes null rather than a parameter map, and it is a separate method from UploadImage below,
     * which does the actual file post.
     */
    public synchronized static <T> void UplodImage(Context context, RetrofitListener<AliOSSBean> listener) {
        Controller2.getData(context, Interfaces.UpdateUserImage, null, AliOSSBean.class, listener);
    }

    /**
     * The only method here that goes through Controller2.postMyDataForm; it puts the File object
     * itself into the map next to its name, whereas every other post uses postData with plain
     * values.
     */
    public synchronized static <T> void UploadImage(Context context, File file, String filename, RetrofitListener<UpdateUserImageBean> listener) {
        // Refreshes the shared user field from preferences as a side effect of the upload, just as
        // PostDeiveToken does.
        user = (UserSession) SharedPreferencesUtil.getBean(context, "user");
        Map<String, Object> params = new HashMap<>();
        params.put("file", file);
        params.put("fileName", filename);
        // Overwrites the save_token preference on every upload, and does so before the request is
        // handed to Controller2.
        SharedPreferencesUtil.putString(context, "save_token", "YOUR_UPLOAD_TOKEN");
        Controller2.postMyDataForm(context, Interfaces.UploadUserImage, params, UpdateUserImageBean.class, listener);
    }

    /**
     * Checks for an app update with a GET and an empty parameter map; the reply is parsed as
     * AppUpdateBean.
     */
    public synchronized static <T> void Updata(Context context, RetrofitListener<AppUpdateBean> listener) {
        Map<String, Object> params = new HashMap<>();
        Controller2.getData(context, Interfaces.UPDATA, params, AppUpdateBean.class, listener);
    }

    public synchronized static <T> void SendSms(Context context, String phone, int way, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The int is turned into a string by concatenation, for example way 2 becomes "2", so
        // every value in this map is a String.
        params.put("smsWay", way + "");
        Controller2.getData(context, Interfaces.SENDSMS, params, NomalBean.class, listener);

    }

    /**
     * Posts the phone number together with the SMS code the user received; the reply is parsed as
     * SmsLoginBean.
     */
    public synchronized static <T> void SmsLogin(Context context, String phone, String smsCode, RetrofitListener<SmsLoginBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        Controller2.postData(context, Interfaces.SMSLOGIN, params, SmsLoginBean.class, listener);
    }

    /**
     * Posts a single token for one-key login and parses the reply as OnKeyBean.
     */
    public synchronized static <T> void OneKeyLogin(Context context, String token, RetrofitListener<OnKeyBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        Controller2.postData(context, Interfaces.ONKEYLOGIN, params, OnKeyBean.class, listener);
    }

    /**
     * 获取幼儿园信息
     *
     * @param context
     * @param code
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void GetYuanInfo(Context context, String code, RetrofitListener<JoinSchoolDetailBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The code goes out under authorizeCode; JoinClass uses the same key name but sends it to
        // a different endpoint and parses a different bean.
        params.put("authorizeCode", code);
        Controller2.postData(context, Interfaces.RESEARCHYUANINFO, params, JoinSchoolDetailBean.class, listener);
    }

    /**
     * 加入幼儿园
     *
     * @param context
     * @param phone
     * @param id
     * @param tearchername
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void JoinSchool(Context context, String phone, String id, String tearchername, RetrofitListener<JoinSchoolBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The request keys differ from the Java argument names: id is sent as gardenId and
        // tearchername as teacherName.
        params.put("gardenId", id);
        params.put("phone", phone);
        params.put("teacherName", tearchername);
        Controller2.postData(context, Interfaces.JSONSCHOOL, params, JoinSchoolBean.class, listener);
    }

    /**
     * 获取首页数据
     *
     * @param context
     * @param phone
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void Home(Context context, String phone, RetrofitListener<HomeBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // Home and Center each send one field, account, filled from the phone argument, and differ
        // only in endpoint and result bean.
        params.put("account", phone);
        Controller2.postData(context, Interfaces.HOME, params, HomeBean.class, listener);
    }

    /**
     * 获取我的页面数据
     */
    public synchronized static <T> void Center(Context context, String phone, RetrofitListener<CenterBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", phone);
        Controller2.postData(context, Interfaces.CENTER, params, CenterBean.class, listener);
    }

    /**
     * 修改头像
     *
     * @param context
     * @param id
     * @param logo
     * @param name
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void UpdataInfo(Context context, String id, String logo, String name, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The request carries the teacher name along with the logo, both keyed to the given id, so
        // one post covers the avatar and the name.
        params.put("id", id);
        params.put("logo", logo);
        params.put("teacherName", name);
        Controller2.postData(context, Interfaces.UPDATAINFO, params, NomalBean.class, listener);
    }

    /**
     * 意见反馈
     *
     * @param context
     * @param message
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void Adive(Context context, String message, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The message text goes out as feedBackContent, and the generic NomalBean is used as the
        // reply type.
        params.put("feedBackContent", message);
        Controller2.postData(context, Interfaces.ADVICE, params, NomalBean.class, listener);
    }

    /**
     * 验证老手机号
     *
     * @param context
     * @param phone
     * @param smscode
     * @param test
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void TestPhone(Context context, String phone, String smscode, String test, RetrofitListener<NomalsBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smscode);
        // smsWay is passed through as the caller's string, whereas SendSms builds it from an int;
        // unlike the update step that follows, this verification is a GET.
        params.put("smsWay", test);
        Controller2.getData(context, Interfaces.TESTSMS, params, NomalsBean.class, listener);
    }


    public synchronized static <T> void UpdataSms(Context context, String phones, String pwd, RetrofitListener<NomalsBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The pwd argument is sent under the smsCode key, and the reply type NomalsBean is the
        // same one TestPhone uses.
        params.put("phone", phones);
        params.put("smsCode", pwd);
        Controller2.postData(context, Interfaces.UPDATASMS, params, NomalsBean.class, listener);
    }


    //加入班级
    public synchronized static <T> void JoinClass(Context context, String key, RetrofitListener<AddClassBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // A single authorizeCode is posted to the class-join endpoint, and the reply is parsed as
        // AddClassBean.
        params.put("authorizeCode", key);
        Controller2.postData(context, Interfaces.JOINCLASS, params, AddClassBean.class, listener);
    }

    //查询幼儿园教学课程列表
    public synchronized static <T> void ReseachIdLession(Context context, String classid, RetrofitListener<LessionListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // ReseachIdLession and ClassLessionList both post only classId and parse LessionListBean;
        // they differ in endpoint alone.
        params.put("classId", classid);
        Controller2.postData(context, Interfaces.RESEACHIDLESSION, params, LessionListBean.class, listener);
    }


    //获取班级详情
    public synchronized static <T> void ClassDetail(Context context, String classid, String key, RetrofitListener<ClassDetailBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classid);
        Controller2.postData(context, Interfaces.CLASSDETAIL, params, ClassDetailBean.class, listener);
    }


    //修改班级名称
    public synchronized static <T> void UpdataClassName(Context context, String classid, String gardenid, String value, RetrofitListener<NomalsBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The class is identified by its id, sent as id, together with gardenId; the new name goes
        // out as className.
        params.put("id", classid);
        params.put("gardenId", gardenid);
        params.put("className", value);
        Controller2.postData(context, Interfaces.UPDATACLASSNAME, params, NomalsBean.class, listener);
    }


    //获取班级成员信息
    public synchronized static <T> void ResearchStudentList(Context context, String s, RetrofitListener<StudentListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", s);
        Controller2.postData(context, Interfaces.STUDENTLIST, params, StudentListBean.class, listener);
    }

    //修改班级归属课程
    public synchronized static <T> void UpClass(Context context, String classid, String gardenid, String name, String type, String courseid, RetrofitListener<UpClassBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // All five class fields (id, garden, name, type and course) are sent together in one post
        // to the UPCLASS endpoint.
        params.put("id", classid);
        params.put("gardenId", gardenid);
        params.put("className", name);
        params.put("classType", type);
        params.put("courseId", courseid);
        Controller2.postData(context, Interfaces.UPCLASS, params, UpClassBean.class, listener);
    }

    public synchronized static <T> void task_cancel(Context context, String id, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // Cancels by taskId alone and parses a NomalBean reply.
        params.put("taskId", id);
        Controller2.postData(context, Interfaces.TASK_CANCEL, params, NomalBean.class, listener);
    }

    //获取班级老师列表
    public synchronized static <T> void TeacherList(Context context, String s, RetrofitListener<TeacherListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", s);
        Controller2.postData(context, Interfaces.TEACHERLIST, params, TeacherListBean.class, listener);
    }

    //获取班级课程
    public synchronized static <T> void ClassLessionList(Context context, String s, RetrofitListener<LessionListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", s);
        Controller2.postData(context, Interfaces.CLASSLESSIONLIST, params, LessionListBean.class, listener);
    }

    //移除学生
    public synchronized static <T> void RemoveStudent(Context context, String id, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Controller2.postData(context, Interfaces.REMOVESTUDENT, params, NomalBean.class, listener);
    }

    public synchronized static <T> void RemoveTeacher(Context context, String teacherId, String classId, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The teacher and the class are both sent, so the removal request names a specific
        // teacher–class pair.
        params.put("teacherId", teacherId);
        params.put("classId", classId);
        Controller2.postData(context, Interfaces.REMOVEDTEACHER, params, NomalBean.class, listener);
    }


    //获取班级列表
    public synchronized static <T> void ClassList(Context context, String teacherid, String classType, RetrofitListener<ClassListBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", teacherid);
        params.put("classStatus", classType);
        Controller2.postData(context, Interfaces.CLASSLIST, params, ClassListBean.class, listener);
    }

    /**
     * 转让归属班级
     *
     * @param context
     * @param classid
     * @param teacherid
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void ZhuanClass(Context context, String classid, String teacherid, RetrofitListener<NomalsBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // teacherid goes out under the generic id key, and the class under classId.
        params.put("classId", classid);
        params.put("id", teacherid);
        Controller2.postData(context, Interfaces.ZHUANCLASS, params, NomalsBean.class, listener);
    }


    /**
     * 查询学生信息
     *
     * @param context
     * @param classid
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void GetStudentInfo(Context context, String classid, RetrofitListener<StudentDetailBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // The argument named classid is sent under the id key.
        params.put("id", classid);
        Controller2.postData(context, Interfaces.GETSTUDENTINFO, params, StudentDetailBean.class, listener);
    }

    /**
     * 兴趣班新增课程
     *
     * @param context
     * @param classid
     * @param price
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void AddChoiceLessionList(Context context, String classid, String price, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classid);
        params.put("courseId", price);
        Controller2.postData(context, Interfaces.ADDCHOICELESSIONLIST, params, NomalBean.class, listener);
    }

    /**
     * 兴趣班提出班级
     *
     * @param context
     * @param classid
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void RemoveClass(Context context, String classid, RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classid);
        Controller2.postData(context, Interfaces.REMOVETEACHER, params, NomalBean.class, listener);
    }

    /**
     * 添加修改学生信息
     *
     * @param context
     * @param id
     * @param gardenid
     * @param classid
     * @param name
     * @param idnum
     * @param phone
     * @param listener
     * @param <T>
     */
    public synchronized static <T> void AddUpdateStudent(Context context, String id, String gardenid, String classid, String name, String idnum, String phone, RetrofitListener<NomalsBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // One call serves both adding and updating, and every field, id included, is put into the
        // map. HashMap accepts null values, so a null argument becomes a null entry rather than a
        // missing key.
        params.put("id", id);
        params.put("gardenId", gardenid);
        params.put("studentName", name);
        params.put("classId", classid);
        params.put("idNo", idnum);
        params.put("phone", phone);
        Controller2.postData(context, Interfaces.ADDUPDATASTUDENT, params, NomalsBean.class, listener);
    }

    public synchronized static <T> void getTaskDetail(Context context, String id, RetrofitListener<TaskDetailBean> listener) {
        Map<String, Object> params = new HashMap<>();
        // getTaskDetail and getAiTaskDetail send the same taskId with a GET and parse the same
        // TaskDetailBean; only the endpoint differs.
        params.put("taskId", id);
        Controller2.getData(context, Interfaces.TASK_DETAIL, params, TaskDetailBean.class, listener);
    }

    public synchronized static <T> void getAiTaskDetail(Context context, String id, RetrofitListener<TaskDetailBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", id);
        Controller2.getData(context, Interfaces.AI_TASK_DETAIL, params, TaskDetailBean.class, listener);
    }

    public synchronized static <T> void getCourseTaskDetailInfo(Context context,
                                                                String courseId, String classId,
                                                                RetrofitListener<CourseTaskDetailBean> listener) {
        // Like the methods after it, this one builds the map from a raw HashMap; courseId is sent
        // as gardenCourseId.
        Map<String, Object> params = new HashMap();
        params.put("gardenCourseId", courseId);
        params.put("classId", classId);
        Controller2.postData(context, Interfaces.TASK_Course, params, CourseTaskDetailBean.class, listener);
    }

    public synchronized static <T> void checkCourseTask(Context context,
                                                        List<Integer> courseId, String classId,
                                                        RetrofitListener<CourseTaskCheckDetailBean> listener) {
        Map<String, Object> params = new HashMap();
        // The whole List is stored as one Object value under platformTaskIdList, so Controller2
        // receives the list itself rather than one entry per id.
        params.put("platformTaskIdList", courseId);
        params.put("classId", classId);
        Controller2.postData(context, Interfaces.TASK_CHECK, params, CourseTaskCheckDetailBean.class, listener);
    }

    public synchronized static <T> void finishCourseTask(Context context,
                                                         String coursedId, String classId,
                                                         RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap();
        // The first argument is sent under the cocosFlag key, not as a course id.
        params.put("cocosFlag", coursedId);
        params.put("classId", classId);
        Controller2.postData(context, Interfaces.TASK_FINISH_COURSE, params, NomalBean.class, listener);
    }

    public synchronized static <T> void getTaskPreview(Context context,
                                                       String platformTaskId,
                                                       RetrofitListener<TaskPreviewBean> listener) {
        Map<String, Object> params = new HashMap();
        // A GET with only platformTaskId, parsed as TaskPreviewBean.
        params.put("platformTaskId", platformTaskId);
        Controller2.getData(context, Interfaces.TASK_PREVIEW, params, TaskPreviewBean.class, listener);
    }

    public synchronized static <T> void getPublishTaskDetailInfo(Context context,
                                                                 String platformTaskId,
                                                                 String classId,
                                                                 String finishDay,
                                                                 RetrofitListener<NomalBean> listener) {
        Map<String, Object> params = new HashMap();
        // Publishing posts the task, the class and finishDay exactly as given, with no date
        // parsing or formatting done here.
        params.put("platformTaskId", platformTaskId);
        params.put("classId", classId);
        params.put("finishDay", finishDay);
        Controller2.postData(context, Interfaces.TASK_PUBLISH, params, NomalBean.class, listener);
    }
}
