/*
 * Drives the help board, feedback, parking statistics, settings and customer-service screens
 * through Robolectric against the back end that AppTestBase runs in this JVM, with each test
 * signing in mobiles of its own. Screens are opened either by tapping through from the main screen
 * and taking the started activity with next, or by building the activity directly. The private
 * helpers at the bottom do the waiting and reading: row polls a RecyclerView until a laid-out row
 * shows the wanted text, posts reads the adapter's data instead, and answerPermissions plays the
 * system's permission screen. publishAtAPartialAddress swaps the location property and restores
 * HERE in a finally block.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.obmevia.smartpark.activity.AboutUsActivity;
import com.obmevia.smartpark.activity.AddCarActivity;
import com.obmevia.smartpark.activity.CountDetailActivity;
import com.obmevia.smartpark.activity.FeedBackActivity;
import com.obmevia.smartpark.activity.HelpEachMsgActivity;
import com.obmevia.smartpark.activity.LoginActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.ModifyPhoneActivity;
import com.obmevia.smartpark.activity.ModifyPwdActivity;
import com.obmevia.smartpark.activity.MoreReplyActivity;
import com.obmevia.smartpark.activity.MySuggestingActivity;
import com.obmevia.smartpark.activity.ParkCountActivity;
import com.obmevia.smartpark.activity.PayActivity;
import com.obmevia.smartpark.activity.PublishHelpActivity;
import com.obmevia.smartpark.activity.SetPayPwdActivity;
import com.obmevia.smartpark.activity.SettingActivity;
import com.obmevia.smartpark.activity.SuggestingActivity;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.fragment.HelpEachFragment;
import com.obmevia.smartpark.fragment.MineFragment;
import com.obmevia.smartpark.fragment.MyPublicHelpFragment;
import com.obmevia.smartpark.fragment.MyReplyHelpFragment;
import com.obmevia.smartpark.fragment.ParkEnterFragment;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The help board, feedback, statistics, settings and customer service, as a user reaches them. */
public class HelpBoardTest extends AppTestBase {

    /**
     * The address the screens show for the full HERE fix: its province, city, district and street
     * fields joined with no separator.
     */
    private static final String ADDRESS = "广东省深圳市福田区福华三路";
    /**
     * The password of every account these tests register; the mobiles differ from test to test.
     */
    private static final String PWD = "pass1315";

    @Test
    public void postReplyListAndDelete() {
        // Granted before any screen starts, so this test never has to answer a permission request
        // the way customerServiceOpensOnceStorageIsGranted does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Three accounts take part: the first posts, the second replies and then deletes its
        // reply, and the first logs back in to delete the post.
        signIn("13150000001", PWD);
        MainActivity main = mainAt("互帮互助");
        click(main, R.id.tv_help);
        PublishHelpActivity publish = next(main, PublishHelpActivity.class);
        ViewGroup tags = publish.findViewById(R.id.flowLayout);
        TextView location = publish.findViewById(R.id.tv_location);
        // The tag row and the location arrive asynchronously. Tapping a tag before it exists, or
        // submitting before the address is filled, would post something other than what the later
        // checks expect.
        await(() -> tags.getChildCount() > 0 && ADDRESS.equals(location.getText().toString()));
        type(publish, R.id.edt_content, "1315今晚");
        // The first tag's text is added to the typed text. The board row looked up below reads the
        // typed "1315今晚" followed by that tag.
        tags.getChildAt(0).performClick();
        click(publish, R.id.tv_right);
        await(publish::isFinishing);

        signIn("13150000002", PWD);
        main = mainAt("互帮互助");
        row(fragmentView(main, HelpEachFragment.class), R.id.tv_content, "1315今晚求借车位").performClick();
        MoreReplyActivity more = next(main, MoreReplyActivity.class);
        assertEquals(ADDRESS, ((TextView) more.findViewById(R.id.tv_location)).getText().toString());
        View edit = more.findViewById(R.id.edt_reply);
        // The focus is set on the view and also recorded on the activity's shadow, so the screen's
        // getCurrentFocus returns the reply box while sending.
        edit.requestFocus();
        shadowOf(more).setCurrentFocus(edit);
        type(more, R.id.edt_reply, "1315可以借");
        click(more, R.id.tv_send);
        // The new reply appears in this screen's own list and carries the replier's located
        // address.
        View reply = row(more.getWindow().getDecorView(), R.id.tv_content, "1315可以借");
        assertEquals(ADDRESS, ((TextView) reply.findViewById(R.id.tv_location)).getText().toString());

        tap(fragmentView(main, HelpEachFragment.class), R.id.fly_msg);
        HelpEachMsgActivity mine = next(main, HelpEachMsgActivity.class);
        View mineReply = row(fragmentView(mine, MyReplyHelpFragment.class), R.id.tv_content, "1315可以借");
        // In the replier's own list a reply names the post it answers, with a prefix before the
        // post's text.
        assertEquals("原贴：1315今晚求借车位", ((TextView) mineReply.findViewById(R.id.tv_release)).getText().toString());
        tap(mineReply, R.id.iv_delete);
        // Deleting asks first in an AlertDialog; its positive button does the delete.
        confirm();
        // Once the only reply is gone, the list shows its empty-state row.
        row(fragmentView(mine, MyReplyHelpFragment.class), R.id.tv_nothing, "暂无回复记录");

        // The account already exists, so logIn is enough; HelpEachMsgActivity is then built
        // directly rather than reached through the board.
        logIn("13150000001", PWD);
        mine = Robolectric.buildActivity(HelpEachMsgActivity.class).setup().get();
        View post = row(fragmentView(mine, MyPublicHelpFragment.class), R.id.tv_content, "1315今晚求借车位");
        assertEquals(ADDRESS, ((TextView) post.findViewById(R.id.tv_location)).getText().toString());
        // The count reads 0 because the second user's reply was deleted above.
        assertEquals("查看全部0条回复>", ((TextView) post.findViewById(R.id.tv_more_reply)).getText().toString());
        tap(post, R.id.iv_delete);
        confirm();
        row(fragmentView(mine, MyPublicHelpFragment.class), R.id.tv_nothing, "暂无发布记录");
    }

    @Test
    public void partialAddressHasNoNullAndPostsSurviveAFailedLoadMoreAndATabSwitch() {
        signIn("13160000001", PWD);
        // Eleven posts in all, with the last published further down. The oldest, "1316第0条", only
        // appears after a load-more, so it lies beyond the first page.
        for (int i = 0; i < 10; i++) {
            publishAtAPartialAddress("1316第" + i + "条");
        }
        // the board loads as the main screen starts and again as its tab shows: the last post tells the two apart
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View board = fragmentView(main, HelpEachFragment.class);
        await(() -> posts(board).size() >= 10);
        // Published after the board's first load, so only the reload that comes with showing the
        // tab can bring it.
        publishAtAPartialAddress("1316第10条");
        tab(main, "互帮互助");
        await(() -> posts(board).contains("1316第10条"));
        // One load-more fails against an unreachable address, the next succeeds. The oldest post
        // must appear after the second one.
        loadMoreAfterAFailure(board, "1316第0条");
        // Leaving the tab and coming back reloads the board. The size then differs from the
        // paged-out count, and the HashSet check proves no post is listed twice after the reload.
        int shown = posts(board).size();
        tab(main, "我的");
        tab(main, "互帮互助");
        await(() -> posts(board).size() != shown);
        assertEquals(new HashSet<>(posts(board)).size(), posts(board).size());

        HelpEachMsgActivity mine = Robolectric.buildActivity(HelpEachMsgActivity.class).setup().get();
        // The same failed-then-successful paging on the user's own posts, which also hold all
        // eleven.
        loadMoreAfterAFailure(fragmentView(mine, MyPublicHelpFragment.class), "1316第0条");
    }

    @Test
    public void feedbackRefusesShortAndListsSent() {
        signIn("13150000004", PWD);
        MainActivity main = mainAt("我的");
        tap(fragmentView(main, MineFragment.class), R.id.fly_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        click(feedback, R.id.tv_suggesting);
        SuggestingActivity write = next(feedback, SuggestingActivity.class);
        // Three characters are refused on the screen with a toast, before anything is sent.
        type(write, R.id.edt_idea, "太短了");
        click(write, R.id.tv_confirm);
        assertEquals("反馈意见不能少于6个字", toast());
        // Each accepted idea finishes the write screen, so a fresh one is opened from the feedback
        // screen for the next idea.
        for (String idea : new String[]{"1315入口不好找", "1315希望夜间优惠"}) {
            type(write, R.id.edt_idea, idea);
            click(write, R.id.tv_confirm);
            await(write::isFinishing);
            click(feedback, R.id.tv_suggesting);
            write = next(feedback, SuggestingActivity.class);
        }
        click(feedback, R.id.rly_my_suggesting);
        MySuggestingActivity mine = next(feedback, MySuggestingActivity.class);
        View list = mine.getWindow().getDecorView();
        // Each sent idea is listed with its status beside it; the first is checked for both.
        assertEquals("状态：已提交", text(row(list, R.id.tv_my_suggesting, "1315入口不好找"), R.id.tv_status));
        row(list, R.id.tv_my_suggesting, "1315希望夜间优惠");
    }

    @Test
    public void parkingStatisticsShowPaidStay() {
        String mobile = "13150000005";
        signIn(mobile, PWD);
        // A plate is registered first, because the server's carEnters needs a known car to put
        // into the park.
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        type(add, R.id.tv_province, "粤");
        type(add, R.id.edt_car_no, "B15005");
        click(add, R.id.rb_fuel_oil);
        click(add, R.id.tv_confirm);
        await(add::isFinishing);
        server.carEnters("102", "粤B15005");

        MainActivity main = mainAt("停车");
        View enter = fragmentView(main, ParkEnterFragment.class);
        // Both "confirm parking" and "end parking" go through a dialog whose OK button does the
        // action; ending then opens the pay screen.
        tap(row(enter, R.id.tv_finish, "确认停车"), R.id.tv_finish);
        tapDialog(main, R.id.tv_ok);
        tap(row(enter, R.id.tv_finish, "结束停车"), R.id.tv_finish);
        tapDialog(main, R.id.tv_ok);
        PayActivity pay = next(main, PayActivity.class);
        // Confirm is tapped only after the pay screen has hidden its wallet row.
        await(() -> pay.findViewById(R.id.wallet).getVisibility() == View.GONE);
        click(pay, R.id.tv_confirm);
        // The order exists once the server records it. The payment notice then marks it paid, and
        // carLeaves closes the stay that the statistics report.
        await(() -> server.lastPayOrder(mobile) != null);
        server.payNotice(server.lastPayOrder(mobile));
        server.carLeaves("粤B15005");

        tab(main, "我的");
        tap(fragmentView(main, MineFragment.class), R.id.fly_park_count);
        ParkCountActivity count = next(main, ParkCountActivity.class);
        row(count.getWindow().getDecorView(), R.id.tv_name, "福田中心区智能车库").performClick();
        // The park's total on the list matches the detail screen's amount for the one paid stay.
        assertEquals("8.00", text(count.getWindow().getDecorView(), R.id.tv_park_money));
        CountDetailActivity detail = next(count, CountDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("车牌号：粤B15005", text(screen, R.id.tv_car_number));
        assertEquals("8.00", text(screen, R.id.tv_money));
    }

    @Test
    public void settingsAboutUsAndLogOut() {
        signIn("13150000006", PWD);
        MainActivity main = mainAt("我的");
        View mine = fragmentView(main, MineFragment.class);
        tap(mine, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("13150000006", text(setting.getWindow().getDecorView(), R.id.tv_phone));
        // Each settings row must start exactly the named screen; next throws if another activity,
        // or none, was started.
        click(setting, R.id.rly_change_pwd);
        next(setting, ModifyPwdActivity.class);
        click(setting, R.id.rly_change_phone);
        next(setting, ModifyPhoneActivity.class);
        click(setting, R.id.rly_pay_pwd);
        next(setting, SetPayPwdActivity.class);
        click(setting, R.id.rly_about_us);
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        // The about text comes from the back end, so it is polled rather than read once.
        await(() -> text(about.getWindow().getDecorView(), R.id.tv_content)
                .equals("智慧停车为车主提供附近停车场查询、车位预约、停车缴费、停车卡与共享车位服务。客服电话：400-000-0000"));

        // Logging out also goes through a confirm dialog. Afterwards the Mine row offers login,
        // and the login screen has been started.
        tap(mine, R.id.fly_logout);
        tapDialog(main, R.id.tv_ok);
        assertFalse(App.isLogin());
        assertEquals("退出成功", toast());
        assertEquals("立即登录", text(mine, R.id.tv_logout));
        next(main, LoginActivity.class);
    }

    @Test
    public void customerServiceOpensOnceStorageIsGranted() {
        signIn("13150000009", PWD);
        MainActivity main = mainAt("我的");
        // Nothing is granted here. This answers the request the main screen makes as it starts, so
        // the next request read is the one the contact tap makes.
        answerPermissions(main);
        tap(fragmentView(main, MineFragment.class), R.id.fly_contact_us);
        // Granting storage storage lets the conversation screen start; the checks below read its
        // intent.
        answerPermissions(main, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // each user talks to customer service as themselves
        assertEquals(PreferencesHelper.find("userid", null), next(main, MQConversationActivity.class)
                .getIntent().getStringExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID));
    }

    /** The system's permission screen answers the activity's open request, granting the given permissions. */
    private static void answerPermissions(Activity activity, String... granted) {
        // Robolectric records requestPermissions as a started activity whose intent lists the
        // permissions asked for. If nothing was requested, request is null and the next line
        // throws.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // Each asked permission is answered with its real state after the grant. For example,
        // asked {A, B} with only B granted gives {PERMISSION_DENIED, PERMISSION_GRANTED}.
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = activity.checkSelfPermission(asked[i]);
        }
        // Delivered as that request's activity result, the way the system's permission screen
        // answers, then the looper is idled so the callback runs.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list under root to show a row whose view id reads text, and returns that row. */
    private static View row(View root, int id, String text) {
        // Only rows currently attached to the RecyclerView are searched, not the whole adapter; a
        // row that is never laid out times out in await.
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // A one-slot array, because the lambda cannot assign to a local variable.
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(id);
                if (t != null && text.equals(t.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Publishes a post where the location knows only the province and the city: its address shows no null. */
    private static void publishAtAPartialAddress(String content) {
        // Only latitude, longitude, province and city: the address must read as those two parts
        // joined, with no "null" in place of the missing fields.
        System.setProperty("smartpark.location", "22.543099,114.057868,广东省,深圳市");
        try {
            PublishHelpActivity publish = Robolectric.buildActivity(PublishHelpActivity.class).setup().get();
            TextView location = publish.findViewById(R.id.tv_location);
            await(() -> location.getText().toString().startsWith("广东省"));
            assertEquals("广东省深圳市", location.getText().toString());
            type(publish, R.id.edt_content, content);
            click(publish, R.id.tv_right);
            await(publish::isFinishing);
        } finally {
            // Restored even when an assertion fails, so later tests still locate at HERE.
            System.setProperty("smartpark.location", HERE);
        }
    }

    /** After the first page, one load-more fails on a network error; the next one brings the post. */
    private static void loadMoreAfterAFailure(View root, String content) {
        // Load-more is only meaningful once the first page is in.
        await(() -> posts(root).size() >= 10);
        loadMoreAfterAFailure((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout));
        assertTrue(posts(root).contains(content));
    }

    /** The contents of the posts the list under root holds. */
    @SuppressWarnings("unchecked")
    private static List<String> posts(View root) {
        // Reads the adapter's data rather than the views, so posts scrolled out of the layout
        // count too.
        List<String> posts = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        for (ChatBean.ChatListBean chat : ((BaseQuickAdapter<ChatBean.ChatListBean, ?>) list.getAdapter()).getData()) {
            posts.add(chat.getContent());
        }
        return posts;
    }

    /** Taps the confirm button of the dialog shown last. */
    private static void confirm() {
        // tap asserts the button exists and idles the looper, so the dialog's action has run when
        // this returns.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
