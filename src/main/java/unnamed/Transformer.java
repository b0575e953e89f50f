/*
 * Callback that maps one result object to another.
 */
package unnamed;

public interface Transformer extends BaseCallback {
    Object transform(Object result);
}
