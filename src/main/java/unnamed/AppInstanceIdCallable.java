/*
 * Looks up the app instance id for one request when called, but only if analytics storage consent
 * is granted; otherwise it logs a warning and returns null.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
  public final AnalyticsService service;
  public final MeasurementParams request;

  public AppInstanceIdCallable(AnalyticsService service, MeasurementParams request) {
    this.service = service;
    this.request = request;
  }

  @Override
  public final Object call() {
    ConsentSettings settings = this.service.getConsentSettings((String) Preconditions.checkNotNull(this.request.appId));
    ConsentType type = ConsentType.ANALYTICS_STORAGE;
    // Both the stored settings for the app and the request's own consent string must grant
    // analytics storage, and a denial from either one yields null.
    if (settings.isGranted(type) && ConsentSettings.fromString(this.request.consentSettings).isGranted(type)) {
      return this.service.getAppInfo(this.request).getAppInstanceId();
    }
    this.service.getLogger().warn().log("Analytics storage consent denied. Returning null app instance id");
    return null;
  }
}
