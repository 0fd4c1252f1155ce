/*
 * Drives account screens end to end under Robolectric, reading SMS codes through server. Each test
 * starts from the Mine tab or builds an activity directly, types into fields, requests codes, and
 * waits on asynchronous replies with await. It then checks screen text, saved preferences or that
 * a screen has finished. Tests that need an existing account create one with signIn, and several
 * reuse an earlier screen that comes back once the one on top finishes. WeChat replies are
 * injected through the SDK's own message channel.
 */
package com.obmevia.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmevia.smartpark.activity.AddCarActivity;
import com.obmevia.smartpark.activity.BindingPhoneActivity;
import com.obmevia.smartpark.activity.BuyParkCardActivity;
import com.obmevia.smartpark.activity.DocumentMessageActivity;
import com.obmevia.smartpark.activity.ForgetPayPwdActivity;
import com.obmevia.smartpark.activity.ForgetPwdActivity;
import com.obmevia.smartpark.activity.LoginActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.MergePhoneActivity;
import com.obmevia.smartpark.activity.ModifyNameActivity;
import com.obmevia.smartpark.activity.ModifyPhone2Activity;
import com.obmevia.smartpark.activity.ModifyPhoneActivity;
import com.obmevia.smartpark.activity.ModifyPwdActivity;
import com.obmevia.smartpark.activity.MyCarActivity;
import com.obmevia.smartpark.activity.MyInformationActivity;
import com.obmevia.smartpark.activity.PayParkCardActivity;
import com.obmevia.smartpark.activity.RegisterActivity;
import com.obmevia.smartpark.activity.SetPayPwdActivity;
import com.obmevia.smartpark.activity.SettingActivity;
import com.obmevia.smartpark.activity.UpdatePayPwdActivity;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.fragment.MineFragment;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Objects;

import javax.imageio.ImageIO;

/** Accounts from the Mine tab: register, log in and out, WeChat, passwords, profile, pay password. */
public class AccountsTest extends AppTestBase {

    /**
     * A wrong code is rejected with a toast first; the right code then finishes registration and
     * returns to the same login screen, where logging in fills the Mine tab. The expected name
     * ends in the phone's last four digits, so 13110000001 gives 用户0001.
     */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        MainActivity main = mainAt("我的");
        tap(mine(main), R.id.tv_login);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.edt_phone, "13110000001");
        String code = sms(register, R.id.tv_get_code, "13110000001");
        // Appending a digit yields a code one character longer than the one sent, so it cannot
        // match.
        type(register, R.id.edt_code, code + "0");
        type(register, R.id.edt_pwd, "pass13110");
        type(register, R.id.edt_twice_pwd, "pass13110");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.tv_register);
        await(() -> "验证码错误".equals(toast()));
        type(register, R.id.edt_code, code);
        click(register, R.id.tv_register);
        // When registration finishes, the login screen still held in login comes back, and the
        // next steps drive it.
        await(register::isFinishing);

        type(login, R.id.edt_phone, "13110000001");
        type(login, R.id.edt_pwd, "pass13110");
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertEquals("用户0001", text(mine(main), R.id.tv_name));
    }

    @Test
    public void logInAndOutOnTheMineTab() {
        // signIn creates and logs in the account; exitAccount then drops the session, so the tab
        // starts logged out.
        signIn("13110000002", "pass13110");
        App.exitAccount();
        MainActivity main = mainAt("我的");
        // When logged out, the button reads 立即登录 and tapping its frame opens login. When logged
        // in, it reads 退出登录 and the same tap asks for confirmation first.
        assertEquals("立即登录", text(mine(main), R.id.tv_logout));
        tap(mine(main), R.id.fly_logout);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edt_phone, "13110000002");
        type(login, R.id.edt_pwd, "pass13110");
        click(login, R.id.tv_login);
        await(login::isFinishing);
        assertEquals("用户0002", text(mine(main), R.id.tv_name));
        assertEquals("退出登录", text(mine(main), R.id.tv_logout));

        tap(mine(main), R.id.fly_logout);
        // Confirming logs out at once, switches the label back and opens the login screen, which
        // next checks.
        tapDialog(main, R.id.tv_ok);
        assertFalse(App.isLogin());
        assertEquals("立即登录", text(mine(main), R.id.tv_logout));
        next(main, LoginActivity.class);
    }

    /**
     * A first WeChat login has no phone yet, so the app asks to bind one. The user id saved at
     * that point must survive a later password login with the bound phone. A second WeChat
     * identity then claims the same phone and is sent to merge instead.
     */
    @Test
    public void weChatLoginBindsAPhoneOrMergesWithIt() {
        MainActivity main = mainAt("我的");
        tap(mine(main), R.id.tv_login);
        LoginActivity login = next(main, LoginActivity.class);
        weChatAuthorizes("wx-13110000003");
        BindingPhoneActivity bind = next(login, BindingPhoneActivity.class);
        // The id stored for the WeChat user before binding is what every later check compares
        // against.
        String weChatUser = PreferencesHelper.find("userid", null);
        type(bind, R.id.edt_phone, "13110000003");
        type(bind, R.id.edt_captcha, sms(bind, R.id.tv_captcha, "13110000003"));
        type(bind, R.id.edt_new_pwd, "pass13110");
        type(bind, R.id.edt_confirm_pwd, "pass13110");
        click(bind, R.id.tv_submit);
        await(bind::isFinishing);
        // The binding screen's result is delivered as RESULT_CANCELED and login still closes, so
        // login does not wait for a success code.
        shadowOf(login).receiveResult(bind.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        logIn("13110000003", "pass13110");
        assertEquals(weChatUser, PreferencesHelper.find("userid", null));

        // A second WeChat identity binding that registered phone merges into its account.
        App.exitAccount();
        // The earlier login screen has finished, so a new one is built to receive the second
        // WeChat reply.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        weChatAuthorizes("wx-13110000003-b");
        bind = next(login, BindingPhoneActivity.class);
        type(bind, R.id.edt_phone, "13110000003");
        // Requesting a code for an already registered phone shows a dialog, and confirming it
        // opens the merge screen.
        click(bind, R.id.tv_captcha);
        tapDialog(bind, R.id.tv_ok);
        MergePhoneActivity merge = next(bind, MergePhoneActivity.class);
        // The previous code is kept so the wait can tell when a new one has been sent; the merge
        // screen also asks for confirmation before sending.
        String before = server.lastSmsCode("13110000003");
        click(merge, R.id.tv_captcha);
        tapDialog(merge, R.id.tv_ok);
        await(() -> !Objects.equals(before, server.lastSmsCode("13110000003")));
        type(merge, R.id.edt_captcha, server.lastSmsCode("13110000003"));
        click(merge, R.id.tv_submit);
        await(merge::isFinishing);
        // After merging, the saved id is still the first WeChat user's, and the phone is stored
        // with it.
        assertEquals(weChatUser, PreferencesHelper.find("userid", null));
        assertEquals("13110000003", PreferencesHelper.find("mobile", null));

        // WeChat's answer to a share closes its screen too
        weChatAnswers(new SendMessageToWX.Resp());
    }

    /**
     * Resets a forgotten login password by SMS and logs in with it, then changes it again from
     * Settings using the current one. The final logIn shows that the newest password works.
     */
    @Test
    public void forgotPasswordThenChangeIt() {
        signIn("13110000004", "pass13110");
        App.exitAccount();
        MainActivity main = mainAt("我的");
        tap(mine(main), R.id.tv_login);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.edt_phone, "13110000004");
        type(forget, R.id.edt_captcha, sms(forget, R.id.tv_captcha, "13110000004"));
        type(forget, R.id.edt_new_pwd, "new13110");
        type(forget, R.id.edt_confirm_pwd, "new13110");
        click(forget, R.id.tv_submit);
        await(forget::isFinishing);
        type(login, R.id.edt_phone, "13110000004");
        type(login, R.id.edt_pwd, "new13110");
        click(login, R.id.tv_login);
        await(login::isFinishing);

        tap(mine(main), R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.rly_clear).getVisibility());
        click(setting, R.id.rly_change_pwd);
        ModifyPwdActivity modify = next(setting, ModifyPwdActivity.class);
        type(modify, R.id.edt_pwd, "new13110");
        type(modify, R.id.edt_new_pwd, "newer13110");
        type(modify, R.id.edt_confirm_pwd, "newer13110");
        click(modify, R.id.tv_confirm);
        await(modify::isFinishing);
        logIn("13110000004", "newer13110");
    }

    /**
     * Changes the name, the phone and the identity documents, then logs in with the new phone and
     * the old password to check that all three were kept on the account.
     */
    @Test
    public void profileNamePhoneAndDocuments() {
        signIn("13110000005", "pass13110");
        MainActivity main = mainAt("我的");
        tap(mine(main), R.id.iv_header);
        MyInformationActivity info = next(main, MyInformationActivity.class);
        click(info, R.id.rly_name);
        ModifyNameActivity name = next(info, ModifyNameActivity.class);
        type(name, R.id.edt_name, "小张");
        click(name, R.id.tv_confirm);
        await(name::isFinishing);

        tap(mine(main), R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        // Opening the change-phone screen sends a code to the current phone by itself, so the wait
        // compares against the code recorded before the click.
        String before = server.lastSmsCode("13110000005");
        click(setting, R.id.rly_change_phone);
        ModifyPhoneActivity phone = next(setting, ModifyPhoneActivity.class);
        await(() -> !Objects.equals(before, server.lastSmsCode("13110000005")));
        type(phone, R.id.edt_captcha, server.lastSmsCode("13110000005"));
        // A correct code closes the first step and opens the second from it, which is why next is
        // called on phone after it finishes.
        click(phone, R.id.tv_next);
        await(phone::isFinishing);
        ModifyPhone2Activity phone2 = next(phone, ModifyPhone2Activity.class);
        type(phone2, R.id.edt_phone, "13110000006");
        type(phone2, R.id.edt_captcha, sms(phone2, R.id.tv_captcha, "13110000006"));
        click(phone2, R.id.tv_submit);
        await(phone2::isFinishing);

        click(info, R.id.rly_document);
        DocumentMessageActivity document = next(info, DocumentMessageActivity.class);
        type(document, R.id.edt_name, "张三");
        type(document, R.id.edt_identity_card, "11010519491231002X");
        type(document, R.id.edt_driving_card, "440300199001011234");
        click(document, R.id.tv_commit);
        // Saving documents does not close the screen, so success is read from the toast.
        await(() -> "保存成功".equals(toast()));

        logIn("13110000006", "pass13110");
        // A fresh MainActivity is opened so the tab reflects the new login.
        main = mainAt("我的");
        assertEquals("小张", text(mine(main), R.id.tv_name));
        tap(mine(main), R.id.iv_header);
        info = next(main, MyInformationActivity.class);
        click(info, R.id.rly_document);
        document = next(info, DocumentMessageActivity.class);
        assertEquals("张三", ((TextView) document.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) document.findViewById(R.id.edt_identity_card)).getText().toString());
        assertEquals("440300199001011234", ((TextView) document.findViewById(R.id.edt_driving_card)).getText().toString());
    }

    /**
     * Picks a document photo from the gallery and follows it through cropping. The crop screen is
     * not run, so the test copies the source file to the crop's output and returns that as the
     * crop result. A second pick whose Uri gives no file path must start no crop.
     */
    @Test
    public void documentPhotoPickedFromTheGalleryShowsCropped() throws Exception {
        // Camera and storage permissions are granted up front, so the photo choice does not depend
        // on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentMessageActivity document = Robolectric.buildActivity(DocumentMessageActivity.class).setup().get();
        click(document, R.id.fly_identity_card1);
        tapDialog(document, R.id.tv_choose_photo);
        Intent pick = shadowOf(document).getNextStartedActivity();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A real MediaStore row with an 8x8 PNG behind it lets the content Uri resolve to a file
        // path, which the crop needs.
        Uri picked = document.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = document.getContentResolver().openOutputStream(picked)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(document).getNextStartedActivity();
        // The crop intent carries the Uris that UCrop would read and write; both are file Uris, so
        // getPath gives usable file paths.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Uri source = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // Copying the source to the output gives the result Uri a real image for the activity to
        // load.
        Files.copy(new File(source.getPath()).toPath(), new File(cropped.getPath()).toPath());
        shadowOf(document).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertNotNull(((ImageView) document.findViewById(R.id.iv_identity_card1)).getDrawable());

        // a gallery whose provider gives no file path: nothing to crop
        click(document, R.id.fly_identity_card2);
        tapDialog(document, R.id.tv_choose_photo);
        pick = shadowOf(document).getNextStartedActivity();
        // The media store has no row for this provider's Uri, so no file path is found and the
        // activity starts nothing further.
        shadowOf(document).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://other.gallery/1")));
        assertNull(shadowOf(document).getNextStartedActivity());
    }

    /**
     * Sets a pay password by SMS, changes it, and resets it as forgotten. The latest one then pays
     * for a month card from a wallet topped up to 200.
     */
    @Test
    public void payPasswordSetChangedForgottenThenPays() {
        signIn("13110000007", "pass13110");
        MainActivity main = mainAt("我的");
        tap(mine(main), R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rly_pay_pwd);
        SetPayPwdActivity set = next(setting, SetPayPwdActivity.class);
        // the code goes to the phone typed
        SetPayPwdActivity other = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        type(other, R.id.edt_phone, "13110000008");
        sms(other, R.id.tv_captcha, "13110000008");
        // A code was just requested for another phone, so the code for 13110000007 below only
        // works if each request is tied to the phone typed in it.
        type(set, R.id.edt_phone, "13110000007");
        type(set, R.id.edt_captcha, sms(set, R.id.tv_captcha, "13110000007"));
        type(set, R.id.edt_new_pwd, "131101");
        type(set, R.id.edt_confirm_pwd, "131101");
        click(set, R.id.tv_submit);
        await(set::isFinishing);

        // Once a pay password exists, the same Settings row opens the update screen instead of the
        // set screen.
        click(setting, R.id.rly_pay_pwd);
        UpdatePayPwdActivity update = next(setting, UpdatePayPwdActivity.class);
        type(update, R.id.edt_pwd, "131101");
        type(update, R.id.edt_new_pwd, "131102");
        type(update, R.id.edt_confirm_pwd, "131102");
        click(update, R.id.tv_confirm);
        await(update::isFinishing);

        click(setting, R.id.rly_pay_pwd);
        update = next(setting, UpdatePayPwdActivity.class);
        click(update, R.id.tv_forget_pwd);
        ForgetPayPwdActivity forget = next(update, ForgetPayPwdActivity.class);
        type(forget, R.id.edt_phone, "13110000007");
        type(forget, R.id.edt_captcha, sms(forget, R.id.tv_captcha, "13110000007"));
        type(forget, R.id.edt_new_pwd, "131103");
        type(forget, R.id.edt_confirm_pwd, "131103");
        click(forget, R.id.tv_submit);
        await(forget::isFinishing);

        // A month card (200) paid from the wallet with that pay password.
        recharge100("13110000007");
        recharge100("13110000007");
        AddCarActivity car = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        type(car, R.id.edt_car_no, "B13117");
        click(car, R.id.rb_fuel_oil);
        click(car, R.id.tv_confirm);
        await(car::isFinishing);
        BuyParkCardActivity buy = Robolectric.buildActivity(BuyParkCardActivity.class).setup().get();
        // The wait holds until the month price has arrived and been shown.
        await(() -> ((TextView) buy.findViewById(R.id.tv_month_money)).getText().length() > 0);
        click(buy, R.id.tv_confirm);
        MyCarActivity cars = next(buy, MyCarActivity.class);
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // the list shows its empty view until the reply lands
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_car_number) != null);
        list.getChildAt(0).performClick();
        PayParkCardActivity pay = next(cars, PayParkCardActivity.class);
        // The wallet line must show the 200 topped up before the test pays.
        await(() -> ((TextView) pay.findViewById(R.id.tv_wallet)).getText().toString().contains("200"));
        click(pay, R.id.tv_confirm);
        // Confirming opens a dialog holding the password field, and dialogView finds the field
        // once the dialog is shown.
        await(() -> dialogView(pay, R.id.keyWordView) != null);
        ((TextView) dialogView(pay, R.id.keyWordView)).setText("131103");
        await(pay::isFinishing);
        assertEquals("支付成功", toast());
    }

    /** The view of the Mine tab. */
    private static View mine(MainActivity main) {
        return fragmentView(main, MineFragment.class);
    }

    /** WeChat hands its SendAuth.Resp to the app's WXEntryActivity, as the WeChat app does after a login. */
    private static void weChatAuthorizes(String code) {
        // The state matches the one WXUtils.login sends, since WeChat returns it unchanged.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "smartpark_login";
        weChatAnswers(resp);
    }

    /** WeChat hands its answer to the app's WXEntryActivity, which closes once it has handled it. */
    private static void weChatAnswers(BaseResp resp) {
        // The bundle is built the way the WeChat app sends one, carrying the message token so the
        // SDK's channel accepts it.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // send starts an activity in the target package. Robolectric records that intent instead
        // of running it, and the test then uses it to build WXEntryActivity by hand.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Waiting for finish means every injected answer must make the entry activity close after
        // handling it.
        await(entry::isFinishing);
    }
}
