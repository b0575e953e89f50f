/*
 * Runnable that, when run, passes the stored event, callback and app id to the handle method of
 * the handler from service.a. All four values are fixed at construction.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask2 implements Runnable {
  public final AppMeasurementDynamiteService service;
  public final BundleCallback event;
  public final EventCallback callback;
  public final String appId;

  public ServiceEventTask2(AppMeasurementDynamiteService service, BundleCallback event, EventCallback callback, String appId) {
    this.service = service;
    this.event = event;
    this.callback = callback;
    this.appId = appId;
  }

  @Override
  public final void run() {
    service.a.getHandler().handle(event, callback, appId);
  }
}
