/*
 * Stub server, discussion-group apis (part of the stand-in for the app's backend): create, list,
 * members, quit, messages (D002020-D002027). A group that is gone, or a caller
 * who is no member, gets R 600.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class GroupApis {

    /** One discussion: its members (user_id, creator first), messages oldest first. */
    public static class Group {
        public String id;
        public String name;
        public String creator;
        public final Set<String> members = new LinkedHashSet<String>();
        public final List<JSONObject> messages = new ArrayList<JSONObject>();
    }

    /** discuss_id → group; a dissolved group is removed. */
    public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final StubServer server;
    private int groupNo;
    private int messageNo;

    GroupApis(StubServer server) {
        this.server = server;
        server.on("D002020", true, this::create);
        server.on("D002021", true, this::list);
        server.on("D002022", true, this::candidates);
        server.on("D002023", true, this::addMembers);
        server.on("D002024", true, this::quit);
        server.on("D002025", true, this::members);
        server.on("D002026", true, this::send);
        server.on("D002027", true, this::history);
    }

    /** Creates a group of the creator and the given members (as D002020 does). */
    public Group create(String creator, String name, List<String> members) {
        Group g = new Group();
        g.id = "g" + (++groupNo);
        g.name = name;
        g.creator = creator;
        g.members.add(creator);
        g.members.addAll(members);
        groups.put(g.id, g);
        return g;
    }

    /** The page of the list that page_no/page_size ask for, and the page count. */
    static JSONObject page(List<JSONObject> all, JSONObject params) throws JSONException {
        int size = Math.max(1, params.optInt("page_size", 20));
        int from = Math.min(all.size(), (Math.max(1, params.optInt("page_no", 1)) - 1) * size);
        return new JSONObject().put("page_count", Math.max(1, (all.size() + size - 1) / size))
                .put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
    }

    static List<String> ids(JSONObject params) {
        List<String> ids = new ArrayList<String>();
        JSONArray list = params.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            ids.add(list.optJSONObject(i).optString("scy_user_id"));
        }
        return ids;
    }

    /** The caller's group named by discuss_id, else R 600. */
    private Group group(Call c) throws Fail {
        Group g = groups.get(c.params.optString("discuss_id"));
        if (g == null || !g.members.contains(c.user.optString("user_id"))) {
            throw new Fail(600, "该讨论组已被删除");
        }
        return g;
    }

    private JSONObject create(Call c) {
        create(c.user.optString("user_id"), c.params.optString("discuss_name"), ids(c.params));
        return new JSONObject();
    }

    private JSONObject list(Call c) throws JSONException {
        String me = c.user.optString("user_id");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (Group g : groups.values()) {
            if (g.members.contains(me)) {
                mine.add(0, new JSONObject().put("discuss_id", g.id).put("discuss_name", g.name)
                        .put("count", g.members.size()).put("is_creator", me.equals(g.creator) ? "1" : "0"));
            }
        }
        return page(mine, c.params);
    }

    private JSONObject candidates(Call c) throws Exception {
        Group g = group(c);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject f : server.contacts.friendsOf(c.user.optString("user_id"))) {
            if (!g.members.contains(f.optString("scy_user_id"))) {
                list.add(f);
            }
        }
        return new JSONObject().put("list", new JSONArray(list));
    }

    private JSONObject addMembers(Call c) throws Fail {
        Group g = group(c);
        if (!g.creator.equals(c.user.optString("user_id"))) {
            throw new Fail(400, "只有创建者可以添加成员");
        }
        g.members.addAll(ids(c.params));
        return new JSONObject();
    }

    private JSONObject quit(Call c) throws Fail {
        Group g = group(c);
        String me = c.user.optString("user_id");
        if (g.creator.equals(me)) {
            groups.remove(g.id);
        } else {
            g.members.remove(me);
        }
        return new JSONObject();
    }

    private JSONObject members(Call c) throws Exception {
        return new JSONObject().put("list", server.contacts.rows(group(c).members, c.user.optString("user_id")));
    }

    /** Adds a message from the sender (a doctor) to the group; the other members get it unread in their news box. */
    public JSONObject post(Group g, JSONObject sender, String format, String content, String voiceTime)
            throws JSONException {
        JSONObject m = new JSONObject().put("enable", "m" + (++messageNo)).put("scy_user_id", sender.optString("user_id"))
                .put("name", sender.optString("name")).put("photo", sender.optString("photo"))
                .put("msg_format", format).put("content", content).put("voice_time", voiceTime)
                .put("date", StubServer.now()).put("time", System.currentTimeMillis());
        g.messages.add(m);
        for (String member : g.members) {
            if (!member.equals(sender.optString("user_id"))) {
                server.news.deliver(member, "3", g.id, g.name, content).put("msg_format", format);
            }
        }
        return m;
    }

    private JSONObject send(Call c) throws Exception {
        Group g = group(c);
        String format = c.params.optString("msg_format");
        String file = c.fileCount() > 0 ? c.file(0) : "";
        JSONObject m = post(g, c.user, format, file.isEmpty() ? c.params.optString("content") : file,
                "3".equals(format) ? c.params.optString("content") : "");
        return new JSONObject().put("file_address", file).put("time", m.getString("date"));
    }

    private JSONObject history(Call c) throws Exception {
        Group g = group(c);
        String me = c.user.optString("user_id");
        List<JSONObject> newest = new ArrayList<JSONObject>();
        for (JSONObject m : g.messages) {
            newest.add(0, new JSONObject(m.toString()).put("is_me", me.equals(m.getString("scy_user_id")) ? "1" : "0"));
        }
        JSONObject entry = server.news.box(me).get("3:" + g.id);
        if (entry != null) {
            server.news.markRead(entry);
        }
        return page(newest, c.params).put("is_creator", me.equals(g.creator) ? "1" : "0").put("discuss_name", g.name);
    }
}
