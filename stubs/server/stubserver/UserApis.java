/*
 * Stub server, "me" tab apis (part of the stand-in for the app's backend): documents such as the
 * terms of service (Z015002), seeded under "documents" and served by GET.
 */
package stubserver;

import org.json.JSONObject;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

public class UserApis {
    private final StubServer server;

    UserApis(StubServer server) {
        this.server = server;
        server.on("Z015002", true, this::document);
    }

    /** The document named by key: the URL that serves its file, and its title. */
    private JSONObject document(Call c) throws Exception {
        JSONObject d = server.seed.getJSONObject("documents").optJSONObject(c.params.optString("key"));
        if (d == null) {
            throw new Fail(404, "没有这个文档");
        }
        return new JSONObject().put("web_url", c.url(d.getString("file"))).put("web_url_name", d.getString("title"));
    }
}
