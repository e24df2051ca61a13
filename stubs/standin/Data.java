// Stand-in for the app's server (not reachable here): the data it holds in memory, loaded from
// seed.json, and the figures it derives from them.
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

class Data {
    List<Garden> gardens;
    List<Course> courses;
    List<Teacher> teachers;
    List<Clazz> classes;
    List<Student> students;
    List<Task> tasks;
    /** The nodes whose teaching a class has finished, as classId + ":" + cocosFlag. */
    Set<String> finished = new HashSet<>();
    Version version;
    List<String> feedback = new ArrayList<>();

    static class Garden {
        int id;
        String gardenName, logo, authorizeCode, authorizeExpire, teacherDevelopUrl;
        List<Banner> banners;
        List<Integer> courseIds;
    }

    static class Banner {
        String bannerUrl, url;
    }

    static class Course {
        int id;
        String courseName, logo, expire;
        List<Unit> units;
    }

    static class Unit {
        String unitName;
        List<Node> nodes;
    }

    static class Node {
        String nodeName, cocosFlag;
        List<PlatformTask> tasks;
    }

    static class PlatformTask {
        int platformTaskId;
        String taskName, taskType, taskTypeName, taskVideoUrl, taskPictureUrl;
        List<Track> tracks;
    }

    static class Track {
        String videoTag, videoIcoUrl, videoUrl;
    }

    static class Teacher {
        int id, gardenId, accountType;
        String phone, teacherName, teacherNo, logo, deviceToken;
    }

    static class Clazz {
        int id, gardenId, classType, mainTeacherId;
        String className, authorizeCode;
        List<Integer> teacherIds, courseIds;
        Integer courseId;
    }

    static class Student {
        int id, classId;
        String studentName, idNo, phone;
    }

    static class Task {
        int taskId, classId, platformTaskId, teacherId, finishDay, publishDaysAgo;
        boolean withdrawn;
        List<Integer> finishedStudentIds = new ArrayList<>();
        transient LocalDate publish;
    }

    static class Version {
        String versionNo, versionDesc;
        int updateMode;
    }

    /** Where a platform task sits in its course. */
    static class Place {
        Course course;
        Unit unit;
        Node node;
        PlatformTask task;
    }

    final Map<Integer, Place> places = new HashMap<>();

    static Data load() {
        Data data = new Gson().fromJson(new InputStreamReader(
                Data.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Data.class);
        LocalDate today = LocalDate.now();
        for (Task task : data.tasks) {
            task.publish = today.minusDays(task.publishDaysAgo);
        }
        for (Course course : data.courses) {
            for (Unit unit : course.units) {
                for (Node node : unit.nodes) {
                    for (PlatformTask task : node.tasks) {
                        Place place = new Place();
                        place.course = course;
                        place.unit = unit;
                        place.node = node;
                        place.task = task;
                        data.places.put(task.platformTaskId, place);
                    }
                }
            }
        }
        return data;
    }

    Garden garden(int id) {
        for (Garden garden : gardens) if (garden.id == id) return garden;
        return null;
    }

    Course course(Integer id) {
        if (id != null) for (Course course : courses) if (course.id == id) return course;
        return null;
    }

    Teacher teacher(int id) {
        for (Teacher teacher : teachers) if (teacher.id == id) return teacher;
        return null;
    }

    Teacher teacherByPhone(String phone) {
        for (Teacher teacher : teachers) if (teacher.phone.equals(phone)) return teacher;
        return null;
    }

    Clazz clazz(int id) {
        for (Clazz clazz : classes) if (clazz.id == id) return clazz;
        return null;
    }

    Student student(int id) {
        for (Student student : students) if (student.id == id) return student;
        return null;
    }

    Task task(int id) {
        for (Task task : tasks) if (task.taskId == id) return task;
        return null;
    }

    List<Clazz> classesOf(Teacher teacher) {
        List<Clazz> list = new ArrayList<>();
        for (Clazz clazz : classes) if (clazz.teacherIds.contains(teacher.id)) list.add(clazz);
        return list;
    }

    List<Student> studentsOf(int classId) {
        List<Student> list = new ArrayList<>();
        for (Student student : students) if (student.classId == classId) list.add(student);
        return list;
    }

    static <T> int nextId(List<T> items, ToIntFunction<T> id) {
        int max = 0;
        for (T item : items) max = Math.max(max, id.applyAsInt(item));
        return max + 1;
    }

    /** 1: the garden's authorisation has expired; 0: it is valid. */
    int authorizeStatus(Teacher teacher) {
        Garden garden = garden(teacher.gardenId);
        return garden != null && LocalDate.parse(garden.authorizeExpire).isBefore(LocalDate.now()) ? 1 : 0;
    }

    /** 0: no course chosen; 1: the chosen course is valid; 2: it has expired. */
    int courseStatus(Clazz clazz) {
        Course course = course(clazz.courseId);
        if (course == null) return 0;
        return LocalDate.parse(course.expire).isBefore(LocalDate.now()) ? 2 : 1;
    }

    static int nodeCount(Course course) {
        int count = 0;
        for (Unit unit : course.units) count += unit.nodes.size();
        return count;
    }

    LocalDate end(Task task) {
        return task.publish.plusDays(task.finishDay - 1);
    }

    /** 0 not started, 1 withdrawn, 2 in progress, 3 ended, from the task's dates. */
    int status(Task task) {
        LocalDate today = LocalDate.now();
        if (task.withdrawn) return 1;
        if (today.isBefore(task.publish)) return 0;
        return today.isAfter(end(task)) ? 3 : 2;
    }

    int expireDay(Task task) {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), end(task)) + 1;
    }
}
