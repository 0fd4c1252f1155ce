/*
 * Static helpers that each build an explicit Intent for one screen of the app, put that screen's
 * input into extras under fixed string keys, and launch it from the given Activity. Most launches
 * are followed by overridePendingTransition: fade_left_in for the new screen in most cases,
 * fade_bottom_in for a few, and fade_anim_no for the screen being left. The class holds no state,
 * so the helpers can be called in any order. The key names and value types written here are the
 * contract each target screen must read back with matching getters. The requestCode overloads use
 * startActivityForResult, so the result returns to the calling Activity or, in one overload, to a
 * Fragment.
 */
package com.obmevia.smartpark.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.activity.AboutUsActivity;
import com.obmevia.smartpark.activity.AddCarActivity;
import com.obmevia.smartpark.activity.AgreementActivity;
import com.obmevia.smartpark.activity.AppointmentActivity;
import com.obmevia.smartpark.activity.AreaActivity;
import com.obmevia.smartpark.activity.AuditDetailActivity;
import com.obmevia.smartpark.activity.BalanceDetailActivity;
import com.obmevia.smartpark.activity.BindingPhoneActivity;
import com.obmevia.smartpark.activity.BuyParkCardActivity;
import com.obmevia.smartpark.activity.CarInformationActivity;
import com.obmevia.smartpark.activity.ChargeActivity;
import com.obmevia.smartpark.activity.ChargeCountActivity;
import com.obmevia.smartpark.activity.CountDetailActivity;
import com.obmevia.smartpark.activity.DocumentMessageActivity;
import com.obmevia.smartpark.activity.FeedBackActivity;
import com.obmevia.smartpark.activity.ForgetPayPwdActivity;
import com.obmevia.smartpark.activity.ForgetPwdActivity;
import com.obmevia.smartpark.activity.HelpEachMsgActivity;
import com.obmevia.smartpark.activity.LoginActivity;
import com.obmevia.smartpark.activity.MainActivity;
import com.obmevia.smartpark.activity.MapDetailActivity;
import com.obmevia.smartpark.activity.MergePhoneActivity;
import com.obmevia.smartpark.activity.MessageActivity;
import com.obmevia.smartpark.activity.ModifyNameActivity;
import com.obmevia.smartpark.activity.ModifyPhone2Activity;
import com.obmevia.smartpark.activity.ModifyPhoneActivity;
import com.obmevia.smartpark.activity.ModifyPwdActivity;
import com.obmevia.smartpark.activity.MoreParkActivity;
import com.obmevia.smartpark.activity.MoreReplyActivity;
import com.obmevia.smartpark.activity.MyAppointmentActivity;
import com.obmevia.smartpark.activity.MyBalanceActivity;
import com.obmevia.smartpark.activity.MyCarActivity;
import com.obmevia.smartpark.activity.MyCollectActivity;
import com.obmevia.smartpark.activity.MyInformationActivity;
import com.obmevia.smartpark.activity.MyParkCardActivity;
import com.obmevia.smartpark.activity.MyShareActivity;
import com.obmevia.smartpark.activity.MySuggestingActivity;
import com.obmevia.smartpark.activity.MyWalletActivity;
import com.obmevia.smartpark.activity.ParkCountActivity;
import com.obmevia.smartpark.activity.ParkDetailActivity;
import com.obmevia.smartpark.activity.ParkingDetailActivity;
import com.obmevia.smartpark.activity.PayActivity;
import com.obmevia.smartpark.activity.PayParkCardActivity;
import com.obmevia.smartpark.activity.PublishHelpActivity;
import com.obmevia.smartpark.activity.PublishParkActivity;
import com.obmevia.smartpark.activity.PublishShareActivity;
import com.obmevia.smartpark.activity.RechargeActivity;
import com.obmevia.smartpark.activity.RegisterActivity;
import com.obmevia.smartpark.activity.SearchParkActivity;
import com.obmevia.smartpark.activity.SetPayPwdActivity;
import com.obmevia.smartpark.activity.SettingActivity;
import com.obmevia.smartpark.activity.ShareParkDetailActivity;
import com.obmevia.smartpark.activity.ShareRecordActivity;
import com.obmevia.smartpark.activity.SuggestingActivity;
import com.obmevia.smartpark.activity.UpdatePayPwdActivity;
import com.obmevia.smartpark.activity.WelcomeActivity;
import com.obmevia.smartpark.bean.AppointmentBean;
import com.obmevia.smartpark.bean.CarIOBean;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.bean.EndStopCarBean;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.bean.MyReplyBean;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.bean.ParkFinishBean;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.bean.StatisticsBean;

/**
 * Has no fields and only static methods. Each method needs a live Activity: it is the Context that
 * resolves the explicit component, and the launch and transition run on it.
 */
public class JudgeUtils {


    //通过经纬度开启更多停车场界面
    public static void startMoreParkActivity(Activity mActivity, double lng, double lat,boolean ChargerPile) {
        // The coordinates go in as doubles, so MoreParkActivity has to read lng and lat with
        // getDoubleExtra. The flag is stored under the lower-case key chargerPile, not the
        // parameter's spelling, and extra keys are case-sensitive.
        Intent mIntent = new Intent(mActivity, MoreParkActivity.class);
        mIntent.putExtra("lng", lng);
        mIntent.putExtra("lat", lat);
        mIntent.putExtra("chargerPile", ChargerPile);
        mActivity.startActivity(mIntent);
        // overridePendingTransition only affects the transition started just before it, so it must
        // stay directly after startActivity. Here the new screen rises in with fade_bottom_in
        // while the current one uses fade_anim_no.
        mActivity.overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    //通过经纬度开启更多停车场界面
    public static void startMoreParkActivity(Activity mActivity, double lng, double lat, String parkType) {
        // Uses the same keys and transition as the boolean overload, but the third extra is
        // parkType as a String. After this launch chargerPile is absent, and after the other
        // launch parkType is absent. A missing key reads back as whatever default the receiver
        // passes to its getter, or null for getStringExtra.
        Intent mIntent = new Intent(mActivity, MoreParkActivity.class);
        mIntent.putExtra("lng", lng);
        mIntent.putExtra("lat", lat);
        mIntent.putExtra("parkType", parkType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    /**
     * Carries no extras, so MapDetailActivity sees no lng or lat after this launch and must cope
     * with their absence.
     */
    public static void startMapDetailActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MapDetailActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMapDetailActivity(Activity mActivity, double lng, double lat) {
        Intent mIntent = new Intent(mActivity, MapDetailActivity.class);
        // Unlike startMoreParkActivity, the coordinates are turned into text here, so
        // MapDetailActivity must read them with getStringExtra. For example, lng 116.4 arrives as
        // the String "116.4"; a getDoubleExtra call on that key would hit the type mismatch and
        // return its default.
        mIntent.putExtra("lng", String.valueOf(lng));
        mIntent.putExtra("lat", String.valueOf(lat));
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startSearchParkActivity(Activity mActivity, String city, int requestCode, int searchType, String text) {
        Intent mIntent = new Intent(mActivity, SearchParkActivity.class);
        // param1 holds the int searchType here, while other helpers in this class put a String
        // under param1 for their own screens. Each target must use the getter that matches what
        // its launcher wrote.
        mIntent.putExtra("param1", searchType);
        mIntent.putExtra("city", city);
        mIntent.putExtra("text", text);
        // No transition override is applied for the search screen. The result comes back to
        // mActivity.onActivityResult with this requestCode; a negative requestCode means no result
        // is delivered at all.
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    public static void startSearchParkActivity(Activity mActivity, Fragment mFfragment, String city, int requestCode, int searchType, String text) {
        // mActivity only serves as the Context for the Intent. Launching through mFfragment routes
        // the result to that fragment's onActivityResult instead of the Activity's.
        Intent mIntent = new Intent(mActivity, SearchParkActivity.class);
        mIntent.putExtra("param1", searchType);
        mIntent.putExtra("city", city);
        mIntent.putExtra("text", text);
        // With the support library, a fragment's requestCode must fit in the lower 16 bits,
        // otherwise the call throws IllegalArgumentException. As in the Activity overload, no
        // transition override follows.
        mFfragment.startActivityForResult(mIntent, requestCode);
    }

    public static void startMessageActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MessageActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyCarActivity(Activity mActivity, String startType) {
        Intent mIntent = new Intent(mActivity, MyCarActivity.class);
        // startType goes under param1 as a String. MyCarActivity gets none of the amount or card
        // extras from this overload.
        mIntent.putExtra("param1", startType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyCarActivity(Activity mActivity, String startType,double amount,String electronicCardId,String cardType) {
        Intent mIntent = new Intent(mActivity, MyCarActivity.class);
        mIntent.putExtra("param1", startType);
        // amount is stored as a double, and the card id and card type as Strings.
        // startPayParkCardActivity writes the same three key names, plus carNo.
        mIntent.putExtra("amount", amount);
        mIntent.putExtra("electronicCardId", electronicCardId);
        mIntent.putExtra("cardType", cardType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyInformationActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MyInformationActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAddCarActivity(Activity mActivity, String startType) {
        Intent mIntent = new Intent(mActivity, AddCarActivity.class);
        // AddCarActivity receives startType as a String under param1, the same key and type that
        // the MyCarActivity helpers use.
        mIntent.putExtra("param1", startType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMoreReplyActivity(Activity mActivity, MyReplyBean.ChatReplyListBean chatReplyListBean) {
        Intent mIntent = new Intent(mActivity, MoreReplyActivity.class);
        // Sends the whole reply bean under chatReplyListBean. The bean's type must be Parcelable
        // or Serializable, or this putExtra overload would not compile.
        mIntent.putExtra("chatReplyListBean", chatReplyListBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMoreReplyActivity(Activity mActivity, ChatBean.ChatListBean chatBean) {
        Intent mIntent = new Intent(mActivity, MoreReplyActivity.class);
        // Flattens the chat bean into six separate extras instead of one object. MoreReplyActivity
        // therefore has to handle both this form and the single chatReplyListBean form of the
        // other overload. chatBean must not be null, because each getter is called on it before
        // the launch.
        mIntent.putExtra("id", chatBean.getId());
        mIntent.putExtra("chatTime", chatBean.getChatTime());
        mIntent.putExtra("content", chatBean.getContent());
        mIntent.putExtra("address", chatBean.getAddress());
        mIntent.putExtra("userIcon", chatBean.getUserIcon());
        mIntent.putExtra("userName", chatBean.getUserName());
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startPublishHelpActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, PublishHelpActivity.class);
        mActivity.startActivity(mIntent);
        // Uses the bottom entrance, like startLoginActivity and both startMoreParkActivity
        // overloads; the other screens with a transition enter from the side.
        mActivity.overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    public static void startModifyNameActivity(Activity mActivity) {
        // Carries no extras, so anything the screen shows must come from outside this Intent.
        Intent mIntent = new Intent(mActivity, ModifyNameActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startSettingActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, SettingActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startModifyPhoneActivity(Activity mActivity) {
        // ModifyPhoneActivity and ModifyPhone2Activity below are two separate targets, each
        // launched with no extras and the side transition.
        Intent mIntent = new Intent(mActivity, ModifyPhoneActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startModifyPhone2Activity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ModifyPhone2Activity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startModifyPwdActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ModifyPwdActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startChargeCountActivity(Activity mActivity) {
        // ChargeCountActivity and ParkCountActivity below are both opened without input, so
        // neither receives a filter or id from here.
        Intent mIntent = new Intent(mActivity, ChargeCountActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startParkCountActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ParkCountActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyCollectActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MyCollectActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startParkDetailActivity(Activity mActivity, String id, String distance) {
        Intent mIntent = new Intent(mActivity, ParkDetailActivity.class);
        // id and distance are both passed as Strings, exactly as given. No formatting or unit
        // conversion of distance happens here.
        mIntent.putExtra("id", id);
        mIntent.putExtra("distance", distance);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyAppointmentActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MyAppointmentActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startCarInformationActivity(Activity mActivity, String number, String startType) {
        Intent mIntent = new Intent(mActivity, CarInformationActivity.class);
        // Sends only the number String and startType under param1. The MyCarBean overload sends a
        // whole bean under myCarBean instead, so CarInformationActivity has to check which form it
        // was given.
        mIntent.putExtra("number", number);
        mIntent.putExtra("param1", startType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startCarInformationActivity(Activity mActivity, MyCarBean myCarBean) {
        Intent mIntent = new Intent(mActivity, CarInformationActivity.class);
        // The bean must be Parcelable or Serializable for this call to compile. No startType is
        // set, so param1 is absent after this launch.
        mIntent.putExtra("myCarBean", myCarBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAppointmentActivity(Activity mActivity, String id) {
        Intent mIntent = new Intent(mActivity, AppointmentActivity.class);
        // Passes just the id String. The other overload passes a whole appointListBean instead,
        // and neither launch carries both keys.
        mIntent.putExtra("id", id);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAppointmentActivity(Activity mActivity, AppointmentBean.AppointListBean appointListBean) {
        Intent mIntent = new Intent(mActivity, AppointmentActivity.class);
        mIntent.putExtra("appointListBean", appointListBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startChargeActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ChargeActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startParkingDetailActivity(Activity mActivity, CarIOBean carIOBean, double lng, double lat) {
        Intent mIntent = new Intent(mActivity, ParkingDetailActivity.class);
        // The key here is CarIOBean with a capital C, and the receiver must match that spelling
        // exactly. lng and lat go in as doubles, as in startMoreParkActivity, not as Strings as in
        // startMapDetailActivity.
        mIntent.putExtra("CarIOBean", carIOBean);
        mIntent.putExtra("lng", lng);
        mIntent.putExtra("lat", lat);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startParkingDetailActivity(Activity mActivity, ParkFinishBean.OrderListBean orderListBean) {
        Intent mIntent = new Intent(mActivity, ParkingDetailActivity.class);
        // Sends only orderListBean and no coordinates. If ParkingDetailActivity reads lng or lat
        // after this launch, it gets the default passed to getDoubleExtra.
        mIntent.putExtra("orderListBean", orderListBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyWalletActivity(Activity mActivity) {
        // MyWalletActivity, MyParkCardActivity, MyBalanceActivity and BalanceDetailActivity below
        // are all launched bare with the side transition.
        Intent mIntent = new Intent(mActivity, MyWalletActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyParkCardActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MyParkCardActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyBalanceActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MyBalanceActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startBalanceDetailActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, BalanceDetailActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startPayActivity(Activity mActivity, EndStopCarBean endStopCarBean) {
        Intent mIntent = new Intent(mActivity, PayActivity.class);
        // The key is EndStopCarBean with a capital E, matching the bean's class name rather than
        // the lower-camel keys most helpers use.
        mIntent.putExtra("EndStopCarBean", endStopCarBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startPublishshareActivity(Activity mActivity) {
        // Takes no input: PublishShareActivity opens empty, unlike PublishParkActivity, which is
        // handed a myShareBean.
        Intent mIntent = new Intent(mActivity, PublishShareActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMyPublishActivity(Activity mActivity) {
        // The target is MyShareActivity, whatever the method name says, and it receives no extras.
        Intent mIntent = new Intent(mActivity, MyShareActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAuditDetailActivity(Activity mActivity, MyShareBean myShareBean) {
        Intent mIntent = new Intent(mActivity, AuditDetailActivity.class);
        // AuditDetailActivity and PublishParkActivity both read the same bean under the same
        // myShareBean key, so one MyShareBean instance can be handed to either screen.
        mIntent.putExtra("myShareBean", myShareBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startPublishParkActivity(Activity mActivity, MyShareBean myShareBean) {
        Intent mIntent = new Intent(mActivity, PublishParkActivity.class);
        mIntent.putExtra("myShareBean", myShareBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startShareParkDetailActivity(Activity mActivity, ShareParkBean shareParkBean) {
        Intent mIntent = new Intent(mActivity, ShareParkDetailActivity.class);
        // The bean goes under shareParkBean and must be Parcelable or Serializable for this
        // putExtra overload.
        mIntent.putExtra("shareParkBean", shareParkBean);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startShareRecordActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ShareRecordActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startLoginActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(mIntent);
        // Login enters from the bottom, unlike registration, which enters from the side.
        mActivity.overridePendingTransition(R.anim.fade_bottom_in, R.anim.fade_anim_no);
    }

    public static void startRegisterActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, RegisterActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMainActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MainActivity.class);
        // No overridePendingTransition follows, so the system's default animation is used.
        // startWelcomeActivity and startAgreementActivity are the same. No flags are set either,
        // so back-stack handling is left to the platform's defaults for the target.
        mActivity.startActivity(mIntent);
    }

    public static void startWelcomeActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, WelcomeActivity.class);
        // Like startMainActivity, this starts the welcome screen with no extras and no custom
        // transition.
        mActivity.startActivity(mIntent);
    }

    public static void startRechargeActivity(Activity mActivity) {
        // RechargeActivity and BuyParkCardActivity below open with no amount or card data; any
        // such values must be chosen inside those screens.
        Intent mIntent = new Intent(mActivity, RechargeActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startBuyParkCardActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, BuyParkCardActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startBindingPhoneActivity(Activity mActivity) {
        // Plain launch with no way to learn the outcome. Use the requestCode overload when the
        // caller needs to know how binding ended.
        Intent mIntent = new Intent(mActivity, BindingPhoneActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }
    public static void startBindingPhoneActivity(Activity mActivity, int requestCode) {
        Intent mIntent = new Intent(mActivity, BindingPhoneActivity.class);
        // The result goes to mActivity.onActivityResult under requestCode. The transition is
        // applied after startActivityForResult just as after startActivity.
        mActivity.startActivityForResult(mIntent, requestCode);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAboutUsActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, AboutUsActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startCountDetailActivity(Activity mActivity, String type, StatisticsBean.ListBean bean) {
        Intent mIntent = new Intent(mActivity, CountDetailActivity.class);
        // The bean is written before the type String. Order does not matter for extras, since each
        // is looked up by its key, bean or type.
        mIntent.putExtra("bean", bean);
        mIntent.putExtra("type", type);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startSuggestingActivity(Activity mActivity) {
        // SuggestingActivity, MySuggestingActivity and FeedBackActivity below are each launched
        // bare with the side transition.
        Intent mIntent = new Intent(mActivity, SuggestingActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMySuggestingActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, MySuggestingActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startFeedBackActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, FeedBackActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startForgetPwdActivity(Activity mActivity) {
        // Opens password recovery with nothing prefilled; no phone number or account is passed
        // along.
        Intent mIntent = new Intent(mActivity, ForgetPwdActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startPayParkCardActivity(Activity mActivity, String carNo, double amount,String electronicCardId,String cardType) {
        Intent mIntent = new Intent(mActivity, PayParkCardActivity.class);
        // carNo, electronicCardId and cardType are Strings and amount is a double. The receiver
        // must read amount with getDoubleExtra, or it gets its default instead of the value.
        mIntent.putExtra("carNo", carNo);
        mIntent.putExtra("amount", amount);
        mIntent.putExtra("electronicCardId", electronicCardId);
        mIntent.putExtra("cardType", cardType);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startSetPayPwdActivity(Activity mActivity) {
        // SetPayPwdActivity, UpdatePayPwdActivity and ForgetPayPwdActivity below are separate
        // screens, each opened with no extras and the side transition.
        Intent mIntent = new Intent(mActivity, SetPayPwdActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startUpdatePayPwdActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, UpdatePayPwdActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startForgetPayPwdActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, ForgetPayPwdActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAreaActivity(Activity mActivity, int requestCode) {
        Intent mIntent = new Intent(mActivity, AreaActivity.class);
        // The area choice comes back through mActivity.onActivityResult with this requestCode. A
        // negative code would start the screen without delivering a result.
        mActivity.startActivityForResult(mIntent, requestCode);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startHelpEachMsgActivity(FragmentActivity mActivity) {
        // Takes a FragmentActivity rather than a plain Activity, so callers must pass that
        // narrower type even though only Activity methods are used.
        Intent mIntent = new Intent(mActivity, HelpEachMsgActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startMergePhoneActivity(Activity mActivity,String phone,String name) {
        Intent mIntent = new Intent(mActivity, MergePhoneActivity.class);
        // phone and name are both Strings. Either may be null, in which case getStringExtra
        // returns null on the receiving side.
        mIntent.putExtra("phone",phone);
        mIntent.putExtra("name",name);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startDocumentMessageActivity(Activity mActivity) {
        // Launched bare with the side transition, like most no-input screens here.
        Intent mIntent = new Intent(mActivity, DocumentMessageActivity.class);
        mActivity.startActivity(mIntent);
        mActivity.overridePendingTransition(R.anim.fade_left_in, R.anim.fade_anim_no);
    }

    public static void startAgreementActivity(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, AgreementActivity.class);
        // No transition override follows, so the agreement screen uses the system default
        // animation, unlike most screens here.
        mActivity.startActivity(mIntent);
    }
}
