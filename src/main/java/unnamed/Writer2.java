/*
 * Abstract writer; write(o) calls writeTo with null options.
 */
package unnamed;

public abstract class Writer2 {
	public abstract void clear();
	public abstract void writeTo(Object o, WriteOptions options);
	public void write(Object o) {
		this.writeTo(o, null);
	}
}
