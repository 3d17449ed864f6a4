/*
 * Robolectric test that sends a signed form POST through HttpRequester to a local JDK HttpServer.
 * It checks the request body, the value given to onSuccess and the loading dialog. It then repeats
 * the request against the stopped server to check the error path. waitClosed keeps idling the main
 * looper so posted callbacks can run, and stops once the dialog has closed.
 */
package com.garneria.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.garneria.sdkbridge.SignedParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SignedPostTest {

    /** Runs the main looper until the request's loading dialog has closed. */
    static void waitClosed(Dialog loading) throws InterruptedException {
        // At most 250 rounds of about 20 ms, roughly five seconds. After that the caller's asserts
        // report anything unfinished as a failure.
        for (int i = 0; i < 250 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Dialog post(String url, TreeMap<String, String> params, List<String> answers) {
        // setup takes the activity through create, start and resume, giving LoadingCallback a live
        // activity for its dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpRequester.postParams(url, params, new LoadingCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }
        });
        // The most recent dialog is taken to be the one the callback opened for this request.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signedFormPostReachesTheServerAndItsAnswerTheCallback() throws Exception {
        // Port 0 lets the system pick a free port, and the loopback address keeps the server local
        // to the test.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> bodies = new CopyOnWriteArrayList<>();
        server.createContext("/api", exchange -> {
            // Bodies arrive on the server's thread, hence the copy-on-write list.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // computeSign is overridden with a fixed value so the expected body does not depend on
            // real signing. put2 gets a padded value and an empty one, to check trimming and
            // omission.
            TreeMap<String, String> params = new SignedParams("login") {
                @Override
                public String computeSign() {
                    return "s1";
                }
            }.put2("user", " u1 ").put2("note", "").sign().getParams();
            List<String> answers = new CopyOnWriteArrayList<>();
            Dialog loading = post("http://localhost:" + server.getAddress().getPort() + "/api", params, answers);
            // Still showing right after postParams, because no answer has been delivered yet.
            assertTrue(loading.isShowing());
            waitClosed(loading);
            assertEquals(List.of("{\"code\":0}"), answers);
            String body = bodies.get(0);
            // The keys appear in TreeMap order, so fixed parameters come first and user comes
            // last. The random value is not checked.
            assertTrue(body, body.startsWith("appid=2001&game_type=1&pid=12&randnum="));
            assertTrue(body, body.endsWith("&sign=s1&system=1&timestamp=" + params.get("timestamp") + "&user=u1"));
            // The parameter with an empty value is left out of the body entirely.
            assertFalse(body.contains("note"));
        } finally {
            server.stop(0);
        }

        // Nobody listens any more: the error is logged and the dialog still closes.
        List<String> answers = new CopyOnWriteArrayList<>();
        // The server is stopped, so the same port now refuses the connection and the request takes
        // the error path.
        Dialog loading = post("http://localhost:" + server.getAddress().getPort() + "/api", new TreeMap<>(), answers);
        waitClosed(loading);
        assertFalse(loading.isShowing());
        assertTrue(answers.isEmpty());
        // The error goes to the log under the LoadingCallback tag, and onSuccess is never called.
        assertTrue(ShadowLog.getLogsForTag("LoadingCallback").get(0).msg.startsWith("onError"));
    }
}
