package com.obmevia.smartpark;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.SplashActivity;
import com.obmevia.smartpark.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start under Robolectric (README: mvn -B test -Dtest=StartLauncher; not part of the default run):
 * the back-end replacement and the settings (AppTestBase), then SplashActivity as the launcher starts it,
 * through the first-run introduction to the main screen, and a second launch; each screen's visible texts
 * are printed.
 */
public class StartLauncher extends AppTestBase {

    @Test
    public void launch() {
        // Printed first, so the output shows which back-end and location the run used.
        System.out.println("back-end: " + server.getBaseUrl() + ", location: " + HERE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        print(welcome);
        welcome.findViewById(R.id.tv_enter).performClick();
        MainActivity main = next(welcome, MainActivity.class);
        TextView count = main.findViewById(R.id.tv_park_count);
        // The park count starts at "0" and changes when the nearby parks arrive; printing earlier
        // would show an empty screen.
        await(() -> !"0".equals(count.getText().toString()));
        print(main);

        System.out.println("-- second launch --");
        // On the second launch the introduction is done, so the splash leads straight to the main
        // screen.
        MainActivity again = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        TextView againCount = again.findViewById(R.id.tv_park_count);
        await(() -> !"0".equals(againCount.getText().toString()));
        print(again);
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and everything under them are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
