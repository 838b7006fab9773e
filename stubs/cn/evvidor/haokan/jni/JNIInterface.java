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

    /** The user's orders from index from up to to; past the last one, an empty OrderList. */
    public synchronized String getUserOrderList(long h, String epgUrl, int from, int to) {
        if (!open(h)) {
            return null;
        }
        JSONArray orders = stored("orders");
        JSONObject answer = new JSONObject();
        answer.put("Status", 0);
        answer.put("OrderList", orders.subList(Math.min(from, orders.size()), Math.min(to, orders.size())));
        return answer.toJSONString();
    }

    private JSONObject video(long h, long vid) {
        return open(h) ? find(catalogue.getJSONArray("videos"), "vid", vid) : null;
    }

    /** Stores the entry for its vid in place of an earlier one and answers Status 0. */
    private String keep(String kind, JSONObject entry) {
        JSONArray list = stored(kind);
        list.remove(find(list, "vid", entry.getLongValue("vid")));
        list.add(entry);
        save();
        return "{\"Status\":0}";
    }

    private JSONObject entry(long vid, String key, Object value) {
        JSONObject entry = new JSONObject();
        entry.put("vid", vid);
        entry.put(key, value);
        return entry;
    }

    /** The catalogue's detail with what this user stored for the video. */
    public synchronized String getVideoDetail(long h, String epgUrl, long vid) {
        JSONObject video = video(h, vid);
        if (video == null) {
            return null;
        }
        JSONObject detail = video.clone();
        detail.remove("people");
        detail.remove("sources");
        JSONObject approval = find(stored("approvals"), "vid", vid);
        int approveFlag = approval == null ? 0 : approval.getIntValue("type");
        detail.put("ApproveFlag", approveFlag);
        detail.put("zan", video.getLongValue("zan") + (approveFlag == 1 ? 1 : 0));
        detail.put("cai", video.getLongValue("cai") + (approveFlag == 2 ? 1 : 0));
        // a video never played has no record
        detail.put("videoRecord", find(stored("records"), "vid", vid));
        detail.put("collectflag", find(stored("collects"), "vid", vid) == null ? 0 : 1);
        detail.put("scoreflag", find(stored("scores"), "vid", vid) == null ? 0 : 1);
        int plays = 0;
        JSONArray playlogs = stored("playlogs");
        for (int i = 0; i < playlogs.size(); i++) {
            plays += playlogs.getJSONObject(i).getLongValue("vid") == vid ? 1 : 0;
        }
        detail.put("playrecordcount", plays);
        JSONArray comments = catalogue.getJSONObject("comments").getJSONArray(String.valueOf(vid));
        detail.put("Commentcount", comments == null ? 0 : comments.size());
        return detail.toJSONString();
    }

    public synchronized String getVarietyVideoDetail(long h, String epgUrl, long vid) {
        return getVideoDetail(h, epgUrl, vid);
    }

    /** The other videos of the same type. */
    public synchronized String getRelatedVideo(long h, String epgUrl, long vid) {
        JSONObject video = video(h, vid);
        if (video == null) {
            return null;
        }
        JSONArray related = new JSONArray();
        for (int i = 0; i < catalogue.getJSONArray("videos").size(); i++) {
            JSONObject other = catalogue.getJSONArray("videos").getJSONObject(i);
            if (other != video && other.getString("videotype").equals(video.getString("videotype"))) {
                JSONObject item = entry(other.getLongValue("vid"), "vname", other.getString("vname"));
                item.put("posterfid", other.getString("posterfid"));
                related.add(item);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("relatedVideoList", related);
        return answer.toJSONString();
    }

    public synchronized String getRelatedPerson(long h, String epgUrl, long vid) {
        JSONObject video = video(h, vid);
        if (video == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        answer.put("personList", video.getJSONArray("people"));
        return answer.toJSONString();
    }

    /** The comments from index from up to to, and their total. */
    public synchronized String getVideoComment(long h, String epgUrl, long vid, int from, int to) {
        if (video(h, vid) == null) {
            return null;
        }
        JSONArray comments = catalogue.getJSONObject("comments").getJSONArray(String.valueOf(vid));
        JSONArray page = new JSONArray();
        for (int i = from; comments != null && i < Math.min(to, comments.size()); i++) {
            JSONObject comment = new JSONObject();
            comment.put("uname", comments.getJSONArray(i).getString(0));
            comment.put("content", comments.getJSONArray(i).getString(1));
            page.add(comment);
        }
        JSONObject answer = new JSONObject();
        answer.put("total", comments == null ? 0 : comments.size());
        answer.put("commentList", page);
        return answer.toJSONString();
    }

    /** The sources of the episode, their addresses made for its sid; an unknown episode has none. */
    public synchronized String getVideoPlayUrl(long h, String epgUrl, long vid, int sid) {
        JSONObject video = video(h, vid);
        if (video == null || find(video.getJSONArray("episodelist"), "sid", sid) == null) {
            return null;
        }
        JSONArray sources = JSON.parseArray(video.getJSONArray("sources").toJSONString().replace("{sid}", String.valueOf(sid)));
        JSONObject answer = new JSONObject();
        answer.put("fidList", sources);
        return answer.toJSONString();
    }

    public synchronized String addLocalCollect(long h, String json) {
        JSONObject record = JSON.parseObject(json);
        return video(h, record.getLongValue("vid")) == null ? null : keep("collects", record);
    }

    /** Removes the video from the collection. */
    public synchronized String deleteLocalCollect(long h, boolean all, long vid) {
        if (!open(h)) {
            return null;
        }
        JSONArray collects = stored("collects");
        collects.remove(find(collects, "vid", vid));
        save();
        return "{\"Status\":0}";
    }

    public synchronized String reportVideoScore(long h, String epgUrl, long vid, int score) {
        return video(h, vid) == null ? null : keep("scores", entry(vid, "score", score));
    }

    /** type 1 likes the video, 2 dislikes it. */
    public synchronized String reportVideoApprove(long h, String epgUrl, long vid, int type) {
        return video(h, vid) == null ? null : keep("approvals", entry(vid, "type", type));
    }

    public synchronized String addLocalRecord(long h, String json) {
        JSONObject record = JSON.parseObject(json);
        return video(h, record.getLongValue("vid")) == null ? null : keep("records", record);
    }

    public synchronized String reportPlayLog(long h, String json) {
        JSONObject log = JSON.parseObject(json);
        if (video(h, log.getLongValue("vid")) == null) {
            return null;
        }
        stored("playlogs").add(log);
        save();
        return "{\"Status\":0}";
    }
}
