package unnamed;

/**
 * A step of a predictive back gesture handed to Job.onMessage/onResult (BackEventCompat in later
 * androidx.activity versions; the version in the build has none, so nothing sends one yet).
 */
public class JobEvent {
}
