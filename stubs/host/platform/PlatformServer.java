/*
 * Game platform server stand-in (the real web API server is not to be had): an in-process HTTP
 * server that answers the platform's web API from seed.json. It sets itself as the HTTP proxy,
 * so requests for any host reach it; it routes by path and keeps all state in memory.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformServer {

	private static final int PAGE_SIZE = 5;
	private static final Gson GSON = new Gson();

	private interface Endpoint {
		JsonObject answer(Map<String, String> p);
	}

	private final SecureRandom random = new SecureRandom();
	private final JsonObject seed;
	private final Map<String, String> appKeys = new HashMap<>();
	private final Map<String, JsonObject> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Map<String, List<JsonObject>> claims = new HashMap<>();
	private final List<JsonObject> orders = new ArrayList<>();
	private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final HttpServer server;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	public static PlatformServer start() {
		try {
			PlatformServer s = new PlatformServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("platform server failed to start", e);
		}
	}

	private PlatformServer() throws IOException {
		try (InputStream in = PlatformServer.class.getResourceAsStream("seed.json")) {
			seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (JsonElement app : seed.getAsJsonArray("apps")) {
			appKeys.put(str(app, "app_id"), str(app, "app_key"));
		}
		route();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> copy = new ArrayList<>();
		for (Map<String, String> p : requests.getOrDefault(path, new ArrayList<Map<String, String>>())) {
			copy.add(new LinkedHashMap<>(p));
		}
		return copy;
	}

	public synchronized String lastCode(String mobile) {
		return lastCodes.get(mobile);
	}

	public String appKey(String appId) {
		return appKeys.get(appId);
	}

	private void route() {
		endpoints.put("/user/login.php", this::login);
		endpoints.put("/sdk/user/verify.php", this::verify);
		endpoints.put("/sdk/order/create.php", this::createOrder);
		endpoints.put("/user/mobile_install.php", p -> state(1));
		endpoints.put("/collect/game_login_collect.php", p -> state(1));
		endpoints.put("/user/user_detail.php", this::userDetail);
		endpoints.put("/user/repassword.php", this::repassword);
		endpoints.put("/user/mobile_code.php", this::mobileCode);
		endpoints.put("/user/bind_mobile.php", this::bindMobile);
		endpoints.put("/user/bind_email.php", this::bindEmail);
		endpoints.put("/user/find_account.php", this::findAccount);
		endpoints.put("/user/access_token.php", this::accessToken);
		endpoints.put("/server/game_activity_list.php", p -> ofApp(p, seed.get("activities")));
		endpoints.put("/server/game_hot_list.php", p -> ofApp(p, seed.get("games")));
		endpoints.put("/server/game_config.php", p -> ok(seed.get("config").deepCopy()));
		endpoints.put("/server/game_service_list.php", p -> ok(seed.get("services").deepCopy()));
		endpoints.put("/server/game_news_list.php", p -> ok(page(seed.getAsJsonArray("news"), p)));
		endpoints.put("/server/game_card_list.php", this::cardList);
		endpoints.put("/user/user_card_add.php", this::cardAdd);
		endpoints.put("/user/user_card_list.php", this::userCardList);
		endpoints.put("/sdk/alipay/update.php", this::payPluginUpdate);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = params(ex);
			synchronized (this) {
				requests.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>()).add(params);
			}
			// endpoints read a missing param as ""
			Map<String, String> args = new HashMap<String, String>(params) {
				@Override
				public String get(Object key) {
					return containsKey(key) ? super.get(key) : "";
				}
			};
			boolean get = "GET".equals(ex.getRequestMethod());
			if (get && (path.endsWith(".png") || path.endsWith(".jpg"))) {
				send(ex, 200, "image/png", resource("icon.png"));
			} else if (get && path.equals("/download/alipay_plugin.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", resource("alipay_plugin.apk"));
			} else if (endpoints.containsKey(path)) {
				JsonObject reply;
				synchronized (this) {
					reply = endpoints.get(path).answer(args);
				}
				send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "application/json; charset=UTF-8", fail(0, "not found").toString().getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	// ---- endpoints (called under the server lock) ----

	private JsonObject login(Map<String, String> p) {
		JsonObject user = userNamed(p.get("username"));
		if (!appKeys.containsKey(p.get("app_id")) || user == null || p.get("password").isEmpty()
				|| !p.get("password").equals(str(user, "password"))) {
			return fail(0, "用户名或密码错误");
		}
		String token = hex(16);
		tokens.values().remove(user);
		tokens.put(token, user);
		JsonObject data = pick(user, "userid", "username");
		data.addProperty("token", token);
		return ok(data);
	}

	private JsonObject verify(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		if (user == null || !str(user, "userid").equals(p.get("userid")) || !str(user, "username").equals(p.get("username"))) {
			return fail(0, "token invalid");
		}
		JsonObject data = pick(user, "userid", "username");
		data.addProperty("token", p.get("token"));
		return ok(data);
	}

	private JsonObject createOrder(Map<String, String> p) {
		String key = appKeys.get(p.get("app_id"));
		if (key == null || !tokens.containsKey(p.get("token"))) {
			return fail(0, "token invalid");
		}
		if (!md5(md5(key + "_" + p.get("token"))).equals(p.get("sign"))) {
			return fail(0, "sign error");
		}
		int money;
		try {
			money = (int) Double.parseDouble(p.get("money"));
		} catch (NumberFormatException e) {
			return fail(0, "money error");
		}
		JsonObject order = new JsonObject();
		order.addProperty("money", money);
		order.addProperty("object", p.get("object"));
		order.addProperty("serverId", p.get("sid"));
		order.addProperty("order_id", (System.currentTimeMillis() / 1000) + String.format("%04d", orders.size() + 1));
		orders.add(order);
		return ok(order.deepCopy());
	}

	private JsonObject userDetail(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		return user == null ? fail("0", "请先登录") : ok("1", pick(user, "userid", "username", "nickname", "mobile", "email"));
	}

	private JsonObject repassword(Map<String, String> p) {
		JsonObject user = userNamed(p.get("username"));
		if (user == null || !str(user, "password").equals(p.get("password")) || p.get("password_new").isEmpty()) {
			return fail(0, "原密码错误");
		}
		user.addProperty("password", p.get("password_new"));
		return ok(pick(user, "username", "password"));
	}

	private JsonObject mobileCode(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		String mobile = p.get("mobile");
		if (user == null || !mobile.matches("\\d{11}")) {
			return fail("0", user == null ? "请先登录" : "手机号码格式错误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(str(user, "userid") + "/" + mobile, code);
		lastCodes.put(mobile, code);
		return state("1");
	}

	private JsonObject bindMobile(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		if (user == null) {
			return fail("0", "请先登录");
		}
		String code = codes.get(str(user, "userid") + "/" + p.get("mobile"));
		if (code == null || !code.equals(p.get("code"))) {
			return fail("0", "验证码错误");
		}
		user.addProperty("mobile", p.get("mobile"));
		return state("1");
	}

	private JsonObject bindEmail(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		if (user == null || p.get("email").isEmpty()) {
			return fail("0", user == null ? "请先登录" : "邮箱不能为空");
		}
		if (!str(user, "email").isEmpty()) {
			return ok("-1", pick(user, "email"));
		}
		user.addProperty("email", p.get("email"));
		return state("1");
	}

	private JsonObject findAccount(Map<String, String> p) {
		JsonObject user = userNamed(p.get("username"));
		String field = "1".equals(p.get("type")) ? "email" : "mobile";
		if (user == null || str(user, field).isEmpty() || !str(user, field).equals(p.get(field))) {
			return fail("0", "账号信息不匹配");
		}
		return state("1");
	}

	private JsonObject accessToken(Map<String, String> p) {
		if (!tokens.containsKey(p.get("token"))) {
			return fail(0, "token invalid");
		}
		JsonObject data = new JsonObject();
		data.addProperty("access_token", hex(16));
		return ok(data);
	}

	private JsonObject cardList(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		JsonArray gifts = new JsonArray();
		JsonArray all = seed.getAsJsonObject("gifts").getAsJsonArray(p.get("source_id"));
		for (JsonElement gift : all == null ? new JsonArray() : all) {
			JsonObject g = gift.getAsJsonObject().deepCopy();
			g.addProperty("state", user != null && claimOf(user, str(g, "scd_id")) != null ? 1 : 0);
			gifts.add(g);
		}
		return ok(page(gifts, p));
	}

	private JsonObject cardAdd(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		if (user == null) {
			return fail("0", "请先登录");
		}
		String scdId = p.get("scd_id");
		if (claimOf(user, scdId) != null) {
			return fail("0", "已经领取过该礼包");
		}
		for (Map.Entry<String, JsonElement> source : seed.getAsJsonObject("gifts").entrySet()) {
			for (JsonElement element : source.getValue().getAsJsonArray()) {
				JsonObject gift = element.getAsJsonObject();
				if (!str(gift, "scd_id").equals(scdId)) {
					continue;
				}
				int left = Integer.parseInt(str(gift, "card_num"));
				if (left <= 0) {
					return fail("0", "礼包已领完");
				}
				gift.addProperty("card_num", String.valueOf(left - 1));
				JsonObject claim = new JsonObject();
				claim.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
				claim.addProperty("card", hex(6).toUpperCase());
				claim.addProperty("icon", str(gift, "icon"));
				claim.addProperty("scd_id", scdId);
				claim.addProperty("source_id", source.getKey());
				claim.addProperty("source_name", sourceName(source.getKey(), str(gift, "title")));
				claims.computeIfAbsent(str(user, "userid"), k -> new ArrayList<JsonObject>()).add(claim);
				return ok("1", pick(claim, "card"));
			}
		}
		return fail("0", "礼包不存在");
	}

	private JsonObject userCardList(Map<String, String> p) {
		JsonObject user = tokens.get(p.get("token"));
		if (user == null) {
			return fail(0, "请先登录");
		}
		JsonArray list = new JsonArray();
		for (JsonObject claim : claims.getOrDefault(str(user, "userid"), new ArrayList<JsonObject>())) {
			list.add(claim.deepCopy());
		}
		return ok(list);
	}

	private JsonObject payPluginUpdate(Map<String, String> p) {
		JsonObject plugin = seed.getAsJsonObject("pay_plugin");
		if (number(str(plugin, "version")) <= number(p.get("version"))) {
			return state(0);
		}
		return ok(pick(plugin, "url", "version"));
	}

	// ---- helpers ----

	private JsonObject ofApp(Map<String, String> p, JsonElement list) {
		return appKeys.containsKey(p.get("app_id")) ? ok(list.deepCopy()) : fail(0, "应用不存在");
	}

	private JsonObject userNamed(String username) {
		for (JsonElement user : seed.getAsJsonArray("users")) {
			if (str(user, "username").equals(username)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject claimOf(JsonObject user, String scdId) {
		for (JsonObject claim : claims.getOrDefault(str(user, "userid"), new ArrayList<JsonObject>())) {
			if (str(claim, "scd_id").equals(scdId)) {
				return claim;
			}
		}
		return null;
	}

	private String sourceName(String sourceId, String fallback) {
		for (JsonElement game : seed.getAsJsonArray("games")) {
			if (str(game, "source_id").equals(sourceId)) {
				return str(game, "source_name");
			}
		}
		for (JsonElement service : seed.getAsJsonObject("services").getAsJsonArray("service")) {
			if (str(service, "source_id").equals(sourceId)) {
				return str(service, "title");
			}
		}
		return fallback;
	}

	private static JsonArray page(JsonArray all, Map<String, String> p) {
		int page = Math.max(1, (int) number(p.get("page")));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
			out.add(all.get(i).deepCopy());
		}
		return out;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	private static String str(JsonElement o, String key) {
		JsonElement v = o.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String key : keys) {
			o.add(key, from.get(key).deepCopy());
		}
		return o;
	}

	private static JsonObject state(Object state) {
		JsonObject o = new JsonObject();
		o.add("state", GSON.toJsonTree(state));
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		return ok(1, data);
	}

	private static JsonObject ok(Object state, JsonElement data) {
		JsonObject o = state(state);
		o.add("data", data);
		return o;
	}

	private static JsonObject fail(Object state, String message) {
		JsonObject o = state(state);
		o.addProperty("message", message);
		return o;
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return toHex(b);
	}

	private static String md5(String s) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	// ---- HTTP plumbing ----

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		if ("POST".equals(ex.getRequestMethod())) {
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = PlatformServer.class.getResourceAsStream(name)) {
			return readAll(in);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
