/*
 * Builds one shared OkHttp client in a static initializer that runs when the class first loads.
 * The client has the host fallback interceptor over DeviceUtils.apiHosts, fixed timeouts and a
 * custom hostname verifier.
 */
package app.envcheck;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClientHolder {
    public static final OkHttpClient client;

    static {
        OkHttpClient baseClient = new OkHttpClient();
        OkHttpClient.Builder builder = baseClient.newBuilder();
        String[] hosts = DeviceUtils.apiHosts;
        HostFallbackInterceptor interceptor = new HostFallbackInterceptor();
        interceptor.fallbackHosts = hosts;
        // One retry per listed host; with two hosts, a failing call can be sent up to three times.
        interceptor.maxRetries = hosts.length;
        builder.addInterceptor(interceptor);
        // Values are in seconds: 10 to connect, 5 each to read and write.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(5L, TimeUnit.SECONDS);
        builder.writeTimeout(5L, TimeUnit.SECONDS);
        builder.hostnameVerifier(new i1.CaptchaSdkHelper(6));
        client = builder.build();
    }
}
