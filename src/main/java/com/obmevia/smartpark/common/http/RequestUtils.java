/*
 * Builds and sends the app's server requests: each static method pairs one fixed endpoint with a
 * HashMap of form fields taken from its arguments, then hands both to RequestHelper together with
 * the caller's callback, whose type parameter names the bean or value the response is meant to
 * fill. Most methods turn null string arguments into empty strings, so each key is still present,
 * and log the URL and fields through LogUtil before sending. No state is kept between calls and
 * each call builds its own map, so nothing in this class requires calls in a given order. The
 * methods return nothing, and results reach the caller only through the callbacks.
 */
package com.obmevia.smartpark.common.http;

import com.obmevia.smartpark.bean.AboutUsBean;
import com.obmevia.smartpark.bean.AlipayBean;
import com.obmevia.smartpark.bean.AppointmentBean;
import com.obmevia.smartpark.bean.AreaListBean;
import com.obmevia.smartpark.bean.BannerBean;
import com.obmevia.smartpark.bean.CarIOBean;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.bean.CollectBean;
import com.obmevia.smartpark.bean.ElectronicCard;
import com.obmevia.smartpark.bean.EndStopCarBean;
import com.obmevia.smartpark.bean.ExpendBean;
import com.obmevia.smartpark.bean.FlowBean;
import com.obmevia.smartpark.bean.LoginBean;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.bean.MyCardBean;
import com.obmevia.smartpark.bean.MyCollectBean;
import com.obmevia.smartpark.bean.MyReplyBean;
import com.obmevia.smartpark.bean.MyShareBean;
import com.obmevia.smartpark.bean.ParkBean;
import com.obmevia.smartpark.bean.ParkDetailBean;
import com.obmevia.smartpark.bean.ParkFinishBean;
import com.obmevia.smartpark.bean.PayBean;
import com.obmevia.smartpark.bean.RechargeBean;
import com.obmevia.smartpark.bean.ReplyBean;
import com.obmevia.smartpark.bean.ShareParkBean;
import com.obmevia.smartpark.bean.StatisticsBean;
import com.obmevia.smartpark.bean.SuggestingBean;
import com.obmevia.smartpark.bean.WalletBean;
import com.obmevia.smartpark.bean.WxPayInfoBean;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields and only static methods, so nothing here needs an instance. The third argument
 * to RequestHelper.postRequest is the flag that getNearbyCarPark, getChat and shareCarPark take as
 * isShowAlert. The argument after it is null in every postRequest call here, while the upload
 * helpers receive the text 正在上传... in the matching position.
 */
public class RequestUtils {
    /**
     * 登录
     */
    public static void login(String loginName, String password, HttpCallBack<LoginBean> callBack) {
        // String.format with no format arguments and no percent sign returns the literal
        // unchanged, so the URL is a constant; most methods below repeat this pattern.
        String url = String.format("https://app.example/park/api/user/login");
        Map<String, String> params = new HashMap<>();
        // A null login name or password is sent as an empty string rather than dropped, so both
        // keys are present on every call; the loginName argument fills the mobile field.
        params.put("mobile", loginName == null ? "" : loginName);
        params.put("password", password == null ? "" : password);
        // Unlike most calls here, login writes nothing to LogUtil, so the password never reaches
        // the log; the flag passed is true, whereas autoLogin below passes false.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(String userId, String token, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/auth/autologin");
        Map<String, String> params = new HashMap<>();
        // The user id goes out under the short key uid, the same key that every token-bearing
        // method below uses.
        params.put("uid", userId == null ? "" : userId);
        params.put("token", token == null ? "" : token);
        // The flag is fixed to false here, as it also is in carIOMyCar and finishOrder; the
        // callback is typed to String rather than to a bean.
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 获取短信验证码
     */
    public static void getSMSCode(String mobile, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/getVerifyCode");
        Map<String, String> params = new HashMap<>();
        // The mobile number is put in the map as given with no null check, so a null stays a null
        // value in the HashMap instead of becoming empty text as elsewhere.
        params.put("mobile", mobile);
        // The type is fixed to DEFAULT here; the three-argument overload below lets the caller
        // choose it.
        params.put("type", "DEFAULT");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取短信验证码
     */
    public static void getSMSCode(String mobile, String type, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/getVerifyCode");
        Map<String, String> params = new HashMap<>();
        // As in the two-argument form, mobile has no null guard.
        params.put("mobile", mobile);
        // In this overload a null type becomes an empty string, not DEFAULT, so getSMSCode(m,
        // null, cb) sends an empty type while getSMSCode(m, cb) sends DEFAULT.
        params.put("type", type == null ? "" : type);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 注册
     */
    public static void register(String mobile, String password, String password2,
                               String verifyCode, String name, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/registerUser");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("password", password == null ? "" : password);
        // Both password copies are sent exactly as given; no comparison between them happens in
        // this method.
        params.put("password2", password2 == null ? "" : password2);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        params.put("name", name == null ? "" : name);
        // Only the URL is logged, so the passwords and verification code in the map stay out of
        // the log line.
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 忘记密码
     */
    public static void forgetPassWord(String loginName, String password, String paypassword,
                                      String smsCode, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/auth/forgetpassword");
        Map<String, String> params = new HashMap<>();
        // The account goes out under loginName here, while the login, register and reset calls use
        // mobile; the login password and payPassword are both sent in this one request.
        params.put("loginName", loginName == null ? "" : loginName);
        params.put("password", password == null ? "" : password);
        params.put("payPassword", paypassword == null ? "" : paypassword);
        params.put("smsCode", smsCode == null ? "" : smsCode);
        // Logs the URL alone, keeping password, payPassword and smsCode out of the log.
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 下载Qrcode
     */
    public static void downLoadQrcode(String url, String filePath, FileCallBack<String> callBack) {
        // A plain pass-through: the caller supplies the full URL and the target path, no form map
        // is built, and the outcome comes back through a FileCallBack rather than an HttpCallBack.
        RequestHelper.downLoadFile(url, filePath, callBack);
    }

    /**
     * 获取附近停车场
     */
    public static void getNearbyCarPark(String longitude, String latitude,  Boolean chargerPile,
                                        boolean isShowAlert, HttpCallBack<ParkBean> callBack) {
        String url = String.format("https://app.example/park/api/carpark/getNearbyCarPark");
        Map<String, String> params = new HashMap<>();
        // Coordinates travel as strings exactly as the caller formatted them; nothing here parses
        // or rounds them, so 120.1 and 120.100 reach the server as different text.
        params.put("lng", longitude == null ? "" : longitude);
        params.put("lat", latitude == null ? "" : latitude);
        // chargerPile is a boxed Boolean so that null can mean no filter: null leaves the key out
        // entirely, true sends the text true and false sends false. The null check also keeps the
        // ternary from unboxing a null and throwing NullPointerException.
        if (chargerPile != null) {
            params.put("chargerPile", chargerPile ? "true" : "false");// 是否充电桩
        }
        // HashMap.toString prints the fields as {key=value, ...} in no guaranteed order, so the
        // logged order may differ from the order of the put calls.
        LogUtil.e(url + "    params=" + params.toString());
        // The alert flag is forwarded from the caller here, in place of the fixed true most
        // methods pass.
        RequestHelper.postRequest(url, params, isShowAlert, null, callBack);
    }

    /**
     * 钱包
     */
    public static void queryWallet(String token, String uid, HttpCallBack<WalletBean> callBack) {
        String url = String.format("https://app.example/park/api/Wallet/selectAmount");
        Map<String, String> params = new HashMap<>();
        // Authenticated calls send the token and uid pair, each turned from null into empty text;
        // nothing here checks that a session exists, so a call without one still goes out with
        // empty values.
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取全部banner
     */
    public static void getAllBanner(String token, String uid, HttpCallBack<List<BannerBean>> callBack) {
        // The callback is typed to a List of BannerBean, so a list is expected back rather than a
        // single object.
        String url = String.format("https://app.example/park/api/banner/getAllBanner");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取停车场详情
     */
    public static void getCarParkById(String token, String uid, String id, HttpCallBack<ParkDetailBean> callBack) {
        String url = String.format("https://app.example/park/api/carpark/getCarParkById");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The park id goes under the plain key id; isCollect and cancelCollect2 further down send
        // a park id under carParkId instead.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 添加收藏
     */
    public static void addCollect(String token, String uid, String id, HttpCallBack<CollectBean> callBack) {
        String url = String.format("https://app.example/park/api/collect/addCollect");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // addCollect and cancelCollect send the same three fields and differ only in endpoint and
        // in callback type, CollectBean versus String.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 取消收藏
     */
    public static void cancelCollect(String token, String uid, String id, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/collect/cancelCollect");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // cancelCollect keys the target by id, while cancelCollect2 below keys it by carParkId; a
        // caller has to use the method whose key matches the id it holds.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 朋友圈 信息列表
     */
    public static void getChat(int page, boolean isShowAlert, HttpCallBack<ChatBean> callBack) {
        String url = String.format("https://app.example/park/api/chat/getChat");
        Map<String, String> params = new HashMap<>();
        // The page number is the only field, with no token or uid; String.valueOf turns an int
        // such as 2 into the text 2, while myRelease below takes its page as a String.
        params.put("page", String.valueOf(page));
        LogUtil.e(url + "    params=" + params.toString());
        // The alert flag is forwarded from the caller instead of being fixed.
        RequestHelper.postRequest(url, params, isShowAlert, null, callBack);
    }

    /**
     * 信息的回复列表
     */
    public static void getReply(String id, HttpCallBack<List<ReplyBean>> callBack) {
        String url = String.format("https://app.example/park/api/chat/getReply");
        Map<String, String> params = new HashMap<>();
        // The post id is put without a null guard, so a null id becomes a null map value; as with
        // getChat, no token or uid is sent.
        params.put("id", id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 发表帖子
     */
    public static void release(String token, String uid, String content,
                               String location, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/chat/release");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("content", content == null ? "" : content);
        // The location argument is sent under the key address, the same key reply uses for its
        // address argument.
        params.put("address", location == null ? "" : location);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 回复
     */
    public static void reply(String token, String uid, String id, String content,
                             String address, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/chat/reply");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("content", content == null ? "" : content);
        // The id names the post being replied to; the order of the put calls has no effect, since
        // HashMap keeps no insertion order.
        params.put("id", id == null ? "" : id);
        params.put("address", address == null ? "" : address);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(String filename, File file, String fileKey,
                                   HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/upload");
        Map<String, String> params = new HashMap<>();
        // Only the file name goes into the form map, with no null guard; the File and fileKey are
        // handed to RequestHelper separately.
        params.put("filename", filename);
        LogUtil.e(url + "    params=" + params.toString());
        // Passes the flag true and then the text 正在上传... in the position that the postRequest
        // calls fill with null.
        RequestHelper.postUploadSingleImage(url, file, fileKey, params, true, "正在上传...", callBack);
    }

    /**
     * 上传多图
     */
    public static void multiupload(File[] files, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/multiupload");
        // One key per file is built as file1, file2 and so on, counting from one, so three files
        // give file1, file2, file3. A null array throws NullPointerException at files.length
        // before any request, and an empty array yields an empty key array.
        String[] fileKeys = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            fileKeys[i] = "file" + (i + 1);
        }
        // No form map is sent, only the files and their generated keys; the callback receives a
        // single String for the whole batch.
        RequestHelper.postUploadMoreImages(url, files, fileKeys, null,
                true, "正在上传...", callBack);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(String token, String uid, String loginName, String nickName,
                                      String userName, String mobile, String sex, String birth,
                                      String iconUrl, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/updateUser");
        Map<String, String> params = new HashMap<>();
        // uid and token are sent on every call; each of the other profile fields is optional.
        params.put("uid", uid == null ? "" : uid);
        params.put("token", token == null ? "" : token);
        // A field is added only when AbStrUtil.isEmpty returns false for it, so a partial update
        // sends just the given fields: with only nickName set, the map holds uid, token and
        // nickName.
        if (!AbStrUtil.isEmpty(loginName)) {
            params.put("loginName", loginName);
        }
        if (!AbStrUtil.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!AbStrUtil.isEmpty(userName)) {
            params.put("userName", userName);
        }
        if (!AbStrUtil.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!AbStrUtil.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!AbStrUtil.isEmpty(birth)) {
            params.put("birth", birth);
        }
        if (!AbStrUtil.isEmpty(iconUrl)) {
            // The icon URL goes out under the key userIcon, not iconUrl.
            params.put("userIcon", iconUrl);
        }
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 更新用户证件
     */
    public static void updateUserDocument(String token, String uid, String id_card_front,
                                          String id_card_reverse,
                                          String driver_license_front, String driver_license_reverse,
                                          String id_card, String driver_license, String approver,
                                          HttpCallBack<String> callBack) {
        // Posts to the same endpoint as updateUserInfo; only the set of optional fields differs.
        String url = String.format("https://app.example/park/api/user/updateUser");
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        params.put("token", token == null ? "" : token);
        // Each snake_case argument maps to a camelCase key, such as id_card_front to idCardFront,
        // and is skipped when AbStrUtil.isEmpty returns true for it, so passing only the two id
        // card images sends uid, token, idCardFront and idCardReverse.
        if (!AbStrUtil.isEmpty(id_card_front)) {
            params.put("idCardFront", id_card_front);
        }
        if (!AbStrUtil.isEmpty(id_card_reverse)) {
            params.put("idCardReverse", id_card_reverse);
        }
        if (!AbStrUtil.isEmpty(driver_license_front)) {
            params.put("driverLicenseFront", driver_license_front);
        }
        if (!AbStrUtil.isEmpty(driver_license_reverse)) {
            params.put("driverLicenseReverse", driver_license_reverse);
        }
        if (!AbStrUtil.isEmpty(id_card)) {
            params.put("idCard", id_card);
        }
        if (!AbStrUtil.isEmpty(driver_license)) {
            params.put("driverLicense", driver_license);
        }
        if (!AbStrUtil.isEmpty(approver)) {
            params.put("approver", approver);
        }
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * alipay
     */
    public static void alipay(String token, String userId, String outTradeNo, String body,
                              String fee, HttpCallBack<AlipayBean> callBack) {
        String url = String.format("https://app.example/park/api/pay/aliPay");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        // The userId argument goes out under uid and fee under totalFee, the same keys wechatPay
        // uses.
        params.put("uid", userId == null ? "" : userId);
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        params.put("body", body == null ? "" : body);
        // The amount is a String sent as typed, with no numeric check or rounding; a value of 0.01
        // arrives as the text 0.01.
        params.put("totalFee", fee == null ? "" : fee);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * wechatpay
     */
    public static void wechatPay(String token, String uid, String outTradeNo, String body,
                                 String totalFee, HttpCallBack<WxPayInfoBean> callBack) {

        // Builds the same five fields as alipay; only the endpoint and the callback type,
        // WxPayInfoBean instead of AlipayBean, differ.
        String url = String.format("https://app.example/park/api/pay/wechatPay");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        params.put("body", body == null ? "" : body);
        params.put("totalFee", totalFee == null ? "" : totalFee);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);

    }

    /**
     * 添加爱车
     */
    public static void addCar(String token, String uid, String carNo, String dynamic,
                              String carType,
                              String carBrand, String length, String width, String height,
                              String imgUrl, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/car/addCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // All ten car fields are sent even when empty, unlike updateUserInfo, which omits empty
        // values; dimensions such as length travel as strings.
        params.put("carNo", carNo == null ? "" : carNo);
        params.put("dynamic", dynamic == null ? "" : dynamic);
        params.put("carType", carType == null ? "" : carType);
        params.put("carBrand", carBrand == null ? "" : carBrand);
        params.put("length", length == null ? "" : length);
        params.put("width", width == null ? "" : width);
        params.put("height", height == null ? "" : height);
        params.put("imgUrl", imgUrl == null ? "" : imgUrl);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 更新爱车信息
     */
    public static void updateCar(String token, String uid, String carId, String carNo,
                                 String dynamic, String carBrand, String carType,
                                 String length, String width, String height,
                                 String imgUrl, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/car/updateCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // carId picks the car being changed, and every other field is resent in full, so an empty
        // argument sends an empty value instead of leaving that field out.
        params.put("carId", carId == null ? "" : carId);
        params.put("carNo", carNo == null ? "" : carNo);
        params.put("dynamic", dynamic == null ? "" : dynamic);
        // The signature orders carBrand before carType, the reverse of addCar; both are Strings,
        // so a call with the two swapped still compiles and sends each value under the other key.
        params.put("carType", carType == null ? "" : carType);
        params.put("carBrand", carBrand == null ? "" : carBrand);
        params.put("length", length == null ? "" : length);
        params.put("width", width == null ? "" : width);
        params.put("height", height == null ? "" : height);
        params.put("imgUrl", imgUrl == null ? "" : imgUrl);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取爱车列表
     */
    public static void getUserCar(String token, String uid, HttpCallBack<List<MyCarBean>> callBack) {
        String url = String.format("https://app.example/park/api/car/getUserCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 删除爱车
     */
    public static void deleteCar(String token, String uid, String carId,
                                 HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/car/deleteCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The car to remove is chosen by carId, sent along with the session pair.
        params.put("carId", carId == null ? "" : carId);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 车位预约
     */
    public static void appointParking(String token, String uid, String carNo, String carParkId,
                                      String time, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/appoint/appointParking");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("carNo", carNo == null ? "" : carNo);
        params.put("carParkId", carParkId == null ? "" : carParkId);
        // The time text is forwarded unparsed, in whatever format the caller produced.
        params.put("time", time == null ? "" : time);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的车停车状态
     */
    public static void carIOMyCar(String token, String uid, HttpCallBack<List<CarIOBean>> callBack) {
        String url = String.format("https://app.example/park/api/carIO/myCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        // Sent with the flag fixed to false, as in autoLogin and finishOrder.
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 结束停车
     */
    public static void carIOEndCar(String token, String uid, String lng, String lat, String carNo,
                                   HttpCallBack<EndStopCarBean> callBack) {
        String url = String.format("https://app.example/park/api/carIO/endCar");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The current coordinates and the plate number go out with the session fields, and the
        // callback expects an EndStopCarBean.
        params.put("lng", lng == null ? "" : lng);
        params.put("lat", lat == null ? "" : lat);
        params.put("carNo", carNo == null ? "" : carNo);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 停车记录
     */
    public static void finishOrder(String token, String uid, String page,
                                   HttpCallBack<ParkFinishBean> callBack) {
        String url = String.format("https://app.example/park/api/carIO/finishOrder");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The page arrives as a String, and a null becomes an empty string, not a first page
        // number.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        // Fixed-false flag, like carIOMyCar.
        RequestHelper.postRequest(url, params, false, null, callBack);
    }

    /**
     * 钱包预下单
     */
    public static void walletPay(String token, String uid, String fee, HttpCallBack<PayBean> callBack) {
        String url = String.format("https://app.example/park/api/prepare/walletPay");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The amount goes out under fee here, whereas toWalletPay sends totalFee plus a pwd field;
        // the callback expects a PayBean.
        params.put("fee", fee == null ? "" : fee);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 车位预约列表
     */
    public static void myAppoint(String token, String uid, String page,
                                 HttpCallBack<AppointmentBean> callBack) {
        String url = String.format("https://app.example/park/api/appoint/myAppoint");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Paged by a String page like finishOrder, with null sent as empty text.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 取消预约
     */
    public static void cancelAppoint(String token, String uid, String id,
                                     HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/appoint/cancelAppoint");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The appointment to cancel is sent under the plain key id.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 停车统计列表
     */
    public static void statisticsPark(String token, String uid, String page,
                                      HttpCallBack<StatisticsBean> callBack) {
        String url = String.format("https://app.example/park/api/statistics/park");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // statisticsPark and statisticsCharging send the same three fields and fill the same
        // StatisticsBean type; only the endpoint differs.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 充电统计列表
     */
    public static void statisticsCharging(String token, String uid, String page,
                                          HttpCallBack<StatisticsBean> callBack) {
        String url = String.format("https://app.example/park/api/statistics/charging");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 确认停车
     */
    public static void affirmParking(String token, String uid, String carInOutId,
                                     HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/carIO/affirmParking");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // carInOutId is the only record key besides the session pair.
        params.put("carInOutId", carInOutId == null ? "" : carInOutId);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 订单状态变更
     */
    public static void orderChange(String token, String uid, String outTradeNo,
                                   HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/pay/orderChange");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // outTradeNo is sent under the same key as in alipay, wechatPay and toWalletPay.
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 收藏列表
     */
    public static void getCollectByUser(String token, String uid, String page,
                                        HttpCallBack<MyCollectBean> callBack) {
        String url = String.format("https://app.example/park/api/collect/getCollectByUser");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Paged like the other list calls, with the page passed as text.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 验证码登录
     */
    public static void verifyCodeLogin(String mobile, String verifyCode,
                                       HttpCallBack<LoginBean> callBack) {
        String url = String.format("https://app.example/park/api/user/verifyCodeLogin");
        Map<String, String> params = new HashMap<>();
        // verifyCodeLogin and checkVerifyCode send the same mobile and verifyCode fields and both
        // expect a LoginBean; only the endpoint differs.
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url + "    params=" + params.toString());
        // Unlike the password methods, this logs the whole map, verification code included.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 发送微信code
     */
    public static void wxLogin(String code, HttpCallBack<LoginBean> callBack) {
        String url = String.format("https://app.example/park/api/wechat/wxLogin");
        Map<String, String> params = new HashMap<>();
        // The code argument is the only field; this method writes nothing to the log.
        params.put("code", code == null ? "" : code);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取城市列表
     */
    public static void queryCity(HttpCallBack<String[]> callBack) {
        String url = String.format("https://app.example/park/api/address/queryCity");
        Map<String, String> params = new HashMap<>();
        // The map is empty but still passed, and the callback is typed to an array of String.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取城市经纬度
     */
    public static void getLatLng(String cityName, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/address/getLatLng");
        Map<String, String> params = new HashMap<>();
        // cityName is the only field, and the callback is typed to String.
        params.put("cityName", cityName == null ? "" : cityName);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 校验验证码
     */
    public static void checkVerifyCode(String mobile, String verifyCode,
                                       HttpCallBack<LoginBean> callBack) {
        String url = String.format("https://app.example/park/api/user/checkVerifyCode");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 重置密码
     */
    public static void resetPasswd(String mobile, String verifyCode,
                                   String password, String password2,
                                   HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/resetPasswd");
        Map<String, String> params = new HashMap<>();
        // No token is sent: the mobile and verification code stand in its place, and only the URL
        // is logged.
        params.put("password", password == null ? "" : password);
        params.put("password2", password2 == null ? "" : password2);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 更新用户手机号
     */
    public static void updateUserMobile(String token, String uid, String verifyCode, String mobile,
                                        String password, String password2,
                                        HttpCallBack<LoginBean> callBack) {
        String url = String.format("https://app.example/park/api/user/updateUserMobile");
        Map<String, String> params = new HashMap<>();
        // Sends both kinds of credential, the session token and uid plus mobile, verifyCode and
        // two password copies; the callback expects a LoginBean.
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("password", password == null ? "" : password);
        params.put("password2", password2 == null ? "" : password2);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 修改用户登录密码
     */
    public static void updatePwd(String token, String uid, String oldPassword, String newPassword,
                                 String newPassword2, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/updatePwd");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("oldPassword", oldPassword == null ? "" : oldPassword);
        // The new password copies go out under password and password2, not newPassword;
        // updatePayPwd below keeps newPassword and newPassword2 as its keys.
        params.put("password", newPassword == null ? "" : newPassword);
        params.put("password2", newPassword2 == null ? "" : newPassword2);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取全部电子卡
     */
    public static void getAllElectronicCard(HttpCallBack<List<ElectronicCard>> callBack) {
        String url = String.format("https://app.example/park/api/electronicCard/getAllElectronicCard");
        Map<String, String> params = new HashMap<>();
        // Sends an empty map with no session fields and writes no log line.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 电子卡-支付
     */
    public static void electronicCard(String token, String uid, String carNo, String electronicCardId,
                                      HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/prepare/electronicCard");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // carNo and electronicCardId go next to the session pair; the put order differs from the
        // parameter order, which HashMap ignores anyway.
        params.put("electronicCardId", electronicCardId == null ? "" : electronicCardId);
        params.put("carNo", carNo == null ? "" : carNo);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的电子卡
     */
    public static void queryMyCard(String token, String uid, HttpCallBack<List<MyCardBean>> callBack) {
        String url = String.format("https://app.example/park/api/electronicCard/myCard");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        // Session fields only, with the cards expected back as a List of MyCardBean.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 提交建议
     */
    public static void proposedDesc(String token, String uid, String desc,
                                    HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/feedback/proposedDesc");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The suggestion text is the only content field, and a null becomes an empty string.
        params.put("desc", desc == null ? "" : desc);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 钱包设置支付密码
     */
    public static void payPwd(String token, String uid, String mobile, String verifyCode,
                              String password, String password2, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/payPwd");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // payPwd and updatePayPwdByCode build identical field sets and both log only the URL; the
        // two differ only in endpoint.
        params.put("password", password == null ? "" : password);
        params.put("password2", password2 == null ? "" : password2);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 修改支付密码
     */
    public static void updatePayPwd(String token, String uid, String oldPassword,
                                    String newPassword, String newPassword2, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/updatePayPwd");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Unlike payPwd, this sends the old pay password instead of a mobile and verification
        // code.
        params.put("oldPassword", oldPassword == null ? "" : oldPassword);
        params.put("newPassword", newPassword == null ? "" : newPassword);
        params.put("newPassword2", newPassword2 == null ? "" : newPassword2);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 忘记支付密码
     */
    public static void updatePayPwdByCode(String token, String uid, String mobile, String verifyCode,
                                          String password, String password2, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/user/updatePayPwdByCode");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("password", password == null ? "" : password);
        params.put("password2", password2 == null ? "" : password2);
        params.put("mobile", mobile == null ? "" : mobile);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 上传多个文件
     */
    public static void uploadFiles(File[] files, HttpCallBack<List<String>> callBack) {
        String url = String.format("https://app.example/park/uploadFiles");
        // Keys follow the same file1, file2 numbering as multiupload, with the same null and empty
        // array behaviour.
        String[] fileKeys = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            fileKeys[i] = "file" + (i + 1);
        }
        // Same upload helper, flag and text as multiupload, but the callback is typed to a List of
        // String rather than one String.
        RequestHelper.postUploadMoreImages(url, files, fileKeys, null,
                true, "正在上传...", callBack);
    }

    /**
     * 申请共享
     */
    public static void applyShare(String token, String uid, String carParkName,
                                  String address, String proposer, String mobile,
                                  String truckSpaceUrl, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/share/applyShare");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("carParkName", carParkName == null ? "" : carParkName);
        params.put("address", address == null ? "" : address);
        params.put("proposer", proposer == null ? "" : proposer);
        params.put("mobile", mobile == null ? "" : mobile);
        // truckSpaceUrl is sent as a plain string; this method uploads no file itself.
        params.put("truckSpaceUrl", truckSpaceUrl == null ? "" : truckSpaceUrl);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取省份
     */
    public static void getProvince(HttpCallBack<AreaListBean> callBack) {
        String url = String.format("https://app.example/park/api/address/getProvince");
        Map<String, String> params = new HashMap<>();
        // The empty map is sent without session fields.
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取城市
     */
    public static void getCity(int provinceId, HttpCallBack<AreaListBean> callBack) {
        String url = String.format("https://app.example/park/api/address/getCity");
        Map<String, String> params = new HashMap<>();
        // The int id becomes text by string concatenation, so 12 is sent as 12 and -1 as -1; the
        // key is lowercase provinceid.
        params.put("provinceid", provinceId + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 获取区域
     */
    public static void getDistrict(int cityId, HttpCallBack<AreaListBean> callBack) {
        String url = String.format("https://app.example/park/api/address/getCountry");
        Map<String, String> params = new HashMap<>();
        // Sends the city id under lowercase cityid, converted to text the same way getCity
        // converts its province id.
        params.put("cityid", cityId + "");
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 钱包支付
     */
    public static void toWalletPay(String token, String uid, String pwd, String outTradeNo,
                                   String body, String totalFee, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/pay/walletPay");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // pwd goes in the same map as the order number, body and amount.
        params.put("pwd", pwd == null ? "" : pwd);
        params.put("outTradeNo", outTradeNo == null ? "" : outTradeNo);
        params.put("body", body == null ? "" : body);
        params.put("totalFee", totalFee == null ? "" : totalFee);
        // Logs the URL alone, so pwd stays out of the log.
        LogUtil.e(url);
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的共享
     */
    public static void myShare(String token, String uid, HttpCallBack<List<MyShareBean>> callBack) {
        String url = String.format("https://app.example/park/api/share/myShare");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 发布共享车位
     */
    public static void issueShare(String token, String uid, String carParkId,
                                  String shareBeginDate, String shareEndDate,
                                  String shareBeginTime, String shareEndTime,
                                  HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/share/issueShare");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("carParkId", carParkId == null ? "" : carParkId);
        // Dates and times are four separate strings forwarded unchecked; nothing here verifies
        // that the end comes after the beginning.
        params.put("shareBeginDate", shareBeginDate == null ? "" : shareBeginDate);
        params.put("shareEndDate", shareEndDate == null ? "" : shareEndDate);
        params.put("shareBeginTime", shareBeginTime == null ? "" : shareBeginTime);
        params.put("shareEndTime", shareEndTime == null ? "" : shareEndTime);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 消费记录
     */
    public static void consumeRecord(String token, String uid, String page,
                                     HttpCallBack<ExpendBean> callBack) {
        String url = String.format("https://app.example/park/api/Wallet/consumeRecord");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // consumeRecord and rechargeRecord send the same fields and differ only in endpoint and in
        // expecting ExpendBean versus RechargeBean.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 充值记录
     */
    public static void rechargeRecord(String token, String uid, String page,
                                      HttpCallBack<RechargeBean> callBack) {
        String url = String.format("https://app.example/park/api/Wallet/rechargeRecord");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 公司介绍
     */
    public static void getProfile(HttpCallBack<AboutUsBean> callBack) {
        String url = String.format("https://app.example/park/api/company/getProfile");
        Map<String, String> params = new HashMap<>();
        // With no fields, the log line shows the URL followed by params={}.
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 朋友圈删信息
     */
    public static void deleteChat(String token, String uid, String id, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/chat/deleteChat");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // deleteChat and deleteChatReply send the same three fields; only the endpoint decides
        // what kind of record the id refers to.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 朋友圈删回复
     */
    public static void deleteChatReply(String token, String uid, String id, HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/chat/deleteChatReply");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 共享车位查询
     */
    public static void shareCarPark(String longitude, String latitude, boolean isShowAlert,
                                    HttpCallBack<List<ShareParkBean>> callBack) {
        String url = String.format("https://app.example/park/api/share/shareCarPark");
        Map<String, String> params = new HashMap<>();
        // Sends only the coordinates, without the chargerPile option that getNearbyCarPark
        // supports, and forwards the caller's alert flag.
        params.put("lng", longitude == null ? "" : longitude);
        params.put("lat", latitude == null ? "" : latitude);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, isShowAlert, null, callBack);
    }

    /**
     * 获取全部提醒
     */
    public static void getAllRemind(String token, String uid, HttpCallBack<List<FlowBean>> callBack) {
        String url = String.format("https://app.example/park/api/chat/getAllRemind");
        Map<String, String> params = new HashMap<>();
        // Session fields only, with a List of FlowBean expected back.
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的建议
     */
    public static void queryMyDesc(String token, String uid,
                                   HttpCallBack<List<SuggestingBean>> callBack) {
        String url = String.format("https://app.example/park/api/feedback/myDesc");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 取消共享
     */
    public static void cancelShare(String token, String uid, String carParkId,
                                   HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/share/cancelShare");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The shared park is chosen by carParkId, the same key issueShare sends.
        params.put("carParkId", carParkId == null ? "" : carParkId);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 判断是否收藏
     */
    public static void isCollect(String token, String uid, String carParkId,
                                 HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/collect/isCollect");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The answer comes back typed as a String, not a boolean, so the caller has to interpret
        // its text.
        params.put("carParkId", carParkId == null ? "" : carParkId);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 取消收藏
     */
    public static void cancelCollect2(String token, String uid, String carParkId,
                                      HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/collect/cancelCollect2");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Sends the park id under carParkId instead of the id key that cancelCollect uses.
        params.put("carParkId", carParkId == null ? "" : carParkId);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的帖子
     */
    public static void myRelease(String token, String uid, String page,
                                 HttpCallBack<ChatBean> callBack) {
        String url = String.format("https://app.example/park/api/chat/myRelease");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Fills the same ChatBean type as getChat, but sends the session pair and takes the page
        // as a String, so a null page is sent as empty text.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 我的回复
     */
    public static void myReply(String token, String uid, String page,
                               HttpCallBack<MyReplyBean> callBack) {
        String url = String.format("https://app.example/park/api/chat/myReply");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // Paged by a String page, with MyReplyBean expected back.
        params.put("page", page == null ? "" : page);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 帖子详情
     */
    public static void getChatById(String token, String uid, String id,
                                   HttpCallBack<ChatBean.ChatListBean> callBack) {
        String url = String.format("https://app.example/park/api/chat/getChatById");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The callback is typed to the nested ChatBean.ChatListBean rather than to ChatBean
        // itself.
        params.put("id", id == null ? "" : id);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 微信合并用户
     */
    public static void wxMergeUser(String token, String uid, String phone, String verifyCode,
                                   HttpCallBack<LoginBean> callBack) {
        String url = String.format("https://app.example/park/api/wechat/wxMergeUser");
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        params.put("uid", uid == null ? "" : uid);
        // The phone argument is sent under mobile, the same key verifyCodeLogin uses.
        params.put("mobile", phone == null ? "" : phone);
        params.put("verifyCode", verifyCode == null ? "" : verifyCode);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }

    /**
     * 坐标转换
     */
    public static void mapReplace(String lng, String lat, String type,
                                  HttpCallBack<String> callBack) {
        String url = String.format("https://app.example/park/api/map/replace");
        Map<String, String> params = new HashMap<>();
        params.put("lng", lng == null ? "" : lng);
        params.put("lat", lat == null ? "" : lat);
        // type is forwarded as given, with no restriction on its values here, and the result comes
        // back as a String.
        params.put("type", type == null ? "" : type);
        LogUtil.e(url + "    params=" + params.toString());
        RequestHelper.postRequest(url, params, true, null, callBack);
    }
}
