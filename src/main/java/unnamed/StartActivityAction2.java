/*
 * Starts an activity for result with request code 2 when it has an intent, and does nothing when
 * the intent is null.
 */
package unnamed;

import android.content.Intent;

public final class StartActivityAction2 extends BaseAction {

    public final Intent intent;
    public final HostActivity3 activity;

    public StartActivityAction2(Intent intent, HostActivity3 activity, int i) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launchIntent() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
