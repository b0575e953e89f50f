/*
 * Contract for filtering a payload and converting request parameters.
 */
package unnamed;

public interface ResultTransformer {
    FilterResult applyFilter(Payload payload);

    RequestParams convertRequest(RequestParams params);
}
