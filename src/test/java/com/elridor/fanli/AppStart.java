/*
 * Boots the app under Robolectric with native graphics and captures the first real screen to a
 * file. The launcher activity is found by querying the package manager rather than by class name,
 * so changing the manifest's launcher changes what this test starts.
 */
package com.elridor.fanli;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as its host: the application, then the
 * manifest's launcher activity, started and resumed; once its launch is over, the screen is saved as
 * a PNG and its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; an app with no launcher activity fails here with
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
        Activity activity = controller.get();
        View tabs = activity.findViewById(R.id.main_tablayout);
        // Advances the paused main looper by two seconds so that delayed posts run.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Then waits until the tab layout is visible and has children, the sign that launch is
        // over.
        Host.await(() -> tabs.getVisibility() == View.VISIBLE && ((ViewGroup) tabs).getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out by now, so its width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; if the target folder is missing, the stream
        // throws FileNotFoundException.
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved: " + png);
    }
}
