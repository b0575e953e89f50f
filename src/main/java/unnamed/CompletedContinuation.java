/*
 * Immutable value object holding a resume result with an optional cancel handler, a cancellation
 * callback, an idempotent-resume token and a cancel cause. Equality, hashing and toString all
 * cover the five fields in declaration order. callHandlers passes the cause to the handler and
 * then to the callback through a ResumeDispatcher. The mask-taking constructor and copy$default
 * fill in default arguments: in the constructor a set bit means null, and in copy$default it means
 * the original's value.
 */
package unnamed;

public final class CompletedContinuation {
   public final Object result;
   public final CancelHandler cancelHandler;
   public final CancellationCallback onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
      super();
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   // Default-argument constructor: each set bit of mask replaces the matching argument with null.
   public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
      // Bit 1 stands for result but is never tested, so result is always taken as passed. Example:
      // mask 6 nulls both cancelHandler and onCancellation.
      this(result,
            (mask & 2) != 0 ? null : cancelHandler,
            (mask & 4) != 0 ? null : onCancellation,
            (mask & 8) != 0 ? null : idempotentResume,
            (mask & 16) != 0 ? null : cancelCause);
   }

   public final boolean hasCancelCause() {
      return this.cancelCause != null;
   }

   /**
    * The handler runs before the callback, each only when non-null, and only the callback also
    * receives the stored result.
    */
   public final void callHandlers(ResumeDispatcher dispatcher, Throwable cause) {
      CancelHandler handler = this.cancelHandler;
      if (handler != null) {
         dispatcher.callCancelHandler(handler, cause);
      }

      CancellationCallback callback = this.onCancellation;
      if (callback != null) {
         dispatcher.callOnCancellation(callback, cause, this.result);
      }

   }

   public final CompletedContinuation copy(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
      return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   // Copies with default arguments: each set bit of mask keeps the original's value.
   public static CompletedContinuation copy$default(CompletedContinuation original, Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unused) {
      // Bits 1, 2, 4, 8 and 16 map to the five fields in order; mask 31 therefore gives a copy
      // equal to the original, while mask 0 uses only the passed arguments.
      if ((mask & 1) != 0) {
         result = original.result;
      }

      if ((mask & 2) != 0) {
         cancelHandler = original.cancelHandler;
      }

      if ((mask & 4) != 0) {
         onCancellation = original.onCancellation;
      }

      if ((mask & 8) != 0) {
         idempotentResume = original.idempotentResume;
      }

      if ((mask & 16) != 0) {
         cancelCause = original.cancelCause;
      }

      return original.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   public String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
   }

   public int hashCode() {
      // Each field's hash, with null counted as 0, is added and multiplied by 31 in declaration
      // order, which agrees with equals comparing the same fields.
      int hash = (this.result == null ? 0 : this.result.hashCode()) * 31;
      CancelHandler handler = this.cancelHandler;
      hash = (hash + (handler == null ? 0 : handler.hashCode())) * 31;
      CancellationCallback callback = this.onCancellation;
      hash = (hash + (callback == null ? 0 : callback.hashCode())) * 31;
      Object resume = this.idempotentResume;
      hash = (hash + (resume == null ? 0 : resume.hashCode())) * 31;
      Throwable cause = this.cancelCause;
      return hash + (cause == null ? 0 : cause.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedContinuation)) {
         return false;
      } else {
         CompletedContinuation that = (CompletedContinuation)other;
         // Fields are compared in declaration order and the first mismatch returns false; areEqual
         // counts two nulls as equal.
         if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.cancelCause, that.cancelCause);
         }
      }
   }
}
