/*
 * Stub server, contact apis (part of the stand-in for the app's backend): friends and the hospital
 * directory, a doctor's card, deleting and adding friends, invitations, department and duty phones
 * (D002001, D002002, D002004, D002013, D002028, D002029, D002030, D002033, net.md section C).
 * Friendships and friend requests are state; the directory and the phones are seeded.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class ContactApis {
    /** user_id → (friend's user_id → discuss_id of their private conversation). */
    public final Map<String, Map<String, String>> friends = new HashMap<String, Map<String, String>>();
    /** Friend requests: message_id, from, to (user ids), msg_status ("0" pending, "1" agreed, "2" refused), content, send_time. */
    public final List<JSONObject> requests = new ArrayList<JSONObject>();
    /** Invitations "sent by SMS" to unregistered doctors: doctor_id, phone, from, app_name, app_download_address. */
    public final List<JSONObject> invitations = new ArrayList<JSONObject>();
    private final StubServer server;
    private int discussNo;

    ContactApis(StubServer server) {
        this.server = server;
        server.on("D002001", true, this::friendsOrSearch);
        server.on("D002002", true, this::mayKnow);
        server.on("D002004", true, this::delete);
        server.on("D002013", true, this::member);
        server.on("D002028", true, this::departments);
        server.on("D002029", true, this::dutyPhones);
        server.on("D002030", true, this::add);
        server.on("D002033", true, this::invite);
    }

    /** Makes the two users friends, with a new private conversation; gives its discuss_id. */
    public String befriend(String userIdA, String userIdB) {
        String id = "p" + (++discussNo);
        of(userIdA).put(userIdB, id);
        of(userIdB).put(userIdA, id);
        return id;
    }

    private Map<String, String> of(String userId) {
        if (!friends.containsKey(userId)) {
            friends.put(userId, new HashMap<String, String>());
        }
        return friends.get(userId);
    }

    /** The pending request from one user to the other, or null. */
    private JSONObject pending(String from, String to) {
        for (JSONObject r : requests) {
            if (r.optString("from").equals(from) && r.optString("to").equals(to) && "0".equals(r.optString("msg_status"))) {
                return r;
            }
        }
        return null;
    }

    /** A directory entry as the caller sees it: state "0" not registered, "1" not friends, "2" friends, "3" asked the caller. */
    private JSONObject entry(JSONObject caller, JSONObject d) throws JSONException {
        String me = caller.optString("user_id");
        String other = d.optString("user_id");
        String discuss = of(me).get(other);
        JSONObject asked = pending(other, me);
        String state = !d.has("password") ? "0" : discuss != null ? "2" : asked != null ? "3" : "1";
        JSONObject e = new JSONObject();
        for (String key : new String[] {"doctor_id", "name", "dept_name", "phone", "cornet", "first_letter", "photo",
                "doctor_number", "is_leader", "group_name"}) {
            e.put(key, d.optString(key));
        }
        return e.put("scy_user_id", other).put("state", state).put("discuss_id", discuss == null ? "" : discuss)
                .put("message_id", asked == null ? "" : asked.getString("message_id"));
    }

    /** The directory entries (not the caller) the filter keeps, sorted by first_letter, then name. */
    private JSONObject list(Call c, Filter filter) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject d : server.doctors) {
            JSONObject e = entry(c.user, d);
            if (d != c.user && filter.keeps(e)) {
                out.add(e);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byLetter = a.optString("first_letter").compareTo(b.optString("first_letter"));
                return byLetter != 0 ? byLetter : a.optString("name").compareTo(b.optString("name"));
            }
        });
        return new JSONObject().put("list", new JSONArray(out));
    }

    private interface Filter {
        boolean keeps(JSONObject e);
    }

    /** No keyword: the caller's friends. A keyword: the directory entries whose name, phone or department hold it. */
    private JSONObject friendsOrSearch(Call c) throws JSONException {
        final String keyword = c.params.optString("keyword");
        return list(c, new Filter() {
            @Override
            public boolean keeps(JSONObject e) {
                return keyword.isEmpty() ? "2".equals(e.optString("state")) : e.optString("name").contains(keyword)
                        || e.optString("phone").contains(keyword) || e.optString("dept_name").contains(keyword);
            }
        });
    }

    /** People the caller may know: those who asked the caller first, then colleagues of the same department. */
    private JSONObject mayKnow(Call c) throws JSONException {
        final String dept = c.user.optString("dept_name");
        JSONArray all = list(c, new Filter() {
            @Override
            public boolean keeps(JSONObject e) {
                return "3".equals(e.optString("state")) || !"2".equals(e.optString("state"))
                        && dept.equals(e.optString("dept_name"));
            }
        }).getJSONArray("list");
        List<JSONObject> asked = new ArrayList<JSONObject>();
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            ("3".equals(all.getJSONObject(i).optString("state")) ? asked : others).add(all.getJSONObject(i));
        }
        asked.addAll(others);
        return new JSONObject().put("list", new JSONArray(asked));
    }

    private JSONObject member(Call c) throws Exception {
        JSONObject d = server.doctor("doctor_id", c.params.optString("doctor_id"));
        if (d == null) {
            throw new Fail(404, "没有这位医生");
        }
        return new JSONObject().put("member", entry(c.user, d));
    }

    /** Ends the friendship both ways; its private conversation goes with it. */
    private JSONObject delete(Call c) {
        String me = c.user.optString("user_id");
        String other = c.params.optString("scy_user_id");
        of(me).remove(other);
        of(other).remove(me);
        return new JSONObject();
    }

    /** Accepts the target's pending request to the caller (giving its message_id), else asks the target. */
    private JSONObject add(Call c) throws Exception {
        String me = c.user.optString("user_id");
        String other = c.params.optString("scy_user_id");
        JSONObject d = server.doctor("user_id", other);
        if (d == null || !d.has("password") || d == c.user) {
            throw new Fail(400, "该用户不能添加为好友");
        }
        JSONObject asked = pending(other, me);
        if (asked != null) {
            asked.put("msg_status", "1");
            befriend(me, other);
            return new JSONObject().put("message_id", asked.getString("message_id"));
        }
        if (!of(me).containsKey(other) && pending(me, other) == null) {
            ask(me, other);
        }
        return new JSONObject().put("message_id", "");
    }

    /** A new pending friend request from one user to the other. */
    public JSONObject ask(String fromUserId, String toUserId) throws JSONException {
        JSONObject r = new JSONObject().put("message_id", "f" + (requests.size() + 1)).put("from", fromUserId)
                .put("to", toUserId).put("msg_status", "0").put("send_time", StubServer.now())
                .put("content", server.doctor("user_id", fromUserId).optString("name") + " 请求添加您为好友");
        requests.add(r);
        return r;
    }

    private JSONObject invite(Call c) throws Exception {
        JSONObject d = server.doctor("doctor_id", c.params.optString("doctor_id"));
        if (d == null) {
            throw new Fail(404, "没有这位医生");
        }
        JSONObject sms = new JSONObject(c.params.toString()).put("phone", d.optString("phone"))
                .put("from", c.user.optString("user_id"));
        invitations.add(sms);
        System.out.println("[stub server] SMS to " + d.optString("phone") + ": invitation " + sms);
        return new JSONObject();
    }

    private JSONObject departments(Call c) throws JSONException {
        JSONArray all = server.seed.getJSONArray("departments");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("dept_name").contains(c.params.optString("keyword"))) {
                out.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject dutyPhones(Call c) throws JSONException {
        return new JSONObject().put("list", server.seed.getJSONArray("duty_phones"));
    }
}
