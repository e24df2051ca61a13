package com.sysaza.project.tool;

/**
 * 类描述：一些常量
 */
public class Contants {

    /**
     * 域名前缀; the system property app.server, when set, replaces the host part
     */
    public static String Debu_realm = System.getProperty("app.server", "https://api.app-service.example") + "/platformsystem";
    /**
     * Ends with a slash, unlike Debu_realm, so paths joined to it start without one.
     */
    public static String Debu_realms = System.getProperty("app.server", "https://api.app-service.example") + "/";
    public static String WebUrl = "https://web.app-service.example/garden";

    public static String WebTaskUrl = "https://web.app-service.example/taskweb";

    public static String APP_ID = "YOUR_WECHAT_APP_ID";
}
