/*
 * Adapts StatusExceptionConverter by turning a Play services Status into an exception through
 * StatusExceptions.toException.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiExceptionConverter implements StatusExceptionConverter {

  @Override
  public final Exception convert(Status status) {
    return StatusExceptions.toException(status);
  }
}
