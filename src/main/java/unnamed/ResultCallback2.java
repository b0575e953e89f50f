/*
 * Callback that receives a Request together with an ExceptionCallback in one onResult call.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Request request, ExceptionCallback exceptionCallback);
}
