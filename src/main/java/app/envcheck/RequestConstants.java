/*
 * Shared static request state: current id, token and key strings, a concurrent map of pending
 * requests, and the octet-stream media type.
 */
package app.envcheck;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;

public abstract class RequestConstants {
    public static String currentId = "";
    public static final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();
    public static String currentToken = "";
    public static String currentKey = "";
    public static final MediaType binaryMediaType = MediaType.get("application/octet-stream");

}
