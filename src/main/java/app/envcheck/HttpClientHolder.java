package app.envcheck;

import x4.q_2;
import x4.r_2;

public abstract class HttpClientHolder {
    public static final r_2 client;

    static {
        r_2 baseClient = new r_2();
        q_2 builder = new q_2(baseClient);
        String[] hosts = DeviceUtils.apiHosts;
        HostFallbackInterceptor interceptor = new HostFallbackInterceptor();
        interceptor.fallbackHosts = hosts;
        // One retry per listed host; the interceptor stops once it runs out of hosts.
        interceptor.maxRetries = hosts.length;
        builder.d.add(interceptor);
        // Values are in seconds: 10 for u, 5 each for v and w.
        builder.u = y4.c_2.d(10L);
        builder.v = y4.c_2.d(5L);
        builder.w = y4.c_2.d(5L);
        builder.h = new i1.d_2(6);
        client = new r_2(builder);
    }
}
