package com.obmevia.smartpark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obmevia.smartpark.server.SmartParkServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The back-end replacement in this JVM, the settings pointing the app at it, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Near the seeded car parks in Shenzhen. */
    protected static final String HERE = "22.543099,114.057868,广东省,深圳市,福田区,福华三路";
    protected static SmartParkServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new SmartParkServer(0).start();
        }
        System.setProperty("smartpark.api", server.getBaseUrl());
        System.setProperty("smartpark.location", HERE);
    }

    /** Runs the main looper until the condition holds: replies are posted to it from OkHttp's threads. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen to change");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen that the given activity started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
