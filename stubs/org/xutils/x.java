// Stand-in for xUtils 3 (not served): the entry point to its HTTP part.
package org.xutils;

import org.xutils.http.HttpManager;

public class x {
    private static HttpManager http;

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }
}
