/*
 * Stand-in for the native EPG client library and the server behind it, neither of which can be
 * had. InitJNI opens a session for a user; each request method takes that session's handle and
 * computes its JSON answer from the catalogue shipped beside this file (catalogue.json) and from
 * what earlier calls stored (kept in epg_state.json under the data path of the session's config).
 * An unknown session, user, video or product is answered with null.
 */
package cn.evvidor.haokan.jni;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JNIInterface {
    private static JNIInterface instance;
    private final JSONObject catalogue;
    private long handle;
    private long userId;
    private File stateFile;
    private JSONObject state;

    private JNIInterface() {
        try (InputStream in = JNIInterface.class.getResourceAsStream("catalogue.json")) {
            catalogue = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized JNIInterface getInstance() {
        if (instance == null) {
            instance = new JNIInterface();
        }
        return instance;
    }

    /**
     * Reads length bytes of the config, opens a session for the user and answers its handle.
     */
    public synchronized long InitJNI(long userId, String config, int length) {
        JSONObject settings = JSON.parseObject(new String(config.getBytes(), 0, length));
        this.userId = userId;
        stateFile = new File(settings.getString("dataPath"), "epg_state.json");
        try {
            state = stateFile.exists() ? JSON.parseObject(new String(Files.readAllBytes(stateFile.toPath()),
                    StandardCharsets.UTF_8)) : new JSONObject();
        } catch (IOException e) {
            state = new JSONObject();
        }
        return ++handle;
    }

    private boolean open(long h) {
        return h != 0 && h == handle;
    }

    private static JSONObject find(JSONArray list, String key, long value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getLongValue(key) == value) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    public synchronized String getHomeMenu(long h, String epgUrl) {
        if (!open(h)) {
            return null;
        }
        JSONArray menu = catalogue.getJSONArray("menu");
        JSONObject answer = new JSONObject();
        answer.put("num", menu.size());
        answer.put("status", 0);
        answer.put("getMenuList", menu);
        return answer.toJSONString();
    }

    public synchronized String getHomeBlock(long h, String epgUrl) {
        return open(h) ? catalogue.getJSONObject("block").toJSONString() : null;
    }

    /** The user the session was opened for; null for a user the catalogue does not know. */
    public synchronized String getUserInfo(long h) {
        JSONObject user = open(h) ? find(catalogue.getJSONArray("users"), "UID", userId) : null;
        return user == null ? null : user.toJSONString();
    }

    private void save() {
        try {
            Files.write(stateFile.toPath(), state.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list of this user's entries of a kind in the stored state, made when first asked for. */
    private JSONArray stored(String kind) {
        JSONObject byUser = state.getJSONObject(kind);
        if (byUser == null) {
            byUser = new JSONObject();
            state.put(kind, byUser);
        }
        JSONArray list = byUser.getJSONArray(String.valueOf(userId));
        if (list == null) {
            list = new JSONArray();
            byUser.put(String.valueOf(userId), list);
        }
        return list;
    }

    public synchronized String getProductList(long h, String epgUrl, String json) {
        if (!open(h)) {
            return null;
        }
        JSONObject answer = new JSONObject();
        answer.put("ProductList", catalogue.getJSONArray("products"));
        return answer.toJSONString();
    }

    /**
     * Records an unpaid order of the product for the user and answers its prepay id as PicUrl;
     * a product that does not exist is answered with Status 1 and no PicUrl.
     */
    public synchronized String getProductInfo(long h, String epgUrl, String json) {
        if (!open(h)) {
            return null;
        }
        JSONObject request = JSON.parseObject(json);
        JSONObject product = find(catalogue.getJSONArray("products"), "ProductID", request.getLongValue("ProductID"));
        JSONObject answer = new JSONObject();
        if (product == null) {
            answer.put("Status", 1);
            return answer.toJSONString();
        }
        JSONArray orders = stored("orders");
        JSONObject order = new JSONObject();
        order.put("OrdID", String.format("%d%06d", userId, orders.size() + 1));
        order.put("ProductName", product.getString("ProductName"));
        order.put("Price", product.getString("Price"));
        order.put("CreateTime", System.currentTimeMillis());
        order.put("PayStatus", 0);
        orders.add(order);
        save();
        answer.put("Status", 0);
        answer.put("OrdID", order.getString("OrdID"));
        answer.put("PicUrl", "wx" + order.getString("OrdID"));
        return answer.toJSONString();
    }

    /** The user's orders from index from up to to; an empty slice is answered without OrderList. */
    public synchronized String getUserOrderList(long h, String epgUrl, int from, int to) {
        if (!open(h)) {
            return null;
        }
        JSONArray orders = stored("orders");
        JSONObject answer = new JSONObject();
        answer.put("Status", 0);
        if (from < orders.size()) {
            answer.put("OrderList", orders.subList(from, Math.min(to, orders.size())));
        }
        return answer.toJSONString();
    }
}
