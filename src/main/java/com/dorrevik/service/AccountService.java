package com.dorrevik.service;

import com.dorrevik.bean.BaseBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.ParamBean;
import com.dorrevik.bean.PushSettingBean;
import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.bean.WxBundleBean;
import com.dorrevik.bean.data;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for the account side of the back end: login, registration, WeChat binding,
 * profile, uploads, reports and the app settings kept on the server. Paths are relative, with the
 * route in the "s" query parameter, like DeviceApi. Every method returns a cold rx Observable of a
 * BaseBean-wrapped reply, so each subscription (a retry included) sends the request again.
 */
public interface AccountService {

    /**
     * Sends a verification code to the account. type: 1 register, 2 reset password, 3 bind a new
     * account, 5 verify the current account. account_type: 2 email, 3 phone.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/send_code")
    Observable<BaseBean<LoginBean>> login(@Field("country_code") String countryCode,
                                          @Field("account") String account,
                                          @Field("type") int type,
                                          @Field("account_type") int accountType);

    /**
     * Same route and fields as the four-argument login.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/send_code")
    Observable<BaseBean<LoginBean>> loginWithCodes(@Field("country_code") String countryCode,
                                                   @Field("account") String account,
                                                   @Field("type") int type,
                                                   @Field("account_type") int accountType);

    /**
     * login_type: 2 email, 3 phone, 0 guest (with an empty account and password).
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/login")
    Observable<BaseBean<LoginBean>> login(@Field("country_code") String countryCode,
                                          @Field("account") String account,
                                          @Field("password") String password,
                                          @Field("login_mode") String loginMode,
                                          @Field("login_type") int loginType);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/register")
    Observable<BaseBean<LoginBean>> register(@Field("country_code") String countryCode,
                                             @Field("account") String account,
                                             @Field("password") String password,
                                             @Field("repassword") String repassword,
                                             @Field("code") String code,
                                             @Field("account_type") int accountType);

    /**
     * Same route as the six-argument register, also linking the WeChat ids to the new account.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/register")
    Observable<BaseBean<LoginBean>> register(@Field("country_code") String countryCode,
                                             @Field("account") String account,
                                             @Field("password") String password,
                                             @Field("repassword") String repassword,
                                             @Field("code") String code,
                                             @Field("account_type") int accountType,
                                             @Field("unionid") String unionid,
                                             @Field("openid") String openid);

    /**
     * Sets a new password after checking the code sent for type 2.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/reset_password")
    Observable<BaseBean<LoginBean>> loginByCode(@Field("country_code") String countryCode,
                                                @Field("account") String account,
                                                @Field("password") String password,
                                                @Field("code") String code,
                                                @Field("account_type") int accountType);

    /**
     * Links the WeChat ids to the logged-in account.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/bind_wechat")
    Observable<BaseBean<LoginBean>> loginByCode(@Field("country_code") String countryCode,
                                                @Field("account") String account,
                                                @Field("access_token") String accessToken,
                                                @Field("uid") String uid,
                                                @Field("unionid") String unionid,
                                                @Field("openid") String openid,
                                                @Field("nickname") String nickname,
                                                @Field("headimgurl") String headimgurl,
                                                @Field("sex") int sex);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wechat_login")
    Observable<BaseBean<LoginBean>> registerAccount(@Field("unionid") String unionid,
                                                    @Field("openid") String openid,
                                                    @Field("nickname") String nickname,
                                                    @Field("headimgurl") String headimgurl,
                                                    @Field("country") String country,
                                                    @Field("province") String province,
                                                    @Field("city") String city,
                                                    @Field("sex") int sex,
                                                    @Field("registration_id") String registrationId);

    /**
     * Same route and fields as registerAccount.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wechat_login")
    Observable<BaseBean<LoginBean>> loginWithAccount(@Field("unionid") String unionid,
                                                     @Field("openid") String openid,
                                                     @Field("nickname") String nickname,
                                                     @Field("headimgurl") String headimgurl,
                                                     @Field("country") String country,
                                                     @Field("province") String province,
                                                     @Field("city") String city,
                                                     @Field("sex") int sex,
                                                     @Field("registration_id") String registrationId);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_wx_bundle")
    Observable<BaseBean<WxBundleBean>> getWxBundle(@Field("account") String account);

    /**
     * Sends the code for binding WeChat to the account.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wx_bind_code")
    Observable<BaseBean<WxBundleBean>> bindWx(@Field("country_code") String countryCode,
                                              @Field("account") String account);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/wx_bind_register")
    Observable<BaseBean<LoginBean>> registerFull(@Field("country_code") String countryCode,
                                                 @Field("account") String account,
                                                 @Field("code") String code,
                                                 @Field("password") String password,
                                                 @Field("unionid") String unionid,
                                                 @Field("openid") String openid,
                                                 @Field("nickname") String nickname,
                                                 @Field("headimgurl") String headimgurl,
                                                 @Field("sex") int sex);

    /**
     * Stores the user's language on the server: "zh-cn", "en-us" or "sv-se".
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/set_language")
    Observable<BaseBean<VersionBean>> checkVersion(@Field("language") String language,
                                                   @Field("access_token") String accessToken,
                                                   @Field("uid") String uid);

    /**
     * Ends the session on the server.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/logout")
    Observable<BaseBean<VersionBean>> getLatestVersion(@Field("access_token") String accessToken,
                                                       @Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_access_token")
    Observable<BaseBean<UserBean>> getAccessToken(@Field("registration_id") String registrationId,
                                                  @Field("uid") String uid);

    /**
     * uid comes before the token here.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_user_info")
    Observable<BaseBean<data>> getUserData(@Field("uid") String uid,
                                           @Field("access_token") String accessToken);

    /**
     * JSON body built from UserBean: access_token, uid and the changed profile fields in data.
     */
    @POST("index.php?s=/Home/User/edit_user_info")
    Observable<BaseBean<LoginBean>> updateUser(@Body UserBean userBean);

    /**
     * Feedback: imgs is the comma-joined list of uploaded image URLs.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/feedback")
    Observable<BaseBean<UserBean>> updateUser(@Field("content") String content,
                                              @Field("imgs") String imgs,
                                              @Field("contact") String contact,
                                              @Field("access_token") String accessToken,
                                              @Field("uid") String uid);

    /**
     * Sets a new email after checking its code. uid comes before the token here.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/edit_email")
    Observable<BaseBean<LoginBean>> loginWithPassword(@Field("email") String email,
                                                      @Field("code") String code,
                                                      @Field("uid") String uid,
                                                      @Field("access_token") String accessToken);

    /**
     * Sets a new phone number: code is the new number's code, old_code the one sent to the
     * current account.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/edit_mobile")
    Observable<BaseBean<LoginBean>> registerUser(@Field("country_code") String countryCode,
                                                 @Field("code") String code,
                                                 @Field("mobile") String mobile,
                                                 @Field("account_type") int accountType,
                                                 @Field("old_code") String oldCode,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * Checks the code sent to the current account. Sends the token but no uid.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/check_code")
    Observable<BaseBean<LoginBean>> loginWithPhone(@Field("country_code") String countryCode,
                                                   @Field("code") String code,
                                                   @Field("access_token") String accessToken,
                                                   @Field("account") String account,
                                                   @Field("account_type") int accountType);

    /**
     * Null switches are left out of the form and left unchanged; all three are returned.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/push_setting")
    Observable<BaseBean<PushSettingBean>> getPushSetting(@Field("push_switch") String pushSwitch,
                                                         @Field("timeout_push_switch") String timeoutPushSwitch,
                                                         @Field("timeout_push_type") String timeoutPushType,
                                                         @Field("access_token") String accessToken,
                                                         @Field("uid") String uid);

    /**
     * Multipart body with one "file[]" part per image.
     */
    @POST("index.php?s=/Home/Upload/upload_img")
    Observable<BaseBean<List<FileBean>>> uploadFiles(@Body RequestBody body);

    /**
     * type: 1 case history, 2 medical exam. keyword and cid may be null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Report/get_report_list")
    Observable<BaseBean<List<ReportBean>>> getReports(@Field("type") int type,
                                                      @Field("keyword") String keyword,
                                                      @Field("cid") String cid,
                                                      @Field("access_token") String accessToken,
                                                      @Field("uid") String uid);

    /**
     * Deletes one image of the record, or the whole record when img_id is null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Report/del_report")
    Observable<BaseBean<ReportBean>> getReport(@Field("record_id") int recordId,
                                               @Field("img_id") String imgId,
                                               @Field("access_token") String accessToken,
                                               @Field("uid") String uid);

    /**
     * record_id 0 adds a new record; any other adds the images to that record.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Report/add_report")
    Observable<BaseBean<ReportBean>> getReportPage(@Field("type") int type,
                                                   @Field("cid") int cid,
                                                   @Field("img_ids") String imgIds,
                                                   @Field("record_id") int recordId,
                                                   @Field("access_token") String accessToken,
                                                   @Field("uid") String uid);

    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_push_times")
    Observable<BaseBean<List<PushTimeBean>>> getPushTimes(@Field("date") String date,
                                                          @Field("access_token") String accessToken,
                                                          @Field("uid") String uid);

    /**
     * JSON body built from ParamBean, with the token and uid set by the caller.
     */
    @POST("index.php?s=/Kang/KangDevice/uploadDeviceInfo")
    Observable<BaseBean<JsonBean>> uploadParam(@Body ParamBean paramBean);
}
