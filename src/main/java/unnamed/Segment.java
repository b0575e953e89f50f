/*
 * Stores one segment of a channel's slots in an AtomicReferenceArray of twice SEGMENT_SIZE
 * entries, with each slot's element and state kept side by side. Accessors map a slot index to
 * those two positions, and state changes use atomic get-and-set or compare-and-set. onCancellation
 * moves a slot whose waiter was cancelled into an interrupted state, clears its element and
 * reports the cancellation. For a cancelled sender, it also hands the lost element to the
 * channel's onUndelivered callback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class Segment extends BaseSegment {
   public final SegmentedChannel channel;
   public final AtomicReferenceArray data;

   public Segment(long id, Segment previous, SegmentedChannel channel, int pointers) {
      super(id, previous, pointers);
      this.channel = channel;
      // Example: slot 3 keeps its element at index 6 and its state at index 7.
      this.data = new AtomicReferenceArray(ChannelSymbols.SEGMENT_SIZE * 2);
   }

   // Element and state of a slot are stored side by side: element at index * 2, state at index * 2 + 1.
   public final Object getElement(int index) {
      return this.getData().get(index * 2);
   }

   public final Object getState(int index) {
      return this.getData().get(index * 2 + 1);
   }

   @Override
   public int getSlotCount() {
      return ChannelSymbols.SEGMENT_SIZE;
   }

   public final void setElement(int index, Object element) {
      this.getData().set(index * 2, element);
   }

   public final void setState(int index, Object state) {
      this.getData().set(index * 2 + 1, state);
   }

   public final void storeElement(int index, Object element) {
      this.setElement(index, element);
   }

   public final void cleanElement(int index) {
      this.setElement(index, (Object)null);
   }

   public final Object getAndSetState(int index, Object state) {
      return this.getData().getAndSet(index * 2 + 1, state);
   }

   public final boolean casState(int index, Object expected, Object update) {
      return this.getData().compareAndSet(index * 2 + 1, expected, update);
   }

   public final SegmentedChannel getChannel() {
      SegmentedChannel channel = this.channel;
      // getClass on a null channel throws, so callers never receive null.
      channel.getClass();
      return channel;
   }

   public final AtomicReferenceArray getData() {
      return this.data;
   }

   public final void onCancelledRequest(int index, boolean receiver) {
      if(receiver) {
         // Receiver cancellations report a channel-wide slot number: segment id times SEGMENT_SIZE
         // plus the local index.
         this.getChannel().onSlotCancelled(this.id * ChannelSymbols.SEGMENT_SIZE + index);
      }

      this.onSlotCleaned();
   }

   @Override
   public void onCancellation(int index, Throwable cause, ExecutionContext context) {
      boolean isSender;
      // Indexes from SEGMENT_SIZE upward mark a sender; for example, SEGMENT_SIZE + 3 becomes
      // sender slot 3.
      if(index >= ChannelSymbols.SEGMENT_SIZE) {
         isSender = true;
      } else {
         isSender = false;
      }

      if(isSender) {
         index -= ChannelSymbols.SEGMENT_SIZE;
      }

      // The element is read before any state change so it can still be passed to onUndelivered
      // after the slot is cleared.
      Object element = this.getElement(index);

      while(true) {
         Object state = this.getState(index);
         if(!(state instanceof SuspendedWaiter) && !(state instanceof BufferWaiter)) {
            if(state != ChannelSymbols.interruptedSend() && state != ChannelSymbols.interruptedReceive()) {
               // While another party is resuming the slot, the loop re-reads the state until it
               // settles.
               if(state == ChannelSymbols.resumingByExpand() || state == ChannelSymbols.resumingByReceive()) {
                  continue;
               }
               if(state != ChannelSymbols.doneReceiving() && state != ChannelSymbols.BUFFERED && state != ChannelSymbols.closed()) {
                  StringHelper.concat("unexpected state: ", state);
               }
            } else {
               // The slot is already interrupted, so only the element is cleared;
               // onCancelledRequest is not called again.
               this.cleanElement(index);
               if(isSender) {
                  ElementCallback callback = this.getChannel().onUndelivered;
                  if(callback != null) {
                     ElementCallbacks.deliver(callback, element, context);
                  }
               }
            }
            return;
         } else {
            Object update;
            if(isSender) {
               update = ChannelSymbols.interruptedSend();
            } else {
               update = ChannelSymbols.interruptedReceive();
            }

            // If the state changed after it was read, the compare-and-set fails and the loop
            // examines the new state.
            if(this.casState(index, state, update)) {
               this.cleanElement(index);
               this.onCancelledRequest(index, !isSender);
               if(isSender) {
                  ElementCallback callback = this.getChannel().onUndelivered;
                  if(callback != null) {
                     ElementCallbacks.deliver(callback, element, context);
                  }
               }
               return;
            }
         }
      }
   }

   /**
    * Clears the slot after reading, so the segment no longer holds the element it returns.
    */
   public final Object retrieveElement(int index) {
      Object element = this.getElement(index);
      this.cleanElement(index);
      return element;
   }
}
