/*
 * Six plain string values, each with a getter and setter. Unlike the reply beans, the caller fills
 * it rather than a parser. Because the ids are strings, putting one into a postData map sends it
 * as a JSON string, such as "12", rather than the number 12.
 */
package com.sysaza.project.beans;

/**
 * The values a confirm dialog needs for the request it sends.
 */
public class PopBean {
    /**
     * Every field is null until its setter runs. Nothing here checks that a value was set before
     * it is read.
     */
    private String classid;
    private String studentid;
    private String gardenid;
    private String classname;
    private String classtype;
    private String classcourse;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getGardenid() {
        return gardenid;
    }

    public void setGardenid(String gardenid) {
        this.gardenid = gardenid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClasstype() {
        return classtype;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public String getClasscourse() {
        return classcourse;
    }

    public void setClasscourse(String classcourse) {
        this.classcourse = classcourse;
    }
}
