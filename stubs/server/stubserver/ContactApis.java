/*
 * Stub server, contact apis (part of the stand-in for the app's backend). Minimal here: the
 * friendships that the message box and chats need; the contacts area writes the contact apis.
 */
package stubserver;

import java.util.HashSet;
import java.util.Set;

public class ContactApis {
    /** Friendships, each as "smaller user_id|larger user_id". */
    private final Set<String> friendships = new HashSet<String>();

    ContactApis(StubServer server) {
    }

    public void befriend(String userIdA, String userIdB) {
        friendships.add(key(userIdA, userIdB));
    }

    public boolean areFriends(String userIdA, String userIdB) {
        return friendships.contains(key(userIdA, userIdB));
    }

    private static String key(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }
}
