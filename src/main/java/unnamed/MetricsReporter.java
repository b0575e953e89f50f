/*
 * Records timing and outcome telemetry for one API method call. Before the call, create decides
 * whether the call may be logged and whether timing is wanted, and captures wall-clock and elapsed
 * start times only in that case. After the call, onComplete checks the client, the root
 * configuration and the per-connection configuration again. It turns the task outcome into status
 * and error codes and sends one MethodInvocation with batching settings to the client. findConfig
 * is the shared per-connection gate: allow list, deny list and invocation cap.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class MetricsReporter implements OnCompleteListener {
    public final ApiManager client;
    public final ApiKey apiKey;
    public final int sourceId;
    public final long startWallClockMillis;
    public final long startElapsedMillis;

    public MetricsReporter(ApiManager client, int sourceId, ApiKey apiKey, long startWallClockMillis, long startElapsedMillis, String sessionId, String source) {
        this.client = client;
        this.sourceId = sourceId;
        this.apiKey = apiKey;
        this.startWallClockMillis = startWallClockMillis;
        this.startElapsedMillis = startElapsedMillis;
    }

    /**
     * Returns null when this call must not be logged; otherwise returns a reporter whose start
     * times are zero when timing is off.
     */
    public static MetricsReporter create(ApiManager client, int sourceId, ApiKey key) {
        boolean enabledByRemote;
        long wallClockMillis2;
        long elapsedMillis;
        ClientConnection controller;
        ConnectionTelemetryConfig config;
        if (!client.canLogTelemetry()) {
            return null;
        }
        RootTelemetryConfiguration config2 = TelemetryConfigManager.getInstance().getConfig();
        if (config2 == null) {
            // With no root configuration, timing is assumed to be on and no per-connection check
            // is made.
            enabledByRemote = true;
        } else {
            if (!config2.getMethodInvocationTelemetryEnabled()) {
                return null;
            }
            enabledByRemote = config2.getMethodTimingTelemetryEnabled();
            controller = client.getConnection(key);
            // With no connection for the key, the root timing setting decides.
            if (controller != null) {
                if (!(controller.getClient() instanceof GmsClient)) {
                    return null;
                }
                GmsClient gmsClient = (GmsClient) controller.getClient();
                // Per-connection limits apply only once the client has connection info and is not
                // connecting; until then the root settings stand.
                if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                    config = MetricsReporter.findConfig(controller, gmsClient, sourceId);
                    if (config == null) {
                        return null;
                    }
                    // The count goes up here, before the call, so findConfig's cap check includes
                    // this invocation on later calls.
                    controller.incrementLoggedInvocationCount();
                    enabledByRemote = config.getMethodTimingTelemetryEnabled();
                }
            }
        }
        // Zero start times mark timing as off, and onComplete reads startWallClockMillis > 0 to
        // decide whether to send times.
        wallClockMillis2 = enabledByRemote ? System.currentTimeMillis() : 0L;
        elapsedMillis = enabledByRemote ? SystemClock.elapsedRealtime() : 0L;
        return new MetricsReporter(client, sourceId, key, wallClockMillis2, elapsedMillis, null, null);
    }

    public static ConnectionTelemetryConfig findConfig(ClientConnection connectionWrapper, GmsClient gmsClient, int sourceId) {
        ConnectionTelemetryConfig config = gmsClient.getTelemetryConfiguration();
        if (config == null) {
            return null;
        }
        if (!config.getMethodInvocationTelemetryEnabled()) {
            return null;
        }
        // An allow list, when present, takes precedence: sourceId must be in it, and the deny list
        // is not consulted. Without an allow list, a deny list can still exclude sourceId.
        int[] methodIds = config.getMethodKeyAllowlist();
        if (methodIds == null) {
            int[] excluded = config.getMethodKeyDisallowlist();
            if (excluded != null && ArrayUtils.contains(excluded, sourceId)) {
                return null;
            }
        } else if (!ArrayUtils.contains(methodIds, sourceId)) {
            return null;
        }
        // For example, with a cap of 10, the call is refused once 10 invocations have been counted
        // for the connection.
        if (connectionWrapper.getLoggedInvocationCount() >= config.getMaxMethodInvocationsLogged()) {
            return null;
        }
        return config;
    }

    @Override
    public final void onComplete(Task task) {
        long wallClockMillis2;
        long wallClockMillis3;
        int successCode = 0;
        int connectionResultCode;
        // Stays -1 as the elapsed time whenever timing is not sent.
        int elapsedMillis = -1;
        if (!this.client.canLogTelemetry()) {
            return;
        }
        RootTelemetryConfiguration config2 = TelemetryConfigManager.getInstance().getConfig();
        if (config2 != null && !config2.getMethodInvocationTelemetryEnabled()) {
            return;
        }
        ClientConnection controller2 = this.client.getConnection(this.apiKey);
        if (controller2 == null || !(controller2.getClient() instanceof GmsClient)) {
            return;
        }
        GmsClient gmsClient = (GmsClient) controller2.getClient();
        // Timing can be sent only if create captured a start time.
        boolean shouldSend = this.startWallClockMillis > 0;
        int methodKey = gmsClient.getServiceId();
        int version;
        int batchPeriodMillis;
        int maxInBatch;
        if (config2 != null) {
            shouldSend &= config2.getMethodTimingTelemetryEnabled();
            batchPeriodMillis = config2.getBatchPeriodMillis();
            maxInBatch = config2.getMaxMethodInvocationsInBatch();
            version = config2.getVersion();
            if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                // If findConfig now refuses, nothing is logged for this call at all.
                ConnectionTelemetryConfig config = findConfig(controller2, gmsClient, this.sourceId);
                if (config == null) {
                    return;
                }
                // The connection's timing setting replaces the root one here, but a missing start
                // time still blocks timing.
                shouldSend = config.getMethodTimingTelemetryEnabled() && this.startWallClockMillis > 0;
                // The batch limit becomes the connection's cap on logged invocations instead of
                // the root batch size.
                maxInBatch = config.getMaxMethodInvocationsLogged();
            }
        } else {
            // Defaults when no root configuration exists: version 0, maxInBatch 100 and
            // batchPeriodMillis 5000.
            version = 0;
            maxInBatch = 100;
            batchPeriodMillis = 5000;
        }
        ApiManager client = this.client;
        // Outcome codes as successCode and connectionResultCode: success gives 0 and 0;
        // cancellation gives 100 and -1; an ApiException gives its status code and its connection
        // error code, or -1 if there is none; any other failure gives 101 and -1.
        if (task.isSuccessful()) {
            connectionResultCode = 0;
        } else if (task.isCanceled()) {
            successCode = 100;
            connectionResultCode = -1;
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                Status status = ((ApiException) exception).getStatus();
                successCode = status.getStatusCode();
                ConnectionResult connectionResult = status.getConnectionResult();
                connectionResultCode = connectionResult == null ? -1 : connectionResult.getErrorCode();
            } else {
                successCode = 101;
                connectionResultCode = -1;
            }
        }
        if (shouldSend) {
            wallClockMillis2 = this.startWallClockMillis;
            wallClockMillis3 = System.currentTimeMillis();
            // Elapsed time comes from the monotonic clock, so wall-clock changes do not affect it,
            // and it is narrowed to int.
            elapsedMillis = (int) (SystemClock.elapsedRealtime() - this.startElapsedMillis);
        } else {
            wallClockMillis2 = 0;
            wallClockMillis3 = 0;
        }
        client.logMethodInvocation(new MethodInvocation(this.sourceId, successCode, connectionResultCode, wallClockMillis2, wallClockMillis3, null, null, methodKey, elapsedMillis), version, batchPeriodMillis, maxInBatch);
    }
}
