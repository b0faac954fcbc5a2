/*
 * Stub server, contact apis (part of the stand-in for the app's backend): friends and the hospital
 * directory, a doctor's card, deleting and adding friends, invitations, department and duty phones
 * (D002001, D002002, D002004, D002013, D002028, D002029, D002030, D002033).
 * Friendships, private conversations and friend requests are state; the directory and the phones
 * are seeded. Other areas use befriend, areFriends, chatId, contact, friendsOf and ask.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class ContactApis {
    /** Friendships, each as "a|b" with the smaller user_id first. */
    public final Set<String> friendships = new HashSet<String>();
    /** Friend requests: message_id, from, to (user ids), msg_status ("0" pending, "1" agreed, "2" refused), content, send_time. */
    public final List<JSONObject> requests = new ArrayList<JSONObject>();
    /** Invitations "sent by SMS" to unregistered doctors: doctor_id, app_name, app_download_address, phone, from. */
    public final List<JSONObject> invitations = new ArrayList<JSONObject>();
    private final StubServer server;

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

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    public void befriend(String userIdA, String userIdB) {
        friendships.add(pair(userIdA, userIdB));
    }

    public boolean areFriends(String userIdA, String userIdB) {
        return friendships.contains(pair(userIdA, userIdB));
    }

    /** The discuss_id of the two users' private conversation, made on first use. */
    public String chatId(String userIdA, String userIdB) throws JSONException {
        return server.news.chatId(userIdA, userIdB);
    }

    /** A new pending friend request from one user to the other. */
    public JSONObject ask(String fromUserId, String toUserId) throws JSONException {
        String id = server.news.newId();
        String content = server.doctor("user_id", fromUserId).optString("name") + " 请求添加您为好友";
        JSONObject r = server.news.deliver(toUserId, "4", id, "系统消息", content);
        requests.add(r.put("message_id", id).put("from", fromUserId).put("to", toUserId).put("msg_status", "0"));
        return r;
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

    /**
     * A directory entry as the viewer sees it (keys of ListItemContact, ListItemSearchDoctor and
     * ContactModel): state "0" not registered, "1" not friends, "2" friends, "3" asked the viewer.
     */
    public JSONObject contact(JSONObject d, String viewerId) throws JSONException {
        String id = d.optString("user_id");
        JSONObject asked = pending(id, viewerId);
        boolean friends = areFriends(viewerId, id);
        JSONObject c = new JSONObject();
        for (String key : new String[] {"doctor_id", "name", "dept_name", "phone", "cornet", "first_letter", "photo",
                "doctor_number", "is_leader", "group_name"}) {
            c.put(key, d.optString(key));
        }
        return c.put("scy_user_id", id).put("state", !d.has("password") ? "0" : friends ? "2" : asked != null ? "3" : "1")
                .put("discuss_id", friends ? chatId(viewerId, id) : "")
                .put("message_id", asked == null ? "" : asked.getString("message_id"));
    }

    /** The directory entries (not the viewer) the filter keeps, sorted by first_letter, then name. */
    private List<JSONObject> directory(String viewerId, Filter filter) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject d : server.doctors) {
            JSONObject c = contact(d, viewerId);
            if (!viewerId.equals(d.optString("user_id")) && filter.keeps(c)) {
                list.add(c);
            }
        }
        Collections.sort(list, BY_LETTER);
        return list;
    }

    /** The given users as the viewer's contact rows, in the order of the screens' letter headers. */
    public JSONArray rows(Iterable<String> userIds, String viewerId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String id : userIds) {
            list.add(contact(server.doctor("user_id", id), viewerId));
        }
        Collections.sort(list, BY_LETTER);
        return new JSONArray(list);
    }

    /** Contact rows by first_letter, then name. */
    private static final Comparator<JSONObject> BY_LETTER = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int c = a.optString("first_letter").compareTo(b.optString("first_letter"));
            return c != 0 ? c : a.optString("name").compareTo(b.optString("name"));
        }
    };

    private interface Filter {
        boolean keeps(JSONObject contact);
    }

    /** The user's friends as contact rows, sorted by first_letter then name. */
    public List<JSONObject> friendsOf(String userId) throws JSONException {
        return directory(userId, new Filter() {
            @Override
            public boolean keeps(JSONObject contact) {
                return "2".equals(contact.optString("state"));
            }
        });
    }

    /** No keyword: the caller's friends. A keyword: the directory entries whose name, phone or department hold it. */
    private JSONObject friendsOrSearch(Call c) throws JSONException {
        final String keyword = c.params.optString("keyword");
        return new JSONObject().put("list", new JSONArray(keyword.isEmpty() ? friendsOf(c.user.optString("user_id"))
                : directory(c.user.optString("user_id"), new Filter() {
                    @Override
                    public boolean keeps(JSONObject e) {
                        return e.optString("name").contains(keyword) || e.optString("phone").contains(keyword)
                                || e.optString("dept_name").contains(keyword);
                    }
                })));
    }

    /** People the caller may know: those who asked the caller first, then colleagues of the same department. */
    private JSONObject mayKnow(Call c) throws JSONException {
        final String dept = c.user.optString("dept_name");
        List<JSONObject> asked = new ArrayList<JSONObject>();
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (JSONObject e : directory(c.user.optString("user_id"), new Filter() {
            @Override
            public boolean keeps(JSONObject e) {
                return !"2".equals(e.optString("state")) && ("3".equals(e.optString("state"))
                        || dept.equals(e.optString("dept_name")));
            }
        })) {
            ("3".equals(e.optString("state")) ? asked : others).add(e);
        }
        asked.addAll(others);
        return new JSONObject().put("list", new JSONArray(asked));
    }

    private JSONObject member(Call c) throws Exception {
        JSONObject d = server.doctor("doctor_id", c.params.optString("doctor_id"));
        if (d == null) {
            throw new Fail(404, "没有这位医生");
        }
        return new JSONObject().put("member", contact(d, c.user.optString("user_id")));
    }

    /** Ends the friendship; with remove_in_discuss "1" their private conversation goes too. */
    private JSONObject delete(Call c) throws JSONException {
        String pair = pair(c.user.optString("user_id"), c.params.optString("scy_user_id"));
        friendships.remove(pair);
        if ("1".equals(c.params.optString("remove_in_discuss"))) {
            server.news.chats.remove(chatId(c.user.optString("user_id"), c.params.optString("scy_user_id")));
        }
        return new JSONObject();
    }

    /** Accepts the target's pending request to the caller (giving its message_id), else asks the target. */
    private JSONObject add(Call c) throws Exception {
        String me = c.user.optString("user_id");
        String other = c.params.optString("scy_user_id");
        JSONObject d = server.doctor("user_id", other);
        if (d == null || !d.has("password") || other.equals(me)) {
            throw new Fail(400, "该用户不能添加为好友");
        }
        JSONObject asked = pending(other, me);
        if (asked != null) {
            asked.put("msg_status", "1");
            befriend(me, other);
            return new JSONObject().put("message_id", asked.getString("message_id"));
        }
        if (!areFriends(me, other) && pending(me, other) == null) {
            ask(me, other);
        }
        return new JSONObject().put("message_id", "");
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
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("dept_name").contains(c.params.optString("keyword"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject dutyPhones(Call c) throws JSONException {
        return new JSONObject().put("list", server.seed.getJSONArray("duty_phones"));
    }
}
