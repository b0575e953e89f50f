/*
 * Runnable that fetches conditional properties through the measurement service proxy into a shared
 * AtomicReference. Callers must pass a non-null result, because run locks it and notifies on it.
 * When there is no proxy or a RemoteException occurs, an empty list is stored and the error is
 * logged.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
  public final MeasurementServiceClient client;
  public final String origin;
  public final String name;
  public final AppMetadata metadata;
  public final AtomicReference result;

  public ConditionalPropertiesTask(MeasurementServiceClient client, AtomicReference result,
      String appId, String origin, String name, AppMetadata metadata) {
    this.client = client;
    this.origin = origin;
    this.name = name;
    this.metadata = metadata;
    this.result = result;
  }

  @Override
  public final void run() {
    // notify needs this monitor held; a waiting thread must wait on the same result object.
    synchronized (result) {
      try {
        MeasurementServiceProxy2 proxy = MeasurementServiceClient.getServiceProxy(client);
        if (proxy == null) {
          client.host.logger().error()
              .log("(legacy) Failed to get conditional properties; not connected to service", null,
                  origin, name);
          result.set(Collections.EMPTY_LIST);
          return;
        }

        // The app id is always empty here, so the metadata based lookup is taken.
        if (TextUtils.isEmpty(null)) {
          Preconditions.checkNotNull(metadata);
          result.set(proxy.getConditionalPropertiesByApp(origin, name, metadata));
        } else {
          result.set(proxy.getConditionalPropertiesByAppId(null, origin, name));
        }

        // Reached only when the proxy call returns normally.
        MeasurementServiceClient.onConditionalComplete(client);
      } catch (RemoteException e) {
        client.host.logger().error()
            .log("(legacy) Failed to get conditional properties; remote exception", null,
                origin, e);
        result.set(Collections.EMPTY_LIST);
      } finally {
        // Runs on every path, including the early return, and wakes one thread waiting on result.
        result.notify();
      }
    }
  }
}
