package com.alnolia.videosinfantiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, run by the README's start command and left out of the tests: it
 * runs the manifest's launcher activity under Robolectric and prints each list row it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and then the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is found by its manifest name, so a new launcher needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create and resume and makes it visible, so the rows
        // are laid out.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView listas = activity.findViewById(R.id.recycler_Listas);
        // Only rows laid out on screen are children, so rows below the screen are not printed.
        for (int i = 0; i < listas.getChildCount(); i++) {
            View fila = listas.getChildAt(i);
            System.out.println(((TextView) fila.findViewById(R.id.nombreLista)).getText() + "  "
                    + ((TextView) fila.findViewById(R.id.cantidadVideos)).getText());
        }
    }
}
