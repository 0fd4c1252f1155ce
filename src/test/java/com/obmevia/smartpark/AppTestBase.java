package com.obmevia.smartpark;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmevia.smartpark.activity.LoginActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.RechargeActivity;
import com.obmevia.smartpark.activity.RegisterActivity;
import com.obmevia.smartpark.activity.SetPayPwdActivity;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.server.SmartParkServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** The back-end replacement in this JVM, the settings pointing the app at it, waiting for replies, and shared taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Near the seeded car parks in Shenzhen. */
    protected static final String HERE = "22.543099,114.057868,广东省,深圳市,福田区,福华三路";
    /**
     * Shared by every test class in the JVM, so the back-end and what tests store in it outlive a
     * single class.
     */
    protected static SmartParkServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // A later test class reuses the running server instead of starting a second one.
        if (server == null) {
            // Port 0 lets the system pick a free port; getBaseUrl carries the chosen one.
            server = new SmartParkServer(0).start();
        }
        // Set again for every class, not only when the server starts, because tests repoint these
        // properties and restore them only in finally blocks.
        System.setProperty("smartpark.api", server.getBaseUrl());
        System.setProperty("smartpark.location", HERE);
    }

    /** Runs the main looper until the condition holds: replies are posted to it from OkHttp's threads. */
    protected static void await(BooleanSupplier done) {
        // Ten seconds in all, polled about every 20 ms, so roughly 500 checks before giving up.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before checking, so replies already posted to the main looper have run when the
            // condition is read.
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
        // A null intent means nothing was started. The class name is compared because the intent
        // names its target by component only.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the new screen through create, start and resume, with the intent that
        // started it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Types into a view of the screen. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen, then idles the main looper: ButterKnife ignores a second tap in the same frame. */
    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view (it must be there), then idles the main looper, as click does. */
    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id under root, then idles the main looper. */
    protected static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown view under view (or view itself) with exactly this text, or null. */
    protected static View withText(View view, String text) {
        // Hidden subtrees are skipped, so an invisible view with the same text never matches.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first, children in order: the first shown match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the activity's fragment of that type. */
    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the main screen's tab with this title in the tab row below the fragments (a tab has a row of the same id). */
    protected static void tab(MainActivity main, String title) {
        // Only the sibling at index 1 after the fragment group is searched, so a row inside a
        // fragment with the same id and text is never hit. An unknown title gives null, and tap
        // fails.
        tap(withText(((ViewGroup) main.findViewById(R.id.fragment_group).getParent()).getChildAt(1), title));
    }

    /** A new main screen on the tab with this title. */
    protected static MainActivity mainAt(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, title);
        return main;
    }

    /** The view with this id in the last dialog fragment of the screen that has one, or null. */
    protected static View dialogView(FragmentActivity activity, int id) {
        View found = null;
        // No break: the last dialog fragment holding the id wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                found = f.getView().findViewById(id);
            }
        }
        return found;
    }

    /** Taps the view with this id in the screen's dialog fragment once it shows, then idles the main looper. */
    protected static void tapDialog(FragmentActivity activity, int id) {
        await(() -> dialogView(activity, id) != null);
        tap(dialogView(activity, id));
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    protected static void back(Activity to, Activity from) {
        // from.getIntent() is the intent the starter launched, which ties the result to its
        // request.
        shadowOf(to).receiveResult(from.getIntent(),
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button that asks for an SMS code and returns the code the phone then receives. */
    protected static String sms(Activity activity, int id, String mobile) {
        // The code from before the tap may be null or an older one. Only a change proves a new
        // code was sent.
        String before = server.lastSmsCode(mobile);
        click(activity, id);
        await(() -> !Objects.equals(before, server.lastSmsCode(mobile)));
        return server.lastSmsCode(mobile);
    }

    /** The number of items in the list's adapter. */
    protected static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Pulls up once while the back-end cannot be reached, so that load-more fails, then again; waits for each. */
    protected static void loadMoreAfterAFailure(SmartRefreshLayout refresh) {
        // Nothing listens on port 1 of the loopback address, so requests there fail to connect.
        System.setProperty("smartpark.api", "http://127.0.0.1:1/");
        refresh.autoLoadMore();
        // The failing load must end before the address is restored, or it could reach the real
        // server.
        await(() -> !refresh.isLoading());
        System.setProperty("smartpark.api", server.getBaseUrl());
        refresh.autoLoadMore();
        await(() -> !refresh.isLoading());
    }

    /** The text of the toast shown last, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers through the register screen (the SMS code read as the phone would), then logs in. */
    protected static void signIn(String mobile, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone, mobile);
        type(register, R.id.edt_code, sms(register, R.id.tv_get_code, mobile));
        type(register, R.id.edt_pwd, password);
        type(register, R.id.edt_twice_pwd, password);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.tv_register);
        await(register::isFinishing);
        logIn(mobile, password);
    }

    /** Logs in through the login screen. */
    protected static void logIn(String mobile, String password) {
        // Start logged out, so App::isLogin below turns true only through this login.
        App.exitAccount();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, mobile);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.tv_login);
        await(App::isLogin);
    }

    /** Sets the logged-in user's pay password on its screen, the SMS code read as the phone would. */
    protected static void setPayPassword(String mobile, String payPassword) {
        SetPayPwdActivity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        type(set, R.id.edt_phone, mobile);
        type(set, R.id.edt_captcha, sms(set, R.id.tv_captcha, mobile));
        type(set, R.id.edt_new_pwd, payPassword);
        type(set, R.id.edt_confirm_pwd, payPassword);
        click(set, R.id.tv_submit);
        await(set::isFinishing);
    }

    /** Recharges the wallet 100 by Alipay on the recharge screen; Alipay's notice then credits it. */
    protected static void recharge100(String mobile) {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The previous order, so the wait below sees only the order this recharge creates.
        String before = server.lastPayOrder(mobile);
        click(recharge, R.id.tv_one);
        click(recharge, R.id.tv_recharge);
        await(() -> !Objects.equals(before, server.lastPayOrder(mobile)));
        // Settles the order as the payment service's notice would. Without it the wallet stays
        // uncredited.
        server.payNotice(server.lastPayOrder(mobile));
    }
}
