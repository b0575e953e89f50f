package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Listens to every outcome of a task: success, failure and cancellation.
 */
public interface TaskCompletionListener extends OnSuccessListener, OnFailureListener, OnCanceledListener {
}
