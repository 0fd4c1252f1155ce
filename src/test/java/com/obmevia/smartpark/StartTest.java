/*
 * Launches the app twice. The first run goes from the splash through the welcome screen to the
 * main screen. The second splash must go straight to the main screen.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.SplashActivity;
import com.obmevia.smartpark.activity.WelcomeActivity;
import com.obmevia.smartpark.common.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the first run goes through the introduction, later runs straight to the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsWelcomeThenMainWithNearbyParks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        welcome.findViewById(R.id.tv_enter).performClick();

        MainActivity main = next(welcome, MainActivity.class);
        int tabs = 0;
        // Counts only the fragments that are BaseFragment, expecting five tabs. Any other fragment
        // the manager holds is ignored.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tabs += fragment instanceof BaseFragment ? 1 : 0;
        }
        assertEquals(5, tabs);
        TextView count = main.findViewById(R.id.tv_park_count);
        TextView name = main.findViewById(R.id.tv_park_name);
        // The park count starts at 0 and changes once nearby parks load, so the park name is
        // checked only after that.
        await(() -> !"0".equals(count.getText().toString()));
        assertEquals("福田中心区智能车库", name.getText().toString());

        // next fails unless this splash starts MainActivity, which shows the welcome screen is
        // skipped on the second run.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(again, MainActivity.class);
    }
}
