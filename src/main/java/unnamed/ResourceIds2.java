package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Keeps one mutable static R.id resource value under the name loadingRes.
 */
public abstract class ResourceIds2 {
    public static int loadingRes = R.id.all_inclusive_button;
}
