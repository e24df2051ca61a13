// Stand-in for xUtils 3 (not served): the address of a download and where to save it.
package org.xutils.http;

public class RequestParams {
    final String uri;
    String saveFilePath;
    boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
