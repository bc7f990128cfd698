// Stand-in for the app's server (ApiConstant.kt hosts, NetRepository.kt calls): HTTP on 127.0.0.1 over ServerState.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import server.ServerState.Drama;
import server.ServerState.Fail;
import server.ServerState.Order;
import server.ServerState.User;

public final class FastAppServer {
    private static volatile FastAppServer last;
    private static volatile int lastPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    public final ServerState state = new ServerState();

    private FastAppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static FastAppServer start(int port) throws IOException {
        // Port 0 takes the previous server's port again once it is free: the app's singletons
        // (UserManager, the pay and popup managers) keep the base URL they were built with.
        FastAppServer s;
        try {
            s = new FastAppServer(port == 0 ? lastPort : port);
        } catch (java.net.BindException e) {
            s = new FastAppServer(port);
        }
        s.http.start();
        last = s;
        lastPort = s.http.getAddress().getPort();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** e.g. "http://127.0.0.1:8080/", in the form Retrofit takes as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        FastAppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---------- test hooks ----------

    /** prepayApp hands out its sign URL-encoded as orderStr of an alipays:// link, with a parameter after it. */
    public volatile boolean signAsAlipayLink;

    /** The last SMS code sent to the phone by the most recently started server (null if none). */
    public static String lastSmsCode(String phone) {
        if (last == null) return null;
        synchronized (last.state) {
            return last.state.smsCodes.get(phone);
        }
    }

    /** The user behind a token (fails with the expired code for an unknown one). */
    public User user(String token) {
        return state.user(token);
    }

    /** The termOrdIds of the user's pay attempts, oldest first. */
    public List<String> payments(String token) {
        User u = state.user(token);
        List<String> l = new ArrayList<>();
        synchronized (state) {
            for (Order o : state.orders.values()) if (o.user == u && o.termOrdId != null) l.add(o.termOrdId);
        }
        return l;
    }

    public void markPaid(String termOrdId) {
        state.markPaid(termOrdId);
    }

    /** The user's watch history (drama ids, most recent first), likes and favourites. */
    public List<Integer> history(String token) {
        synchronized (state) {
            return state.recentIds(state.user(token));
        }
    }

    public boolean likes(String token, int dramaId) {
        synchronized (state) {
            return state.user(token).likes.contains(dramaId);
        }
    }

    public boolean favorites(String token, int dramaId) {
        synchronized (state) {
            return state.user(token).favorites.contains(dramaId);
        }
    }

    /** Makes a token unknown, as if it had expired. */
    public void expireToken(String token) {
        synchronized (state) {
            state.tokens.remove(token);
        }
    }

    public void setCompliance(String name, int value) {
        synchronized (state) {
            state.compliance.put(name, value);
        }
    }

    /** Adds a popup that popup/resolve hands out (fields as PopupBean's). */
    public void addPopup(Map<String, Object> popup) {
        synchronized (state) {
            state.popups.add(popup);
        }
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try {
            Map<String, Object> p = params(ex);
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("/$", "");
            Object data;
            synchronized (state) {
                data = route(path, p, ex.getRequestHeaders().getFirst("token"));
            }
            body = answer(true, ServerState.CODE_OK, "success", data);
        } catch (Fail f) {
            body = answer(false, f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            body = answer(false, ServerState.CODE_BAD_PARAM, String.valueOf(e.getMessage()), null);
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> answer(boolean ok, int code, String message, Object data) {
        Map<String, Object> m = m("success", ok, "code", code, "message", message);
        m.put("data", data);
        m.put("results", data);
        return m;
    }

    /** Query, form and JSON fields merged into one map: JSON arrays/objects stay JsonElements. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || text.trim().startsWith("{")) {
            if (!text.trim().isEmpty())
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v);
                }
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String text, Map<String, Object> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static String s(Map<String, Object> p, String k) {
        Object v = p.get(k);
        return v == null ? null : v instanceof JsonElement ? v.toString() : (String) v;
    }

    static int i(Map<String, Object> p, String k, int def) {
        String v = s(p, k);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------- routes ----------

    private Object route(String path, Map<String, Object> p, String token) {
        ServerState st = state;
        switch (path) {
            // login
            case "/api/fastApp/nologin/getOpenidByCode":
                return tokenBean(st.silentLogin(s(p, "code")));
            case "/api/fastApp/nologin/aliOneClickLogin":
                return tokenBean(st.oneKeyLogin(s(p, "accessToken")));
            case "/api/fastApp/nologin/sendSms":
                st.sendSms(s(p, "phone"));
                return m();
            case "/api/fastApp/nologin/loginByPhone":
                return tokenBean(st.phoneLogin(s(p, "phone"), s(p, "verifyCode")));
            case "/api/fastApp/nologin/getBrowseToken":
                return m("accessToken", st.browseToken());
            case "/api/fastApp/nologin/loginOut":
                return tokenBean(st.logout(s(p, "code"), token));
            // config
            case "/api/fastApp/strategy/compliance/resolve":
                return new LinkedHashMap<>(st.compliance);
            case "/api/fastApp/popup/resolve":
                return new ArrayList<>(st.popups);
            case "/api/fastApp/attribution/playhint": {
                String want = s(p, "duanju_id");
                boolean matched = false;
                for (Drama d : st.dramas) matched |= String.valueOf(d.id).equals(want);
                return m("matched", matched, "duanju_id", want, "trackId", matched ? "track" + want : "", "channelNum", s(p, "channelNum"),
                        "hintTimeMs", System.currentTimeMillis(), "matchStrategy", matched ? "duanju_id" : null);
            }
            case "/api/fastApp/event/track":
                return m();
            // catalogue
            case "/api/fastApp/theater/getNavList":
                return navList();
            case "/api/fastApp/theater/getDramaList":
                return dramaModules(p, st.userOrNull(token));
            case "/api/fastApp/drama/hotSearchList":
                return m("list", dramaList(st.byHot().subList(0, 10), st.userOrNull(token)));
            case "/api/fastApp/drama/search":
                return pageOf(st.search(s(p, "keyword")), 1, 30, st.userOrNull(token));
            case "/api/fastApp/drama/getBoutiqueList": {
                int cursor = Math.max(0, i(p, "cursor", 0)), limit = Math.max(1, i(p, "limit", 10));
                List<Drama> all = st.byHot();
                Map<String, Object> r = pageOf(all, cursor / limit + 1, limit, st.userOrNull(token));
                r.put("list", dramaList(all.subList(Math.min(cursor, all.size()), Math.min(cursor + limit, all.size())), st.userOrNull(token)));
                r.put("nextCursor", cursor + limit < all.size() ? cursor + limit : -1);
                r.put("startCursor", cursor);
                return r;
            }
            case "/api/fastApp/drama/theater/getRecommendList":
                return pageOf(st.recommend(st.userOrNull(token)), i(p, "page", 1), i(p, "limit", 10), st.userOrNull(token));
            case "/api/fastDrama/getList":
                return pageOf(st.byTags(s(p, "tagIds")), i(p, "page", 1), i(p, "limit", 15), st.userOrNull(token));
            case "/api/fastDrama/getDramaRankings":
                return pageOf(st.byHot(), i(p, "page", 1), i(p, "limit", 15), st.userOrNull(token));
            case "/api/fastDrama/getTags": {
                List<Object> l = new ArrayList<>();
                for (int t = 0; t < ServerState.TAGS.length; t++) l.add(m("id", t + 1, "tagName", ServerState.TAGS[t]));
                return l;
            }
            case "/api/fastApp/drama/getDrama":
                return detail(st.drama(s(p, "id")), st.userOrNull(token), "1".equals(s(p, "tagRelationFlag")));
            case "/api/fastApp/member/getMemberFeeModel": {
                int type = i(p, "type", 2);
                return m("id", type, "encryptionId", "model" + type, "modelName", type == 1 ? "金币充值" : "会员",
                        "showTitle", type == 1 ? "充值金币" : "开通会员", "state", 1, "detailList", st.tiers(type));
            }
        }
        User u = st.user(token);
        switch (path) {
            case "/api/fastApp/member/getUserInfo":
                return m("id", u.id, "openid", u.openid, "phone", u.phone,
                        "vipStatus", u.vipStatus(), "deadTime", u.vipUntil == 0 ? null : ServerState.time(u.vipUntil),
                        "coinRechargeRemain", u.coinRecharge, "coinGiveRemain", u.coinGive, "coinTaskRemain", u.coinTask);
            case "/api/fastApp/member/getUserRelate": {
                List<Object> recent = new ArrayList<>();
                for (int id : st.recentIds(u)) recent.add(drama(st.drama(String.valueOf(id)), u));
                return m("recentList", recent);
            }
            case "/api/fastApp/member/addRecent": {
                Drama d = st.drama(s(p, "dramaId"));
                st.addRecent(u, d, i(p, "seriesNum", 1));
                return m();
            }
            case "/api/fastApp/member/deleteRecent":
                for (String id : ids(p)) u.recents.remove(st.drama(id).id);
                return m();
            case "/api/fastApp/member/messageCenter": {
                List<Object> sys = new ArrayList<>(), normal = new ArrayList<>();
                for (Map<String, Object> msg : u.messages) (Integer.valueOf(1).equals(msg.get("msgType")) ? sys : normal).add(msg);
                return m("systemList", sys, "normalList", normal);
            }
            case "/api/fastApp/memberAction/favorite":
                u.favorites.add(st.drama(s(p, "dramaId")).id);
                return m();
            case "/api/fastApp/memberAction/cancelFavorite":
                for (String id : ids(p)) u.favorites.remove(st.drama(id).id);
                return m();
            case "/api/fastApp/memberAction/favoriteList": {
                List<Drama> l = new ArrayList<>();
                for (int id : u.favorites) l.add(0, st.drama(String.valueOf(id)));
                return pageOf(l, i(p, "page", 1), i(p, "limit", 100), u);
            }
            case "/api/fastApp/memberAction/isFavorite":
            case "/api/fastApp/memberAction/isLike":
                return likeAndFavorite(st.drama(s(p, "dramaId")), u);
            case "/api/fastApp/memberAction/like":
                u.likes.add(st.drama(s(p, "dramaId")).id);
                return m();
            case "/api/fastApp/memberAction/cancelLike":
                for (String id : ids(p)) u.likes.remove(st.drama(id).id);
                return m();
            case "/api/fastApp/memberUnlock/unlockDrama": {
                Drama d = st.drama(Objects.toString(s(p, "encryptionId"), "").replaceAll("^ep(\\d+)x\\d+$", "$1"));
                st.unlock(u, d, i(p, "seriesNum", 0));
                return detail(d, u, true);
            }
            case "/api/fastApp/task/finishTaskAction": {
                int reward = st.finishTask(u, i(p, "taskType", 0), i(p, "markIdx", 0), i(p, "moreTimesFlag", 0) == 1);
                return m("taskType", i(p, "taskType", 0), "markIdx", i(p, "markIdx", 0), "rewardCoin", reward, "coinTaskRemain", u.coinTask);
            }
            case "/api/fastApp/memberRecharge/rechargeAdd": {
                Order o = st.addOrder(u, s(p, "encryptionId"));
                return m("encryptionId", o.encryptionId, "moneyRecharge", o.goods.get("moneyRecharge"), "state", o.state);
            }
            case "/api/fastApp/memberRecharge/getList": {
                List<Object> l = new ArrayList<>();
                for (Order o : st.paidOrders(u))
                    l.add(m("showTitle", o.goods.get("title"), "payTime", ServerState.time(o.payTime), "moneyRecharge", o.goods.get("moneyRecharge"),
                            "outTransId", o.termOrdId, "payType", Integer.parseInt(Objects.toString(o.payType, "20"))));
                return paged(l, i(p, "page", 1), i(p, "pageSize", 20));
            }
            case "/api/fastApp/upay/prepayApp": {
                Order o = st.pay(u, s(p, "encryptionId"), s(p, "appPayType"));
                String sign = "order_no=" + o.termOrdId + "&total_amount=" + o.goods.get("moneyRecharge");
                if (signAsAlipayLink)
                    sign = "alipays://platformapi/startapp?appId=20000067&orderStr=" + URLEncoder.encode(sign, StandardCharsets.UTF_8) + "&_t=" + System.currentTimeMillis();
                return m("sign", sign, "invokeType", "sdk",
                        "payType", o.payType, "termOrdId", o.termOrdId, "contractFlag", o.goods.get("contractFlag"));
            }
            case "/api/fastApp/upay/saas/agreementSign": {
                Order o = st.pay(u, s(p, "encryptionId"), s(p, "appPayType"));
                String schema = "http://127.0.0.1/pay/agreement/" + o.termOrdId;
                long now = System.currentTimeMillis();
                Map<String, Object> alipay = m("alipay_jump_schema", schema, "alipay_schema", schema, "order_no", o.encryptionId,
                        "pay_amount", (int) Math.round((Double) o.goods.get("moneyRecharge") * 100), "subscription_id", "sub" + o.termOrdId,
                        "trial_start", ServerState.time(now), "trial_end", ServerState.time(now + i(p, "period", 30) * 86400000L),
                        "schema_effective_end", ServerState.time(now + 600000));
                Map<String, Object> r = new LinkedHashMap<>(alipay);
                r.put("alipay", alipay);
                r.put("termOrdId", o.termOrdId);
                return r;
            }
            case "/api/fastApp/upay/agreementSign": {
                Order o = st.pay(u, s(p, "encryptionId"), s(p, "appPayType"));
                return m("sign", "http://127.0.0.1/pay/form/" + o.termOrdId, "payFormBaseUrl", "http://127.0.0.1/pay/form/",
                        "termOrdId", o.termOrdId, "externalAgreementNo", "agr" + o.termOrdId);
            }
            case "/api/fastApp/upay/orderLogDetails": {
                Order o = st.payment(s(p, "termOrdId"));
                if (o.user != u) throw new Fail(ServerState.CODE_NOT_FOUND, "订单不存在");
                return m("state", o.state, "termOrdId", o.termOrdId);
            }
        }
        throw new Fail(ServerState.CODE_NOT_FOUND, "no such api: " + path);
    }

    private static List<String> ids(Map<String, Object> p) {
        String v = s(p, "dramaIds");
        if (v == null) v = s(p, "dramaId");
        List<String> l = new ArrayList<>();
        if (v != null) for (String id : v.split(",")) if (!id.trim().isEmpty()) l.add(id.trim());
        return l;
    }

    private static Map<String, Object> tokenBean(String token) {
        return m("sessionVo", m("accessToken", token));
    }

    private Map<String, Object> likeAndFavorite(Drama d, User u) {
        return m("dramaId", String.valueOf(d.id), "isFavorite", u.favorites.contains(d.id), "isLike", u.likes.contains(d.id),
                "favoriteCount", state.favCount(d), "likeCount", state.likeCount(d));
    }

    /** A DramaBean: seriesNum and url follow the user's last watched episode (else episode 1). */
    private Map<String, Object> drama(Drama d, User u) {
        Integer r = u == null ? null : u.recents.get(d.id);
        int num = r == null ? 1 : r;
        List<Object> tags = new ArrayList<>();
        for (int t : d.tags) tags.add(m("id", t + 1, "tagName", ServerState.TAGS[t], "fontColor", "#FFFFFF", "backColor", "#FF5A5A-#FF8A3D"));
        Map<String, Object> corner = d.corner == null ? null : m("cornerName", d.corner, "fontColor", "#FFFFFF", "backColor", "#FF3B30-#FF9500");
        return m("id", d.id, "dramaId", String.valueOf(d.id), "dramaName", d.name, "dramaCover", d.cover, "dramaIntroduce", d.intro,
                "url", episodeUrl(d, num), "addictionCount", state.favCount(d), "hotValue", state.hot(d),
                "likeCount", state.likeCount(d), "favoriteCount", state.favCount(d), "tagNameList", tags,
                "corner", corner, "appCorner", corner, "seriesNum", num, "recentSeriesNum", r == null ? 0 : r,
                "seriesNumAll", d.episodes, "seriesNumUpdate", d.episodes, "shelfState", d.shelfState);
    }

    private List<Object> dramaList(List<Drama> l, User u) {
        List<Object> out = new ArrayList<>();
        for (Drama d : l) out.add(drama(d, u));
        return out;
    }

    private static String episodeUrl(Drama d, int num) {
        return "http://127.0.0.1/video/" + d.id + "/" + num + ".mp4";
    }

    private Map<String, Object> pageOf(List<Drama> all, int page, int limit, User u) {
        Map<String, Object> r = paged(new ArrayList<>(all), page, limit);
        @SuppressWarnings("unchecked") List<Object> slice = (List<Object>) r.get("list");
        List<Object> out = new ArrayList<>();
        for (Object d : slice) out.add(drama((Drama) d, u));
        r.put("list", out);
        return r;
    }

    private static Map<String, Object> paged(List<Object> all, int page, int limit) {
        page = Math.max(1, page);
        limit = Math.max(1, limit);
        int from = Math.min((page - 1) * limit, all.size()), to = Math.min(from + limit, all.size());
        int totalPage = Math.max(1, (all.size() + limit - 1) / limit);
        return m("list", new ArrayList<>(all.subList(from, to)),
                "page", m("page", page, "limit", limit, "total", all.size(), "totalPage", totalPage));
    }

    /** DramaDetailBean: the drama and its episodes with the user's lock state. */
    private Map<String, Object> detail(Drama d, User u, boolean tagRelation) {
        Map<String, Object> obj = drama(d, u);
        if (!tagRelation) obj.remove("tagNameList");
        obj.put("startNum", d.freeNum + 1);
        obj.put("appRecordNumber", "备案号：V" + d.id);
        List<Object> series = new ArrayList<>();
        for (int n = 1; n <= d.episodes; n++) {
            boolean locked = state.isLocked(d, n, u);
            series.add(m("id", d.id * 1000 + n, "seriesId", String.valueOf(d.id * 1000 + n), "dramaId", String.valueOf(d.id),
                    "seriesNum", n, "seriesName", "第" + n + "集", "encryptionId", "ep" + d.id + "x" + n,
                    "url", episodeUrl(d, n), "cover", d.cover, "duration", 60 + (n * 13) % 60,
                    "isLocked", locked, "payStatus", locked ? 1 : 0, "payPrice", n <= d.freeNum ? 0 : d.price, "vipFlag", d.vipOnly && n > d.freeNum));
        }
        Map<String, Object> r = m("dramaObj", obj, "seriesList", series, "startNum", d.freeNum + 1);
        if (u != null) r.putAll(likeAndFavorite(d, u));
        return r;
    }

    // ---------- theater ----------

    private static final Object[][] MODULES = {
            // navId, navName, moduleId, moduleType, title, gridColumns, limitCount
            {1, "推荐", 11, 1, "焦点", 0, 5},
            {1, "推荐", 12, 2, "热播推荐", 0, 6},
            {1, "推荐", 13, 6, "热度榜", 0, 10},
            {1, "推荐", 14, 4, "猜你喜欢", 2, 4},
            {2, "新剧", 21, 3, "新剧上线", 3, 6},
            {2, "新剧", 22, 5, "全部新剧", 3, 6},
            {3, "甜宠", 31, 4, "甜宠精选", 2, 4},
    };
    private static final String[] TYPE_CODES = {"", "banner", "hscroll", "grid", "waterfall2", "waterfall3", "rank"};

    private Map<String, Object> navList() {
        Map<Integer, Map<String, Object>> navs = new LinkedHashMap<>();
        for (Object[] row : MODULES) {
            int navId = (Integer) row[0];
            Map<String, Object> nav = navs.computeIfAbsent(navId, k -> m("navId", navId, "navName", row[1], "sequence", navId, "moduleList", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> mods = (List<Object>) nav.get("moduleList");
            int type = (Integer) row[3];
            mods.add(m("moduleId", row[2], "moduleType", type, "moduleTypeCode", TYPE_CODES[type], "moduleTitle", row[4],
                    "sequence", mods.size() + 1, "gridColumns", row[5], "sortType", type == 6 ? 1 : 0, "limitCount", row[6],
                    "rankDimension", type == 6 ? 1 : 0, "rankTimeRange", type == 6 ? 7 : 0));
        }
        return m("matched", true, "configId", 1, "navList", new ArrayList<>(navs.values()));
    }

    private List<Drama> moduleDramas(int moduleId, User u) {
        List<Drama> l;
        switch (moduleId) {
            case 11: return state.byHot().subList(0, 5);
            case 12: case 13: return state.byHot();
            case 14: return state.recommend(u);
            case 21: case 22:
                l = new ArrayList<>(state.dramas);
                Collections.reverse(l);
                return l;
            case 31: return state.byTags("3");
            default: return Collections.emptyList();
        }
    }

    private Map<String, Object> dramaModules(Map<String, Object> p, User u) {
        List<Object> out = new ArrayList<>();
        Object mods = p.get("modules");
        JsonArray arr = mods instanceof JsonArray ? (JsonArray) mods : mods == null ? new JsonArray() : JsonParser.parseString((String) mods).getAsJsonArray();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("moduleId").getAsInt();
            int cursor = o.has("cursor") ? Math.max(0, o.get("cursor").getAsInt()) : 0;
            int limit = o.has("limit") && o.get("limit").getAsInt() > 0 ? o.get("limit").getAsInt() : 30;
            List<Drama> all = moduleDramas(id, u);
            int from = Math.min(cursor, all.size()), to = Math.min(cursor + limit, all.size());
            out.add(m("moduleId", id, "list", dramaList(all.subList(from, to), u), "nextCursor", to < all.size() ? to : null));
        }
        return m("moduleDramaList", out);
    }
}
