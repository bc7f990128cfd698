// Stand-in for the state of the app's server (ApiConstant.kt / NetRepository.kt): catalogue, users, coins, VIP, orders.
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

public final class ServerState {

    /** A failed answer: success=false with this code and message. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int CODE_OK = 0;
    public static final int CODE_TOKEN_EXPIRED = 401;
    public static final int CODE_BAD_PARAM = 400;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_COIN_SHORT = 4001;
    public static final int CODE_VIP_ONLY = 4002;
    public static final int CODE_SMS_WRONG = 4003;
    public static final int CODE_TASK_DONE = 4004;
    /** Coins a new user is given on creation. */
    static final int WELCOME_COINS = 60;

    static final String[] TAGS = {"都市", "古装", "甜宠", "逆袭", "悬疑", "家庭"};
    static final String[] NAMES = {"逆风而行", "锦绣归途", "星河之约", "长街灯火", "雾城谜案", "归家的路",
            "山海有期", "晚风知意", "云上人家", "一念成王", "夏日回声", "雪落无声"};

    public static final class Drama {
        public int id, episodes, freeNum, price, baseHot, baseLikes, baseFavs, shelfState = 1;
        public String name, cover, intro, corner, encryptionId;
        public boolean vipOnly;
        public int[] tags;
    }

    public static final class Order {
        public String encryptionId, termOrdId, payType;
        public int state;            // 0 unpaid, 2 paid
        public long payTime;
        public Map<String, Object> goods;
        public User user;
    }

    public static final class User {
        public final int id;
        public String openid, phone;
        public int coinRecharge, coinGive, coinTask;
        public long vipUntil;        // 0 = never VIP
        final LinkedHashSet<Integer> favorites = new LinkedHashSet<>();
        final Set<Integer> likes = new HashSet<>();
        final LinkedHashMap<Integer, Integer> recents = new LinkedHashMap<>();   // drama id -> last episode
        final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Integer> tasks = new HashMap<>();

        User(int id) {
            this.id = id;
        }

        public int coins() {
            return coinRecharge + coinGive + coinTask;
        }

        public int vipStatus() {
            return vipUntil == 0 ? 0 : (System.currentTimeMillis() < vipUntil ? 2 : 3);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001, nextOrder = 1, nextMessage = 1;
    public final List<Drama> dramas = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, User> deviceUsers = new HashMap<>();
    final Map<String, User> phoneUsers = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();   // by order encryptionId
    final Map<String, Order> payments = new HashMap<>();       // by termOrdId
    final List<Map<String, Object>> popups = new ArrayList<>();
    final Map<String, Integer> compliance = new LinkedHashMap<>();

    public ServerState() {
        for (int i = 0; i < NAMES.length; i++) {
            Drama d = new Drama();
            d.id = 1001 + i;
            d.name = NAMES[i];
            d.cover = "http://127.0.0.1/cover/" + d.id + ".jpg";
            d.intro = d.name + "：第" + (i + 1) + "部示例短剧的简介。";
            d.episodes = 20 + (i * 7) % 41;
            d.freeNum = 5 + i % 4;
            d.price = 20 + (i % 3) * 10;
            d.vipOnly = i % 5 == 4;
            d.tags = new int[]{i % TAGS.length, (i + 2) % TAGS.length};
            d.baseHot = 100000 - i * 6500 + (i % 3) * 9000;
            d.baseLikes = 500 + i * 37;
            d.baseFavs = 200 + i * 23;
            d.corner = i % 4 == 0 ? "热播" : i % 4 == 1 ? "新剧" : null;
            d.encryptionId = "drama" + d.id;
            dramas.add(d);
        }
        for (String k : new String[]{"replaceShortDramaWithVideo", "hideWelfareTab", "hideMeWelfare", "hideMeMsg",
                "hideMeOpenVip", "payProtocolUnchecked"}) compliance.put(k, 0);
    }

    // ---------- users and tokens ----------

    synchronized User newUser() {
        User u = new User(nextUserId++);
        u.coinGive = WELCOME_COINS;
        users.add(u);
        message(u, true, "欢迎", "欢迎来到短剧", "新用户赠送" + WELCOME_COINS + "金币");
        return u;
    }

    synchronized String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), u);
        return sb.toString();
    }

    synchronized String tokenOf(User u) {
        for (Map.Entry<String, User> e : tokens.entrySet()) if (e.getValue() == u) return e.getKey();
        return issueToken(u);
    }

    /** The user behind the request's token; an unknown or missing token fails with the expired code. */
    public synchronized User user(String token) {
        User u = userOrNull(token);
        if (u == null) throw new Fail(CODE_TOKEN_EXPIRED, "token expired");
        return u;
    }

    /** The user behind the request's token, if any (for answers that need none). */
    synchronized User userOrNull(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized String silentLogin(String deviceCode) {
        if (deviceCode == null || deviceCode.isEmpty()) throw new Fail(CODE_BAD_PARAM, "code is empty");
        User u = deviceUsers.get(deviceCode);
        if (u == null) {
            u = newUser();
            deviceUsers.put(deviceCode, u);
        }
        return tokenOf(u);
    }

    synchronized void sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(CODE_BAD_PARAM, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is only printed to standard output here and nothing is sent to the phone,
        // whereas an SMS login delivers it to the handset by text message.
        System.out.println("[server] sms code for " + phone + ": " + code);
    }

    synchronized String phoneLogin(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) throw new Fail(CODE_SMS_WRONG, "验证码错误");
        smsCodes.remove(phone);
        User u = phoneUsers.get(phone);
        if (u == null) {
            u = newUser();
            u.phone = phone;
            u.openid = "openid" + u.id;
            phoneUsers.put(phone, u);
        }
        return tokenOf(u);
    }

    synchronized String oneKeyLogin(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) throw new Fail(CODE_BAD_PARAM, "accessToken is empty");
        // In this stub the user is keyed by the access token itself and its phone stays null,
        // while a one-tap login exchanges the token for the SIM's phone number; so here each new
        // access token for the same phone yields a new user with fresh welcome coins.
        User u = phoneUsers.get("onetap:" + accessToken);
        if (u == null) phoneUsers.put("onetap:" + accessToken, u = newUser());
        u.openid = "openid" + u.id;   // one-tap binds the SIM's phone
        return tokenOf(u);
    }

    /** A browse-only guest. */
    synchronized String browseToken() {
        return issueToken(newUser());
    }

    /** Ends the request's session; the device keeps or gets a guest user. */
    synchronized String logout(String deviceCode, String token) {
        if (deviceCode == null || deviceCode.isEmpty()) throw new Fail(CODE_BAD_PARAM, "code is empty");
        User old = tokens.remove(String.valueOf(token));
        if (old != null) tokens.values().removeIf(x -> x == old);
        User guest = deviceUsers.get(deviceCode);
        if (guest == null || guest == old) {
            guest = newUser();
            deviceUsers.put(deviceCode, guest);
        }
        return tokenOf(guest);
    }

    // ---------- catalogue ----------

    public synchronized Drama drama(String id) {
        for (Drama d : dramas)
            if (String.valueOf(d.id).equals(id) || d.encryptionId.equals(id)) return d;
        throw new Fail(CODE_NOT_FOUND, "短剧不存在");
    }

    synchronized int favCount(Drama d) {
        int n = d.baseFavs;
        for (User u : users) if (u.favorites.contains(d.id)) n++;
        return n;
    }

    synchronized int likeCount(Drama d) {
        int n = d.baseLikes;
        for (User u : users) if (u.likes.contains(d.id)) n++;
        return n;
    }

    synchronized int hot(Drama d) {
        int plays = 0;
        for (User u : users) if (u.recents.containsKey(d.id)) plays++;
        return d.baseHot + 10 * (favCount(d) - d.baseFavs) + 5 * (likeCount(d) - d.baseLikes) + 20 * plays;
    }

    synchronized List<Drama> byHot() {
        List<Drama> l = new ArrayList<>(dramas);
        l.sort((a, b) -> hot(b) - hot(a));
        return l;
    }

    synchronized List<Drama> search(String keyword) {
        List<Drama> l = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return l;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Drama d : dramas) {
            boolean hit = d.name.toLowerCase(Locale.ROOT).contains(k);
            for (int t : d.tags) hit |= TAGS[t].contains(k);
            if (hit) l.add(d);
        }
        return l;
    }

    synchronized List<Drama> byTags(String tagIds) {
        if (tagIds == null || tagIds.isEmpty()) return new ArrayList<>(dramas);
        Set<Integer> want = new HashSet<>();
        for (String s : tagIds.split(",")) if (!s.trim().isEmpty()) want.add(Integer.parseInt(s.trim()));
        List<Drama> l = new ArrayList<>();
        for (Drama d : dramas) for (int t : d.tags) if (want.contains(t + 1)) { l.add(d); break; }
        return l;
    }

    /** Recommendations: dramas the user has not watched first, then by heat. */
    synchronized List<Drama> recommend(User u) {
        List<Drama> l = byHot();
        if (u != null) l.sort(Comparator.comparingInt(d -> u.recents.containsKey(d.id) ? 1 : 0));
        return l;
    }

    public synchronized boolean isLocked(Drama d, int num, User u) {
        if (num <= d.freeNum) return false;
        if (u == null) return true;
        if (u.vipStatus() == 2) return false;
        return !u.unlocked.getOrDefault(d.id, Collections.emptySet()).contains(num);
    }

    // ---------- user actions ----------

    synchronized void unlock(User u, Drama d, int num) {
        if (num < 1 || num > d.episodes) throw new Fail(CODE_BAD_PARAM, "剧集不存在");
        if (!isLocked(d, num, u)) return;
        if (d.vipOnly) throw new Fail(CODE_VIP_ONLY, "本剧为会员专享");
        if (u.coins() < d.price) throw new Fail(CODE_COIN_SHORT, "金币不足");
        int left = d.price;
        int take = Math.min(left, u.coinGive); u.coinGive -= take; left -= take;
        take = Math.min(left, u.coinTask); u.coinTask -= take; left -= take;
        u.coinRecharge -= left;
        u.unlocked.computeIfAbsent(d.id, k -> new HashSet<>()).add(num);
        message(u, false, "解锁成功", d.name + " 第" + num + "集", "消耗" + d.price + "金币");
    }

    synchronized void addRecent(User u, Drama d, int seriesNum) {
        u.recents.remove(d.id);
        u.recents.put(d.id, Math.max(1, Math.min(seriesNum, d.episodes)));
    }

    /** Most recent first. */
    synchronized List<Integer> recentIds(User u) {
        List<Integer> l = new ArrayList<>(u.recents.keySet());
        Collections.reverse(l);
        return l;
    }

    synchronized int finishTask(User u, int taskType, int markIdx, boolean moreTimes) {
        String key = taskType + ":" + markIdx;
        int done = u.tasks.getOrDefault(key, 0);
        if (done > 0 && !moreTimes) throw new Fail(CODE_TASK_DONE, "任务已完成");
        int reward = 10;
        u.coinTask += reward;
        u.tasks.put(key, done + 1);
        return reward;
    }

    synchronized void message(User u, boolean system, String title, String summary, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "msg" + nextMessage++);
        m.put("title", title);
        m.put("summary", summary);
        m.put("content", content);
        m.put("msgType", system ? 1 : 2);
        m.put("createTime", String.valueOf(System.currentTimeMillis()));
        m.put("read", 0);
        u.messages.add(0, m);
    }

    // ---------- goods and orders ----------

    /** Fee model tiers: type 1 coins, type 2 VIP. */
    synchronized List<Map<String, Object>> tiers(int type) {
        List<Map<String, Object>> l = new ArrayList<>();
        double[][] rows = type == 1
                ? new double[][]{{9.9, 9.9, 990, 0, 0, 0}, {29.9, 39.9, 2990, 300, 0, 0}, {49.9, 69.9, 4990, 800, 0, 0}}
                : new double[][]{{9.9, 19.9, 0, 0, 7, 1}, {29.9, 39.9, 0, 0, 30, 0}, {198, 298, 0, 0, 365, 0}};
        String[] titles = type == 1 ? new String[]{"990金币", "2990金币", "4990金币"} : new String[]{"周卡", "月卡", "年卡"};
        for (int i = 0; i < rows.length; i++) {
            double[] r = rows[i];
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", type * 100 + i + 1);
            g.put("gearId", i + 1);
            g.put("encryptionId", "goods" + type + "x" + (i + 1));
            g.put("type", String.valueOf(type));
            g.put("title", titles[i]);
            g.put("showTitle", titles[i]);
            g.put("sequence", i + 1);
            g.put("moneyRecharge", r[0]);
            g.put("moneyOriginal", r[1]);
            g.put("coinRecharge", r[2]);
            g.put("coinGive", (int) r[3]);
            g.put("validDate", (int) r[4]);
            g.put("validUnit", type == 2 ? 1 : 0);
            g.put("contractFlag", (int) r[5]);
            g.put("contractMoneyRecharge", r[5] == 1 ? r[0] : 0.0);
            g.put("contractValidDate", (int) (r[5] * r[4]));
            g.put("contractValidUnit", (int) r[5]);
            g.put("corner", i == 1 ? "推荐" : "");
            g.put("bottomTag", r[3] > 0 ? "多送" + (int) r[3] + "金币" : null);
            g.put("description", type == 2 ? "会员有效期" + (int) r[4] + "天，全站短剧免费看" : "充值到账" + (int) r[2] + "金币");
            g.put("defaultFlag", i == 1 ? 1 : 0);
            g.put("paymentMethod", 1);
            l.add(g);
        }
        return l;
    }

    synchronized Map<String, Object> goods(String encryptionId) {
        for (int type = 1; type <= 2; type++)
            for (Map<String, Object> g : tiers(type)) if (g.get("encryptionId").equals(encryptionId)) return g;
        throw new Fail(CODE_NOT_FOUND, "档位不存在");
    }

    synchronized Order addOrder(User u, String goodsId) {
        Order o = new Order();
        o.goods = goods(goodsId);
        o.user = u;
        o.encryptionId = "order" + (nextOrder++);
        orders.put(o.encryptionId, o);
        return o;
    }

    /** A pay attempt on an order (prepayApp / agreementSign): gives the order a termOrdId; it stays unpaid. */
    synchronized Order pay(User u, String encryptionId, String payType) {
        Order o = orders.get(encryptionId);
        if (o == null) o = addOrder(u, encryptionId);   // agreementSign may name a tier directly
        if (o.user != u) throw new Fail(CODE_NOT_FOUND, "订单不存在");
        if (o.termOrdId == null) o.termOrdId = "T" + System.currentTimeMillis() + o.encryptionId.substring(5);
        o.payType = payType;
        payments.put(o.termOrdId, o);
        return o;
    }

    synchronized Order payment(String termOrdId) {
        Order o = payments.get(termOrdId);
        if (o == null) throw new Fail(CODE_NOT_FOUND, "订单不存在");
        return o;
    }

    /** Test hook: marks a payment paid and credits its tier (coins or VIP days). */
    public synchronized void markPaid(String termOrdId) {
        Order o = payment(termOrdId);
        if (o.state == 2) return;
        o.state = 2;
        o.payTime = System.currentTimeMillis();
        User u = o.user;
        Map<String, Object> g = o.goods;
        if ("1".equals(g.get("type"))) {
            u.coinRecharge += (int) (double) (Double) g.get("coinRecharge");
            u.coinGive += (Integer) g.get("coinGive");
        } else {
            long from = Math.max(System.currentTimeMillis(), u.vipUntil);
            u.vipUntil = from + (Integer) g.get("validDate") * 86400000L;
        }
        message(u, false, "支付成功", g.get("title") + "已到账", "订单" + o.termOrdId + "支付成功");
    }

    synchronized List<Order> paidOrders(User u) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.user == u && o.state == 2) l.add(0, o);
        return l;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }
}
