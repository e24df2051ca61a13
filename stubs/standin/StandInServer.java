// Stand-in for the app's HTTP server and for the OSS object store, neither reachable here. It
// answers every path in tool/Interfaces from data held in memory (seed.json), sends SMS codes by
// printing them, stores the objects the OSS SDK PUTs (/<bucket>/<key>) and serves them back.
// Start: java -cp <classes and gson> standin.StandInServer [port] (or -Dstandin.port, default
// 8090); the app is pointed at it with -Dapp.server=http://127.0.0.1:<port> and
// -Dapp.oss=http://127.0.0.1:<port>.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {
    private static final String APP = "/platformsystem/gardenTeacherApp";
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> ossKeys = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private Data data = Data.load();

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8090));
        System.out.println("stand-in server on " + server.base());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed's data. */
    public synchronized void reset() {
        data = Data.load();
        codes.clear();
        tokens.clear();
        ossKeys.clear();
        objects.clear();
    }

    /** The last SMS code sent to the phone, as its owner would read it. */
    public synchronized String smsTo(String phone) {
        return codes.get(phone);
    }

    /** The avatar address saved for the teacher with this phone. */
    public synchronized String teacherLogo(String phone) {
        return data.teacherByPhone(phone).logo;
    }

    /** How many feedback messages arrived. */
    public synchronized int feedbackCount() {
        return data.feedback.size();
    }

    /** A request's parameters, the teacher its token names and the app version it reports. */
    private static class Req {
        String method, path, version, type;
        JsonObject params = new JsonObject();
        byte[] body;
        Data.Teacher teacher;

        String str(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (RuntimeException e) {
                return -1;
            }
        }

        boolean blank(String key) {
            return str(key) == null || str(key).trim().isEmpty();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req();
            req.method = exchange.getRequestMethod();
            req.path = exchange.getRequestURI().getPath();
            req.version = exchange.getRequestHeaders().getFirst("version");
            req.body = exchange.getRequestBody().readAllBytes();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        req.params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            req.type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (req.type != null && req.type.startsWith("application/json")) {
                req.params = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            Object reply;
            synchronized (this) {
                Integer teacherId = tokens.get(exchange.getRequestHeaders().getFirst("token"));
                req.teacher = teacherId == null ? null : data.teacher(teacherId);
                if (req.path.startsWith("/download/")) {
                    send(exchange, 200, "application/vnd.android.package-archive", apk());
                    return;
                }
                if (req.path.startsWith("/files/") || req.method.equals("PUT") || (req.method.equals("GET") && objects.containsKey(req.path))) {
                    objectStore(exchange, req);
                    return;
                }
                reply = route(req);
            }
            if (reply == null) {
                send(exchange, 404, "application/json", "{\"success\":false,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject ok(String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", gson.toJsonTree(data));
        return reply;
    }

    private JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("msg", msg);
        return reply;
    }

    private Object route(Req r) {
        String p = r.path;
        switch (p) {
            case "/platformsystem":
                return deviceToken(r);
            case "/thirdserver/app/oss/getOssToken":
                return ossToken();
            case "/thirdserver/file/fileInfo/upload":
                return upload(r);
            case "/platformsystem/gardenStudentApp/appVersionInfo/getEnableDetails":
                return update(r);
            case "/platformsystem/oauth/getTeacherCode":
                return sendCode(r);
            case "/platformsystem/oauth/gardenTeacherLogin":
                return checkCode(r) ? login(r.str("phone"), false) : fail("验证码错误");
            case "/platformsystem/oauth/gardenTeacherPhoneLogin":
                return oneKey(r);
            case "/platformsystem/oauth/garden/verifyCode":
                return checkCode(r) ? ok(null) : fail("验证码错误");
        }
        if (!p.startsWith(APP + "/")) return null;
        switch (p.substring(APP.length())) {
            case "/gardenInfo/info":
                return gardenInfo(r);
            case "/gardenTeacher/add":
                return joinGarden(r);
            case "/index":
                return home(r);
            case "/my":
                return center(r);
            case "/gardenTeacher/save":
                return saveTeacher(r);
            case "/userFeekback/save":
                return feedback(r);
            case "/modifyMobile":
                return modifyMobile(r);
            case "/gardenClass/info":
                return joinClass(r);
            case "/classTeacher/info":
                return classDetail(r);
            case "/gardenClass/updateClassName":
                return rename(r);
            case "/gardenClass/improve":
                return upgrade(r);
            case "/gardenClassTeacher/list":
                return teacherList(r);
            case "/gardenClassStudent/list":
                return studentList(r);
            case "/gardenClass/list":
                return classList(r);
            case "/gardenClassStudent/save":
                return saveStudent(r);
            case "/gardenClassStudent/get":
                return getStudent(r);
            case "/gardenClassStudent/delete":
                return data.students.remove(data.student(r.num("id"))) ? ok(null) : fail("学生不存在");
            case "/gardenClassTeacher/delete":
                return leaveClass(r);
            case "/gardenClassMainTeacher/delete":
                return removeTeacher(r);
            case "/gardenClassStudent/change":
                return moveStudent(r);
            case "/gardenClassCourse":
                return courses(r, false);
            case "/gardenClassCourseList":
                return courses(r, true);
            case "/joinGardenClassCourse":
                return chooseCourse(r);
            case "/classDetailTask/get":
                return taskDetail(r, false);
            case "/aiDetailTask/get":
                return taskDetail(r, true);
            case "/classDetailTask/withdraw":
                return withdraw(r);
            case "/myCourseTaskDetailInfo":
                return courseTasks(r);
            case "/publishTask/check":
                return check(r);
            case "/publishTask/finishDetailCourse":
                return finishNode(r);
            case "/platformDetailTask/get":
                return preview(r);
            case "/classDetailTask/publish":
                return publish(r);
            default:
                return null;
        }
    }

    // --- accounts -------------------------------------------------------------------------

    private Object sendCode(Req r) {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", null);
    }

    private boolean checkCode(Req r) {
        String code = codes.get(r.str("phone"));
        return code != null && code.equals(r.str("smsCode"));
    }

    private Object login(String phone, boolean withPhone) {
        codes.remove(phone);
        Data.Teacher teacher = data.teacherByPhone(phone);
        if (teacher == null) {
            teacher = new Data.Teacher();
            teacher.id = Data.nextId(data.teachers, t -> t.id);
            teacher.phone = phone;
            teacher.teacherName = "";
            teacher.logo = "";
            data.teachers.add(teacher);
        }
        JsonObject session = session(teacher);
        session.addProperty("teacherType", teacher.gardenId == 0 ? 1 : 0);
        if (withPhone) session.addProperty("phone", phone);
        return ok("登录成功", session);
    }

    private JsonObject session(Data.Teacher teacher) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, teacher.id);
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("authorizeStatus", data.authorizeStatus(teacher));
        session.addProperty("accountType", teacher.accountType);
        return session;
    }

    private Object oneKey(Req r) {
        String phone;
        try {
            phone = new String(Base64.getDecoder().decode(r.str("token")), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return fail("一键登录失败，请使用验证码登录");
        }
        return phone.matches("1\\d{10}") ? login(phone, true) : fail("一键登录失败，请使用验证码登录");
    }

    private Object gardenInfo(Req r) {
        for (Data.Garden garden : data.gardens) {
            if (garden.authorizeCode.equalsIgnoreCase(String.valueOf(r.str("authorizeCode")).trim())) {
                JsonObject info = new JsonObject();
                info.addProperty("id", garden.id);
                info.addProperty("gardenName", garden.gardenName);
                info.addProperty("logo", garden.logo);
                return ok(info);
            }
        }
        return fail("入园码不存在，请核对后重新输入");
    }

    private Object joinGarden(Req r) {
        Data.Teacher teacher = data.teacherByPhone(String.valueOf(r.str("phone")));
        Data.Garden garden = data.garden(r.num("gardenId"));
        if (teacher == null || garden == null) return fail("园所或账号不存在");
        if (r.blank("teacherName")) return fail("请输入您的姓名");
        teacher.gardenId = garden.id;
        teacher.teacherName = r.str("teacherName").trim();
        teacher.teacherNo = String.format("T%05d", teacher.id);
        return ok("加入成功", session(teacher));
    }

    private Object deviceToken(Req r) {
        Data.Teacher teacher = data.teacher(r.num("userId"));
        if (teacher == null) return fail("用户不存在");
        teacher.deviceToken = r.str("deviceToken");
        JsonObject reply = ok("设备已登记", null);
        reply.addProperty("userid", String.valueOf(teacher.id));
        reply.addProperty("phone", teacher.phone);
        return reply;
    }

    private Object saveTeacher(Req r) {
        Data.Teacher teacher = data.teacher(r.num("id"));
        if (teacher == null) return fail("老师不存在");
        if (r.blank("teacherName")) return fail("请输入姓名");
        teacher.teacherName = r.str("teacherName").trim();
        teacher.logo = r.str("logo") == null ? "" : r.str("logo");
        return ok("保存成功", null);
    }

    private Object modifyMobile(Req r) {
        if (r.teacher == null) return fail("请先登录");
        if (!checkCode(r)) return fail("验证码错误");
        if (data.teacherByPhone(r.str("phone")) != null) return fail("该手机号已被使用");
        r.teacher.phone = r.str("phone");
        codes.remove(r.teacher.phone);
        return ok(null);
    }

    private Object feedback(Req r) {
        if (r.blank("feedBackContent")) return fail("请输入反馈内容");
        data.feedback.add(r.str("feedBackContent"));
        return ok("提交成功", null);
    }

    private Object update(Req r) {
        JsonObject info = new JsonObject();
        info.addProperty("versionNo", data.version.versionNo);
        info.addProperty("versionDesc", data.version.versionDesc);
        info.addProperty("updateMode", data.version.updateMode);
        info.addProperty("isHigherVersion", compare(data.version.versionNo, r.version) > 0 ? 1 : 0);
        info.addProperty("appPackage", base() + "/download/teacher-" + data.version.versionNo + ".apk");
        return ok(info);
    }

    /** Compares dotted version numbers part by part; a missing one counts as lowest. */
    static int compare(String a, String b) {
        if (b == null || b.isEmpty()) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i]) : 0, n = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (m != n) return Integer.compare(m, n);
        }
        return 0;
    }

    /** The update package: an archive that names its version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((data.version.versionNo + "\n" + data.version.versionDesc).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // --- home and centre ------------------------------------------------------------------

    private Object home(Req r) {
        Data.Teacher teacher = data.teacherByPhone(String.valueOf(r.str("account")));
        if (teacher == null) return fail("账号不存在");
        Data.Garden garden = data.garden(teacher.gardenId);
        JsonObject home = new JsonObject();
        home.addProperty("gardenName", garden == null ? "" : garden.gardenName);
        home.addProperty("logo", garden == null ? "" : garden.logo);
        home.addProperty("teacherDevelopUrl", garden == null ? "" : garden.teacherDevelopUrl);
        home.addProperty("authorizeStatus", data.authorizeStatus(teacher));
        home.addProperty("accountType", teacher.accountType);
        home.add("appBannerPageVOList", gson.toJsonTree(garden == null ? new ArrayList<>() : garden.banners));
        JsonArray tasks = new JsonArray();
        JsonArray classes = new JsonArray();
        for (Data.Clazz clazz : data.classesOf(teacher)) {
            int taskNum = 0;
            for (Data.Task task : data.tasks) {
                int status = data.status(task);
                if (task.classId == clazz.id && (status == 0 || status == 2)) {
                    taskNum++;
                    tasks.add(myTask(task));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("classId", clazz.id);
            item.addProperty("className", clazz.className);
            item.addProperty("studentNum", data.studentsOf(clazz.id).size());
            item.addProperty("taskNum", taskNum);
            item.addProperty("courseStatus", data.courseStatus(clazz));
            Data.Course course = data.course(clazz.courseId);
            if (course != null) {
                item.addProperty("courseName", course.courseName);
                item.addProperty("logo", course.logo);
                item.addProperty("unitSum", course.units.size());
                item.addProperty("courseSum", Data.nodeCount(course));
            }
            classes.add(item);
        }
        home.add("myTaskList", tasks);
        home.add("gardenClassInfoVoList", classes);
        return ok(home);
    }

    private JsonObject myTask(Data.Task task) {
        Data.Place place = data.places.get(task.platformTaskId);
        Data.Clazz clazz = data.clazz(task.classId);
        Data.Teacher teacher = data.teacher(task.teacherId);
        int students = data.studentsOf(task.classId).size();
        JsonObject item = new JsonObject();
        item.addProperty("taskId", task.taskId);
        item.addProperty("taskType", place.task.taskType);
        item.addProperty("taskTypeName", place.task.taskTypeName);
        item.addProperty("taskStatus", String.valueOf(data.status(task)));
        item.addProperty("className", clazz == null ? "" : clazz.className);
        item.addProperty("teacherName", teacher == null ? "" : teacher.teacherName);
        item.addProperty("publishDate", task.publish.toString());
        item.addProperty("effectiveDay", task.publish + "至" + data.end(task));
        item.addProperty("expireDay", data.expireDay(task));
        item.addProperty("courseUnitName", place.unit.unitName);
        item.addProperty("courseDetailName", place.node.nodeName);
        item.addProperty("taskSchedule", task.finishedStudentIds.size() + "/" + students);
        item.addProperty("logo", place.course.logo);
        return item;
    }

    private Object center(Req r) {
        Data.Teacher teacher = data.teacherByPhone(String.valueOf(r.str("account")));
        if (teacher == null) return fail("账号不存在");
        JsonObject center = new JsonObject();
        center.addProperty("id", teacher.id);
        center.addProperty("logo", teacher.logo);
        center.addProperty("teacherName", teacher.teacherName);
        center.addProperty("teacherNo", teacher.teacherNo);
        int published = 0;
        for (Data.Task task : data.tasks) if (task.teacherId == teacher.id) published++;
        center.addProperty("publishJobNum", published);
        List<Data.Clazz> classes = data.classesOf(teacher);
        int students = 0;
        JsonArray list = new JsonArray();
        for (Data.Clazz clazz : classes) {
            students += data.studentsOf(clazz.id).size();
            JsonObject item = new JsonObject();
            item.addProperty("classId", clazz.id);
            item.addProperty("className", clazz.className);
            item.addProperty("authorizeCode", clazz.authorizeCode);
            list.add(item);
        }
        center.addProperty("classNum", classes.size());
        center.addProperty("studentNum", students);
        center.add("teacherClassInfoVoList", list);
        return ok(center);
    }

    // --- classes, students and teachers ---------------------------------------------------

    private Object joinClass(Req r) {
        if (r.teacher == null) return fail("请先登录");
        for (Data.Clazz clazz : data.classes) {
            if (clazz.authorizeCode.equalsIgnoreCase(String.valueOf(r.str("authorizeCode")).trim())) {
                if (clazz.gardenId != r.teacher.gardenId) return fail("该班级不属于您的园所");
                if (clazz.teacherIds.contains(r.teacher.id)) return fail("您已在该班级中");
                clazz.teacherIds.add(r.teacher.id);
                if (clazz.mainTeacherId == 0) clazz.mainTeacherId = r.teacher.id;
                JsonObject info = new JsonObject();
                info.addProperty("id", clazz.id);
                info.addProperty("className", clazz.className);
                return ok(info);
            }
        }
        return fail("入班码不存在，请核对后重新输入");
    }

    private Object classDetail(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null) return fail("班级不存在");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", clazz.id);
        detail.addProperty("gardenId", clazz.gardenId);
        detail.addProperty("className", clazz.className);
        detail.addProperty("authorizeCode", clazz.authorizeCode);
        detail.addProperty("classType", clazz.classType);
        detail.addProperty("studentNum", data.studentsOf(clazz.id).size());
        detail.addProperty("teacherNum", clazz.teacherIds.size());
        detail.addProperty("manageStatus", r.teacher != null && clazz.mainTeacherId == r.teacher.id);
        if (clazz.courseId != null || !clazz.courseIds.isEmpty()) {
            JsonObject course = new JsonObject();
            Data.Course chosen = data.course(clazz.courseId);
            course.addProperty("courseStatus", data.courseStatus(clazz));
            if (chosen == null) {
                course.addProperty("logo", data.garden(clazz.gardenId).logo);
            } else {
                course.addProperty("courseId", String.valueOf(chosen.id));
                course.addProperty("courseName", chosen.courseName);
                course.addProperty("logo", chosen.logo);
                course.addProperty("unitSum", chosen.units.size());
                course.addProperty("courseSum", Data.nodeCount(chosen));
            }
            detail.add("classCourse", course);
        }
        JsonArray will = new JsonArray(), end = new JsonArray();
        for (Data.Task task : data.tasks) {
            if (task.classId == clazz.id) {
                int status = data.status(task);
                (status == 0 || status == 2 ? will : end).add(myTask(task));
            }
        }
        JsonObject classTask = new JsonObject();
        classTask.add("willTaskList", will);
        classTask.add("endTaskList", end);
        detail.add("classTask", classTask);
        return ok(detail);
    }

    private Object rename(Req r) {
        Data.Clazz clazz = data.clazz(r.num("id"));
        if (clazz == null) return fail("班级不存在");
        if (r.blank("className")) return fail("请输入班级名称");
        clazz.className = r.str("className").trim();
        return ok("修改成功", null);
    }

    private Object upgrade(Req r) {
        Data.Clazz clazz = data.clazz(r.num("id"));
        if (clazz == null) return fail("班级不存在");
        if (r.blank("className")) return fail("请输入班级名称");
        if (r.num("classType") < 0 || r.num("classType") > 2) return fail("该班级已是最高年级");
        List<Integer> courseIds = new ArrayList<>();
        for (String id : String.valueOf(r.str("courseId")).split(",")) {
            if (data.course(parse(id)) == null) return fail("请选择课程");
            courseIds.add(parse(id));
        }
        clazz.className = r.str("className").trim();
        clazz.classType = r.num("classType");
        clazz.courseIds = courseIds;
        clazz.courseId = null;
        return ok("升级成功", clazz.id);
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Object teacherList(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null) return fail("班级不存在");
        JsonArray list = new JsonArray();
        for (int id : clazz.teacherIds) {
            Data.Teacher teacher = data.teacher(id);
            JsonObject item = new JsonObject();
            item.addProperty("teacherId", id);
            item.addProperty("classId", clazz.id);
            item.addProperty("teacherName", teacher.teacherName);
            item.addProperty("phone", teacher.phone);
            list.add(item);
        }
        return ok(list);
    }

    private Object studentList(Req r) {
        if (data.clazz(r.num("classId")) == null) return fail("班级不存在");
        return ok(data.studentsOf(r.num("classId")));
    }

    private Object classList(Req r) {
        Data.Clazz from = data.clazz(r.num("classId"));
        if (from == null) return fail("班级不存在");
        JsonArray records = new JsonArray();
        for (Data.Clazz clazz : data.classes) {
            if (clazz.gardenId == from.gardenId && clazz.id != from.id) {
                JsonObject item = new JsonObject();
                item.addProperty("id", clazz.id);
                item.addProperty("className", clazz.className);
                records.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        return ok(page);
    }

    private Object saveStudent(Req r) {
        if (r.blank("studentName")) return fail("请输入学生姓名");
        Data.Student student;
        if (r.blank("id")) {
            if (data.clazz(r.num("classId")) == null) return fail("班级不存在");
            student = new Data.Student();
            student.id = Data.nextId(data.students, t -> t.id);
            student.classId = r.num("classId");
            data.students.add(student);
        } else {
            student = data.student(r.num("id"));
            if (student == null) return fail("学生不存在");
        }
        student.studentName = r.str("studentName").trim();
        student.idNo = r.str("idNo");
        student.phone = r.str("phone");
        return ok("保存成功", null);
    }

    private Object getStudent(Req r) {
        Data.Student student = data.student(r.num("id"));
        return student == null ? fail("学生不存在") : ok(student);
    }

    private Object leaveClass(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (r.teacher == null || clazz == null || !clazz.teacherIds.remove((Integer) r.teacher.id)) return fail("您不在该班级中");
        if (clazz.mainTeacherId == r.teacher.id) clazz.mainTeacherId = clazz.teacherIds.isEmpty() ? 0 : clazz.teacherIds.get(0);
        return ok("已退出班级", null);
    }

    private Object removeTeacher(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null) return fail("班级不存在");
        if (r.teacher == null || clazz.mainTeacherId != r.teacher.id) return fail("只有班主任可以移除老师");
        if (r.num("teacherId") == clazz.mainTeacherId) return fail("不能移除班主任");
        return clazz.teacherIds.remove((Integer) r.num("teacherId")) ? ok("移除成功", null) : fail("该老师不在班级中");
    }

    private Object moveStudent(Req r) {
        Data.Student student = data.student(r.num("id"));
        Data.Clazz to = data.clazz(r.num("classId"));
        if (student == null || to == null) return fail("学生或班级不存在");
        if (to.gardenId != data.clazz(student.classId).gardenId) return fail("只能转入本园所的班级");
        student.classId = to.id;
        return ok("转班成功", null);
    }

    // --- courses and tasks ----------------------------------------------------------------

    private Object courses(Req r, boolean all) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null) return fail("班级不存在");
        JsonArray list = new JsonArray();
        for (int id : all ? data.garden(clazz.gardenId).courseIds : clazz.courseIds) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("courseName", data.course(id).courseName);
            list.add(item);
        }
        return ok(list);
    }

    private Object chooseCourse(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null) return fail("班级不存在");
        if (!clazz.courseIds.contains(r.num("courseId"))) return fail("该课程不可用于本班级");
        clazz.courseId = r.num("courseId");
        return ok("选择成功", null);
    }

    private Object courseTasks(Req r) {
        Data.Course course = data.course(r.num("gardenCourseId"));
        if (course == null) return fail("课程不存在");
        JsonObject detail = new JsonObject();
        detail.addProperty("gardenCourseName", course.courseName);
        JsonArray units = new JsonArray();
        for (Data.Unit unit : course.units) {
            JsonObject u = new JsonObject();
            u.addProperty("unitName", unit.unitName);
            JsonArray nodes = new JsonArray();
            for (Data.Node node : unit.nodes) {
                JsonObject n = new JsonObject();
                n.addProperty("nodeName", node.nodeName);
                JsonArray tasks = new JsonArray();
                for (Data.PlatformTask task : node.tasks) {
                    JsonObject t = new JsonObject();
                    t.addProperty("platformTaskId", task.platformTaskId);
                    t.addProperty("taskName", task.taskName);
                    t.addProperty("taskTypeName", task.taskTypeName);
                    tasks.add(t);
                }
                n.add("willTaskDetailList", tasks);
                nodes.add(n);
            }
            u.add("nodeDetailList", nodes);
            units.add(u);
        }
        detail.add("unitCourseList", units);
        return ok(detail);
    }

    private Object check(Req r) {
        JsonElement ids = r.params.get("platformTaskIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return fail("请选择任务");
        JsonArray notFinished = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            Data.Place place = data.places.get(id.getAsInt());
            if (place == null) return fail("任务不存在");
            String key = r.num("classId") + ":" + place.node.cocosFlag;
            if (!data.finished.contains(key) && !seen.contains(key)) {
                seen.add(key);
                JsonObject item = new JsonObject();
                item.addProperty("cocosFlag", place.node.cocosFlag);
                item.addProperty("courseUnitName", place.unit.unitName);
                item.addProperty("courseDetailName", place.node.nodeName);
                notFinished.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("checkFlag", notFinished.size() == 0);
        result.add("courseNotFinishList", notFinished);
        return ok(result);
    }

    private Object finishNode(Req r) {
        if (data.clazz(r.num("classId")) == null || r.blank("cocosFlag")) return fail("班级或课型不存在");
        data.finished.add(r.num("classId") + ":" + r.str("cocosFlag"));
        return ok("已完成教学", null);
    }

    private Object preview(Req r) {
        Data.Place place = data.places.get(r.num("platformTaskId"));
        if (place == null) return fail("任务不存在");
        JsonObject preview = new JsonObject();
        preview.addProperty("platformTaskId", place.task.platformTaskId);
        preview.addProperty("taskName", place.task.taskName);
        preview.addProperty("taskVideoUrl", place.task.taskVideoUrl);
        preview.addProperty("taskPictureUrl", place.task.taskPictureUrl);
        preview.add("taskVideoList", gson.toJsonTree(place.task.tracks));
        return ok(preview);
    }

    private Object publish(Req r) {
        Data.Clazz clazz = data.clazz(r.num("classId"));
        if (clazz == null || data.places.get(r.num("platformTaskId")) == null) return fail("班级或任务不存在");
        if (r.num("finishDay") < 1) return fail("请输入正确的天数");
        Data.Task task = new Data.Task();
        task.taskId = Data.nextId(data.tasks, t -> t.taskId);
        task.classId = clazz.id;
        task.platformTaskId = r.num("platformTaskId");
        task.teacherId = r.teacher == null ? clazz.mainTeacherId : r.teacher.id;
        task.finishDay = r.num("finishDay");
        task.publish = LocalDate.now();
        data.tasks.add(task);
        return ok("发布成功", null);
    }

    /** Each detail path answers for its own kind of task: type "0", or AI for the other types. */
    private Object taskDetail(Req r, boolean ai) {
        Data.Task task = data.task(r.num("taskId"));
        if (task == null || "0".equals(data.places.get(task.platformTaskId).task.taskType) == ai) return fail("任务不存在");
        JsonObject detail = myTask(task);
        detail.addProperty("taskStatus", data.status(task));
        detail.addProperty("platformTaskId", task.platformTaskId);
        detail.addProperty("classId", task.classId);
        detail.addProperty("taskName", data.places.get(task.platformTaskId).task.taskName);
        detail.addProperty("taskDay", task.finishDay + "天");
        int students = data.studentsOf(task.classId).size(), done = task.finishedStudentIds.size();
        detail.addProperty("studentFinishNum", done);
        detail.addProperty("studentNotFinishNum", students - done);
        detail.addProperty("studentFinishRate", (students == 0 ? 0 : done * 100 / students) + "%");
        return ok(detail);
    }

    private Object withdraw(Req r) {
        Data.Task task = data.task(r.num("taskId"));
        if (task == null) return fail("任务不存在");
        if (data.status(task) != 2) return fail("只有进行中的任务可以撤回");
        task.withdrawn = true;
        return ok("撤回成功", null);
    }

    // --- files and objects ----------------------------------------------------------------

    private Object ossToken() {
        // The key id is shaped like an STS one but stays valid until reset, whereas STS
        // credentials expire after their set duration.
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "");
        String token = UUID.randomUUID().toString();
        ossKeys.put(keyId, token);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", keyId);
        credentials.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("securityToken", token);
        credentials.addProperty("bucketName", "teacher-avatar");
        return ok(credentials);
    }

    private Object upload(Req r) {
        int at = r.type == null ? -1 : r.type.indexOf("boundary=");
        if (at < 0) return fail("请选择文件");
        Map<String, Object> parts = multipart(r.body, r.type.substring(at + 9));
        if (!(parts.get("file") instanceof byte[])) return fail("请选择文件");
        String name = "/files/" + UUID.randomUUID() + "-" + String.valueOf(parts.get("fileName")).replaceAll("[^\\w.-]", "");
        objects.put(name, (byte[]) parts.get("file"));
        return ok("上传成功", base() + name);
    }

    /** The form's fields: text as String, a file part's bytes as byte[]. */
    private static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
        return parts;
    }

    /** PUT stores an object when the request is signed with a key this server handed out. */
    private void objectStore(HttpExchange exchange, Req r) throws IOException {
        if (r.method.equals("PUT")) {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            // Only the key id is read from the OSS header, and the signature after the last colon
            // is never checked, unlike OSS, which recomputes it and refuses a mismatch with
            // SignatureDoesNotMatch.
            String keyId = auth.startsWith("OSS ") && auth.contains(":") ? auth.substring(4, auth.lastIndexOf(':')) : "";
            String token = ossKeys.get(keyId);
            if (token == null || !token.equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                // Every refusal here is AccessDenied, while OSS gives a code for the cause, such
                // as InvalidAccessKeyId for an unknown key.
                send(exchange, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Objects are held only in memory, so reset or a restart drops them, unlike OSS, which
            // keeps them.
            objects.put(r.path, r.body);
            // The ETag is a hash of the Java array, not the MD5 of the content that OSS returns
            // for a simple upload.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(r.body)) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(exchange, 200, "application/xml", new byte[0]);
        } else if (objects.containsKey(r.path)) {
            // Any caller can read a stored object without a signature, whereas OSS requires a
            // signed request unless the object or bucket allows public read.
            send(exchange, 200, r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", objects.get(r.path));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
