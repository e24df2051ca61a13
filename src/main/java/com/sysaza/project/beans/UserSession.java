package com.sysaza.project.beans;

import java.io.Serializable;

/**
 * The logged-in teacher, kept in preferences under "user".
 */
public class UserSession implements Serializable {
    public String token;
    public String phone;
    public String userid;
}
