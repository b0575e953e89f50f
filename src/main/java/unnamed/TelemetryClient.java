/*
 * Telemetry API client built on BaseClient. Static fields describe the API with its key and
 * builder. sendRequest wraps the given data in a call that needs TelemetryFeatures, does not
 * auto-resolve missing features, and runs it through the base client's execute.
 */
package unnamed;

import android.content.Context;

public final class TelemetryClient extends BaseClient implements TelemetryApi {
   public static final ApiDescriptor.ClientKey CLIENT_KEY = new ApiDescriptor.ClientKey();
   public static final ApiDescriptor.ClientBuilder CLIENT_BUILDER = new TelemetryClientBuilder();
   public static final ApiDescriptor API;

   public TelemetryClient(Context context, TelemetryOptions options) {
      super(context, API, options, BaseClient.Settings.DEFAULT);
   }

   @Override
   public final TaskHandle sendRequest(ResultHolder data) {
      TaskCall.Builder builder = TaskCall.builder();
      builder.setFeatures(TelemetryFeatures.FEATURES);
      builder.setAutoResolveMissingFeatures(false);
      builder.setRunner(new TelemetryCall(data));
      return this.execute(builder.build());
   }

   static {
      // Runs after the static fields above are set, so the descriptor receives a non-null builder
      // and key.
      API = new ApiDescriptor("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
   }
}
