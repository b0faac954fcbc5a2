/*
 * Stub server, notice-group apis (part of the stand-in for the app's backend): the caller's
 * broadcast groups, their members, and notices to every member (D002005-D002012, D002018).
 * A notice lands in each member's message box (NewsApis) as a type "2" entry.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class NoticeApis {

    /** One notice group: its owner and its members (user_id). */
    public static class NoticeGroup {
        public String id;
        public String name;
        public String owner;
        public final Set<String> members = new LinkedHashSet<String>();
    }

    public final Map<String, NoticeGroup> groups = new LinkedHashMap<String, NoticeGroup>();
    private final StubServer server;
    private int groupNo;
    private int noticeNo;

    NoticeApis(StubServer server) {
        this.server = server;
        server.on("D002005", true, this::create);
        server.on("D002006", true, this::list);
        server.on("D002007", true, this::rename);
        server.on("D002008", true, this::addMembers);
        server.on("D002009", true, this::members);
        server.on("D002010", true, this::removeMembers);
        server.on("D002011", true, this::candidates);
        server.on("D002012", true, this::delete);
        server.on("D002018", true, this::send);
    }

    private JSONObject row(NoticeGroup g) throws JSONException {
        return new JSONObject().put("group_id", g.id).put("group_name", g.name).put("count", g.members.size());
    }

    /** The caller's own group named by group_id. */
    private NoticeGroup group(Call c) throws Fail {
        NoticeGroup g = groups.get(c.params.optString("group_id"));
        if (g == null || !g.owner.equals(c.user.optString("user_id"))) {
            throw new Fail(404, "通知组不存在");
        }
        return g;
    }

    /** Creates an empty notice group of the owner (as D002005 does). */
    public NoticeGroup create(String owner, String name) {
        NoticeGroup g = new NoticeGroup();
        g.id = "n" + (++groupNo);
        g.name = name;
        g.owner = owner;
        groups.put(g.id, g);
        return g;
    }

    private JSONObject create(Call c) throws JSONException {
        return row(create(c.user.optString("user_id"), c.params.optString("group_name")));
    }

    private JSONObject list(Call c) throws JSONException {
        JSONArray list = new JSONArray();
        for (NoticeGroup g : groups.values()) {
            if (g.owner.equals(c.user.optString("user_id"))) {
                list.put(row(g));
            }
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject rename(Call c) throws Fail {
        group(c).name = c.params.optString("group_name");
        return new JSONObject();
    }

    private JSONObject addMembers(Call c) throws Fail {
        group(c).members.addAll(GroupApis.ids(c.params));
        return new JSONObject();
    }

    private JSONObject members(Call c) throws Exception {
        return new JSONObject().put("list", server.contacts.rows(group(c).members, c.user.optString("user_id")));
    }

    private JSONObject removeMembers(Call c) throws Fail {
        group(c).members.removeAll(GroupApis.ids(c.params));
        return new JSONObject();
    }

    private JSONObject candidates(Call c) throws Exception {
        NoticeGroup g = group(c);
        JSONArray list = new JSONArray();
        for (JSONObject f : server.contacts.friendsOf(c.user.optString("user_id"))) {
            if (!g.members.contains(f.optString("scy_user_id"))) {
                list.put(f);
            }
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject delete(Call c) throws Fail {
        groups.remove(group(c).id);
        return new JSONObject();
    }

    private JSONObject send(Call c) throws Exception {
        NoticeGroup g = group(c);
        StringBuilder to = new StringBuilder();
        for (String id : g.members) {
            to.append(to.length() > 0 ? "、" : "").append(server.doctor("user_id", id).optString("name"));
        }
        String id = "notice" + (++noticeNo);
        for (String member : g.members) {
            server.news.deliver(member, "2", id, c.user.optString("name"), c.params.optString("content"))
                    .put("sender_to", to.toString());
        }
        return new JSONObject();
    }
}
