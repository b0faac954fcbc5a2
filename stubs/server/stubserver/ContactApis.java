/*
 * Stub server, contact apis (part of the stand-in for the app's backend). Minimal here: the
 * friendships and D002001 without keyword (the caller's friends), which the group and notice apis
 * need; the contacts area holds the full set (net.md section C).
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

public class ContactApis {
    /** Friendships, each as "a|b" with the smaller user_id first. */
    public final Set<String> friendships = new HashSet<String>();
    private final StubServer server;

    ContactApis(StubServer server) {
        this.server = server;
        server.on("D002001", true, this::friends);
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    public void befriend(String userIdA, String userIdB) {
        friendships.add(pair(userIdA, userIdB));
    }

    public boolean areFriends(String a, String b) {
        return friendships.contains(pair(a, b));
    }

    /** A directory entry as a contact row (ListItemContact), state relative to the viewer. */
    public JSONObject contact(JSONObject d, String viewerId) throws JSONException {
        String id = d.optString("user_id");
        String state = areFriends(viewerId, id) ? "2" : d.has("password") ? "1" : "0";
        JSONObject c = new JSONObject().put("scy_user_id", id).put("state", state);
        for (String key : new String[]{"doctor_id", "name", "dept_name", "phone", "first_letter", "photo"}) {
            c.put(key, d.optString(key));
        }
        return c;
    }

    /** The user's friends as contact rows, sorted by first_letter then name. */
    public List<JSONObject> friendsOf(String userId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject d : server.doctors) {
            if (areFriends(userId, d.optString("user_id"))) {
                list.add(contact(d, userId));
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = a.optString("first_letter").compareTo(b.optString("first_letter"));
                return c != 0 ? c : a.optString("name").compareTo(b.optString("name"));
            }
        });
        return list;
    }

    private JSONObject friends(Call c) throws JSONException {
        return new JSONObject().put("list", new JSONArray(friendsOf(c.user.optString("user_id"))));
    }
}
