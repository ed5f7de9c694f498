/*
 * Keeps the app's account session and user profiles and sends every account request to the remote
 * account service. init picks the host, adds access_token to outgoing requests while logged in,
 * builds the Retrofit service and a RAM-plus-disk string cache, then restores the saved token and
 * current user. Login, signup and QR-login replies go through AccountCallback, which stores the
 * token and profile and fires AccountEventListener.login. Profile replies are cached as JSON keyed
 * by user id, and clearAccount or logout drops the session. init must run before any other call,
 * because service and cache stay null until then.
 */
package com.telrevel.account;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrevel.account.model.Account;
import com.telrevel.account.model.QRCode;
import com.telrevel.account.model.QRCodeResult;
import com.telrevel.account.model.StringCacheModel;
import com.telrevel.account.model.User;
import com.telrevel.account.service.AccountService;
import com.telrevel.sapling.foundation.utils.QiniuUploader;
import com.selnevo.support.framework.common.Env;
import com.selnevo.support.framework.file.FileUtils;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.framework.model.ResponseData;
import com.selnevo.support.framework.security.SecurityUtils;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One process-wide instance holds the session fields, so every caller sees the same token, current
 * user and profile cache.
 */
public class AccountManager {

    /**
     * The session is persisted under these two keys in the same cache that stores profile JSON
     * under plain user ids.
     */
    private static final String ACCESS_TOKEN_KEY = "__access_token";
    private static final String CURRENT_USER_ID_KEY = "__current_user_id";
    /**
     * Only the parsed User is kept here; currentUser(Class) re-reads the cached JSON to produce
     * other types.
     */
    private User currentUser;
    private String accessToken;

    private int logoImageResId = 0;
    private int bottomLogoImageResId = 0;
    private AccountService service;
    private Gson gson = new Gson();

    private DualCache<StringCacheModel> cache;

    /**
     * Set and read only through its accessor pair; nothing in this class changes it.
     */
    private boolean currentUserDataChange = false;

    /**
     * 当前用户是否进行数据更改
     *
     * @return
     */
    public boolean isCurrentUserDataChange() {
        return currentUserDataChange;
    }

    /**
     * 设置当前用户是否进行数据更改标识
     *
     * @param currentUserDataChange
     */
    public void setCurrentUserDataChange(boolean currentUserDataChange) {

        this.currentUserDataChange = currentUserDataChange;
    }

    /**
     * Completion hook for the account requests: success() on a successful reply, or error with the
     * server code or a derived negative code.
     */
    public interface Callback {
        void success();

        void error(int code, String message);
    }

    /**
     * Notified when a login-type reply is accepted and when clearAccount runs.
     */
    public interface AccountEventListener {
        void login();

        void logout();
    }

    private AccountEventListener listener;

    private static volatile AccountManager instance = null;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the instance
     * is published, and the second null check stops two threads that both saw null from each
     * creating one.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private AccountManager() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void init(Context context, AccountEventListener listener) {
        this.listener = listener;

        // Env.developing chooses the development host or the production host as the Retrofit base
        // URL.
        String host = Env.developing ?
                "https://account-dev.sample-host.example" :
                "https://account.sample-host.example";
        DefaultInterceptor.getInstance().setSignKey("account-dev.sample-host.example", "SIGN_KEY_PLACEHOLDER");
        DefaultInterceptor.getInstance().setSignKey("account.sample-host.example", "SIGN_KEY_PLACEHOLDER");
        // The filter accepts every parameter and, while a token is held, adds access_token to each
        // request. It returns null when logged out, so no token parameter is added.
        DefaultInterceptor.getInstance().addFilter(new DefaultInterceptor.ParamsFilter() {
            @Override
            public boolean accept(String key, String value) {
                return true;
            }

            @Override
            public Map<String, String> extraParams() {
                // The map is built anew on each request, so it always carries the token held at
                // that moment.
                return isLogin() ? new HashMap<String, String>() {{
                    put("access_token", accessToken);
                }} : null;
            }
        });

        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(AccountService.class);
        // The account directory on external storage is created during init.
        String directory = FileUtils.getApplicationExternalDirectory() + "/" + "account";
        FileUtils.createDirectory(directory);
        // The serializer only wraps and unwraps the string, so the cache stores exactly the text
        // it was given.
        CacheSerializer<StringCacheModel> serializer = new CacheSerializer<StringCacheModel>() {
            @Override
            public StringCacheModel fromString(String src) {
                return new StringCacheModel(src);
            }

            @Override
            public String toString(StringCacheModel src) {
                return src.getValue();
            }
        };
        // The cache is named "leapp_account" with version 1, and is limited to 1 MiB in RAM and 20
        // MiB on disk, both through the same string serializer.
        this.cache = new Builder<StringCacheModel>("leapp_account", 1)
                .useSerializerInRam(1024 * 1024, serializer)
                .useSerializerInDisk(20 * 1024 * 1024, true, serializer, context)
                .build();
        // Restores the session from the previous run. The token and user id are read separately,
        // so either can be present without the other.
        if (cache != null) {
            StringCacheModel model = cache.get(ACCESS_TOKEN_KEY);
            if (model != null) {
                accessToken = model.getValue();
            }

            StringCacheModel uidModel = cache.get(CURRENT_USER_ID_KEY);
            if (uidModel != null) {
                String uid = uidModel.getValue();
                // If the stored id has no cached profile, user() returns null and currentUser
                // stays null even though isLogin() may already be true from the token.
                currentUser = user(uid, User.class);
            }
        }
    }

    /**
     * The profile JSON is re-read and parsed on each call, so the caller chooses the model class
     * and always gets the latest cached profile.
     */
    public <T> T currentUser(Class<T> clazz) {
        return currentUser == null ? null : user(currentUser.getUserId(), clazz);
    }

    public <T> T user(String uid, Class<T> clazz) {
        String userInfo = userInfo(uid);
        return userInfo == null ? null : gson.fromJson(userInfo, clazz);
    }

    /**
     * In-memory front for the profile entries in the cache, keyed by user id.
     */
    private Map<String, String> userInfoMap = new HashMap<>();

    public void setLogoImageResId(int logoImageResId) {
        this.logoImageResId = logoImageResId;
    }

    public int getLogoImageResId() {
        return logoImageResId;
    }

    public int getBottomLogoImageResId() {
        return bottomLogoImageResId;
    }

    public void setBottomLogoImageResId(int bottomLogoImageResId) {
        this.bottomLogoImageResId = bottomLogoImageResId;
    }


    /**
     * Lookup order is the map first, then the cache. Only a non-null cache hit is copied into the
     * map, so an id that is missing is looked up in the cache again on every call. A null uid
     * returns null at once.
     */
    public String userInfo(String uid) {
        String userInfo = null;
        if (uid != null) {
            userInfo = userInfoMap.get(uid);
            if (userInfo == null) {
                StringCacheModel model = cache.get(uid);
                userInfo = model != null ? model.getValue() : null;
                if (userInfo != null) {
                    userInfoMap.put(uid, userInfo);
                }
            }
        }
        return userInfo;
    }

    /**
     * Serializes the object with Gson and hands the JSON to the string overload; a null uid or
     * user returns null with nothing stored.
     */
    public String cacheUser(String uid, Object user, boolean append) {
        return user != null && uid != null ? cacheUser(uid, gson.toJson(user), append) : null;
    }

    /**
     * With append, top-level fields of the new JSON overwrite the same fields in the cached
     * profile and the rest are kept. For example, cached {"a":1,"b":2} and new {"b":3,"c":4} give
     * {"a":1,"b":3,"c":4}. Without append, or with nothing cached, the new string replaces the
     * entry. The result goes to both the map and the cache and is returned.
     */
    public String cacheUser(String uid, String user, boolean append) {
        if (user == null || uid == null) return null;
        if (append) {
            String userInfo = null;
            StringCacheModel model = cache.get(uid);
            if(model != null){
                userInfo = model.getValue();
            }
            if (userInfo != null) {
                JsonParser parser = new JsonParser();
                JsonElement current = parser.parse(user);
                // Merging only happens when the new value parses to a JSON object; otherwise the
                // new string is stored unchanged.
                if (current != null && current.isJsonObject()) {
                    JsonElement cached = parser.parse(userInfo);
                    JsonObject cachedObject = cached.getAsJsonObject();
                    if (cached != null && cached.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> element : current.getAsJsonObject().entrySet()) {
                            cachedObject.remove(element.getKey());
                            cachedObject.add(element.getKey(), element.getValue());
                        }
                        user = gson.toJson(cachedObject);
                    }
                }
            }
        }
        if (user != null) {
            userInfoMap.put(uid, user);
            cache.put(uid, new StringCacheModel(user));
        }
        return user;
    }

    /**
     * Turns each Retrofit outcome into one of two paths: the subclass hook for a successful
     * ResponseData, or Callback.error for everything else.
     */
    private abstract static class AccountCallback<T> implements retrofit2.Callback<ResponseData<T>> {

        private Callback callback;

        public AccountCallback(Callback callback) {
            this.callback = callback;
        }

        private void onFailure(int errorCode, String errorMessage) {
            if (callback != null) {
                callback.error(errorCode, errorMessage);
            }
        }

        /**
         * Called only when the body is present and reports success; it gets the raw body and the
         * unwrapped data, which may be null.
         */
        public abstract void onResponse(ResponseBody raw, T data);

        @Override
        public void onResponse(Call<ResponseData<T>> call, Response<ResponseData<T>> response) {
            // Retrofit leaves body() null for non-2xx replies and for bodies that could not be
            // converted. Those go to the HTTP-status branch below.
            ResponseData<T> body = response.body();
            if (body != null) {
                if (body.isSuccessful()) {
                    onResponse(response.raw().body(), body.getData());
                } else {
                    onFailure(body.getCode(), body.getMsg());
                }
            } else {
                // The error code is the HTTP status added to -2147483647. For example, a 500 reply
                // gives -2147483147, a value far below any ordinary status code.
                onFailure(-2147483647 + response.code(), NetworkUtils.errorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<ResponseData<T>> call, Throwable t) {
            // Transport failures such as a timeout or no connection use -2147483647 with no status
            // added.
            onFailure(-2147483647, NetworkUtils.errorMessage(t));
        }
    }

    /**
     * Used by the profile refresh, profile update and avatar update calls. The returned profile
     * replaces the cached entry for its user id, with append false, and success is reported
     * afterwards.
     */
    private AccountCallback<JsonObject> defaultUserCallback(final Callback callback) {
        return new AccountCallback<JsonObject>(callback) {
            @Override
            public void onResponse(ResponseBody raw, JsonObject data) {
                User user = gson.fromJson(data, User.class);
                if (data != null && user.getUserId() != null) {
                    cacheUser(user.getUserId(), gson.toJson(data), false);
                }
                if (callback != null) {
                    callback.success();
                }
            }
        };
    }

    /**
     * Login-type replies: the session is stored first, then the caller's success, then the
     * app-wide login event, so listeners already see isLogin() true.
     */
    private AccountCallback<Account> defaultAccountCallback(final Callback callback) {
        return new AccountCallback<Account>(callback) {
            @Override
            public void onResponse(ResponseBody raw, Account data) {
                enableAccount(raw, data);
                if (callback != null) {
                    callback.success();
                }
                if (listener != null) {
                    listener.login();
                }
            }
        };
    }

    /**
     * For requests whose reply carries no data; only the success or error outcome matters.
     */
    private AccountCallback<Void> defaultCallback(final Callback callback) {
        return new AccountCallback<Void>(callback) {
            @Override
            public void onResponse(ResponseBody raw, Void data) {
                if (callback != null) {
                    callback.success();
                }
            }
        };
    }

    /**
     * The token and current user are set in memory whenever data is present. They are persisted to
     * the cache only when both are non-null, so a reply without a user leaves the stored session
     * unchanged.
     */
    private void enableAccount(ResponseBody raw, Account data) {
        if (data != null) {
            accessToken = data.getAccessToken();
            currentUser = gson.fromJson(data.getUser(), User.class);
            if (currentUser != null && accessToken != null) {
                cacheUser(currentUser.getUserId(), gson.toJson(data.getUser()), false);
                cache.put(ACCESS_TOKEN_KEY, new StringCacheModel(accessToken));
                cache.put(CURRENT_USER_ID_KEY, new StringCacheModel(currentUser.getUserId()));
            }
        }
    }

    /**
     * Login state depends only on the token; currentUser may still be null.
     */
    public boolean isLogin() {
        return accessToken != null;
    }

    /**
     * Removes the session keys and clears the in-memory profile map. Cached profiles stay on disk,
     * so userInfo can still load them by id afterwards.
     */
    public void clearAccount() {
        cache.delete(ACCESS_TOKEN_KEY);
        cache.delete(CURRENT_USER_ID_KEY);
        accessToken = null;
        currentUser = null;
        userInfoMap.clear();
        if (listener != null) {
            listener.logout();
        }
    }

    /**
     * Local state is cleared when the request completes, so the interceptor still adds
     * access_token to this logout request. The callback reports success whatever the server
     * returns and even on a network failure.
     */
    public void logout(final Callback callback) {
        service.logout().enqueue(new retrofit2.Callback<ResponseData<Void>>() {
            @Override
            public void onResponse(Call<ResponseData<Void>> call, Response<ResponseData<Void>> response) {
                clearAccount();
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onFailure(Call<ResponseData<Void>> call, Throwable t) {
                clearAccount();
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    /**
     * 手机+密码登录
     *
     * @param phone
     * @param password
     * @param callback
     */
    public void loginWithPhone(final String phone, final String password, final Callback callback) {
        // The password is passed through SecurityUtils.encryptPassword before it is sent; the
        // other password calls do the same.
        service.loginWithPhone(phone, SecurityUtils.encryptPassword(password)).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 手机+验证码登录
     *
     * @param phone
     * @param code
     * @param callback
     */
    public void loginWithVerifyCode(final String phone, final String code, final Callback callback) {
        service.loginWithVerifyCode(phone, code).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 邮箱+密码登录
     *
     * @param mail
     * @param password
     * @param callback
     */
    public void loginWithMail(String mail, String password, Callback callback) {
        service.loginWithMail(mail, SecurityUtils.encryptPassword(password)).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 第三方登录
     *
     * @param type
     * @param openId
     * @param token
     * @param unionId
     * @param callback
     */
    public void loginWithThirdParty(final Integer type, final String openId,
                                    final String token, final String unionId, final Callback callback) {
        // The service method takes the token before openId, which is the reverse of this method's
        // parameter order.
        service.loginWithThirdParty(type, token, openId, unionId).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 手机+密码注册
     *
     * @param phone
     * @param password
     * @param code
     * @param callback
     */
    public void signupWithPhone(final String phone, final String password, final String code, final Callback callback) {
        service.signupWithPhone(phone, SecurityUtils.encryptPassword(password), code).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 邮箱+密码注册
     *
     * @param mail
     * @param password
     * @param code
     * @param callback
     */
    public void signupWithMail(String mail, String password, String code, Callback callback) {
        service.signupWithMail(mail, SecurityUtils.encryptPassword(password), code).enqueue(defaultAccountCallback(callback));

    }

    /**
     * 获取注册手机验证码
     *
     * @param phone
     * @param callback
     */
    public void askForSignupCodeWithPhone(String phone, Callback callback) {
        // Each ask-for-code method passes its own second argument to the same endpoint to choose
        // the purpose of the code.
        service.sendCodeForPhone(phone, "1").enqueue(defaultCallback(callback));
    }

    /**
     * 获取登录手机验证码
     *
     * @param phone
     * @param callback
     */
    public void askForLoginCodeWithPhone(String phone, Callback callback) {
        service.sendCodeForPhone(phone, "4").enqueue(defaultCallback(callback));
    }

    /**
     * 获取绑定手机验证码
     *
     * @param phone
     * @param callback
     */
    public void askForBindCodeWithPhone(String phone, Callback callback) {
        service.sendCodeForPhone(phone, "2").enqueue(defaultCallback(callback));
    }

    /**
     * 获取重置密码的手机验证码
     *
     * @param phone
     * @param callback
     */
    public void askForResetCodeWithPhone(String phone, Callback callback) {
        service.sendCodeForPhone(phone, "3").enqueue(defaultCallback(callback));
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param password
     * @param callback
     */
    public void updatePassword(final String oldPassword, final String password, Callback callback) {
        // The service receives the new password first and the old one second, both encrypted.
        service.updatePassword(SecurityUtils.encryptPassword(password), SecurityUtils.encryptPassword(oldPassword)).enqueue(defaultCallback(callback));
    }

    /**
     * 手机重置密码
     *
     * @param phone
     * @param password
     * @param code
     * @param callback
     */
    public void resetPasswordWithPhone(String phone, String password, String code, Callback callback) {
        service.resetPasswordWithPhone(phone, SecurityUtils.encryptPassword(password), code).enqueue(defaultCallback(callback));
    }

    /**
     * 邮箱重置密码
     *
     * @param mail
     * @param password
     * @param code
     * @param callback
     */
    public void resetPasswordWithMail(String mail, String password, String code, Callback callback) {
        // Unlike phone reset, this uses the account callback, so a successful mail reset stores
        // the returned session and fires the login event.
        service.resetPasswordWithMail(mail, SecurityUtils.encryptPassword(password), code).enqueue(defaultAccountCallback(callback));

    }

    /**
     * 绑定手机
     *
     * @param phone
     * @param password
     * @param code
     * @param callback
     */
    public void bindPhone(String phone, String password, String code, Callback callback) {
        service.bindPhone(phone, SecurityUtils.encryptPassword(password), code).enqueue(defaultCallback(callback));
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @param code
     * @param callback
     */
    public void checkPhone(String phone, String code, Callback callback) {
        service.checkPhone(phone, code).enqueue(defaultCallback(callback));
    }

    /**
     * 刷新用户信息
     *
     * @param callback
     */
    public void refreshUserInfo(Callback callback) {
        // Refreshes the profile of the logged-in user; the reply is cached under the user id it
        // contains.
        service.refreshUserInfo().enqueue(defaultUserCallback(callback));
    }

    /**
     * 刷新指定用户的用户信息
     *
     * @param uid
     * @param callback
     */
    public void refreshUserInfo(String uid, Callback callback) {
        // Same as the refresh above, but for the given uid; it does not change currentUser.
        service.refreshUserInfo(uid).enqueue(defaultUserCallback(callback));
    }

    /**
     * 更新用户信息
     *
     * @param payload
     * @param callback
     */
    public void udpateUserInfo(Map<String, String> payload, Callback callback) {
        // The payload map is sent as given, and the updated profile in the reply replaces the
        // cached one.
        service.updateUserInfo(payload).enqueue(defaultUserCallback(callback));
    }

    /**
     * 更新用户头像
     *
     * @param avatar
     * @param type
     * @param callback
     */
    public void updateAvatar(String avatar, String type, final Callback callback) {
        // Two steps: upload the local file, then send the resulting URL to the account service.
        // Progress and time estimates are ignored.
        QiniuUploader.getInstance().uploadFile(avatar, "IMAGE", type, avatar, new QiniuUploader.UploadListener() {
            @Override
            public void progress(String url, float percent) {

            }

            @Override
            public void estimateFinishTime(int estimateTime) {

            }

            @Override
            public void finish(String url) {
                // A finished upload without a URL counts as an error, with code -2147483647 and an
                // empty message.
                if (url == null) {
                    if (callback != null) {
                        callback.error(-2147483647, "");
                    }
                    return;
                }
                service.updateAvatar(url).enqueue(defaultUserCallback(callback));
            }

            @Override
            public void failed(String reason) {
                if (callback != null) {
                    callback.error(-2147483647, reason);
                }
            }
        });
    }

    /**
     * 获取我的二维码
     *
     * @param dataListener
     */
    public void myQRCode(NetworkUtils.DataListener<QRCode> dataListener) {
        // The QR-code calls use NetworkUtils.DefaultDataCallback rather than AccountCallback, so
        // their results go to the DataListener and never touch the session or the cache.
        service.getMyQRCode().enqueue(new NetworkUtils.DefaultDataCallback<>(dataListener));
    }

    /**
     * 获取登录二维码
     *
     * @param dataListener
     */
    public void loginQRCode(NetworkUtils.DataListener<QRCode> dataListener) {
        service.getLoginQRCode().enqueue(new NetworkUtils.DefaultDataCallback<>(dataListener));
    }

    /**
     * 解析二维码
     *
     * @param qrcode
     * @param dataListener
     */
    public void parseQRCode(String qrcode, NetworkUtils.DataListener<QRCodeResult> dataListener) {
        service.parseQRCode(qrcode).enqueue(new NetworkUtils.DefaultDataCallback<>(dataListener));
    }

    /**
     * 扫描登录二维码
     *
     * @param code
     * @param callback
     */
    public void trackQRCodeLogin(String code, Callback callback) {
        // Tracking a login code uses the account callback, so an accepted reply signs this client
        // in like any other login.
        service.trackLoginQRCode(code).enqueue(defaultAccountCallback(callback));
    }

    /**
     * 同意登录码
     *
     * @param code
     * @param callback
     */
    public void confirmQRCodeLogin(String code, String uid, Callback callback) {
        // Confirming only reports the outcome; no session or profile state changes here.
        service.confirmLoginQRCode(code, uid).enqueue(defaultCallback(callback));
    }
}
