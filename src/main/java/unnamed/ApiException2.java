/*
 * Exception type that passes its message unchanged to BaseException.
 */
package unnamed;

public class ApiException2 extends BaseException {

    public ApiException2(String message) {
        super(message);
    }
}
