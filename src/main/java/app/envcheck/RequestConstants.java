package app.envcheck;

import java.util.concurrent.ConcurrentHashMap;

import x4.p_2;

public abstract class RequestConstants {
    public static String currentId = "";
    /**
     * Shared across threads, hence the concurrent map.
     */
    public static final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
    public static String currentToken = "";
    public static String currentKey = "";
    /**
     * Media type for sending binary request bodies.
     */
    public static final p_2 binaryMediaType = p_2.a("application/octet-stream");

}
