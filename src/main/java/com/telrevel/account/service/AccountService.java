/*
 * Declares the Retrofit HTTP API for account login, sign-up, verification codes, password changes,
 * user profile and QR-code login. Each method only builds a Call: nothing is sent until the caller
 * executes or enqueues it. The response body is parsed into ResponseData wrapping the declared
 * payload type. Phone and mail variants share an endpoint and differ only in the accountType value
 * fixed in the path.
 */
package com.telrevel.account.service;

import com.google.gson.JsonObject;
import com.telrevel.account.model.Account;
import com.telrevel.account.model.QRCode;
import com.telrevel.account.model.QRCodeResult;
import com.selnevo.support.framework.model.ResponseData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation at runtime from these annotations, and the relative paths
 * resolve against the base URL of the Retrofit instance that creates it.
 */
public interface AccountService {

    /**
     * FormUrlEncoded is required because of the Field parameter. The password travels in the form
     * body, while the account is appended to the URL query after the fixed accountType=PHONE.
     */
    @FormUrlEncoded
    @POST("account/login.json?accountType=PHONE")
    Call<ResponseData<Account>> loginWithPhone(@Query("account") String account,
                                               @Field("password") String password);


    /**
     * The value is sent under the query key phone even though the parameter is named
     * phoneCountryCode. A null argument drops that key from the URL, as Retrofit does for any null
     * Query value.
     */
    @GET("account/bind/verify_phone.json")
    Call<ResponseData<Void>> checkPhone(@Query("phone") String phoneCountryCode,
                                        @Query("verifyCode") String verifyCode);

    /**
     * The password goes in the form body, while the phone and the verifyCode both go in the URL
     * query.
     */
    @FormUrlEncoded
    @POST("account/bind/phone.json")
    Call<ResponseData<Void>> bindPhone(@Query("phone") String phoneCountryCode,
                                       @Field("password") String password,
                                       @Query("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("account/login.json?accountType=MAIL")
    Call<ResponseData<Account>> loginWithMail(@Query("account") String account,
                                              @Field("password") String password);

    /**
     * Unlike password login, this is a GET with no body, so both the account and the verifyCode
     * appear in the URL.
     */
    @GET("account/login_by_code.json?accountType=PHONE")
    Call<ResponseData<Account>> loginWithVerifyCode(@Query("account") String account,
                                                    @Query("verifyCode") String verifyCode);

    /**
     * Because type is a boxed Integer, passing null omits the type parameter rather than failing
     * on unboxing.
     */
    @GET("account/third_party_login.json")
    Call<ResponseData<Account>> loginWithThirdParty(@Query("type") Integer type,
                                                    @Query("token") String token,
                                                  @Query("openId") String openId,
                                                    @Query("unionId") String unionId);


    /**
     * This shares sign_up.json with signupWithMail, and only the fixed accountType differs. The
     * account and verifyCode go in the query and the password in the form body.
     */
    @FormUrlEncoded
    @POST("account/sign_up.json?accountType=PHONE")
    Call<ResponseData<Account>> signupWithPhone(@Query("account") String account,
                                                @Field("password") String password,
                                                @Query("verifyCode") String verifyCode);

    @FormUrlEncoded
    @POST("account/sign_up.json?accountType=MAIL")
    Call<ResponseData<Account>> signupWithMail(@Query("account") String account,
                                               @Field("password") String password,
                                               @Query("verifyCode") String verifyCode);

    /**
     * 发送验证码
     *
     * @param account 账号
     * @param type    验证码类型
     * @return 请求
     */
    @GET("verify_code/send.json?accountType=PHONE")
    Call<ResponseData<Void>> sendCodeForPhone(@Query("account") String account,
                                              @Query("type") String type);

    /**
     * Takes the same account and type keys as sendCodeForPhone, plus the verifyCode, all as query
     * parameters on a GET.
     */
    @GET("verify_code/check.json?accountType=PHONE")
    Call<ResponseData<Void>> checkCodeForPhone(@Query("account") String account,
                                               @Query("type") String type,
                                               @Query("verifyCode") String verifyCode);

    @GET("verify_code/send.json?accountType=MAIL")
    Call<ResponseData<Void>> sendCodeForMail(@Query("account") String account,
                                             @Query("type") String type);

    @GET("verify_code/check.json?accountType=MAIL")
    Call<ResponseData<Void>> checkCodeForMail(@Query("account") String account,
                                              @Query("type") String type,
                                              @Query("verifyCode") String verifyCode);


    /**
     * The payload is declared as Void, so no account body is parsed here, while
     * resetPasswordWithMail declares Account as its payload.
     */
    @FormUrlEncoded
    @POST("account/password/reset.json?accountType=PHONE")
    Call<ResponseData<Void>> resetPasswordWithPhone(@Query("account") String account,
                                                    @Field("password") String password,
                                                    @Query("verifyCode") String verifyCode);


    @FormUrlEncoded
    @POST("account/password/reset.json?accountType=MAIL")
    Call<ResponseData<Account>> resetPasswordWithMail(@Query("account") String account,
                                                      @Field("password") String password,
                                                      @Query("verifyCode") String verifyCode);

    /**
     * Both the new and the old password go in the form body, and this method sends no account
     * identifier of its own.
     */
    @FormUrlEncoded
    @POST("account/password/update.json")
    Call<ResponseData<Void>> updatePassword(@Field("password") String password,
                                                      @Field("oldPassword") String oldPassword);

    /**
     * 刷新用户信息
     */
    @GET("user/info_get.json")
    Call<ResponseData<JsonObject>> refreshUserInfo();

    /**
     * 刷新指定用户的信息
     */
    @GET("user/{userId}.json")
    Call<ResponseData<JsonObject>> refreshUserInfo(@Path("userId") String userId);

    /**
     * Each map entry becomes one query pair on the GET, so an empty map sends the request with no
     * fields. Retrofit rejects a null key or value in a QueryMap with an exception when the call
     * is built.
     */
    @GET("user/info_set.json")
    Call<ResponseData<JsonObject>> updateUserInfo(@QueryMap Map<String, String> options);

    /**
     * 退出账号
     */
    @GET("account/logout.json")
    Call<ResponseData<Void>> logout();

    /**
     * 获取自己的二维码
     *
     * @return 请求
     */
    @GET("qrcode/get.json")
    Call<ResponseData<QRCode>> getMyQRCode();

    /**
     * 解析二维码
     *
     * @param code 二维码的 code
     * @return 请求
     */
    @GET("qrcode/parse.json")
    Call<ResponseData<QRCodeResult>> parseQRCode(@Query("code") String code);

    /**
     * 获取登录的二维码
     *
     * @return 请求
     */
    @GET("qrcode/login_get.json")
    Call<ResponseData<QRCode>> getLoginQRCode();

    /**
     * 追踪登录的二维码
     *
     * @return 请求
     */
    @GET("qrcode/login_track.json")
    Call<ResponseData<Account>> trackLoginQRCode(@Query("code") String code);

    /**
     * 确认登录二维码
     *
     * @param code 二维码的 code
     * @return 请求
     */
    @GET("qrcode/login_confirm.json")
    Call<ResponseData<Void>> confirmLoginQRCode(@Query("code") String code, @Query("userId") String userId);

    /**
     *
     * 设置头像
     *
     * @param avatar 头像
     * @return 请求
     */
    @GET("user/avatar_set.json")
    Call<ResponseData<JsonObject>> updateAvatar(@Query("avatar") String avatar);
}
