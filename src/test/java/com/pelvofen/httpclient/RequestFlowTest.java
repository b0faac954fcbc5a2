/*
 * Runs the library's request classes against a real HttpServer on a loopback port. The test
 * application is App, an AbsHttpContext that supplies the HttpClient and a fixed session. It also
 * supplies a RequestFail that records each failure as "code:message". setUp stores the server
 * address under server_url in the app's shared preferences, and requests then reach the /api
 * handler. Each request takes the next queued answer from answers and logs its Content-Type and
 * body into bodies. The request runs off the main thread and reports back through the main looper,
 * so await pumps that looper until the callback's finish count reaches the expected number.
 */
package com.pelvofen.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.pelvofen.httpclient.abs.AbsHttpContext;
import com.pelvofen.httpclient.adapter.AppContextHttpPageRequest;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Requests against an HTTP endpoint on loopback, through the library's request flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RequestFlowTest.App.class)
public class RequestFlowTest {

    public static class App extends AbsHttpContext {
        /**
         * Left null until setUp creates it, which happens after the server URL has been stored.
         */
        HttpClient client;
        List<String> fails = new ArrayList<String>();

        @Override
        public HttpClient getHttpClient() {
            return client;
        }

        @Override
        public String getSession() {
            return "s1";
        }

        @Override
        public RequestFail getRequestFail() {
            // Each call builds a new Fail, but every Fail shares the fails list, so all failures
            // of a test collect in one place.
            return new Fail(fails);
        }
    }

    static class Fail implements RequestFail {
        List<String> out;

        Fail(List<String> out) {
            this.out = out;
        }

        @Override
        public void fail(boolean isFinish, Activity activity, int code, String... msg) {
            // Keeps only the first message, so every caller must pass at least one.
            out.add(code + ":" + msg[0]);
        }
    }

    /** Parses the "v" key; a null key throws, as a callback without a parser does. */
    static class Callback implements RequestCallback<String> {
        /**
         * Tests set this to null to make parse throw, in the same way a callback without a parser
         * would fail.
         */
        String key = "v";
        /**
         * Records msg.what from each finishRequest: 0 for success and -1 for an error, matching
         * getSuccess and getError.
         */
        List<Integer> finished = new ArrayList<Integer>();
        List<String> results = new ArrayList<String>();

        @Override
        public void beforeRequest() {
        }

        @Override
        public void finishRequest(Message msg) {
            finished.add(msg.what);
        }

        @Override
        public String parse(JSONObject json) {
            if (key == null) {
                throw new NullPointerException("parse");
            }
            // optString returns an empty string when the key is missing.
            return json.optString(key);
        }

        @Override
        public void result(String v) {
            results.add(v);
        }

        @Override
        public int getSuccess() {
            return 0;
        }

        @Override
        public int getError() {
            return -1;
        }

        @Override
        public int getError(int code) {
            // Maps every error code to the single -1, so finished only ever shows 0 or -1.
            return getError();
        }
    }

    private HttpServer server;
    /**
     * Answers are served in FIFO order. A request that arrives with none queued makes removeFirst
     * throw on the server thread, so each test queues exactly one answer per expected request.
     */
    private LinkedList<String> answers = new LinkedList<String>();
    private List<String> bodies = new ArrayList<String>();
    private App app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // The request is recorded before it is answered, so bodies stays in the same order
                // as answers.
                bodies.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + read(ex.getRequestBody()));
                byte[] out = answers.removeFirst().getBytes("UTF-8");
                // The exact content length is sent, so the client reads exactly the queued text.
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is already stored before the client and the
        // first request are created.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("server_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/api").commit();
        app.client = new HttpClient(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads until end of stream in 4096-byte chunks, then decodes the whole body as UTF-8.
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        return out.toString("UTF-8");
    }

    private void await(Callback callback, int finished) throws InterruptedException {
        // Waits at most 500 × 10 ms, about five seconds. Each pass runs whatever the request
        // thread has posted to the main looper.
        for (int i = 0; i < 500 && callback.finished.size() < finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks for an exact count, so an extra finishRequest also fails the test.
        assertEquals(finished, callback.finished.size());
    }

    private Callback send(String answer) throws Exception {
        answers.add(answer);
        Callback callback = new Callback();
        AppHttpRequest<String> request = new AppHttpRequest<String>(activity, callback);
        request.setApiName("D002013");
        request.add("doctor_id", "7");
        request.request();
        await(callback, 1);
        return callback;
    }

    @Test
    public void bodyThatIsNotJsonFailsWithoutCrash() throws Exception {
        // "<html>" is not JSON: the flow finishes with -1 and reports http_exception_error instead
        // of throwing.
        Callback callback = send("<html>");
        assertEquals("[-1]", callback.finished.toString());
        assertEquals("[-1:" + app.getString(R.string.http_exception_error) + "]", app.fails.toString());
    }

    @Test
    public void exceptionWhileParsingFailsWithoutCrash() throws Exception {
        answers.add("{\"R\":200}");
        Callback callback = new Callback();
        // With a null key, parse throws an NPE inside the flow. It is reported as
        // app_run_code_error, and the callback still finishes once with -1.
        callback.key = null;
        AppHttpRequest<String> request = new AppHttpRequest<String>(activity, callback);
        request.setApiName("D002031");
        request.request();
        await(callback, 1);
        assertEquals("[-1:" + app.getString(R.string.app_run_code_error) + "]", app.fails.toString());
    }

    @Test
    public void pagedRequestStopsAtPageCount() throws Exception {
        answers.add("{\"R\":200,\"page_count\":2,\"v\":\"p1\"}");
        answers.add("{\"R\":200,\"page_count\":2,\"v\":\"p2\"}");
        Callback callback = new Callback();
        AppHttpPageRequest<String> request = new AppHttpPageRequest<String>(activity, callback);
        request.setApiName("D002021");
        // requestInit fetches the first page. Each later request() asks for the next page until
        // page_count is reached.
        request.requestInit();
        await(callback, 1);
        request.request();
        await(callback, 2);
        assertTrue(request.isEnd());
        // A third call past page_count sends nothing. await with 2 confirms no further finish, and
        // bodies stays at 2.
        request.request();
        await(callback, 2);
        assertEquals(2, bodies.size());
        assertEquals("[p1, p2]", callback.results.toString());
        // The second body carries page_no 2, which shows the page number goes up by one per
        // request.
        assertTrue(bodies.get(1).contains("\"page_no\":2"));
    }

    @Test
    public void contextPagedRequestToastsItsMessagePastTheLastPage() throws Exception {
        answers.add("{\"R\":200,\"page_count\":1,\"v\":\"p1\"}");
        Callback callback = new Callback();
        AppContextHttpPageRequest<String> request = new AppContextHttpPageRequest<String>(app, callback);
        request.setApiName("D002015");
        // resId is the message shown when a request is made past the last page.
        request.resId = R.string.app_name;
        request.requestInit();
        await(callback, 1);
        // page_count is 1, so this call only shows the toast. It does so synchronously, which is
        // why no await is needed and bodies stays at 1.
        request.request();
        assertEquals(app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bodies.size());
    }

    @Test
    public void filesGoAsMultipartAfterTheJsonPart() throws Exception {
        // A temp file with known bytes, so its content can be found inside the multipart body.
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        answers.add("{\"R\":200,\"v\":\"http://x/p.jpg\"}");
        Callback callback = new Callback();
        AppHttpFileRequest<String> request = new AppHttpFileRequest<String>(activity, callback);
        request.setApiName("D001005");
        request.addFile(file);
        request.request();
        await(callback, 1);
        String body = bodies.get(0);
        // The file request switches the Content-Type to multipart/form-data with a boundary.
        assertTrue(body.startsWith("multipart/form-data; boundary="));
        int json = body.indexOf("name=\"json\"");
        int part = body.indexOf("name=\"file\"; filename=\"" + file.getName() + "\"");
        // Order rule: the json part comes first, then the file part's header with the file name,
        // then the file's bytes. json is above 0 because the recorded Content-Type line comes
        // before it.
        assertTrue(json > 0 && part > json && body.indexOf("JPEGDATA") > part);
        // The json part announces how many files follow.
        assertTrue(body.contains("\"file_count\":1"));
        assertEquals("[http://x/p.jpg]", callback.results.toString());
    }
}
