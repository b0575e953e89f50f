/*
 * Pairs an object reference with an int index as a hash key compared by reference identity rather
 * than equals(), so two equal but distinct objects give distinct keys.
 */
package unnamed;

public final class IdentityKey {
	  public final Object reference;
	  public final int index;

	  public IdentityKey(Object reference, int index) {
	    this.reference = reference;
	    this.index = index;
	  }
	  @Override
	  public final boolean equals(Object o) {
	    if (!(o instanceof IdentityKey)) {
	      return false;
	    }
	    IdentityKey i = (IdentityKey) o;
	    return this.reference == i.reference && this.index == i.index;
	  }
	  @Override
	  public final int hashCode() {
	    return System.identityHashCode(reference) * 0xFFFF + index;
	  }
}
