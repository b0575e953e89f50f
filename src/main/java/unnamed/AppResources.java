/*
 * Exposes BaseResources' default flags and resource lookup under this subclass, delegating
 * getResources straight to BaseResources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public abstract class AppResources extends BaseResources {

    public static final int DEFAULT_FLAGS = BaseResources.BASE_FLAGS;
    
    public static Resources getResources(Context context) {
    	return BaseResources.getResources(context);
    }
}
