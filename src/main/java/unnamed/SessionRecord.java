/*
 * Records a name and a start time read from the hub's clock at construction; the origin-only
 * constructor takes the name from the hub config's default.
 */
package unnamed;

public final class SessionRecord {
  public long startTime;
  public final String name;

  public SessionRecord(ServiceHub hub, String name) {
    this.name = name;
    this.startTime = hub.getClock().currentTimeMillis();
  }

  public SessionRecord(ServiceHub hub, SessionOrigin origin) {
    this(hub, hub.getConfig().getDefaultName());
  }

  public SessionRecord(ServiceHub hub, String name, SessionOrigin origin) {
    this(hub, name);
  }
}
