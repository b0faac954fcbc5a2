/*
 * Stub server, account apis (part of the stand-in for the app's backend): phone codes, password
 * reset, log in/out, profile settings, feedback, positions (D001001-D001013).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class AccountApis {
    /** Profile settings that D001005 takes as they come. */
    private static final String[] SETTINGS = {"is_push", "is_sound", "is_vibrate", "is_disturb", "skill",
            "question_online"};

    /** Phone → the last code "sent" to it by SMS (written to the log). */
    public final Map<String, String> codes = new HashMap<String, String>();
    public final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private final StubServer server;
    private final Random random = new Random();

    AccountApis(StubServer server) {
        this.server = server;
        server.on("D001001", false, this::code);
        server.on("D001002", false, this::resetPassword);
        server.on("D001003", false, this::login);
        server.on("D001004", true, this::logout);
        server.on("D001005", true, this::settings);
        server.on("D001011", true, this::feedback);
        server.on("D001013", true, this::positions);
    }

    /** The registered doctor named by check_number (login name), else the one with that phone. */
    private JSONObject account(JSONObject p) throws Fail {
        String name = p.optString("check_number");
        JSONObject d = name.isEmpty() ? server.doctor("phone", p.optString("phone")) : server.doctor("login_name", name);
        if (d == null || !d.has("password")) {
            throw new Fail(400, "用户不存在");
        }
        if (!d.optString("phone").equals(p.optString("phone"))) {
            throw new Fail(400, "手机号不匹配");
        }
        return d;
    }

    private JSONObject code(Call c) throws Fail {
        String phone = account(c.params).optString("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + ": 验证码 " + code);
        return new JSONObject();
    }

    private JSONObject resetPassword(Call c) throws Exception {
        JSONObject d = account(c.params);
        String phone = d.optString("phone");
        if (!c.params.optString("valid").equals(codes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone);
        d.put("password", c.params.optString("password"));
        return new JSONObject();
    }

    private JSONObject login(Call c) throws Exception {
        JSONObject d = server.doctor("login_name", c.params.optString("login_name"));
        if (d == null || !d.optString("password").equals(c.params.optString("password"))) {
            throw new Fail(400, "用户名或密码错误");
        }
        String s = UUID.randomUUID().toString();
        server.sessions.put(s, d);
        JSONObject user = new JSONObject(d.toString());
        user.remove("password");
        return new JSONObject().put("user", user).put("push_account", "acct-" + d.optString("user_id")).put("S", s);
    }

    private JSONObject logout(Call c) {
        server.sessions.remove(c.session);
        return new JSONObject();
    }

    private JSONObject settings(Call c) throws Exception {
        for (String key : SETTINGS) {
            if (c.params.has(key)) {
                c.user.put(key, c.params.optString(key));
            }
        }
        if (c.params.has("apply_grade_price_id")) {
            JSONObject position = position(c.params.optLong("apply_grade_price_id"));
            c.user.put("grade_price_id", position.getLong("id")).put("grade_name", position.getString("position"));
        }
        if (c.fileCount() > 0) {
            c.user.put("photo", c.file(0));
        }
        return new JSONObject().put("photo", c.user.optString("photo"));
    }

    private JSONObject position(long id) throws Exception {
        JSONArray all = server.seed.getJSONArray("positions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new Fail(400, "没有这个职位");
    }

    private JSONObject feedback(Call c) throws JSONException {
        JSONObject f = new JSONObject(c.params.toString()).put("user_id", c.user.optString("user_id"))
                .put("time", StubServer.now());
        feedback.add(f);
        System.out.println("[stub server] feedback: " + f);
        return new JSONObject();
    }

    private JSONObject positions(Call c) throws JSONException {
        return new JSONObject().put("list", server.seed.getJSONArray("positions"));
    }
}
