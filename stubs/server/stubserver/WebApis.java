/*
 * Stub server, web apis (part of the stand-in for the app's backend): the work tab's functions
 * (Z013002, seeded reference data) and the H5 pages' photo upload (Z014006).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class WebApis {
    private final StubServer server;

    WebApis(StubServer server) {
        this.server = server;
        server.on("Z013002", true, this::functions);
        server.on("Z014006", true, this::upload);
    }

    /** The seeded functions of the category dynamic_func, their pictures (and pages) as served URLs. */
    private JSONObject functions(Call c) throws Exception {
        JSONArray all = server.seed.getJSONArray("functions");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = new JSONObject(all.getJSONObject(i).toString());
            if (c.params.optString("dynamic_func").equals(f.remove("dynamic_func"))) {
                f.put("pic", c.url(f.getString("pic")));
                if ("03".equals(f.optString("type")) && !f.optString("url").contains("://")) {
                    f.put("url", c.url(f.optString("url")));
                }
                out.put(f);
            }
        }
        return new JSONObject().put("functions", out).put("page_count", 1);
    }

    /** Keeps the uploaded file and answers its URL. */
    private JSONObject upload(Call c) throws Exception {
        if (c.fileCount() == 0) {
            throw new Fail(400, "没有文件");
        }
        return new JSONObject().put("url", c.file(0));
    }
}
