/*
 * Random-access list that can be frozen or copied with a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
	
	boolean isMutable();

	void makeImmutable();
	
	ProtoList withCapacity(int i);
}
