package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend and the SDK's server, which can't be had: one small HTTP server on
 * loopback. start() points the app's setting (system property fanli.server) and the SDK's
 * (tosdk.server) at it. It keeps WeChat accounts, the users' coins with a daily limit, the tab list,
 * the withdraw options and the SDK's stat reports, in memory.
 */
public final class StubServer {

    public static final int DAILY_COIN_LIMIT = 1000;

    private static StubServer instance;

    /** The tabs that the app can show: its account tab. */
    public JSONArray tabs = new JSONArray().put(tab(5, "我的"));
    public List<Integer> withdrawOptions = new ArrayList<>(Arrays.asList(1, 10, 50));
    /** Every SDK stat report, as posted. */
    public final List<JSONObject> stats = new ArrayList<>();

    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, List<Account>> accountsByOpenid = new HashMap<>();
    private final Map<String, Account> currentByOpenid = new HashMap<>();
    private final Map<String, int[]> coinsByUser = new HashMap<>();
    private int nextUserId = 10001;
    private final String address;

    public static final class Account {
        public final int userId;
        public final String token = UUID.randomUUID().toString();
        public final String nickName;
        public final String avatarUrl;

        Account(int userId, String nickName, String avatarUrl) {
            this.userId = userId;
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
        }
    }

    private StubServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
        }
        System.setProperty("fanli.server", instance.address);
        System.setProperty("tosdk.server", instance.address);
        return instance;
    }

    public String url(String path) {
        return address + path;
    }

    /** The next times requests to path fail with HTTP 500. */
    public synchronized void failNext(String path, int times) {
        failures.put("/" + path, times);
    }

    public synchronized int failures(String path) {
        return failures.getOrDefault("/" + path, 0);
    }

    /** A WeChat user's new account, as made at the first login. */
    public synchronized Account addAccount(String openid, String nickName, String avatarUrl) {
        Account account = new Account(nextUserId++, nickName, avatarUrl);
        accountsByOpenid.computeIfAbsent(openid, k -> new ArrayList<>()).add(account);
        currentByOpenid.putIfAbsent(openid, account);
        return account;
    }

    /** A user's coins in all and today. */
    public synchronized int[] coins(Object userId) {
        return coinsByUser.computeIfAbsent(String.valueOf(userId), k -> new int[2]).clone();
    }

    private static JSONObject tab(int id, String title) {
        try {
            return new JSONObject().put("id", id).put("title", title);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        try {
            synchronized (this) {
                Integer failing = failures.get(path);
                if (failing != null && failing > 0) {
                    failures.put(path, failing - 1);
                    status = 500;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/sdk/apk/")) {
                    body = ("APK " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    String request = read(exchange.getRequestBody());
                    JSONObject json = request.isEmpty() ? new JSONObject() : new JSONObject(request);
                    JSONObject answer = answer(path, json, exchange.getRequestHeaders().getFirst("token"));
                    if (answer == null) {
                        status = 404;
                        answer = error(404, "not found");
                    }
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            status = 400;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, JSONObject json, String token) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        switch (path) {
            case "/api/tabs":
                return ok(tabs);
            case "/api/mine":
                return ok(mineInfo(findByToken(token)));
            case "/api/account/checkManyUser": {
                List<Account> accounts = accountsByOpenid.getOrDefault(data.getString("wxOpenid"), new ArrayList<>());
                JSONArray list = new JSONArray();
                for (Account account : accounts) {
                    list.put(new JSONObject().put("userId", account.userId)
                            .put("nickName", account.nickName).put("token", account.token));
                }
                return ok(new JSONObject().put("isManyUser", accounts.size() > 1 ? 1 : 0).put("userMessageDtos", list));
            }
            case "/api/account/login": {
                String openid = data.getString("wxOpenid");
                if (openid.isEmpty()) {
                    return error(1, "微信授权失败");
                }
                Account account = currentByOpenid.get(openid);
                if (account == null) {
                    account = addAccount(openid, data.optString("wxNickName"), data.optString("wxAvatarUrl"));
                }
                return ok(new JSONObject().put("userId", account.userId).put("token", account.token));
            }
            case "/api/account/changeToken": {
                String openid = data.getString("wxOpenid");
                for (Account account : accountsByOpenid.getOrDefault(openid, new ArrayList<>())) {
                    if (account.token.equals(data.getString("changeToken"))) {
                        currentByOpenid.put(openid, account);
                        return ok(new JSONObject().put("userId", account.userId).put("token", account.token));
                    }
                }
                return error(2, "账号不存在");
            }
            case "/sdk/stat":
                stats.add(json);
                return ok(null);
            case "/sdk/coin": {
                int[] coins = coinsByUser.computeIfAbsent(json.getString("userId"), k -> new int[2]);
                int coin = json.getInt("coin");
                if (coins[1] + coin > DAILY_COIN_LIMIT) {
                    return error(-1, "今日现金豆已达上限");
                }
                coins[0] += coin;
                coins[1] += coin;
                return ok(new JSONObject().put("coin", coins[0]));
            }
            default:
                return null;
        }
    }

    private Account findByToken(String token) {
        for (List<Account> accounts : accountsByOpenid.values()) {
            for (Account account : accounts) {
                if (account.token.equals(token)) {
                    return account;
                }
            }
        }
        return null;
    }

    private JSONObject mineInfo(Account account) throws JSONException {
        int[] coins = account == null ? new int[2] : coins(account.userId);
        JSONObject myInfo = new JSONObject().put("login", account != null)
                .put("nickName", account == null ? "" : account.nickName)
                .put("avatarUrl", account == null ? "" : account.avatarUrl)
                .put("coin", coins[0]).put("todayCoin", coins[1])
                .put("remian", String.valueOf(DAILY_COIN_LIMIT - coins[1]));
        JSONObject info = new JSONObject().put("myInfo", myInfo)
                .put("cash", String.format(Locale.US, "%.2f", coins[0] / 10000.0))
                .put("userId", account == null ? 0 : account.userId);
        if (account != null) {
            JSONArray list = new JSONArray();
            for (int money : withdrawOptions) {
                list.put(new JSONObject().put("money", money));
            }
            info.put("withdrawInfo", new JSONObject().put("withdrawList", list));
        }
        return info;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
