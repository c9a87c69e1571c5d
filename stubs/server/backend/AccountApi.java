/*
 * Part of the backend stand-in (see BackendServer): account and collections.
 * Users log in with their country code, phone and password; SMS check codes are issued into the
 * collection "smscodes" (where a test reads them, as the user reads the SMS) and are used up by
 * the call that checks them; favourites (kept by DetailApi's /favour) are in "favours" as
 * {userid, favourtype, favourid}, albums by their unionid.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("POST", "tourist/login", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject rq = call.json();
                JSONObject user = userByPhone(store, rq.getString("countrycode"), rq.getString("username"));
                if (user == null || !user.getString("password").equals(rq.getString("password"))) {
                    throw new BackendServer.ApiError(400, "Wrong phone number or password");
                }
                return loginInfo(store, user);
            }
        });
        server.route("POST", "tourist3rd", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject rq = call.json();
                if (rq.getString("openid") == null || rq.getString("openid").isEmpty()) {
                    throw new BackendServer.ApiError(400, "Authorization failed");
                }
                JSONObject user = null;
                for (Object o : store.list("users")) {
                    JSONObject u = (JSONObject) o;
                    if (rq.getString("opentype").equals(u.getString("opentype"))
                            && rq.getString("openid").equals(u.getString("openid"))) user = u;
                }
                if (user == null) {
                    user = newUser(store, null, null, null);
                    user.put("opentype", rq.getString("opentype"));
                    user.put("openid", rq.getString("openid"));
                    user.put("realname", rq.getString("realname"));
                    user.put("headimg", rq.getString("headimg"));
                }
                return loginInfo(store, user);
            }
        });
        server.route("POST", "behavior/da", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject device = call.json();
                JSONObject known = store.find("devices", "deviceid", device.getString("deviceid"));
                if (known != null) store.list("devices").remove(known);
                store.list("devices").add(device);
                return null;
            }
        });
        server.route("POST", "v2/sendcode", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject rq = call.json();
                String code = rq.getString("countrycode");
                String phone = rq.getString("cellphone");
                boolean registered = userByPhone(store, code, phone) != null;
                int usage = rq.getIntValue("usage");
                if (usage == 0 && registered) throw new BackendServer.ApiError(400, "This phone number is already registered");
                if (usage == 1 && !registered) throw new BackendServer.ApiError(400, "This phone number is not registered");
                issueCode(store, code, phone, usage);
                return null;
            }
        });
        server.route("POST", "v2/sendcode2", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                issueCode(store, user.getString("areacode"), user.getString("mobile"), 2);
                return null;
            }
        });
        server.route("POST", "tourist", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject rq = call.json();
                String code = rq.getString("countrycode");
                String phone = rq.getString("username");
                if (userByPhone(store, code, phone) != null) {
                    throw new BackendServer.ApiError(400, "This phone number is already registered");
                }
                useCode(store, code, phone, 0, rq.getString("encode"));
                return loginInfo(store, newUser(store, code, phone, rq.getString("password")));
            }
        });
        server.route("POST", "userpass", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject rq = call.json();
                JSONObject user = userByPhone(store, rq.getString("countrycode"), rq.getString("username"));
                if (user == null) throw new BackendServer.ApiError(400, "This phone number is not registered");
                useCode(store, rq.getString("countrycode"), rq.getString("username"), 1, rq.getString("encode"));
                user.put("password", rq.getString("password"));
                return null;
            }
        });
        server.route("POST", "country/alllist", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                String continent = call.json().getString("continent");
                JSONArray countries = new JSONArray();
                for (Object o : store.list("countries")) {
                    JSONObject country = (JSONObject) o;
                    if (continent == null || continent.isEmpty() || continent.equals(country.getString("continent"))) {
                        countries.add(country);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("country", countries);
                return result;
            }
        });
        server.route("GET", "v2/tourist/userinfo", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject info = new JSONObject(true);
                info.put("username", user.getString("mobile"));
                info.put("countrycode", user.getString("areacode"));
                info.put("realname", user.getString("realname"));
                info.put("headimg", user.getString("headimg"));
                info.put("email", user.getString("email"));
                info.put("coin", user.getIntValue("gold"));
                info.put("messages", PayApi.mine(store, "messages", user).size());
                info.put("tickets", TicketApi.issued(store, user).size());
                info.put("coupons", PayApi.usableCoupons(store, user).size());
                return info;
            }
        });
        server.route("POST", "v2/tourist/userinfo", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject rq = call.json();
                if (rq.getString("realname") != null) user.put("realname", rq.getString("realname"));
                if (rq.getString("email") != null) user.put("email", rq.getString("email"));
                return null;
            }
        });
        server.route("POST", "headimg", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                byte[] picture = call.parts().get("head");
                if (picture == null || picture.length == 0) throw new BackendServer.ApiError(400, "No picture received");
                int id = store.nextId("avatars");
                String name = "head-" + user.getString("id") + "-" + id;
                JSONObject avatar = new JSONObject(true);
                avatar.put("id", id);
                avatar.put("name", name);
                avatar.put("bytes", picture);
                store.list("avatars").add(avatar);
                user.put("headimg", server.url() + "/files/head/" + name + ".png");
                return user.getString("headimg");
            }
        });
        server.route("GET", "/files/head/([^/]+)\\.png", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                return new BackendServer.Raw(store.get("avatars", "name", call.param(0)).getBytes("bytes"), "image/png");
            }
        });
        server.route("POST", "v2/tourist/mobile", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject rq = call.json();
                String code = rq.getString("countrycode");
                String phone = rq.getString("cellphone");
                if (userByPhone(store, code, phone) != null) {
                    throw new BackendServer.ApiError(400, "This phone number is already registered");
                }
                useCode(store, code, phone, 0, rq.getString("encode"));
                user.put("areacode", code);
                user.put("mobile", phone);
                if (rq.getString("password") != null) user.put("password", rq.getString("password"));
                return null;
            }
        });
        server.route("POST", "v2/tourist/password", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONObject rq = call.json();
                useCode(store, user.getString("areacode"), user.getString("mobile"), 2, rq.getString("encode"));
                user.put("password", rq.getString("password"));
                return null;
            }
        });
        server.route("POST", "logout", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                call.user().put("token", null);
                return null;
            }
        });
        server.route("GET", "v2/myfavour/(album|guider)", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) {
                JSONObject user = call.user();
                JSONArray list = new JSONArray();
                for (Object o : store.list("favours")) {
                    JSONObject favour = (JSONObject) o;
                    if (!user.getString("id").equals(favour.getString("userid"))
                            || !call.param(0).equals(favour.getString("favourtype"))) continue;
                    if ("guider".equals(call.param(0))) {
                        list.add(store.get("guiders", "guideid", favour.getString("favourid")));
                    } else {
                        JSONObject album = StartApi.lineCard(store, store.get("lines", "unionid", favour.getString("favourid")));
                        album.put("unionid", favour.getString("favourid"));
                        album.put("isfavor", true);
                        list.add(album);
                    }
                }
                return list;
            }
        });
    }

    static JSONObject userByPhone(Store store, String countrycode, String mobile) {
        for (Object o : store.list("users")) {
            JSONObject user = (JSONObject) o;
            if (mobile != null && mobile.equals(user.getString("mobile")) && String.valueOf(countrycode).equals(user.getString("areacode"))) {
                return user;
            }
        }
        return null;
    }

    /** Logs the user in with a fresh token, answered as the app keeps a login. */
    private static JSONObject loginInfo(Store store, JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("id", user.getString("id"));
        info.put("token", store.newToken(user));
        info.put("realname", user.getString("realname"));
        info.put("headimg", user.getString("headimg"));
        return info;
    }

    private static JSONObject newUser(Store store, String countrycode, String mobile, String password) {
        JSONObject user = new JSONObject(true);
        user.put("id", String.valueOf(store.nextId("users")));
        user.put("areacode", countrycode);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("realname", mobile);
        user.put("headimg", "");
        user.put("gold", 0);
        store.list("users").add(user);
        return user;
    }

    /** Sends a fresh six-digit code to the phone; it replaces any earlier one for the same use. */
    private static synchronized void issueCode(Store store, String countrycode, String phone, int usage) {
        JSONObject sms = findCode(store, countrycode, phone, usage);
        if (sms == null) {
            sms = new JSONObject(true);
            sms.put("countrycode", countrycode);
            sms.put("cellphone", phone);
            sms.put("usage", usage);
            store.list("smscodes").add(sms);
        }
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Checks the code the user typed against the one sent, and uses it up. */
    private static synchronized void useCode(Store store, String countrycode, String phone, int usage, String code) {
        JSONObject sms = findCode(store, countrycode, phone, usage);
        if (sms == null || !sms.getString("code").equals(code)) throw new BackendServer.ApiError(400, "Wrong check code");
        store.list("smscodes").remove(sms);
    }

    private static JSONObject findCode(Store store, String countrycode, String phone, int usage) {
        for (Object o : store.list("smscodes")) {
            JSONObject sms = (JSONObject) o;
            if (String.valueOf(countrycode).equals(sms.getString("countrycode")) && String.valueOf(phone).equals(sms.getString("cellphone"))
                    && sms.getIntValue("usage") == usage) return sms;
        }
        return null;
    }
}
