package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of every request to the app's server (BaseRequest, ApiRequest, AnalyticsPayload and the
 * requests on them): it collects url, method and params, runs the call off the main thread
 * (HttpRequestRunner inside an AsyncTask) and hands the JSON answer back on the main thread.
 * <p>Start: start() (or execute()) runs the chain prepareRequest() -> send() -> buildParams() ->
 * buildRequest() -> addFields() -> the call; a subclass overrides the step it uses, adds its params
 * and calls super. Calling a later step starts the request from there.</p>
 * <p>Answer: a JSON object with a positive "error" (its "message" too) or no JSON at all is an
 * error: handleResponse(error, json) -> notifyError -> onError -> onFailure -> listener. Otherwise
 * handleSuccess(json) -> parseResponse -> parse -> onResponse, then notifySuccess -> listener.</p>
 * <p>Every request carries "session" and "userid" of the session set by setSession (else the
 * AccountManager's) while it is logged in.</p>
 */
public class JsonRequest implements QueryRequest {

    /**
     * onSuccess forwards to onResult by default, so a listener may override either one. Only
     * onError must be written.
     */
    public interface Listener {
        default void onSuccess(JsonRequest request, JSONObject result) {
            onResult(request, result);
        }

        default void onResult(JsonRequest request, JSONObject result) {
        }

        void onError(JsonRequest request, ErrorInfo error);
    }

    public String url;
    public String method;
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    public int timeout = 30000;
    public boolean cacheEnabled = false;
    /**
     * Name/value pairs in send order. A name may repeat unless it is set with put*.
     */
    public final List<String[]> params = new ArrayList<String[]>();
    public Listener jsonListener;
    public SessionProperty session;
    public JSONObject response;
    public RequestTask task;
    /**
     * Set by cancel(). An answer that arrives afterwards is dropped in onHttpResponse.
     */
    public boolean cancelled;

    // --- start chain ---

    public void start() {
        prepareRequest();
    }

    public void execute() {
        start();
    }

    public void prepareRequest() {
        send();
    }

    public void send() {
        buildParams();
    }

    public void buildParams() {
        buildRequest();
    }

    public void buildRequest() {
        addFields();
    }

    /**
     * The last step: sends the request as it stands (again, when a signed request retries).
     */
    public void addFields() {
        // Cleared so that a retried request isn't dropped because of an earlier cancel().
        cancelled = false;
        SessionProperty s = getSession();
        // Session params are replaced, not appended, so a retry doesn't send them twice.
        if (s != null && s.isLoggedIn()) {
            putField("session", s.getToken());
            putField("userid", String.valueOf(s.getUserId()));
        }
        HttpRequest http = new HttpRequest(getUrl());
        http.setMethod(method);
        // Params are encoded here. Later changes reach the server only on the next addFields().
        http.setParams(encodeParams());
        http.setConnectTimeout(timeout);
        http.setReadTimeout(timeout);
        task = new RequestTask(this);
        // The thread pool lets requests run side by side instead of queuing on AsyncTask's serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, http);
    }

    public void cancel() {
        cancelled = true;
        if (task != null) {
            // Interrupts the background call. A cancelled task does not run onPostExecute, and the
            // flag drops an answer that was already posted.
            task.cancel(true);
            task = null;
        }
    }

    // --- answer chain ---

    public void onHttpResponse(HttpResponse httpResponse) {
        // The task is finished either way; clearing it leaves cancel() nothing to stop.
        task = null;
        if (cancelled) {
            return;
        }
        JSONObject json = null;
        ErrorInfo error = null;
        // A transport error or no text at all counts as a connection error, and no parsing is
        // tried.
        if (httpResponse.getError() != null || httpResponse.getText() == null) {
            error = ErrorFactory.create(ErrorFactory.CONNECTION);
        } else {
            try {
                // nextValue also accepts arrays and plain values, but only an object is a valid
                // answer. For example, "[1]" gives INVALID_RESPONSE.
                Object value = new JSONTokener(httpResponse.getText()).nextValue();
                if (value instanceof JSONObject) {
                    json = (JSONObject) value;
                }
            } catch (JSONException e) {
                json = null;
            }
            if (json == null) {
                error = ErrorFactory.create(ErrorFactory.INVALID_RESPONSE);
            } else if (json.optInt("error", 0) > 0) {
                error = ErrorFactory.create(json.optInt("error", 0));
                String message = json.optString("message", "");
                // The server's message replaces the factory's text only when it is not empty.
                if (!message.isEmpty()) {
                    error.setMessage(message);
                }
            }
        }
        if (error != null) {
            // Overrides always get a non-null object, even when the body wasn't JSON.
            handleResponse(error, json != null ? json : new JSONObject());
        } else {
            handleSuccess(json);
        }
    }

    public void handleResponse(ErrorInfo error, JSONObject object) {
        notifyError(error);
    }

    public void notifyError(ErrorInfo error) {
        onError(error);
    }

    public void onError(ErrorInfo error) {
        onFailure(error);
    }

    public void onFailure(ErrorInfo error) {
        if (jsonListener != null) {
            jsonListener.onError(this, error);
        }
    }

    public void handleSuccess(JSONObject object) {
        // Stored before parsing, so the parse steps and the listener can read getResponse().
        response = object;
        parseResponse(object);
        notifySuccess();
    }

    public void parseResponse(JSONObject object) {
        parse(object);
    }

    public void parse(JSONObject object) {
        onResponse(object);
    }

    public void onResponse(JSONObject object) {
    }

    public void notifySuccess() {
        if (jsonListener != null) {
            jsonListener.onSuccess(this, response);
        }
    }

    // --- settings ---

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /** Connect and read timeout in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setSession(SessionProperty session) {
        this.session = session;
    }

    public void setMovieDetails(SessionProperty details) {
        setSession(details);
    }

    public SessionProperty getSession() {
        // Falls back to the account's current session when none was set.
        return session != null ? session : AccountManager.currentSession();
    }

    public JSONObject getResponse() {
        return response;
    }

    // --- params: kept in order; add* append, put* replace one of the same name ---

    public void addParameter(String name, String value) {
        // A null value is sent as an empty string.
        params.add(new String[] {name, value == null ? "" : value});
    }

    public void putField(String name, String value) {
        removeField(name);
        addParameter(name, value);
    }

    /**
     * Removes every pair with that name, not just the first.
     */
    public void removeField(String name) {
        Iterator<String[]> it = params.iterator();
        while (it.hasNext()) {
            if (it.next()[0].equals(name)) {
                it.remove();
            }
        }
    }

    public void addStringParam(String name, String value) {
        addParameter(name, value);
    }

    public void addIntParam(String name, int value) {
        addParameter(name, String.valueOf(value));
    }

    public void addLongParam(String name, long value) {
        addParameter(name, String.valueOf(value));
    }

    public void addParam(String name, int value) {
        addParameter(name, String.valueOf(value));
    }

    public void putParam(String name, int value) {
        putField(name, String.valueOf(value));
    }

    public void putStringParam(String name, String value) {
        putField(name, value);
    }

    public String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Names and values are form-encoded, so "a b" and "x&y" become a+b=x%26y.
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Runs the call on a background thread with HttpRequestRunner and hands the answer to the
     * request on the main thread.
     */
    public static class RequestTask extends AsyncTask<HttpRequest, Void, HttpResponse> {
        public final JsonRequest request;

        public RequestTask(JsonRequest request) {
            this.request = request;
        }

        @Override
        protected HttpResponse doInBackground(HttpRequest... requests) {
            // Runs on a pool thread, so no UI work may happen here.
            RequestExecutor executor = new HttpRequestRunner(this);
            return executor.execute(requests[0]);
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {
            // Runs on the main thread, so the whole answer chain and the listeners run there.
            request.onHttpResponse(httpResponse);
        }
    }
}
