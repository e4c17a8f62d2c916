// Stands in for the app's own server (not available): a local HTTP server speaking the app's form-POST JSON API.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend the app talks to in place of its own server, on 127.0.0.1: the form-POST API of
 * app/api3/*Api.java, answered as app.net4.BaseResponse JSON ({status, msg, data}). Point the app at
 * it with the system property app.net4.NetFactory reads (vibe.server=http://127.0.0.1:PORT).
 * Sign-in is by phone and code: sms/send_code prints the code on this server's console.
 * Served so far: the start's operations (config, sign-in, account and profile, follows, the main
 * screen's host lists, the statistics upload), and the files put with {@link #putFile} under
 * /files/; any other path is answered 404. The Wire RPC gateway and the WebSocket
 * transports are not served yet.
 */
public final class LocalServer {
    /** Config keys of client_config/get_user_configs and get_anchor_configs, for {@link #putConfig}. */
    public static final String USER_CONFIGS = "client_config/user_configs";
    public static final String ANCHOR_CONFIGS = "client_config/anchor_configs";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static LocalServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final ServerState state;
    private final FileState files = new FileState();
    private final PrintStream console;

    private LocalServer(int port, PrintStream console) throws IOException {
        this.console = console;
        this.state = new ServerState(console);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        operations();
        http.createContext("/", this::handle);
    }

    /**
     * Starts the server on 127.0.0.1:[port] (0 picks a free port) and returns the port it listens
     * on. A server this class already runs is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        LocalServer server = new LocalServer(port, System.out);
        server.http.start();
        running = server;
        int bound = server.http.getAddress().getPort();
        server.console.println("[localserver] listening on http://127.0.0.1:" + bound);
        return bound;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running.console.println("[localserver] stopped");
            running = null;
        }
    }

    /** The base URL of the running server (the value for vibe.server), or null when none runs. */
    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    /**
     * Stores client config: under a group name it is what api/appconfig/config/get returns for that
     * group; under {@link #USER_CONFIGS} / {@link #ANCHOR_CONFIGS} what client_config returns.
     */
    public static synchronized void putConfig(String group, JsonObject value) {
        requireRunning().state.putConfig(group, value);
    }

    /** Hosts [bytes] at /files/[name] (a resource file the app downloads by URL). */
    public static synchronized void putFile(String name, byte[] bytes) {
        requireRunning().files.put(name, bytes);
    }

    /** Stores a host's income record, what anchor/income_report answers for that uid. */
    public static synchronized void putIncome(String uid, JsonObject value) {
        requireRunning().state.putIncome(uid, value);
    }

    /** The log_data of each statistics upload received so far, oldest first (null where a request had none). */
    public static synchronized List<String> logUploads() {
        return requireRunning().state.logUploads();
    }

    /** The running server; throws IllegalStateException when none runs. */
    private static LocalServer requireRunning() {
        if (running == null) {
            throw new IllegalStateException("local server is not running");
        }
        return running;
    }

    /** Runs the server until the process ends: {@code java localserver.LocalServer PORT}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(LocalServer::stop));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        ServerState.Reply reply;
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        if (file != null) {
            console.println("[localserver] " + exchange.getRequestMethod() + " " + path + " -> 200 file " + file.length + " bytes");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        try {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            reply = route(path, form, exchange.getRequestHeaders().getFirst(WireNames.TOKEN));
        } catch (RuntimeException e) {
            reply = new ServerState.Reply(500, 0, "server error: " + e, null);
        }
        console.println("[localserver] " + exchange.getRequestMethod() + " " + path + " -> " + reply.http + " status " + reply.status);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", reply.status);
        json.put("msg", reply.msg);
        json.put("data", reply.data);
        byte[] out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.http, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** One API operation: the caller's account (null for the open ones), the form fields and the token header. */
    private interface Operation {
        ServerState.Reply run(Account me, Map<String, String> form, String headerToken);
    }

    /** Operations anyone may call, by relative path of the API method. */
    private final Map<String, Operation> open = new LinkedHashMap<>();
    /** Operations that need a signed-in caller (a valid token). */
    private final Map<String, Operation> signedIn = new LinkedHashMap<>();

    private void operations() {
        open.put("sms/send_code", (me, f, h) -> state.sendCode(f));
        open.put("account/login", (me, f, h) -> state.phoneLogin(f));
        open.put("account/guest_login", (me, f, h) -> state.guestLogin(f));
        open.put("api/appconfig/config/get", (me, f, h) -> state.appConfig(f));
        open.put("login/check_token", (me, f, h) -> state.checkToken(f));
        open.put(WireNames.CLOUD_CONFIG_PATH, (me, f, h) -> state.cloudConfig(f));
        open.put(WireNames.ADD_LOGS_PATH, (me, f, h) -> state.addLogs(f));

        signedIn.put("account/logout", (me, f, h) -> state.logout(me, f, h));
        signedIn.put("account/detail", (me, f, h) -> state.accountDetail(me));
        signedIn.put("login/fast_login", (me, f, h) -> state.fastLogin(me, ServerState.tokenOf(f, h)));
        signedIn.put("account/update", (me, f, h) -> state.updateProfile(me, f));
        signedIn.put("account/bind_phone", (me, f, h) -> state.bindPhone(me, f));
        signedIn.put("user/info", (me, f, h) -> state.selfInfo(me));
        signedIn.put("yun_xin/access_token", (me, f, h) -> state.selfInfo(me));
        signedIn.put("client_config/get_user_configs", (me, f, h) -> state.storedConfig(USER_CONFIGS));
        signedIn.put("client_config/get_anchor_configs", (me, f, h) -> state.storedConfig(ANCHOR_CONFIGS));
        signedIn.put("anchor/income_report", (me, f, h) -> state.incomeReport(f));
        signedIn.put("user/home", (me, f, h) -> state.userHome(me, f));
        signedIn.put("user/info_list", (me, f, h) -> state.userInfoList(me, f));
        signedIn.put("user_relation/follow", (me, f, h) -> state.follow(me, f));
        signedIn.put("user_relation/unfollow", (me, f, h) -> state.unfollow(me, f));
        signedIn.put("user_relation/following_list", (me, f, h) -> state.relationList(me, f, true));
        signedIn.put("user_relation/follower_list", (me, f, h) -> state.relationList(me, f, false));
        for (String op : new String[] {"reco/photo_wall_mix", "reco/photo_wall_ww_real", "reco/near_by", "reco/photo_switch"}) {
            signedIn.put(op, (me, f, h) -> state.hostList(me, f, false));
        }
        signedIn.put("reco/photo_wall_live_mix", (me, f, h) -> state.hostList(me, f, true));
        for (String op : new String[] {"live/list_voice_room_paging", "live/list_live_feed", "live/tag_video_room_paging",
                "live/list_game_room_paging", "live/list_live_room_following", "live/list_video_room_paging"}) {
            signedIn.put(op, (me, f, h) -> state.hostRefreshList(me, f));
        }
    }

    /** Picks the operation by the request path (the relative path of the API method). */
    private ServerState.Reply route(String path, Map<String, String> form, String headerToken) {
        String op = path.startsWith("/") ? path.substring(1) : path;
        Operation operation = open.get(op);
        if (operation != null) {
            return operation.run(null, form, headerToken);
        }
        operation = signedIn.get(op);
        if (operation == null) {
            return new ServerState.Reply(404, 0, "unknown operation " + op, null);
        }
        Account me = state.caller(form, headerToken);
        if (me == null) {
            return new ServerState.Reply(403, ServerState.TOKEN_INVALID, "token invalid", null);
        }
        return operation.run(me, form, headerToken);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
