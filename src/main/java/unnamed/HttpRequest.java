package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One HTTP call for a RequestExecutor: the url, the method (null or "GET" sends the params in the
 * query string, "POST" as a form body), the url-encoded params, what the answer is read as and
 * the timeouts in ms.
 * <p>The server setting: {@link #setServer(String)} points every url at one server (scheme, host
 * and port are replaced, the path and query stay). Without it the urls keep the hosts the code
 * names.</p>
 */
public class HttpRequest {
    public enum ResponseType {
        RequestText,
        RequestBitmap
    }

    /**
     * Volatile so a server set on one thread is seen by requests resolved on others.
     */
    public static volatile String server = null;

    public String url;
    public String method;
    /**
     * Empty by default, so an unset request sends no params rather than null.
     */
    public String params = "";
    public ResponseType responseType = ResponseType.RequestText;
    /**
     * 30000 ms is 30 seconds, for connecting and for reading alike.
     */
    public int connectTimeout = 30000;
    public int readTimeout = 30000;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Points every request at this server, e.g. "http://127.0.0.1:8080"; null goes back to the
     * hosts the code names.
     */
    public static void setServer(String baseUrl) {
        server = baseUrl;
    }

    /**
     * The url as it is sent: on the set server when there is one.
     */
    public static String resolve(String url) {
        String base = server;
        if (base == null) {
            return url;
        }
        try {
            return base + new URL(url).getFile();
        } catch (MalformedURLException e) {
            // A url that does not parse is sent as it is, not on the set server.
            return url;
        }
    }

    public String getUrl() {
        // Resolved on each call, so a server change also reaches requests built before it.
        return resolve(url);
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
