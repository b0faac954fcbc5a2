/*
 * Stub server, drug reference apis (part of the stand-in for the app's backend): drug classes,
 * their sub-classes or drugs, a drug's detail, keyword search (Z008001-Z008004).
 * Classes and drugs are the seeded reference data "drug_classes" and "drugs": a class lists the
 * classes whose parent is its id, or else the drugs that carry its relation_id.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class DrugApis {
    private final StubServer server;

    DrugApis(StubServer server) {
        this.server = server;
        server.on("Z008001", true, this::firstClasses);
        server.on("Z008002", true, this::nextClasses);
        server.on("Z008003", true, this::drug);
        server.on("Z008004", true, this::search);
    }

    /** Rows {id, name, relation_id} of the seeded array whose key holds value. */
    private JSONArray rows(String array, String key, long value) throws JSONException {
        JSONArray all = server.seed.getJSONArray(array);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.optLong(key) == value) {
                out.put(item(o));
            }
        }
        return out;
    }

    private static JSONObject item(JSONObject o) throws JSONException {
        return new JSONObject().put("id", o.getLong("id")).put("name", o.getString("name"))
                .put("relation_id", o.optLong("relation_id"));
    }

    private JSONObject firstClasses(Call c) throws JSONException {
        return new JSONObject().put("list", rows("drug_classes", "parent_id", 0));
    }

    /** flag 1 with the sub-classes of class_id, or flag 0 with the drugs of relation_id. */
    private JSONObject nextClasses(Call c) throws JSONException {
        JSONArray classes = rows("drug_classes", "parent_id", c.params.optLong("class_id"));
        if (classes.length() > 0) {
            return new JSONObject().put("flag", 1).put("list", classes);
        }
        return new JSONObject().put("flag", 0).put("list", rows("drugs", "relation_id", c.params.optLong("relation_id")));
    }

    private JSONObject drug(Call c) throws Exception {
        JSONArray all = server.seed.getJSONArray("drugs");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == c.params.optLong("id")) {
                return new JSONObject().put("drug", all.getJSONObject(i));
            }
        }
        throw new Fail(404, "没有这个药品");
    }

    /** Drugs whose name or common name holds the keyword. */
    private JSONObject search(Call c) throws JSONException {
        String key = c.params.optString("keyword").trim();
        JSONArray all = server.seed.getJSONArray("drugs");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (!key.isEmpty() && (o.getString("name").contains(key) || o.optString("common_name").contains(key))) {
                out.put(item(o));
            }
        }
        return new JSONObject().put("list", out);
    }
}
