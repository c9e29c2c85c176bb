/*
 * Stand-in for the game's own server (invite, net cash, PvP, surveys, CD keys, mail and notices, game system,
 * push, config, rank): a small HTTP server on loopback. Each call is "POST /<call name>" with form parameters
 * and is answered with a JSON object {call, code (0 = done), msg, data, ...} built from the request, from what
 * earlier calls reported (records, wallets, used keys) and from the operator's configuration (`config`, filled
 * by a test or by the start command's setting `game.server.config`). Nothing is answered from a fixed text.
 */
package app.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServerStandIn {

    /** Each call received, as "name" and its parameters, in order. */
    public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    /** The operator's configuration: an answer for a call name (or "name.key"); a JSON object gives its fields. */
    public final Map<String, String> config = new ConcurrentHashMap<>();

    /** Which reported calls a query returns; a query's "countType" (from 1) keeps the records of that one call. */
    private static final Map<String, String[]> QUERIES = new HashMap<>();

    static {
        QUERIES.put("inviteGetRankInfo", new String[]{"sumbitRankData"});
        QUERIES.put("getIntegralData", new String[]{"reportIntegral"});
        QUERIES.put("getReportUserData", new String[]{"reportUserData"});
        QUERIES.put("gameSystemQuery", new String[]{"gameSystemReport"});
        QUERIES.put("getInviteDevoteList", new String[]{"inviteADReport", "invitePassReport"});
        QUERIES.put("getInviteDrawList", new String[]{"inviteWithDraw"});
        QUERIES.put("pvpWithDrawList", new String[]{"pvpWithDraw", "pvpReceiveAward"});
        QUERIES.put("netCashGetRecordRequire", new String[]{"netCashWithdraw", "netCashLimitWithdraw",
                "netCashWithDrawCoins", "netCashCustomWithDraw", "netCashGetNewWithDraw", "netCashGetRequireWithDraw"});
    }

    private final HttpServer server;
    private final Map<String, List<JSONObject>> reported = new HashMap<>();
    private final Map<String, Double> wallets = new HashMap<>();
    private final Set<String> usedKeys = new HashSet<>();
    /** Each user's open id, from the last call that named one. */
    private final Map<String, String> openIds = new HashMap<>();
    private int matches;

    private GameServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static GameServerStandIn start() throws IOException {
        GameServerStandIn standIn = new GameServerStandIn();
        standIn.server.start();
        return standIn;
    }

    /**
     * Starts a server for a run unless the setting {@code game.server} already names one, and points that setting
     * at it; its configuration comes from the setting {@code game.server.config} ("name=answer;name2=answer2").
     */
    public static void startForRun() throws IOException {
        if (!System.getProperty("game.server", "").isEmpty()) {
            return;
        }
        GameServerStandIn standIn = start();
        for (String entry : System.getProperty("game.server.config", "").split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                standIn.config.put(entry.substring(0, eq).trim(), entry.substring(eq + 1));
            }
        }
        System.setProperty("game.server", standIn.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = parse(read(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(parse(query));
        }
        Map<String, String> call = new LinkedHashMap<>(params);
        call.put("name", name);
        calls.add(call);
        byte[] body;
        int status = 200;
        try {
            synchronized (this) {
                body = answer(name, params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        JSONObject answer = new JSONObject().put("call", name).put("code", 0).put("msg", "").put("data", "")
                .put("user", p.getOrDefault("user", ""));
        if ("gameSystemLogin".equals(name) && "1002".equals(p.get("code"))) {
            name = "gameSystemQuery";
        }
        String lower = name.toLowerCase();
        String wallet = lower.contains("netcash") ? "netCash" : lower.contains("invite") ? "invite"
                : lower.contains("pvp") ? "pvp" : "";
        if (QUERIES.containsKey(name)) {
            JSONArray list = new JSONArray();
            String[] sources = QUERIES.get(name);
            int countType = Integer.parseInt(p.getOrDefault("countType", "0"));
            for (int i = 0; i < sources.length; i++) {
                if (countType > 0 && countType != i + 1) {
                    continue;
                }
                for (JSONObject record : reported.getOrDefault(sources[i], Collections.emptyList())) {
                    if (matches(record, p)) {
                        list.put(record);
                    }
                }
            }
            list = page(sortByScore(list), p);
            answer.put("data", list.toString()).put("msg", String.valueOf(list.length()));
            if (list.length() > 0) {
                userData(list.getJSONObject(list.length() - 1), answer);
            }
        } else if ("pvpWithDraw".equals(name) && orders("pvpReceiveAward", p) <= orders("pvpWithDraw", p)) {
            boolean awarded = orders("pvpReceiveAward", p) > 0;
            answer.put("code", awarded ? 3 : 2).put("msg", (awarded ? "paid already: order " : "no award for order ")
                    + p.get("id"));
        } else if (p.containsKey("key")) {
            useKey(name, p.get("key"), "useCDKey".equals(name), answer);
        } else if (p.containsKey("amount") && !wallet.isEmpty()) {
            double amount = Double.parseDouble(p.get("amount"));
            double balance = wallets.getOrDefault(wallet, 0d);
            boolean credit = !name.toLowerCase().contains("withdraw");
            if (!credit && amount > balance) {
                answer.put("code", 1).put("msg", "balance " + balance + " < " + amount);
            } else {
                wallets.put(wallet, balance + (credit ? amount : -amount));
                record(name, p);
            }
        } else if (config.containsKey(name) || config.containsKey(name + "." + p.get("arg"))) {
            String value = config.containsKey(name + "." + p.get("arg")) ? config.get(name + "." + p.get("arg"))
                    : config.get(name);
            answer.put("data", value);
            if (value.trim().startsWith("{")) {
                JSONObject fields = new JSONObject(value);
                for (java.util.Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String key = it.next();
                    answer.put(key, fields.get(key));
                }
            }
        } else if (wallet.isEmpty() && name.startsWith("get") || name.endsWith("Config") || "gameHolidays".equals(name)
                || "initGameConfig".equals(name) || "pullLaunchAppList".equals(name)) {
            answer.put("code", 1).put("msg", "nothing configured for " + name);
        } else {
            if (!name.startsWith("get")) {
                record(name, p);
            }
            userData(new JSONObject(p), answer);
            answer.put("data", String.valueOf(reported.getOrDefault(name, Collections.emptyList()).size()));
            if ("pvpGameStart".equals(name)) {
                answer.put("id", "match-" + (++matches));
            } else if ("openQuestionnaire".equals(name)) {
                answer.put("report", reported.get(name).stream()
                        .filter(r -> r.optString("url").equals(p.get("url"))).count() == 1);
            }
        }
        if (!wallet.isEmpty() && answer.optInt("code") == 0 && !QUERIES.containsKey(name)) {
            answer.put("msg", String.valueOf(wallets.getOrDefault(wallet, 0d)));
        }
        if (!answer.has("id")) {
            answer.put("id", p.getOrDefault("id", p.getOrDefault("arg", "")));
        }
        return answer;
    }

    /** A CD key gives what the operator issued it for ("cdkey.<key>"), once. */
    private void useKey(String name, String key, boolean use, JSONObject answer) throws JSONException {
        String reward = config.get("cdkey." + key);
        answer.put("uuid", key);
        if (reward == null) {
            answer.put("code", 2).put("msg", "unknown key " + key);
        } else if (usedKeys.contains(key)) {
            answer.put("code", 3).put("msg", "key " + key + " already used");
        } else {
            answer.put("secret", reward).put("data", reward);
            if (use) {
                usedKeys.add(key);
            }
        }
    }

    /** The user data ("secret", "model", "pc") that a call sent or a record holds goes into the answer. */
    private static void userData(JSONObject from, JSONObject answer) throws JSONException {
        for (String key : new String[]{"secret", "model", "pc"}) {
            if (from.has(key)) {
                answer.put(key, from.get(key));
            }
        }
    }

    /** How many reported calls of this name were for the order ("id") of the request. */
    private int orders(String name, Map<String, String> p) {
        return (int) reported.getOrDefault(name, Collections.emptyList()).stream()
                .filter(r -> r.optString("id").equals(p.get("id"))).count();
    }

    /** Keeps the call; a call that names no open id is kept under its user's last one. */
    private void record(String name, Map<String, String> p) throws JSONException {
        JSONObject record = new JSONObject(p);
        String user = p.getOrDefault("user", "");
        if (p.containsKey("openId")) {
            openIds.put(user, p.get("openId"));
        } else if (openIds.containsKey(user)) {
            record.put("openId", openIds.get(user));
        }
        reported.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
    }

    /** A query names the records it wants by "account" and "openId" (each when given and not empty). */
    private static boolean matches(JSONObject record, Map<String, String> p) {
        for (String key : new String[]{"account", "openId"}) {
            String value = p.getOrDefault(key, "");
            if (!value.isEmpty() && !value.equals(record.optString(key))) {
                return false;
            }
        }
        return true;
    }

    private static JSONArray sortByScore(JSONArray list) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.getJSONObject(i));
        }
        if (!items.isEmpty() && items.get(0).has("score")) {
            items.sort((a, b) -> Long.compare(b.optLong("score"), a.optLong("score")));
        }
        return new JSONArray(items);
    }

    /** "page" (from 1) and "size" keep one page of the list. */
    private static JSONArray page(JSONArray list, Map<String, String> p) throws JSONException {
        if (!p.containsKey("page") || !p.containsKey("size")) {
            return list;
        }
        int size = Integer.parseInt(p.get("size"));
        int from = Math.max(0, Integer.parseInt(p.get("page")) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(list.length(), from + size); i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
