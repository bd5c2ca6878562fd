/*
 * Runs the app from its splash screen into the main screen, prints the main screen's title and the
 * text of each visible Button, and saves the window as a PNG. The splash's delayed start of
 * MainActivity is caught as an Intent, and MainActivity is built from that Intent.
 */
package com.home.workouts.personal.training;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.home.workouts.personal.training.MainActivity.MainActivity;
import com.home.workouts.personal.training.MainActivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/*
 * The start: Robolectric is the app's host here. Launches SplashActivity, lets its delay pass, follows it
 * into MainActivity, prints the main screen's title and the screens it offers, and saves a screenshot
 * of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("Main screen: " + main.getTitle());
        View root = main.getWindow().getDecorView();
        printScreens(root);

        // The bitmap takes the decor view's size from the layout done by setup; the NATIVE
        // graphics mode makes the draw call produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory is missing.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and checks only each Button's own visibility, so a visible
     * Button inside a hidden parent is still printed.
     */
    private static void printScreens(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("  screen: " + ((Button) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printScreens(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
