/*
 * Holds every server endpoint as a public static final String built by appending a relative path
 * to the root V1, so all requests share one scheme, host and base path. Each value is a
 * compile-time constant expression, so the Java compiler copies it into the classes that read it;
 * a change to V1 or to a path only reaches callers that are recompiled. Constants are grouped by
 * the server module in their path: user, car, address, upload, carpark, collect, appoint, pay,
 * share, chat, wallet, statistics and feedback.
 */
package com.obmevia.smartpark.common.http;

/**
 * URL工具类
 */

public class UrlApi {

    /**
     * The root ends in a slash, so each relative path below starts without one; a leading slash
     * there would produce a doubled separator in the final address.
     */
    public static final String V1 = "https://api.carlot.example/park/";                              // API根路径
    /**
     * Resolves to V1 followed by api/user/login, and the other user entries in this group follow
     * the same api/user/ pattern.
     */
    public static final String LOGIN = V1 + "api/user/login";                                    // 登陆
    public static final String GETSMSCODE = V1 + "api/user/getVerifyCode";                                      // 获取验证码
    public static final String CHECKVERIFYCODE = V1 + "api/user/checkVerifyCode";                // 校验验证码
    public static final String REGISTER = V1 + "api/user/registerUser";                          // 注册
    public static final String USERUPDATE = V1 + "api/user/updateUser";                          //更新用户资料
    public static final String UPDATEPWD = V1 + "api/user/updatePwd";                            // 更新密码
    public static final String RESETPASSWD = V1 + "api/user/resetPasswd";                        // 重置密码
    public static final String PAYPWD = V1 + "api/user/payPwd";                                  // 设置支付密码
    /**
     * This one sits under api/carIO/ rather than api/user/, the same module as AFFIRMPARKING,
     * CARIOMYCAR and CARIOENDCAR.
     */
    public static final String FINISHORDER = V1 + "api/carIO/finishOrder";                       // 完成支付，完成订单
    public static final String UPDATEPAYPWDBYCODE = V1 + "api/user/updatePayPwdByCode";          // 根据验证码设置支付密码


    public static final String ADDCAR = V1 + "api/car/addCar";                                   // 添加车辆
    public static final String UPDATECAR = V1 + "api/car/updateCar";                             // 编辑车辆
    public static final String DELETECAR = V1 + "api/car/deleteCar";                             // 删除车辆
    public static final String GETUSERCAR = V1 + "api/car/getUserCar";                           //获取当前用户的车辆


    public static final String GETLATLNG = V1 + "api/address/getLatLng";                          // 通过经纬度获取具体的地址
    public static final String GETPROVINCE = V1 + "api/address/getProvince";                      // 获取省列表
    public static final String GETCITY = V1 + "api/address/getCity";                              // 获取市列表
    public static final String QUERYCITY = V1 + "api/address/queryCity";                          // 查询城市编码
    /**
     * The path segment is getCountry although the constant is GETDISTRICT; callers use the
     * constant, so only the path decides which server action is reached.
     */
    public static final String GETDISTRICT = V1 + "api/address/getCountry";                       // 获取区列表


    public static final String MULTIUPLOAD = V1 + "api/multiupload";                              // 上传多个图片
    public static final String UPLOADIMG = V1 + "api/upload";                                     // 上传单张图片
    /**
     * There is no api/ segment here, so this resolves directly under V1 as uploadFiles, unlike the
     * two image uploads above.
     */
    public static final String UPLOADFILES = V1 + "uploadFiles";                                 // 上传文件到文件夹


    public static final String GETNEARBYCARPARK = V1 + "api/carpark/getNearbyCarPark";           //获取附近车场信息
    public static final String GETCARPARKBYID = V1 + "api/carpark/getCarParkById";               // 根据ID获取车场


    public static final String ADDCOLLECT = V1 + "api/collect/addCollect";                        // 添加收藏
    public static final String CANCELCOLLECT = V1 + "api/collect/cancelCollect";                  // 取消收藏
    /**
     * CANCELCOLLECT and CANCELCOLLECT2 share a description but point to different paths,
     * cancelCollect and cancelCollect2, so choosing one over the other sends the request to a
     * different action.
     */
    public static final String CANCELCOLLECT2 = V1 + "api/collect/cancelCollect2";                // 取消收藏
    public static final String ISCOLLECT = V1 + "api/collect/isCollect";                          // 是否收藏
    public static final String GETCOLLECTBYUSER = V1 + "api/collect/getCollectByUser";            // 根据用户ID获取收藏

    public static final String AFFIRMPARKING = V1 + "api/carIO/affirmParking";                    //扫出站二维码

    public static final String APPOINTPARKING = V1 + "api/appoint/appointParking";                // 预约停车
    public static final String CANCELAPPOINT = V1 + "api/appoint/cancelAppoint";                  // 取消预约
    public static final String MYAPPOINT = V1 + "api/appoint/myAppoint";                          // 获取用户的预约信息


    public static final String ALIPAY = V1 + "api/pay/aliPay";                                    //   支付宝付款
    public static final String WECHATPAY = V1 + "api/pay/wechatPay";                              //   微信付款
    public static final String ORDERCHANGE = V1 + "api/pay/orderChange";                          //   订单更改 -停车完成充电
    /**
     * TOWALLETPAY targets api/pay/walletPay, while WALLETPAY further down targets
     * api/prepare/walletPay; despite the matching description they are two distinct endpoints.
     */
    public static final String TOWALLETPAY = V1 + "api/pay/walletPay";                            //   钱包支付


    public static final String MYSHARE = V1 + "api/share/myShare";                                //查询当前用户的车位信息
    public static final String SHARECARPARK = V1 + "api/share/shareCarPark";                      //车位分享
    public static final String CANCELSHARE = V1 + "api/share/cancelShare";                        //取消分享
    public static final String APPLYSHARE = V1 + "api/share/applyShare";                          //向车位申请
    public static final String ISSUESHARE = V1 + "api/share/issueShare";


    public static final String VERIFYCODELOGIN = V1 + "api/user/verifyCodeLogin";                 //验证码登陆
    /**
     * These two sit under auth/ rather than api/, and RESETPASSWD above uses the separate path
     * api/user/resetPasswd even though it carries the same description.
     */
    public static final String FORGETPASSWORD = V1 + "auth/forgetpassword";                       // 重置密码
    public static final String AUTOLOGIN = V1 + "auth/autologin";                                 // 自动登录

    public static final String RELEASE = V1 + "api/chat/release";                                 //发起话题
    public static final String REPLY = V1 + "api/chat/reply";                                     //回复话题
    public static final String GETCHAT = V1 + "api/chat/getChat";                                 //获取所有话题
    public static final String MYRELEASE = V1 + "api/chat/myRelease";                             //获取当前用户发布的话题
    public static final String MYREPLY = V1 + "api/chat/myReply";                                 //获取当前用户回复的话题
    public static final String DELETECHAT = V1 + "api/chat/deleteChat";                           //删除话题
    public static final String DELETECHATREPLY = V1 + "api/chat/deleteChatReply";                 //删除回复信息

    public static final String WXLOGIN = V1 + "api/wechat/wxLogin";                               //微信登陆
    public static final String WXMERGEUSER = V1 + "api/wechat/wxMergeUser";                       //微信合并用户

    public static final String GETALLBANNER = V1 + "api/banner/getAllBanner";                     //获取轮播

    public static final String GETALLREMIND = V1 + "api/chat/getAllRemind";                       //获取提醒
    public static final String GETCHATBYID = V1 + "api/chat/getChatById";                         //获取单条话题
    public static final String GETREPLY = V1 + "api/chat/getReply";                               //获取回复列表
    public static final String GETPROFILE = V1 + "api/company/getProfile";                        //获取简介

    /**
     * The two prepare entries share the api/prepare/ module, while the two electronic card queries
     * below use api/electronicCard/.
     */
    public static final String ELECTRONICCARD = V1 + "api/prepare/electronicCard";                // 预付款电子卡
    public static final String WALLETPAY = V1 + "api/prepare/walletPay";                          // 钱包支付
    public static final String GETALLELECTRONICCARD = V1 + "api/electronicCard/getAllElectronicCard";// 获取所有电子卡
    public static final String QUERYMYCARD = V1 + "api/electronicCard/myCard";                    // 查看所有电子卡

    /**
     * All three wallet entries use Wallet with a capital W as the module segment; URL paths are
     * case-sensitive, so the capital has to be kept.
     */
    public static final String QUERY_WALLET = V1 + "api/Wallet/selectAmount";                     // 获取钱包余额
    public static final String CONSUMERECORD = V1 + "api/Wallet/consumeRecord";                   // 消费记录
    public static final String RECHARGERECORD = V1 + "api/Wallet/rechargeRecord";                 // 充值记录

    public static final String CARIOMYCAR = V1 + "api/carIO/myCar";                               // 获取当前用户车辆信息
    public static final String CARIOENDCAR = V1 + "api/carIO/endCar";

    public static final String STATISTICSCHARGING = V1 + "api/statistics/charging";                    // 收益历史总充电里程
    public static final String STATISTICSPARK = V1 + "api/statistics/park";                            // 收入历史总共停车时间

    public static final String UPDATEUSERMOBILE = V1 + "api/user/updateUserMobile";                   // 更改用户的手机号码
    /**
     * This is separate from PAYPWD (api/user/payPwd) and UPDATEPAYPWDBYCODE
     * (api/user/updatePayPwdByCode), so each payment password flow has its own path.
     */
    public static final String UPDATEPAYPWD = V1 + "api/user/updatePayPwd";                           // 修改支付密码


    public static final String MAPREPLACE = V1 + "api/map/replace";                        //获取地图工具的配置信息


    //意见反馈

    public static final String PROPOSEDDESC = V1 + "api/feedback/proposedDesc";                        // 提交意见反馈
    /**
     * New endpoints follow the same pattern of V1 plus a relative path without a leading slash,
     * which keeps them constant expressions like the rest.
     */
    public static final String QUERYMYDESC = V1 + "api/feedback/myDesc";                        // 查询我的意见反馈




}
