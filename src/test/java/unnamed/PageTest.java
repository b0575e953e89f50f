package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyridor.android.mymovies.MyMoviesActivity;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Launches MyMoviesActivity (against the stand-in server) for the page tests and waits for pages.
 */
public abstract class PageTest extends FeedServerTest {
    protected MyMoviesActivity activity;

    protected MyMoviesActivity launch(Intent intent) {
        // A phone grants INTERNET at install (a normal permission); Robolectric asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // setup() takes the activity through create, start and resume, so its pages can be opened.
        activity = Robolectric.buildActivity(MyMoviesActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * Launches the activity only the first time; later calls switch pages in the same activity.
     */
    protected <T extends Fragment> T open(int menuCode, Class<T> type) throws InterruptedException {
        if (activity == null) {
            launch(new Intent(context, MyMoviesActivity.class));
        }
        activity.selectMenuItem(menuCode);
        return awaitPage(type);
    }

    protected <T extends Fragment> T awaitPage(Class<T> type) throws InterruptedException {
        // Waits until the activity's current fragment is of the type, then returns that fragment.
        await(() -> type.isInstance(activity.getCurrentFragment()));
        return type.cast(activity.getCurrentFragment());
    }

    /** Runs the editor the page started as the user fills it in, and hands its result back to the page. */
    protected void edit(Class<? extends Activity> type, Consumer<Activity> user) {
        // The editor is built from the page's own intent, so it gets the page's extras; the result
        // goes back with that same intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(type, intent).setup().get();
        user.accept(editor);
        // Lets work posted by the editor run before its result code and intent are read.
        idle();
        shadowOf(activity).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The arguments (title, message) of the alert the activity shows, null when none. */
    protected Bundle alert() {
        // Alerts are found by the "alertdialog" tag; their arguments hold title and message.
        Fragment alert = activity.getSupportFragmentManager().findFragmentByTag("alertdialog");
        return alert == null ? null : alert.getArguments();
    }
}
