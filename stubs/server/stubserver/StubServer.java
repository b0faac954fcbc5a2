/*
 * Stub server: a small working stand-in for the app's backend, which can't be had here. Written
 * from the app's callers.
 * It keeps all its state in memory; only reference data is seeded, from seed.json beside it.
 * Every api is a POST to /api: {"api","S","params"} as JSON, or multipart/form-data with a `json`
 * part and `file` parts; the answer is {"R":200,"M":"",...data keys}. Files are served by GET at
 * /files/<name> (uploads, and the seeded ones in files/). Tests start it in-process
 * (new StubServer(8765, new File("stubs/server")).start()); main([port [dir]]) starts it alone.
 * An api is added with on(code, needsSession, handler); each job area registers its own.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One api: gets the call, gives the data keys of a R 200 answer, or throws Fail. */
    public interface Api {
        JSONObject call(Call c) throws Exception;
    }

    /** A failed call: the answer is R = code, M = message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its api, params, session and caller (the user of a valid session), files. */
    public class Call {
        public String api;
        public String session;
        public JSONObject params;
        public JSONObject user;
        final String base;
        final List<String> fileNames = new ArrayList<String>();
        final List<byte[]> fileData = new ArrayList<byte[]>();

        Call(String base) {
            this.base = base;
        }

        public int fileCount() {
            return fileData.size();
        }

        /** Keeps the i-th uploaded file and gives the absolute URL that serves it. */
        public String file(int i) {
            Matcher m = Pattern.compile("\\.[A-Za-z0-9]+$").matcher(String.valueOf(fileNames.get(i)));
            String name = "u" + (++fileNo) + (m.find() ? m.group() : "");
            files.put(name, fileData.get(i));
            return url(name);
        }

        /** The absolute URL of a served file. */
        public String url(String name) {
            return base + "/files/" + name;
        }
    }

    public final JSONObject seed;
    /** Registered doctors (those with login_name and password) and the rest of the directory. */
    public final List<JSONObject> doctors = new ArrayList<JSONObject>();
    /** Session token S → its user. */
    public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
    public final AccountApis accounts;
    public final ContactApis contacts;
    public final NewsApis news;
    public final GroupApis groups;
    public final NoticeApis notices;

    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Set<String> open = new HashSet<String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int fileNo;
    private final HttpServer http;

    public StubServer(int port, File dir) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray d = seed.getJSONArray("doctors");
        for (int i = 0; i < d.length(); i++) {
            doctors.add(d.getJSONObject(i));
        }
        File[] seeded = new File(dir, "files").listFiles();
        if (seeded != null) {
            for (File f : seeded) {
                files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::api);
        http.createContext("/files/", this::file);
        on(seed.getJSONObject("update").getString("api"), false, this::update);
        accounts = new AccountApis(this);
        new DrugApis(this);
        new UserApis(this);
        contacts = new ContactApis(this);
        news = new NewsApis(this);
        new WebApis(this);
        groups = new GroupApis(this);
        notices = new NoticeApis(this);
        new PushApis(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new StubServer(port, new File(args.length > 1 ? args[1] : "stubs/server")).start();
        System.out.println("stub server: http://127.0.0.1:" + port + "/api");
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an api; one with needsSession answers R 401 unless S is a valid session. */
    public void on(String api, boolean needsSession, Api handler) {
        apis.put(api, handler);
        if (!needsSession) {
            open.add(api);
        }
    }

    /** The first doctor whose key holds value (none for an empty value). */
    public JSONObject doctor(String key, String value) {
        for (JSONObject d : doctors) {
            if (value != null && !value.isEmpty() && value.equals(d.optString(key))) {
                return d;
            }
        }
        return null;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The update check: the seeded current versions, with the URLs of their files. */
    private JSONObject update(Call c) throws JSONException {
        JSONObject out = new JSONObject(seed.getJSONObject("update").toString());
        out.remove("api");
        return out.put("app_url", c.url(out.getString("app_url"))).put("zip_url", c.url(out.getString("zip_url")));
    }

    private void api(HttpExchange ex) throws IOException {
        JSONObject out;
        String api = "";
        try {
            Call c = read(ex);
            api = c.api;
            try {
                Api a = apis.get(c.api);
                if (a == null) {
                    throw new Fail(404, "未知接口 " + c.api);
                }
                c.user = sessions.get(c.session);
                if (c.user == null && !open.contains(c.api)) {
                    throw new Fail(401, "请重新登录");
                }
                out = a.call(c).put("R", 200).put("M", "");
            } catch (Fail f) {
                out = new JSONObject().put("R", f.code).put("M", f.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new JSONObject();
            try {
                out.put("R", 500).put("M", "服务器错误: " + e);
            } catch (JSONException ignored) {
            }
        }
        System.out.println("[stub server] " + api + " -> " + out.optInt("R") + " " + out.optString("M"));
        send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Reads a JSON body, or a multipart one (part `json`, then parts `file`). */
    private Call read(HttpExchange ex) throws IOException, JSONException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Call c = new Call("http://" + ex.getRequestHeaders().getFirst("Host"));
        String json = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            // ISO-8859-1 keeps every byte as one char, so the parts cut back to their bytes
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(head, "name");
                if ("json".equals(name)) {
                    json = new String(data, StandardCharsets.UTF_8);
                } else if ("file".equals(name)) {
                    c.fileNames.add(attribute(head, "filename"));
                    c.fileData.add(data);
                }
            }
        }
        JSONObject req = new JSONObject(json);
        c.api = req.optString("api");
        c.session = req.optString("S");
        c.params = req.optJSONObject("params") != null ? req.optJSONObject("params") : new JSONObject();
        return c;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type != null ? type : "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
