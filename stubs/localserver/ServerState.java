// Stands in for the app's own server (not available): the local server's in-memory state and operations.
package localserver;

import com.google.gson.JsonObject;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts, sign-in codes, tokens, follows and client config, held in memory. Each operation reads
 * its request fields, checks and changes this state, and builds its answer from it.
 */
final class ServerState {
    /** A sign-in code stays valid this long. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /** Wrong tries a code survives; the next wrong one voids it. */
    static final int CODE_TRIES = 5;

    /** Reply status the client reads as success (BaseResponse.isSuccess). */
    static final int OK = 1;
    /** Reply status the client's AuthInterceptor reads, with HTTP 403, as an invalid token. */
    static final int TOKEN_INVALID = 110001;
    static final int BAD_REQUEST = 10001;
    static final int WRONG_CODE = 10002;
    static final int NO_CODE = 10003;
    static final int NOT_FOUND = 10004;

    private static final class PendingCode {
        final String code;
        final long expiresAt;
        int triesLeft = CODE_TRIES;

        PendingCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> uidByPhone = new HashMap<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, PendingCode> codes = new HashMap<>();
    private final Map<String, String> uidByToken = new HashMap<>();
    private final Map<String, String> imTokenByUid = new HashMap<>();
    private final Map<String, Boolean> online = new HashMap<>();
    /** uid -> followed uid -> when. */
    private final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>();
    private final Map<String, JsonObject> config = new HashMap<>();
    /** When each config group was last stored, in milliseconds. */
    private final Map<String, Long> configTimes = new HashMap<>();
    /** The log_data field of each statistics upload, in the order they came (absent: null). */
    private final List<String> logUploads = new ArrayList<>();
    private long nextUid = 100001;

    ServerState(PrintStream console) {
        this.console = console;
        long now = System.currentTimeMillis();
        for (String[] row : SeedData.HOSTS) {
            Account host = newAccount(null, null, true, now);
            host.profile.put("nickname", row[0]);
            host.profile.put("gender", row[1]);
            host.profile.put("age", Integer.parseInt(row[2]));
            host.profile.put("country_code", row[3]);
            host.profile.put("country", row[3]);
            host.profile.put("city", row[4]);
            online.put(host.uid, "1".equals(row[5]));
        }
    }

    /** One answer: the HTTP status and the BaseResponse fields. */
    static final class Reply {
        final int http;
        final int status;
        final String msg;
        final Object data;

        Reply(int http, int status, String msg, Object data) {
            this.http = http;
            this.status = status;
            this.msg = msg;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply(200, OK, "success", data);
        }

        static Reply fail(int status, String msg) {
            return new Reply(200, status, msg, null);
        }
    }

    // ---------------------------------------------------------------- accounts and sign-in

    private Account newAccount(String phone, String device, boolean host, long now) {
        String uid = String.valueOf(nextUid++);
        Account account = new Account(uid, phone, device, host, now);
        accounts.put(uid, account);
        if (phone != null) {
            uidByPhone.put(phone, uid);
        }
        if (device != null) {
            uidByDevice.put(device, uid);
        }
        return account;
    }

    private static String digits(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * sms/send_code: makes a fresh code for the number and "sends" it by printing it on the console.
     * The phone field already holds the full number (CheckVerifyCoroutine sends the national code
     * followed by the number), the same number account/login names.
     */
    synchronized Reply sendCode(Map<String, String> form) {
        String phone = digits(form.get(WireNames.PHONE));
        if (phone.isEmpty()) {
            return Reply.fail(BAD_REQUEST, "phone is required");
        }
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(phone, new PendingCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        console.println("[localserver] sign-in code for +" + phone + ": " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expire_seconds", CODE_LIFETIME_MS / 1000);
        return Reply.ok(data);
    }

    /**
     * account/login: checks the code sent to the number; a right code signs
     * the number's account in (making it on first sign-in) and hands out a token, a wrong one is refused.
     */
    synchronized Reply phoneLogin(Map<String, String> form) {
        String phone;
        String code;
        if (form.containsKey(WireNames.LOGIN_FULL_PHONE)) {
            phone = digits(form.get(WireNames.LOGIN_FULL_PHONE));
            code = form.get(WireNames.LOGIN_SMS_CODE);
        } else {
            phone = digits(form.get(WireNames.PHONE));
            code = form.get(WireNames.SMS_CODE);
        }
        if (phone.isEmpty()) {
            return Reply.fail(BAD_REQUEST, "phone is required");
        }
        Reply refused = useCode(phone, code);
        if (refused != null) {
            return refused;
        }
        long now = System.currentTimeMillis();
        String uid = uidByPhone.get(phone);
        boolean isNew = uid == null;
        Account account = isNew ? newAccount(phone, null, false, now) : accounts.get(uid);
        return Reply.ok(signIn(account, isNew));
    }

    /** Checks [code] against the one sent to [phone] and uses it up; a refusal, or null when it is right. */
    private Reply useCode(String phone, String code) {
        PendingCode pending = codes.get(phone);
        if (pending == null || pending.expiresAt < System.currentTimeMillis()) {
            codes.remove(phone);
            return Reply.fail(NO_CODE, "no valid code for this number, ask for a new one");
        }
        if (code == null || !pending.code.equals(code.trim())) {
            pending.triesLeft--;
            if (pending.triesLeft <= 0) {
                codes.remove(phone);
            }
            console.println("[localserver] wrong sign-in code for +" + phone);
            return Reply.fail(WRONG_CODE, "wrong verification code");
        }
        codes.remove(phone);
        return null;
    }

    /** account/bind_phone: puts a number, proven by its code, on the caller's account. */
    synchronized Reply bindPhone(Account me, Map<String, String> form) {
        String phone = digits(form.get(WireNames.PHONE));
        if (phone.isEmpty()) {
            return Reply.fail(BAD_REQUEST, "phone is required");
        }
        String owner = uidByPhone.get(phone);
        if (owner != null && !owner.equals(me.uid)) {
            return Reply.fail(BAD_REQUEST, "this number belongs to another account");
        }
        Reply refused = useCode(phone, form.get(WireNames.SMS_CODE));
        if (refused != null) {
            return refused;
        }
        if (me.phone != null) {
            uidByPhone.remove(me.phone);
        }
        me.phone = phone;
        uidByPhone.put(phone, me.uid);
        Map<String, Object> data = userData(me, false);
        data.put("access_token", tokenOf(form, null));
        return Reply.ok(data);
    }

    /** account/guest_login: the device's guest account, made on its first sign-in. */
    synchronized Reply guestLogin(Map<String, String> form) {
        String device = form.get(WireNames.DID_CLIENT);
        if (device == null) {
            device = form.get(WireNames.LOGIN_DEVICE);
        }
        if (device == null || device.isEmpty()) {
            return Reply.fail(BAD_REQUEST, "device id is required");
        }
        String uid = uidByDevice.get(device);
        boolean isNew = uid == null;
        Account account = isNew ? newAccount(null, device, false, System.currentTimeMillis()) : accounts.get(uid);
        return Reply.ok(signIn(account, isNew));
    }

    private Map<String, Object> signIn(Account account, boolean isNew) {
        String token = newToken();
        uidByToken.put(token, account.uid);
        online.put(account.uid, true);
        String imToken = imTokenByUid.computeIfAbsent(account.uid, k -> newToken());
        registerImToken(account.uid, imToken);
        console.println("[localserver] signed in uid " + account.uid + (isNew ? " (new account)" : ""));
        Map<String, Object> data = userData(account, isNew);
        data.put("access_token", token);
        return data;
    }

    /** Lets the in-process IM stand-in accept this account's IM token, when it is in the same JVM. */
    private static void registerImToken(String uid, String imToken) {
        try {
            com.netease.nimlib.local.LocalImServer.registerToken(uid, imToken);
        } catch (LinkageError | RuntimeException e) {
            // The IM stand-in is not usable in this JVM (a server run on its own): nothing to register.
        }
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The account a request's token belongs to, or null. */
    synchronized Account caller(Map<String, String> form, String headerToken) {
        String token = tokenOf(form, headerToken);
        String uid = token == null ? null : uidByToken.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    /** login/fast_login: the caller's account signed in again on its current token. */
    synchronized Reply fastLogin(Account me, String token) {
        online.put(me.uid, true);
        Map<String, Object> data = userData(me, false);
        data.put("access_token", token);
        return Reply.ok(data);
    }

    /** login/check_token: the account a token (the check_token field) belongs to, or a refusal. */
    synchronized Reply checkToken(Map<String, String> form) {
        String token = form.get(WireNames.CHECK_TOKEN);
        String uid = token == null ? null : uidByToken.get(token);
        if (uid == null) {
            return new Reply(403, TOKEN_INVALID, "token invalid", null);
        }
        String target = form.get(WireNames.TARGET_UID);
        if (target != null && !target.isEmpty() && !target.equals(uid)) {
            return new Reply(403, TOKEN_INVALID, "token belongs to another account", null);
        }
        Map<String, Object> data = userData(accounts.get(uid), false);
        data.put("access_token", token);
        return Reply.ok(data);
    }

    /** The token a request carries (form fields first, then the header), or null. */
    static String tokenOf(Map<String, String> form, String headerToken) {
        for (String t : new String[] {form.get(WireNames.COMMON_ACCESS_TOKEN), form.get(WireNames.TOKEN), headerToken}) {
            if (t != null && !t.isEmpty()) {
                return t;
            }
        }
        return null;
    }

    /** account/logout: voids the token it is called with. */
    synchronized Reply logout(Account me, Map<String, String> form, String headerToken) {
        for (String t : new String[] {form.get(WireNames.COMMON_ACCESS_TOKEN), form.get(WireNames.TOKEN), headerToken}) {
            if (t != null) {
                uidByToken.remove(t);
            }
        }
        online.put(me.uid, uidByToken.containsValue(me.uid));
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- profiles

    private Map<String, Object> userData(Account account, boolean isNew) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_new", isNew ? "yes" : "no");
        data.put("register_process_gender", !account.profile.containsKey("gender"));
        data.put("user_info", userInfo(account, account));
        return data;
    }

    /** UserInfo JSON of [account] as [viewer] sees it (follow state and counts from the follow table). */
    private Map<String, Object> userInfo(Account account, Account viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", account.uid);
        info.putAll(account.profile);
        if (!info.containsKey("nickname")) {
            info.put("nickname", "user" + account.uid);
        }
        info.put("is_online", Boolean.TRUE.equals(online.get(account.uid)) ? "1" : "0");
        info.put("anchor_type", account.host ? "1" : "0");
        info.put("following", following(account.uid).size());
        info.put("follower", followers(account.uid).size());
        if (viewer != null && viewer != account) {
            info.put("follow_status", followState(viewer.uid, account.uid));
        }
        if (viewer == account) {
            info.put("yun_xin_token", imTokenByUid.get(account.uid));
        }
        return info;
    }

    /** account/detail and user/info: the caller's own account. */
    synchronized Reply accountDetail(Account me) {
        return Reply.ok(userData(me, false));
    }

    synchronized Reply selfInfo(Account me) {
        return Reply.ok(userInfo(me, me));
    }

    /** user/home: another account's profile as the caller sees it. */
    synchronized Reply userHome(Account me, Map<String, String> form) {
        Account target = accounts.get(form.get(WireNames.TARGET_UID));
        if (target == null) {
            return Reply.fail(NOT_FOUND, "no such user");
        }
        return Reply.ok(userInfo(target, me));
    }

    /** user/info_list: the listed accounts that exist, in the order asked. */
    synchronized Reply userInfoList(Account me, Map<String, String> form) {
        List<Object> list = new ArrayList<>();
        String uids = form.get(WireNames.UIDS);
        if (uids != null) {
            for (String uid : uids.split(",")) {
                Account a = accounts.get(uid.trim());
                if (a != null) {
                    list.add(userInfo(a, me));
                }
            }
        }
        return Reply.ok(list);
    }

    /** account/update: applies the profile fields sent; other fields are left alone. */
    synchronized Reply updateProfile(Account me, Map<String, String> form) {
        int changed = 0;
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (Account.isEditable(e.getKey())) {
                Object value = e.getValue();
                if ("age".equals(e.getKey()) || "birthday".equals(e.getKey())) {
                    try {
                        value = Long.parseLong(e.getValue().trim());
                    } catch (NumberFormatException ex) {
                        return Reply.fail(BAD_REQUEST, e.getKey() + " must be a number");
                    }
                }
                me.profile.put(e.getKey(), value);
                changed++;
            }
        }
        if (changed > 0) {
            me.profileEdited = true;
        }
        return Reply.ok(userData(me, false));
    }

    // ---------------------------------------------------------------- follows

    private Map<String, Long> following(String uid) {
        LinkedHashMap<String, Long> m = follows.get(uid);
        return m == null ? Collections.emptyMap() : m;
    }

    private List<String> followers(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(uid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private String followState(String from, String to) {
        boolean out = following(from).containsKey(to);
        boolean in = following(to).containsKey(from);
        if (out && in) {
            return WireNames.FOLLOW_MUTUAL;
        }
        if (out) {
            return WireNames.FOLLOW_OUT;
        }
        return in ? WireNames.FOLLOW_IN : WireNames.FOLLOW_NONE;
    }

    synchronized Reply follow(Account me, Map<String, String> form) {
        String target = form.get(WireNames.TARGET_UID);
        if (target == null || !accounts.containsKey(target)) {
            return Reply.fail(NOT_FOUND, "no such user");
        }
        if (target.equals(me.uid)) {
            return Reply.fail(BAD_REQUEST, "cannot follow yourself");
        }
        follows.computeIfAbsent(me.uid, k -> new LinkedHashMap<>()).putIfAbsent(target, System.currentTimeMillis());
        return Reply.ok(null);
    }

    synchronized Reply unfollow(Account me, Map<String, String> form) {
        String target = form.get(WireNames.TARGET_UID);
        LinkedHashMap<String, Long> mine = follows.get(me.uid);
        if (target == null || mine == null || mine.remove(target) == null) {
            return Reply.fail(BAD_REQUEST, "not following this user");
        }
        return Reply.ok(null);
    }

    /**
     * user_relation/following_list and follower_list: FollowInfo entries after [last_item] (a uid),
     * at most [size] of them.
     */
    synchronized Reply relationList(Account me, Map<String, String> form, boolean followingList) {
        List<String> uids = followingList ? new ArrayList<>(following(me.uid).keySet()) : followers(me.uid);
        int size = intField(form, WireNames.SIZE, 20);
        String last = form.get(WireNames.LAST_ITEM);
        int start = 0;
        if (last != null && !last.isEmpty()) {
            int at = uids.indexOf(last);
            start = at < 0 ? uids.size() : at + 1;
        }
        List<Object> list = new ArrayList<>();
        for (int i = start; i < uids.size() && list.size() < size; i++) {
            Account a = accounts.get(uids.get(i));
            Map<String, Object> info = userInfo(a, me);
            info.put("link_status", followState(me.uid, a.uid));
            list.add(info);
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- main screen lists

    private static int intField(Map<String, String> form, String key, int fallback) {
        try {
            String v = form.get(key);
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The hosts other than the caller, online ones first, one page of them (pages count from 1). */
    private List<Object> hostPage(Account me, Map<String, String> form, boolean onlineOnly) {
        List<Account> hosts = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.host && a != me && (!onlineOnly || Boolean.TRUE.equals(online.get(a.uid)))) {
                hosts.add(a);
            }
        }
        hosts.sort((a, b) -> Boolean.compare(Boolean.TRUE.equals(online.get(b.uid)), Boolean.TRUE.equals(online.get(a.uid))));
        int page = Math.max(1, intField(form, WireNames.PAGE, 1));
        int size = Math.max(1, intField(form, WireNames.PAGE_SIZE, 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < hosts.size() && list.size() < size; i++) {
            list.add(userInfo(hosts.get(i), me));
        }
        return list;
    }

    /** reco/photo_wall_* and reco/near_by: a page of hosts. */
    synchronized Reply hostList(Account me, Map<String, String> form, boolean onlineOnly) {
        return Reply.ok(hostPage(me, form, onlineOnly));
    }

    /** live/list_*: a page of online hosts as RefreshInfo (list, hasMore). */
    synchronized Reply hostRefreshList(Account me, Map<String, String> form) {
        List<Object> page = hostPage(me, form, true);
        Map<String, String> next = new HashMap<>(form);
        next.put(WireNames.PAGE, String.valueOf(Math.max(1, intField(form, WireNames.PAGE, 1)) + 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", page);
        data.put("hasMore", !hostPage(me, next, true).isEmpty());
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- client config

    /** api/appconfig/config/get: the config stored for the group ({} when none is stored). */
    synchronized Reply appConfig(Map<String, String> form) {
        String group = form.get(WireNames.GROUP);
        JsonObject stored = config.get(group == null ? "" : group);
        return Reply.ok(stored == null ? new JsonObject() : stored.deepCopy());
    }

    /** client_config/get_*_configs: the config stored under [key] ({} when none is stored). */
    synchronized Reply storedConfig(String key) {
        JsonObject stored = config.get(key);
        return Reply.ok(stored == null ? new JsonObject() : stored.deepCopy());
    }

    /**
     * The cloud config (ConfigManager.fetchUpdate): the stored groups as sections, each an object
     * of key to value, leaving out those not stored since the time the client gives for them in
     * the section_utimes JSON object (a section it does not name is sent whole).
     */
    synchronized Reply cloudConfig(Map<String, String> form) {
        JsonObject held = new JsonObject();
        String times = form.get(WireNames.SECTION_UTIMES);
        if (times != null && !times.isEmpty()) {
            held = com.google.gson.JsonParser.parseString(times).getAsJsonObject();
        }
        JsonObject sections = new JsonObject();
        for (Map.Entry<String, JsonObject> group : config.entrySet()) {
            String name = group.getKey();
            if (name.equals(LocalServer.USER_CONFIGS) || name.equals(LocalServer.ANCHOR_CONFIGS)) {
                continue;
            }
            long since = held.has(name) ? held.get(name).getAsLong() : -1L;
            if (configTimes.get(name) > since) {
                sections.add(name, group.getValue().deepCopy());
            }
        }
        return Reply.ok(sections);
    }

    /** Stores the client config of a group (for the runner or a test to set). */
    synchronized void putConfig(String group, JsonObject value) {
        config.put(group, value.deepCopy());
        configTimes.put(group, System.currentTimeMillis());
    }

    /** Hosts' income records by uid: the day's counts in AnchorDailyIncomeInfo's field names. */
    private final Map<String, JsonObject> incomeByUid = new HashMap<>();

    /** The statistics upload (LogApi.sendLog): keeps the batch's text. */
    synchronized Reply addLogs(Map<String, String> form) {
        logUploads.add(form.get(WireNames.LOG_DATA));
        return Reply.ok(null);
    }

    synchronized List<String> logUploads() {
        return new ArrayList<>(logUploads);
    }

    /** Stores a host's income record (for the runner or a test to set). */
    synchronized void putIncome(String uid, JsonObject value) {
        incomeByUid.put(uid, value.deepCopy());
    }

    /**
     * anchor/income_report: the income record of the host the uid field names, with the asked date;
     * a host with no record has earned nothing (all counts 0).
     */
    synchronized Reply incomeReport(Map<String, String> form) {
        String uid = form.get(WireNames.UID);
        if (uid == null || !accounts.containsKey(uid)) {
            return Reply.fail(NOT_FOUND, "no such host");
        }
        JsonObject stored = incomeByUid.get(uid);
        JsonObject data = stored == null ? new JsonObject() : stored.deepCopy();
        data.addProperty("date", form.getOrDefault("date", ""));
        return Reply.ok(data);
    }

    synchronized int accountCount() {
        return accounts.size();
    }
}
