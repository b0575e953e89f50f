package unnamed;

/**
 * A request to the app's server with its own url; all of it is JsonRequest's.
 */
public class BaseRequest extends JsonRequest {
}
