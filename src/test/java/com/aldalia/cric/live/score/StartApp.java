/*
 * Runs one Robolectric test that, on a 360x640dp screen drawn with native graphics, waits for the
 * featured match list, then prints the screen's texts and saves its picture.
 */
package com.aldalia.cric.live.score;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The README's start: opens the app's launcher screen, prints what it shows and draws it to target/start/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.serve();
        Activity activity = AppRun.launch();
        // Waits up to 15 s for the featured list to have more than one row, then 500 ms more
        // before reading it.
        AppRun.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_layout_match_featured);
            return list != null && list.getChildCount() > 1;
        }, 15000);
        AppRun.waitFor(() -> false, 500);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows ==");
        System.out.println(AppRun.texts(activity));
        File png = AppRun.picture(activity, new File("target/start/screen.png"));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
