/*
 * Performs one blocking HTTP request from an HttpRequest and returns the status code, the body
 * text or decoded bitmap, or the failure, inside an HttpResponse. execute builds the URL and
 * headers, on older API levels pins trust to one certificate through createSslSocketFactory, and
 * writes a form body for POST. It then reads the reply while polling the owning AsyncTask for
 * cancellation. Streams and the connection are closed on every path in finally.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpRequestRunner implements RequestExecutor {
    /**
     * Weak, so a pending request does not keep its AsyncTask alive.
     */
    public final WeakReference taskRef;

    public HttpRequestRunner(AsyncTask task) {
        this.taskRef = new WeakReference(task);
    }

    /**
     * False once the task is collected, so the request then runs to completion.
     */
    public boolean isCancelled2() {
        return (this.taskRef.get() == null ? false : ((AsyncTask)this.taskRef.get()).isCancelled());
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        HttpResponse response;
        String Util2;
        HttpRequest.ResponseType responseType;
        String userAgent;
        HttpURLConnection conn;
        URL url;
        OutputStream outputStream;
        SSLSocketFactory sslSocketFactory;
        boolean isMethodSupportResult2;

        response = new HttpResponse();
        InputStream is = null;
        conn = null;
        outputStream = null;
        try {
            Util2 = request.getUrl();
            String requestType = request.getMethod();
            String postData = request.getParams();
            // A GET or a missing method sends params in the query: URL U with params a=1 becomes
            // U?a=1. Empty params leave the URL as is.
            if((requestType == null || (requestType.equalsIgnoreCase("GET")))
                    && (!postData.isEmpty())) {
                Util2 = (Util2 + "?" + postData);
            }

            // spremim responseType
            responseType = request.getResponseType();
            String generatedUserAgent = AppInfo.getVersionName();
            int apiVersion = Build.VERSION.SDK_INT;
            Object[] userAgentParams = {
                    generatedUserAgent,
                    Build.VERSION.RELEASE,
                    apiVersion };
            userAgent = String.format("My Movies/%s Android %s (%d)", userAgentParams);

            url = new URL(Util2);
            conn = (HttpURLConnection)url.openConnection();

            // Only API 24 and below get the certificate-based factory, and only on HTTPS; a null
            // factory keeps the platform default.
            if (apiVersion <= 24) {
                String hostname = url.getHost().toLowerCase();
                Certificate cert = null;
                if (hostname.endsWith("")) {
                    cert = AppInfo.getCertificate();
                }
                sslSocketFactory = this.createSslSocketFactory(cert);
                if ((sslSocketFactory != null) && (conn instanceof HttpsURLConnection)){
                    ((HttpsURLConnection)conn).setSSLSocketFactory(sslSocketFactory);
                }
            }

            // postavljanje timeout-a
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());

            // postavljanje user agenta
            conn.setRequestProperty("User-Agent", userAgent);

            // Only POST, in any case, sends a body. Content-Length counts UTF-8 bytes: a=č is 3
            // characters but 4 bytes. Headers and setDoOutput must come before getOutputStream,
            // which opens the connection.
            if(!(requestType == null || !requestType.equalsIgnoreCase("POST"))) {
                conn.setRequestMethod("POST");
                byte[] postBytes = postData.getBytes(StandardCharsets.UTF_8);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postBytes.length));
                conn.setDoOutput(true);

                outputStream = conn.getOutputStream();

                if(outputStream != null) {
                    outputStream.write(postBytes);
                    outputStream.flush();
                }
            }

            // getResponseCode sends the request and waits for the status, so the code is kept even
            // if the task is cancelled next and no body is read.
            response.setResponseCode(conn.getResponseCode());
            if(!this.isCancelled2()) {
                // getInputStream throws for error statuses such as 404, so the error body is read
                // instead; that stream may be null.
                try {
                    is = conn.getInputStream();
                } catch (IOException e) {
                    is = conn.getErrorStream();
                }

                if(is == null) {
                    response.setError(new ResponseError(new Exception("No response")));
                    return response;
                }

                // A null type is read as text, a bitmap type is decoded in one pass, and any other
                // type reads nothing.
                if(responseType != null && responseType != HttpRequest.ResponseType.RequestText) {
                    if (responseType == HttpRequest.ResponseType.RequestBitmap) {
                        response.setBitmap(BitmapFactory.decodeStream(is));
                    }
                } else {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                    StringBuilder responseStringBuilder = new StringBuilder();
                    // Each line is re-ended with the platform separator, so CRLF replies come back
                    // with local line endings and non-empty text ends with one.
                    String lineSep = System.lineSeparator();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Checked per line: a cancel drops the partial text, leaving only the
                        // status code.
                        isMethodSupportResult2 = this.isCancelled2();
                        if (isMethodSupportResult2) {
                            conn.disconnect();
                            return response;
                        } else {
                            responseStringBuilder.append(line + lineSep);
                        }
                    }
                    response.setText(responseStringBuilder.toString());
                }
            }
        }
        catch (IllegalStateException ex) {
            // Failures come back in the response instead of being thrown; a malformed URL or a
            // failed connect is an IOException, while other unchecked exceptions still propagate.
            response.setError(new ResponseError(ex));
        }
        catch (IOException ex) {
            response.setError(new ResponseError(ex));
        }
        catch (OutOfMemoryError e) {
            // Memory exhaustion while decoding or reading is reported as an error, with the bitmap
            // set to null.
            response.setError(new ResponseError(new Exception("out of memory error")));
            response.setBitmap(null);

        }
        finally {
            // Also runs after the early returns; close errors are ignored so they cannot replace
            // the result.
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }

            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if(conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    /**
     * Returns a factory whose TLS context trusts only cer, or null when cer is null or any step
     * fails. load(null, null) creates the empty in-memory keystore that setCertificateEntry needs;
     * without it, setCertificateEntry throws KeyStoreException.
     */
    public final SSLSocketFactory createSslSocketFactory(Certificate cer) {
        SSLSocketFactory res = null;
        if (cer != null) {
            String type = KeyStore.getDefaultType();
            try {
                KeyStore Util = KeyStore.getInstance(type);
                Util.load(null, null);
                Util.setCertificateEntry("theCert", cer);
                TrustManagerFactory trustMgr =
                        TrustManagerFactory.getInstance("");
                trustMgr.init(Util);

                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers offer no client certificate; a null random source uses the
                // platform default.
                sslContext.init(null, trustMgr.getTrustManagers(), null);

                res = sslContext.getSocketFactory();

            }
            catch (KeyStoreException ex) {
                // Each failure is logged at debug level and returns null, so the caller keeps the
                // default factory.
                Log.d("HttpConnectionManager",
                        "Failed to get keystore of type '"+type+"': "+ex.getMessage());
                return res;
            }
            catch (CertificateException ex) {
                Log.d("HttpConnectionManager",
                        "Failed to create SSL socket factory: "+ex.getMessage());
                return res;
            }
            catch (IOException ex) {
                Log.d("HttpConnectionManager",
                        "Failed to create SSL socket factory: "+ex.getMessage());
                return res;
            }
            catch (NoSuchAlgorithmException ex) {
                Log.d("HttpConnectionManager",
                        "Failed to create SSL socket factory: "+ex.getMessage());
                return res;
            }
            catch (KeyManagementException ex) {
                Log.d("HttpConnectionManager",
                        "Failed to create SSL socket factory: "+ex.getMessage());
                return res;
            }
        }
        return res;
    }
}
