/*
 * Stand-in for the account service (a sign-in service, not rebuilt) on the "account" data of
 * seed.json: phone accounts with their password digest (stored and compared as the app sends
 * it) and their user JSON. It sends no SMS and takes any code; the code login signs an unknown
 * phone up. Each login hands back a new session token, which later requests carry as
 * access_token. Also the area list of the profile (area/list.json) from "areas".
 */
package com.jalnoro.EarPro.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class AccountEndpoints {
    private final LocalServer server;

    private AccountEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server) {
        AccountEndpoints accounts = new AccountEndpoints(server);
        server.on("verify_code/send.json", accounts::sendCode);
        server.on("account/login_by_code.json", accounts::loginByCode);
        server.on("account/login.json", accounts::login);
        server.on("account/sign_up.json", accounts::signUp);
        server.on("account/password/reset.json", accounts::reset);
        server.on("account/logout.json", accounts::logout);
        server.on("user/info_set.json", accounts::setInfo);
        server.on("user/avatar_set.json", accounts::setAvatar);
        server.on("area/list.json", call -> server.data.get("areas"));
    }

    private JsonObject store(String name) {
        return server.data.getAsJsonObject("account").getAsJsonObject(name);
    }

    private static String phone(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = call.param("account");
        if (!phone.matches("1[0-9]{10}")) {
            throw new LocalServer.ApiError(1001, "手机号格式不正确");
        }
        return phone;
    }

    private JsonElement sendCode(LocalServer.Call call) throws LocalServer.ApiError {
        phone(call);
        if (!call.param("type").matches("[1-4]")) {
            throw new LocalServer.ApiError(1002, "验证码类型不正确");
        }
        return null;
    }

    private synchronized JsonElement loginByCode(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = phone(call);
        call.param("verifyCode");
        return session(phone, store("users").has(phone) ? store("users").getAsJsonObject(phone) : create(phone, null));
    }

    private synchronized JsonElement login(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = phone(call);
        JsonObject account = store("users").getAsJsonObject(phone);
        if (account == null || !call.param("password").equals(account.get("password").getAsString())) {
            throw new LocalServer.ApiError(1003, "手机号或密码错误");
        }
        return session(phone, account);
    }

    private synchronized JsonElement signUp(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = phone(call);
        call.param("verifyCode");
        if (store("users").has(phone)) {
            throw new LocalServer.ApiError(1004, "该手机号已注册");
        }
        return session(phone, create(phone, call.param("password")));
    }

    private synchronized JsonElement reset(LocalServer.Call call) throws LocalServer.ApiError {
        String phone = phone(call);
        call.param("verifyCode");
        JsonObject account = store("users").getAsJsonObject(phone);
        if (account == null) {
            throw new LocalServer.ApiError(1005, "该手机号未注册");
        }
        account.addProperty("password", call.param("password"));
        return null;
    }

    private synchronized JsonElement logout(LocalServer.Call call) {
        String token = call.params.get("access_token");
        if (token != null) {
            store("sessions").remove(token);
        }
        return null;
    }

    private synchronized JsonElement setInfo(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject user = user(call);
        for (String field : new String[]{"nickname", "gender", "introduction"}) {
            if (call.params.containsKey(field)) {
                user.addProperty(field, call.params.get(field));
            }
        }
        if (call.params.containsKey("birth")) {
            user.addProperty("birth", Long.parseLong(call.params.get("birth")));
        }
        if (call.params.containsKey("areaId")) {
            user.add("area", area(Integer.parseInt(call.params.get("areaId"))));
        }
        return user;
    }

    private synchronized JsonElement setAvatar(LocalServer.Call call) throws LocalServer.ApiError {
        JsonObject user = user(call);
        user.addProperty("avatarImage", call.param("avatar"));
        return user;
    }

    /** The user of the session that the request's access_token names. */
    private JsonObject user(LocalServer.Call call) throws LocalServer.ApiError {
        String token = call.params.get("access_token");
        if (token == null || !store("sessions").has(token)) {
            throw new LocalServer.ApiError(401, "请先登录");
        }
        String phone = store("sessions").get(token).getAsString();
        return store("users").getAsJsonObject(phone).getAsJsonObject("user");
    }

    private JsonObject create(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + phone);
        user.addProperty("nickname", "用户" + phone.substring(7));
        user.addProperty("avatarImage", "");
        user.addProperty("gender", "M");
        user.addProperty("birth", 0);
        user.addProperty("encryptedPhone", phone.substring(0, 3) + "****" + phone.substring(7));
        user.addProperty("introduction", "");
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.add("user", user);
        store("users").add(phone, account);
        return account;
    }

    private JsonObject session(String phone, JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store("sessions").addProperty(token, phone);
        JsonObject session = new JsonObject();
        session.addProperty("accessToken", token);
        session.add("user", account.get("user"));
        return session;
    }

    /** The user's area: the province holding the city, with that city as its one child. */
    private JsonObject area(int cityId) throws LocalServer.ApiError {
        for (JsonElement province : server.data.getAsJsonArray("areas")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("children")) {
                if (city.getAsJsonObject().get("areaId").getAsInt() == cityId) {
                    JsonObject area = province.getAsJsonObject().deepCopy();
                    JsonArray children = new JsonArray();
                    children.add(city.deepCopy());
                    area.add("children", children);
                    return area;
                }
            }
        }
        throw new LocalServer.ApiError(1006, "没有这个地区");
    }
}
