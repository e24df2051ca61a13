/*
 * Drives Controller2's postData and getData against three failure shapes and checks what the
 * caller is told, and in what order. A listener records each callback as a string. Each case
 * expects exactly two entries: the outcome first, then closeRefresh, so a refresh indicator is
 * closed after every outcome. The cases are an unknown path on the test server, a port with
 * nothing listening, and a reply the server marks as unsuccessful.
 */
package com.sysaza.project;

import static org.junit.Assert.assertEquals;

import com.sysaza.project.beans.NomalBean;
import com.sysaza.project.utils.Controller2;
import com.sysaza.project.utils.RetrofitListener;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class ControllerTest extends AppTest {

    /** Records the answers in the order they come. */
    private static class Answers implements RetrofitListener<NomalBean> {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onSuccess(NomalBean data) {
            seen.add("success " + data.isSuccess() + " " + data.getMsg());
        }

        @Override
        public void onError(String msg) {
            seen.add("error " + msg);
        }

        @Override
        public void closeRefresh() {
            seen.add("close");
        }
    }

    @Test
    public void failuresComeBackAsErrorsThenCloseRefresh() throws Exception {
        Answers missing = new Answers();
        Controller2.postData(app, server.base() + "/platformsystem/nowhere", null, NomalBean.class, missing);
        until(() -> missing.seen.size() == 2);
        assertEquals("[error 服务器错误：404, close]", missing.seen.toString());

        int closed;
        // Binding port 0 lets the system pick a free port, and closing the socket at the end of
        // the try leaves that port with no listener, so the request fails to connect instead of
        // getting any HTTP reply.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Answers down = new Answers();
        Controller2.getData(app, "http://127.0.0.1:" + closed + "/x", null, NomalBean.class, down);
        until(() -> down.seen.size() == 2);
        assertEquals("[error 网络连接失败，请检查网络, close]", down.seen.toString());

        Answers refused = new Answers();
        // A rejection by the server still arrives through onSuccess, with isSuccess false and the
        // server's message, not through onError.
        Controller2.getData(app, server.base() + "/platformsystem/oauth/getTeacherCode", null, NomalBean.class, refused);
        until(() -> refused.seen.size() == 2);
        assertEquals("[success false 请输入正确的手机号, close]", refused.seen.toString());
    }
}
