/*
 * Runs TapatalkEngine against a ForumServer that is started before each test and stopped after it,
 * with a ForumStatus pointed at its URL. A helper builds the parameter list and returns whatever
 * response the callback received. One test checks a decoded get_topic answer and a stored "sid="
 * cookie. The other checks that a fault, an HTTP 500 and a stopped server each come back as an
 * unsuccessful response with an error message.
 */
package com.syledor.tools.net.net.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syledor.stubs.ForumServer;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.net.EngineResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The forum engine against the forum stand-in: an answer with the session cookie kept for the
 * next call, and the failures that reach callers as unsuccessful responses.
 */
@RunWith(RobolectricTestRunner.class)
public class TapatalkEngineTest {
    private ForumServer forum;
    private ForumStatus status;

    @Before
    public void startForum() throws Exception {
        forum = new ForumServer().start();
        status = new ForumStatus(new TapatalkForum(1, "Forum", forum.url()));
    }

    @After
    public void stopForum() {
        forum.stop();
    }

    /**
     * Reading the answer as soon as call returns relies on the SNC method delivering the response
     * to the callback first. Otherwise this returns null.
     */
    private EngineResponse call(String method, Object... params) {
        final EngineResponse[] answer = new EngineResponse[1];
        ArrayList<Object> list = new ArrayList<>();
        for (Object param : params) list.add(param);
        new TapatalkEngine(new EngineCallback() {
            @Override
            public void onResponse(EngineResponse response) {
                answer[0] = response;
            }
        }, status, TapatalkApp.getInstance(), TapatalkEngine.CallMethod.SNC).call(method, list);
        return answer[0];
    }

    @Test
    public void answerIsDecodedAndTheSessionCookieKept() {
        // With 0 and 4 as the range bounds, five of the forum's 25 topics come back, so both
        // bounds are counted.
        EngineResponse response = call("get_topic", "2", 0, 4);
        assertTrue(response.isSuccess());
        HashMap map = (HashMap) response.getResponse();
        assertEquals(25, map.get("total_topic_num"));
        assertEquals(5, ((Object[]) map.get("topics")).length);
        // The cookie doubles as the assertion message, so a mismatch shows what was stored.
        assertTrue(status.getCookie(), status.getCookie().startsWith("sid="));
    }

    @Test
    public void failuresComeBackAsUnsuccessfulResponses() {
        // A fault: the forum has no subforum 77.
        EngineResponse fault = call("get_topic", "77", 0, 19);
        assertFalse(fault.isSuccess());
        // The server's fault code shows up as the result reason, and its fault text shows up in
        // the error message.
        assertEquals(404, fault.getResultReason());
        assertTrue(fault.getErrorMessage(), fault.getErrorMessage().contains("No such forum: 77"));

        // A server error: HTTP 500.
        forum.setBroken(true);
        EngineResponse error = call("get_config");
        assertFalse(error.isSuccess());
        assertTrue(error.getErrorMessage(), error.getErrorMessage().contains("Internal Server Error"));

        // The forum is down.
        forum.stop();
        EngineResponse down = call("get_config");
        assertFalse(down.isSuccess());
        // The wording of a connection failure depends on the networking layer, so only a non-empty
        // message is required.
        assertTrue(down.getErrorMessage() != null && down.getErrorMessage().length() > 0);
    }
}
