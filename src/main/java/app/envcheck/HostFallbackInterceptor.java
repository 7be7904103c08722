package app.envcheck;

import java.io.IOException;

import x4.o_2;
import x4.u_2;
import x4.w_2;

public final class HostFallbackInterceptor implements o_2 {
    public String[] fallbackHosts;
    public String currentHost;
    public int maxRetries;

    @Override
    public final w_2 a(B4.g_2 chain) throws IOException {
        u_2 request = chain.f;

        w_2 response;
        try {
            response = chain.a(request);
        } catch (Exception e) {
            response = null;
        }

        String url = request.a.h;
        // Requests to this endpoint are never retried, and a failed call returns null here instead
        // of throwing.
        if (url.contains("/ajax.php?gt=")) {
            return response;
        }

        int attempt = 0;

        while (true) {
            if (response != null) {
                int code = response.o;
                // Any 2xx response ends retrying; other codes and exceptions move on to the next
                // host.
                if (code >= 200 && code < 300) {

                    break;
                }
            }

            int limit = this.maxRetries;
            if (attempt >= limit) {
                break;
            }

            String[] hosts = this.fallbackHosts;

            int index;
            // 将 URL 中的当前域名替换为列表中的下一个域名
            for (index = 0; index < limit; ++index) {
                // Swaps the host found in the URL for the next one in the list; the last host has
                // no successor, so the URL stays the same and the same request is resent.
                if (url.contains(hosts[index]) && index < limit - 1) {
                    url = url.replace(hosts[index], hosts[++index]);
                    String fixedHost = hosts[index];
                    int indexPath;
                    // A slash after position 0 means the entry carries a path; only the part
                    // before it goes into the Host header.
                    if ((indexPath = fixedHost.indexOf("/")) > 0) {
                        fixedHost = fixedHost.substring(0, indexPath);
                    }
                    this.currentHost = fixedHost;

                    break;
                }
            }

            F1.b_2 fromRequest = request.a();
            String host = this.currentHost;
            // currentHost is null until a replacement has happened.
            fromRequest.l("Host", host);
            fromRequest.y(url);
            u_2 retryRequest = fromRequest.b();

            attempt++;

            response = null;
            try {
                response = chain.a(retryRequest);
            } catch (Exception e) {

            }
        }

        if (response == null) {
            // Thrown only when every attempt ended in an exception; a non-2xx response is still
            // returned.
            throw new IOException();
        }
        return response;
    }
}
