/*
 * Single-waiter slot held in one AtomicReference. Its value is null when free, the empty marker
 * when claimed, the closed marker when a completion arrived with no one waiting, or the object of
 * a suspended waiter. awaitValue parks a waiter in place of the empty marker. completeAll resumes
 * that waiter, or leaves the closed marker if none is parked. consumeClosed resets the slot to
 * empty and reports whether it was closed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicReference;

public final class ContinuationSlot extends AbstractSlot {
    public final AtomicReference state = new AtomicReference(null);

    @Override
    public boolean tryAdd(final Object instance) {
        return tryAdd((Offer) instance);
    }

    @Override
    public Continuation[] getAll(final Object instance) {
        return getAll((Offer) instance);
    }

    public boolean tryAdd(final Offer offer) {
        // Only a free (null) slot can be claimed, and claiming sets it to the empty marker.
        if (AtomicRefs.get(state) != null) {
            return false;
        }

        AtomicRefs.set(state, SlotStates.empty());
        return true;
    }

    public Continuation[] getAll(final Offer offer) {
        AtomicRefs.set(state, null);
        return EmptyArrays.INSTANCE;
    }

    public final boolean consumeClosed() {
        Object state = this.state.getAndSet(SlotStates.empty());
        if (state == null) {
            // A null state means tryAdd never claimed the slot, or getAll released it.
            throw new NullPointerException();
        }

        return state == SlotStates.closed();
    }

    public final Object awaitValue(final Continuation s) {
        final ya cc = new ya(c30.c(s), 1);

        cc.F();
        // If the state is not the empty marker, for example closed because completeAll already
        // ran, the waiter is resumed at once instead of parked.
        if (!state.compareAndSet(SlotStates.empty(), cc)) {
            mn0.a companion = mn0.m;
            cc.j(mn0.a(r11.a));
        }

        Object result = cc.y();
        if (result == d30.e()) {
            ck.c(s);
        }

        if (result == d30.e()) {
            return result;
        } else {
            return r11.a;
        }
    }

    public final void completeAll() {
        AtomicReference state = this.state;

        while (true) {
            Object current = AtomicRefs.get(state);
            if (current != null) {
                if (current == SlotStates.closed()) {
                    return;
                }

                if (current != SlotStates.empty()) {
                    // The compare-and-set gives the waiter to exactly one completer. A thread that
                    // loses the race re-reads the state and retries.
                    if (this.state.compareAndSet(current, SlotStates.empty())) {
                        Continuation continuation = (ya) current;
                        mn0.a companion = mn0.m;
                        continuation.j(mn0.a(r11.a));
                        return;
                    }
                    continue;
                }

                if (this.state.compareAndSet(current, SlotStates.closed())) {
                    return;
                }
                continue;
            }

            return;
        }
    }
}
