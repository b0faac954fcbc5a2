/*
 * Stub server, message box and one-to-one chat apis (part of the stand-in for the app's backend):
 * friend request answer, chat send/history, message box, delete, notice detail, system message read
 * (D002003, D002014-D002017, D002019, D002031). Each user's message box holds one
 * entry per type ("1" chat, "2" notice, "3" discussion group, "4" system message) and id; other areas
 * put entries in it with deliver().
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class NewsApis {
    /** user_id → its message box: type + ":" + id → entry (keys of D002015's list_msg, plus changed, deleted). */
    public final Map<String, Map<String, JSONObject>> boxes = new HashMap<String, Map<String, JSONObject>>();
    /** discuss_id → private conversation {a, b (user_ids), list (messages, oldest first)}. */
    public final Map<String, JSONObject> chats = new HashMap<String, JSONObject>();
    private final StubServer server;
    private long clock;
    private int ids;

    NewsApis(StubServer server) {
        this.server = server;
        server.on("D002003", true, this::answer);
        server.on("D002014", true, this::send);
        server.on("D002015", true, this::box);
        server.on("D002016", true, this::history);
        server.on("D002017", true, this::delete);
        server.on("D002019", true, this::notice);
        server.on("D002031", true, this::read);
    }

    /**
     * Puts (or renews) an unread entry in the user's box and gives it, for the caller to add keys:
     * sender_to for a notice ("2"); msg_status "0" and from (the requester's user_id) for a friend
     * request ("4"); msg_format, icon, is_me for chats ("1", "3").
     */
    public JSONObject deliver(String userId, String type, String id, String title, String content) throws JSONException {
        JSONObject e = entry(userId, type, id, title, content);
        return e.put("unReadNum", e.optInt("unReadNum") + 1).put("isRead", "0");
    }

    /** A new message id. */
    public String newId() {
        return "m" + (++ids);
    }

    /** The discuss_id of the two users' private conversation, made on first use. */
    public String chatId(String userIdA, String userIdB) throws JSONException {
        for (Map.Entry<String, JSONObject> chat : chats.entrySet()) {
            String a = chat.getValue().getString("a"), b = chat.getValue().getString("b");
            if (a.equals(userIdA) && b.equals(userIdB) || a.equals(userIdB) && b.equals(userIdA)) {
                return chat.getKey();
            }
        }
        String id = "c" + (++ids);
        chats.put(id, new JSONObject().put("a", userIdA).put("b", userIdB).put("list", new JSONArray()));
        return id;
    }

    /** A change time later than every time_stamp given out before. */
    private long tick() {
        return clock = Math.max(clock + 1, System.currentTimeMillis());
    }

    Map<String, JSONObject> box(String userId) {
        Map<String, JSONObject> box = boxes.get(userId);
        if (box == null) {
            boxes.put(userId, box = new HashMap<String, JSONObject>());
        }
        return box;
    }

    private JSONObject entry(String userId, String type, String id, String title, String content) throws JSONException {
        JSONObject e = box(userId).get(type + ":" + id);
        if (e == null) {
            box(userId).put(type + ":" + id, e = new JSONObject().put("type", type).put("id", id));
        }
        return e.put("title", title).put("content", content).put("send_time", StubServer.now())
                .put("changed", tick()).put("deleted", false);
    }

    /** The caller's entry of that type and id. */
    private JSONObject mine(Call c, String type, String id) throws Fail {
        JSONObject e = box(c.user.optString("user_id")).get(type + ":" + id);
        if (e == null) {
            throw new Fail(404, "消息不存在");
        }
        return e;
    }

    JSONObject markRead(JSONObject e) throws JSONException {
        return e.put("unReadNum", 0).put("isRead", "1").put("changed", tick());
    }

    /** D002015: the entrances of the seeded types, each with its entries changed after time_stamp. */
    private JSONObject box(Call c) throws JSONException {
        long since = c.params.optLong("time_stamp");
        String only = c.params.optString("type");
        JSONArray types = server.seed.getJSONArray("news_entrances");
        JSONArray entrances = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            String type = t.getString("type");
            JSONArray list = new JSONArray();
            long unread = 0;
            for (JSONObject e : box(c.user.optString("user_id")).values()) {
                if (!type.equals(e.getString("type")) || e.getBoolean("deleted")) {
                    continue;
                }
                unread += e.optInt("unReadNum");
                if (e.getLong("changed") > since && (only.isEmpty() || only.equals(type))) {
                    list.put(new JSONObject(e.toString()).put("unReadNum", e.optString("unReadNum", "0"))
                            .put("custom", new JSONObject().put("msg_format", e.opt("msg_format"))
                                    .put("icon", e.opt("icon")).put("is_me", e.opt("is_me"))
                                    .put("msg_status", e.opt("msg_status"))));
                }
            }
            entrances.put(new JSONObject(t.toString()).put("icon", "").put("url", "").put("unReadNum", unread)
                    .put("list_msg", list));
        }
        return new JSONObject().put("lst_entrance", entrances).put("time_stamp", tick()).put("page_count", 1);
    }

    /** D002017: hides the entry from the caller's box until it is delivered again. */
    private JSONObject delete(Call c) throws JSONException {
        JSONObject e = box(c.user.optString("user_id")).get(c.params.optString("type") + ":" + c.params.optString("id"));
        if (e != null) {
            e.put("deleted", true);
        }
        return new JSONObject();
    }

    /** D002019: a notice in the caller's box, now read. */
    private JSONObject notice(Call c) throws Exception {
        JSONObject e = markRead(mine(c, "2", c.params.optString("message_id")));
        return new JSONObject().put("sender_to", e.optString("sender_to")).put("sender_name", e.getString("title"))
                .put("content", e.getString("content")).put("send_time", e.getString("send_time"));
    }

    /** D002031: a system message read. */
    private JSONObject read(Call c) throws Exception {
        markRead(mine(c, "4", c.params.optString("message_id")));
        return new JSONObject();
    }

    /** D002003: type 0 accepts a pending friend request (they become friends), 1 refuses it. */
    private JSONObject answer(Call c) throws Exception {
        JSONObject e = mine(c, "4", c.params.optString("message_id"));
        if (!"0".equals(e.optString("msg_status"))) {
            throw new Fail(400, "该请求已处理");
        }
        boolean accept = c.params.optInt("type") == 0;
        markRead(e).put("msg_status", accept ? "1" : "2");
        if (accept) {
            server.contacts.befriend(e.getString("from"), c.user.getString("user_id"));
        }
        deliver(e.getString("from"), "4", newId(), "系统消息",
                c.user.optString("name") + (accept ? " 同意了您的好友请求" : " 拒绝了您的好友请求"));
        return new JSONObject();
    }

    /** The private conversation named by discuss_id (or type "1" + scy_user_id) if its two users are friends. */
    private JSONObject chat(Call c) throws Exception {
        String me = c.user.getString("user_id");
        String id = c.params.optString("discuss_id");
        String peer = c.params.optString("scy_user_id");
        if (id.isEmpty() && server.contacts.areFriends(me, peer)) {
            id = chatId(me, peer);
        }
        JSONObject chat = chats.get(id);
        if (chat == null || !server.contacts.areFriends(chat.getString("a"), chat.getString("b"))
                || !me.equals(chat.getString("a")) && !me.equals(chat.getString("b"))) {
            throw new Fail(600, "好友关系已解除");
        }
        return chat.put("id", id);
    }

    /** D002014: stores a text, picture or voice message; the peer's chat entry gets it unread. */
    private JSONObject send(Call c) throws Exception {
        JSONObject chat = chat(c);
        JSONObject me = c.user;
        JSONObject peer = server.doctor("user_id", chat.getString(me.getString("user_id").equals(chat.getString("a")) ? "b" : "a"));
        String format = c.params.optString("msg_format", "1");
        String file = c.fileCount() > 0 ? c.file(0) : "";
        JSONObject m = new JSONObject().put("scy_user_id", me.getString("user_id")).put("name", me.optString("name"))
                .put("photo", me.optString("photo")).put("content", file.isEmpty() ? c.params.optString("content") : file)
                .put("date", StubServer.now()).put("time", System.currentTimeMillis()).put("enable", newId())
                .put("msg_format", format).put("voice_time", "3".equals(format) ? c.params.optString("content") : "");
        chat.getJSONArray("list").put(m);
        String id = chat.getString("id");
        deliver(peer.getString("user_id"), "1", id, me.optString("name"), m.getString("content"))
                .put("msg_format", format).put("icon", me.optString("photo")).put("is_me", "0");
        markRead(entry(me.getString("user_id"), "1", id, peer.optString("name"), m.getString("content")))
                .put("msg_format", format).put("icon", peer.optString("photo")).put("is_me", "1");
        return new JSONObject().put("file_address", file).put("time", m.getString("date"));
    }

    /** D002016: the conversation's messages, newest first, paged; the caller's chat entry is read. */
    private JSONObject history(Call c) throws Exception {
        JSONObject chat = chat(c);
        String me = c.user.getString("user_id");
        JSONArray all = chat.getJSONArray("list");
        int size = Math.max(1, c.params.optInt("page_size", 20));
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1 - (c.params.optInt("page_no", 1) - 1) * size; i >= 0 && list.length() < size; i--) {
            JSONObject m = new JSONObject(all.getJSONObject(i).toString());
            list.put(m.put("is_me", me.equals(m.getString("scy_user_id")) ? "1" : "0"));
        }
        JSONObject e = box(me).get("1:" + chat.getString("id"));
        if (e != null) {
            markRead(e);
        }
        return new JSONObject().put("discuss_exists", 1).put("discuss_id", chat.getString("id")).put("list", list)
                .put("page_count", Math.max(1, (all.length() + size - 1) / size));
    }
}
