/*
 * Checks under Robolectric that the activity the package manager reports as the launcher opens on
 * the warframe tab. The test resolves the launch intent, builds that class as a MainActivity, and
 * asserts the fragment in the container, the add button, the list's adapter and the warframe
 * button's highlight colour.
 */
package com.pelvetro.kodsla.warfameim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheWarframeTab() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the app's manifest. It is null when no launcher activity is
        // declared, which the next assert rejects.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // asSubclass throws if the launcher is not a MainActivity. setup() drives the activity
        // through its start-up lifecycle, so its fragment transaction has run before the asserts.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WarframeFragment);
        assertNotNull(activity.findViewById(R.id.button_add));
        assertNotNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        // The selected tab's background must be a ColorDrawable, or the cast fails.
        assertEquals(activity.getColor(R.color.colorPrimaryDark),
                ((ColorDrawable) activity.findViewById(R.id.warframe_button).getBackground()).getColor());
    }
}
