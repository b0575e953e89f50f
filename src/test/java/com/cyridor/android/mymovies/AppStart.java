package com.cyridor.android.mymovies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;
import unnamed.FilterOption;
import unnamed.HttpRequest;
import unnamed.ViewIds;

/**
 * The app's start (README "Start"; run with `mvn -B test -Dtest=AppStart`): starts the stand-in
 * server, points the app at it and has Robolectric, the Android host here, launch the activity of
 * the manifest's launcher entry as a phone would. It prints the title and the drawer's entries of
 * the page shown and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The phone's key store, which keeps the password's key.
        AndroidKeyStoreProvider.install();
        StandInServer server = new StandInServer();
        server.start();
        // Pointed at StandInServer before the activity exists, so its first requests go there.
        HttpRequest.setServer(server.getBaseUrl());
        // The finally block clears the address and stops the server even when the run fails.
        try {
            Context context = RuntimeEnvironment.getApplication();
            // A phone grants the permissions of the install (INTERNET) before the first start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            // The launcher activity is read from the manifest, not fixed here, just as a phone
            // finds it.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // Closing the controller at the end of the block ends the activity.
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup().visible()) {
                Activity activity = controller.get();
                // The pages load from the server in the background: give them a moment.
                long end = System.currentTimeMillis() + 3000;
                while (System.currentTimeMillis() < end) {
                    // Idling runs the work posted to the main looper; the sleep gives background
                    // loads time to post theirs.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }

                // The cast expects the launcher to be MyMoviesActivity.
                CharSequence title = ((MyMoviesActivity) activity).getActionBarCompat().getTitle();
                System.out.println("Started " + launcher.getName() + " against " + server.getBaseUrl());
                System.out.println("Title: " + title);
                System.out.println("Drawer:");
                ListAdapter drawer = ((ListView) activity.findViewById(ViewIds.DRAWER_LIST)).getAdapter();
                for (int i = 0; i < drawer.getCount(); i++) {
                    // Rows that are not FilterOption are skipped.
                    if (drawer.getItem(i) instanceof FilterOption) {
                        System.out.println("  " + ((FilterOption) drawer.getItem(i)).getText());
                    }
                }

                View root = activity.getWindow().getDecorView();
                // Sized from the laid-out window: 360x640 dp at xhdpi is 720x1280 px.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // Beside test-classes in the build's directory (target/ unless the build says otherwise).
                File testClasses = new File(AppStart.class.getResource("/robolectric.properties").toURI()).getParentFile();
                File out = new File(testClasses.getParentFile(), "start.png");
                out.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    // compress returns false when the PNG could not be written, and the run then
                    // fails.
                    assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
                }
                System.out.println("Screenshot: " + out.getAbsolutePath());
            }
        } finally {
            // Cleared so later tests in the same JVM do not call a stopped server.
            HttpRequest.setServer(null);
            server.stop();
        }
    }
}
