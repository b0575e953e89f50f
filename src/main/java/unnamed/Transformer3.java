/*
 * One-method interface that turns a Request2 and a TransformCallback into an object result.
 */
package unnamed;

public interface Transformer3 {
    public Object transform(Request2 request, TransformCallback callback);
}
