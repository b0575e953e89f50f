/*
 * Thread that appends every entry of params as a query parameter to a fixed HTTPS endpoint and
 * passes the resulting URL to PingSender.send.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public final class PingThread extends Thread {
  public final Map params;

  public PingThread(PingOwner owner, Map params) {
    super();
    this.params = params;
  }

  @Override
  public final void run() {
    Map params = this.params;
    Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
    for (String key : (Set<String>)params.keySet()) {
      // Keys and values are cast to String, so a non-String entry throws ClassCastException.
      builder.appendQueryParameter(key, (String)params.get(key));
    }
    PingSender.send(builder.build().toString());
  }
}
