/*
 * Stub server, push api (part of the stand-in for the app's backend): the address of the H5 page
 * that an H5 push opens (getPushAddress); the page is served from files/.
 */
package stubserver;

import org.json.JSONObject;

import stubserver.StubServer.Call;

public class PushApis {

    PushApis(StubServer server) {
        server.on("getPushAddress", true, this::address);
    }

    private JSONObject address(Call c) throws Exception {
        return new JSONObject().put("push_address", c.url("push.html"));
    }
}
