/*
 * Wraps a sequence so it can be iterated only once. The first iterator call takes the source
 * atomically, and later calls find null and raise a state error.
 */
package unnamed;

import kotlin.sequences.Sequence;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence implements Sequence {

    public final AtomicReference source;

    public SingleUseSequence(Sequence sequence) {

        sequence.getClass();
        this.source = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {

        // getAndSet makes the hand-off atomic, so of two concurrent calls only one gets the
        // source.
        Sequence sequence = (Sequence) this.source.getAndSet(null);
        if (sequence != null) {

            return sequence.iterator();
        }

        StateErrors.raise("This sequence can be consumed only once.");
        return null;
    }
}
