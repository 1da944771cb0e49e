/*
 * Starts the app as the launcher would and saves its first screen as an image. It asks the package
 * manager for the activity answering MAIN/LAUNCHER in this package, builds it, and runs the main
 * looper for a while so background results reach the views. It then measures, lays out and draws
 * the window's decor view into a 1080x1920 bitmap and writes that as a PNG.
 */
package com.zalvodor.android.flashcard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The host's part of starting the app: as Android does from the launcher, it starts the
 * manifest's launcher activity, then saves the first screen as target/first-screen.png.
 * Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(FlashCardTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcherIntent, 0);
        // Takes the first matching activity and loads its class by name; the test fails if the
        // manifest lists none.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launcherIntent).setup().get();
        // Fifty rounds of idling, with 20 ms sleeps, give about a second for work finishing on
        // other threads to post back before drawing.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out, so it is given an exact
        // portrait phone size; without this it would draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen of " + launcher.getSimpleName() + ": " + png.getAbsolutePath());
    }
}
