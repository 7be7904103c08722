package app.envcheck;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostFallbackInterceptor implements Interceptor {
    public String[] fallbackHosts;
    public String currentHost;
    public int maxRetries;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response;
        Exception failure = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            response = null;
            failure = e;
        }

        String url = request.url().toString();
        // Requests to this endpoint are never retried; a failed call throws its cause as an
        // IOException.
        if (url.contains("/ajax.php?gt=")) {
            if (response == null) {
                throw new IOException(failure);
            }
            return response;
        }

        int attempt = 0;
        // The host this call moved to; kept per call, as every request shares the interceptor.
        String currentHost = null;

        while (true) {
            if (response != null) {
                int code = response.code();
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
            for (index = 0; index < hosts.length; ++index) {
                // Swaps the host found in the URL for the next one in the list; the last host has
                // no successor, so the URL stays the same and the same request is resent.
                if (url.contains(hosts[index]) && index < hosts.length - 1) {
                    url = url.replace(hosts[index], hosts[++index]);
                    String fixedHost = hosts[index];
                    int indexPath;
                    // A slash after position 0 means the entry carries a path; only the part
                    // before it goes into the Host header.
                    if ((indexPath = fixedHost.indexOf("/")) > 0) {
                        fixedHost = fixedHost.substring(0, indexPath);
                    }
                    currentHost = fixedHost;

                    break;
                }
            }

            Request.Builder fromRequest = request.newBuilder();
            String host = currentHost;
            // currentHost is null until a replacement has happened; the request's own host stays.
            if (host != null) {
                fromRequest.header("Host", host);
            }
            fromRequest.url(url);
            Request retryRequest = fromRequest.build();

            attempt++;

            // okhttp refuses a new request while the previous response is still open.
            if (response != null) {
                response.close();
            }
            response = null;
            try {
                response = chain.proceed(retryRequest);
            } catch (Exception e) {
                failure = e;
            }
        }

        if (response == null) {
            // Thrown only when every attempt ended in an exception; a non-2xx response is still
            // returned. The last attempt's exception is the cause.
            throw new IOException(failure);
        }
        return response;
    }
}
