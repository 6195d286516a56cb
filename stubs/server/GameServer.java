// Stand-in for the game's web-service server (/ws/) and for Facebook's Graph API (/graph/): JDK-only HTTP on 127.0.0.1.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves WebServiceManager's POST requests under /ws/ (reply {"code":..,"data":{..}}, code 100 on success)
 * and the Graph requests of the Facebook stand-in under /graph/. Everything it answers comes from the
 * data file; players are kept in memory per token.
 * Run alone: {@code java stubs/server/GameServer.java PORT stubs/server/data.json} (PORT 0 = ephemeral).
 */
public class GameServer {

	public static final int SUCCESS = 100, VERSION_ERROR = 410, BAD_REQUEST = 400, UNKNOWN_TOKEN = 401,
			COINS_SHORT = 402, NO_LIFE = 403, UNKNOWN_ITEM = 404;

	/** What a report request carried: the player's token, the game id and the decoded report text. */
	public record Report(String token, long gameId, String text) {}

	private static class Player {
		String name, uname, email, country;
		int lives, coins, top;
		/** When the running life countdown started (ms), 0 when lives are at the maximum. */
		long lifeAt;
	}

	private static class Fail extends RuntimeException {
		final int code;
		private static final long serialVersionUID = 1L;
		Fail(int code, String message) { super(message); this.code = code; }
	}

	private final HttpServer http;
	private final Map<String, Object> data, start;
	private final String gdata;
	private final Map<String, Double> versions = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<Report> reports = new ArrayList<>();
	private final List<Map<String, Object>> appRequests = new ArrayList<>();
	private long nextGameId = 1, nextRequestId = 1;

	private GameServer(int port, Path dataFile) throws IOException {
		data = obj(new Json(Files.readString(dataFile, UTF_8)).parse());
		start = obj(data.get("player"));
		Path conf = dataFile.toAbsolutePath().getParent().resolve(String.valueOf(data.get("gdata_file")));
		if (!Files.isRegularFile(conf))
			throw new IOException("GameServer: game config not found: " + conf + " (\"gdata_file\" of " + dataFile + ")");
		gdata = Base64.getEncoder().encodeToString(Files.readAllBytes(conf));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/ws/", ex -> serve(ex, true));
		http.createContext("/graph/", ex -> serve(ex, false));
		http.start();
	}

	public static GameServer start(int port, Path dataFile) throws IOException {
		return new GameServer(port, dataFile);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/server/GameServer.java PORT DATA_FILE");
			System.exit(2);
		}
		GameServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("GameServer port=" + s.port() + " ws=" + s.wsUrl() + " graph=" + s.graphUrl());
	}

	public int port() { return http.getAddress().getPort(); }

	public String wsUrl() { return "http://127.0.0.1:" + port() + "/ws/"; }

	public String graphUrl() { return "http://127.0.0.1:" + port() + "/graph/"; }

	public void stop() { http.stop(0); }

	public synchronized List<Report> reports() { return new ArrayList<>(reports); }

	/** The app requests posted to /graph/apprequests, each with "request", "message" and "to" (a list of ids). */
	public synchronized List<Map<String, Object>> appRequests() { return new ArrayList<>(appRequests); }

	public synchronized int coins(String token) { return player(token).coins; }

	public synchronized int lives(String token) { Player p = player(token); refresh(p); return p.lives; }

	public synchronized void setCoins(String token, int coins) { player(token).coins = coins; }

	/** Sets the lives and restarts the countdown to the next free life when below the maximum. */
	public synchronized void setLives(String token, int lives) {
		Player p = player(token);
		p.lives = lives;
		p.lifeAt = 0;
		refresh(p);
	}

	private Player player(String token) {
		Player p = players.get(token);
		if (p == null) throw new IllegalArgumentException("GameServer: no player with token " + token);
		return p;
	}

	private void serve(HttpExchange ex, boolean ws) throws IOException {
		int status = 200;
		Object reply;
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/(ws|graph)/", "").replaceAll("/+$", "");
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8), method = ex.getRequestMethod();
			try {
				synchronized (this) {
					if (!ws) reply = graph(method, path, params(ex.getRequestURI().getRawQuery(), body));
					else if (!method.equals("POST")) throw new Fail(BAD_REQUEST, "POST attendu");
					else reply = ws(path, obj(new Json(body).parse()));
				}
			} catch (RuntimeException e) {
				Fail f = e instanceof Fail ? (Fail) e : new Fail(BAD_REQUEST, "requête invalide : " + e.getMessage());
				if (ws) reply = reply(f.code, f.getMessage());
				else {
					status = f.code;
					reply = map("error", map("message", f.getMessage(), "type", status == 400 ? "OAuthException" : "GraphMethodException",
							"code", status == 400 ? 190 : 803));
				}
			}
			byte[] out = Json.write(reply).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	private Map<String, Object> ws(String request, Map<String, Object> q) {
		String token = q.get("token") == null ? null : q.get("token").toString();
		Player p = token == null ? null : players.get(token);
		Map<String, Object> d = new LinkedHashMap<>();
		switch (request) {
			case "register":
				versions.put(String.valueOf(q.get("uuid")), num(q.get("version")));
				return reply(SUCCESS, null);
			case "init": {
				Double version = versions.get(String.valueOf(q.get("uuid")));
				if (version != null && version < num(data.get("min_version")) - 1e-6)
					return reply(VERSION_ERROR, "version trop ancienne, mettez le jeu à jour");
				Map<String, Object> r = reply(SUCCESS, d);
				if (token != null) d.put("player", json(known(p)));
				for (String key : new String[] {"period", "costs", "credits", "sponsors", "rewards"})
					d.put(key, data.get(key));
				d.put("gdata", gdata);
				return r;
			}
			case "subscribe": {
				if (token == null || token.isEmpty()) throw new Fail(UNKNOWN_TOKEN, "token manquant");
				String uname = q.get("uname") == null ? null : q.get("uname").toString();
				if (p == null && uname != null) // a new session of a known account keeps its player
					p = players.values().stream().filter(o -> uname.equals(o.uname)).findFirst().orElse(null);
				if (p == null) {
					p = new Player();
					p.lives = num(start.get("lives")).intValue();
					p.coins = num(start.get("coins")).intValue();
					p.top = num(start.get("top_period_score")).intValue();
				}
				p.uname = uname;
				p.name = (String) q.get("name");
				p.email = (String) q.get("email");
				p.country = (String) q.get("country");
				players.put(token, p);
				break;
			}
			case "challenges":
				d.put("challenges", data.get("challenges"));
				break;
			case "start_game":
				refresh(known(p));
				if (p.lives <= 0) return reply(NO_LIFE, "plus de vie");
				p.lives--;
				d.put("game_id", nextGameId++);
				break;
			case "poll":
				break;
			case "check_transaction": {
				Object coins = obj(data.get("products")).get(String.valueOf(q.get("store_item_key")));
				known(p);
				if (coins == null) return reply(UNKNOWN_ITEM, "produit inconnu : " + q.get("store_item_key"));
				p.coins += num(coins).intValue();
				break;
			}
			case "buy_item": {
				String item = String.valueOf(q.get("item_id"));
				Object cost = obj(data.get("costs")).get(item);
				known(p);
				if (cost == null) return reply(UNKNOWN_ITEM, "article inconnu : " + item);
				if (p.coins < num(cost).intValue()) return reply(COINS_SHORT, "crédits insuffisants");
				p.coins -= num(cost).intValue();
				if (item.equals("life")) p.lives++;
				break;
			}
			case "report":
				known(p);
				byte[] text = Base64.getMimeDecoder().decode(String.valueOf(q.get("report")));
				reports.add(new Report(token, num(q.get("game_id")).longValue(), new String(text, UTF_8)));
				return reply(SUCCESS, null);
			default:
				return reply(UNKNOWN_ITEM, "requête inconnue : " + request);
		}
		d.put("player", json(known(p)));
		return reply(SUCCESS, d);
	}

	private Object graph(String method, String path, Map<String, Object> q) {
		Object token = q.get("access_token");
		// Any non-empty token is accepted without a check, whereas the real Graph API rejects a
		// token that is expired or not valid.
		if (token == null || token.toString().isEmpty())
			throw new Fail(400, "An active access token must be used to query information about the current user.");
		Map<String, Object> g = obj(data.get("graph"));
		String fields = (String) q.get("fields");
		switch (method + " " + path) {
			case "GET me":
				return only(obj(g.get("me")), fields);
			case "GET me/friends":
			case "GET me/invitable_friends": {
				List<Object> list = new ArrayList<>();
				for (Object o : (List<?>) g.get(path.substring(3))) list.add(only(obj(o), fields));
				// The reply holds only the data list, with none of the paging links that Graph
				// adds to list replies.
				return map("data", list);
			}
			case "POST apprequests": {
				Object to = q.get("to");
				List<?> ids = to instanceof List ? (List<?>) to : to == null ? List.of() : Arrays.asList(to.toString().split(","));
				Map<String, Object> request = map("request", String.valueOf(1000000 + nextRequestId++), "message", q.get("message"), "to", ids);
				appRequests.add(request);
				return map("request", request.get("request"), "to", ids);
			}
			default:
				throw new Fail(404, "Unknown path components: /" + path);
		}
	}

	/** The object restricted to the comma-separated fields (plus id); all of it without fields. */
	private static Map<String, Object> only(Map<String, Object> o, String fields) {
		if (fields == null || fields.isEmpty()) return o;
		List<String> keep = new ArrayList<>(List.of("id"));
		// Nested selections such as picture.width or picture{url} are cut back to the top field
		// name and that field is then returned whole, while Graph applies the nested selection.
		for (String f : fields.split(",")) keep.add(f.trim().replaceAll("[.{].*", ""));
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : o.entrySet())
			if (keep.contains(e.getKey())) r.put(e.getKey(), e.getValue());
		return r;
	}

	/** The query string and the body (JSON or form-encoded) as one map; the body wins. */
	private static Map<String, Object> params(String query, String body) {
		Map<String, Object> r = new LinkedHashMap<>();
		if (body.trim().startsWith("{")) {
			r.putAll(obj(new Json(body).parse()));
			body = "";
		}
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (part.isEmpty()) continue;
			String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), UTF_8);
			r.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), UTF_8));
		}
		return r;
	}

	private Player known(Player p) {
		if (p == null) throw new Fail(UNKNOWN_TOKEN, "token inconnu");
		return p;
	}

	/** Gives the free lives earned since the countdown started, and starts or stops the countdown. */
	private void refresh(Player p) {
		long period = num(start.get("life_seconds")).longValue() * 1000, now = System.currentTimeMillis();
		int max = num(start.get("max_lives")).intValue();
		for (; p.lives < max && p.lifeAt > 0 && now - p.lifeAt >= period; p.lifeAt += period) p.lives++;
		p.lifeAt = p.lives >= max ? 0 : p.lifeAt > 0 ? p.lifeAt : now;
	}

	private Map<String, Object> json(Player p) {
		refresh(p);
		long wait = (p.lifeAt + num(start.get("life_seconds")).longValue() * 1000 - System.currentTimeMillis() + 999) / 1000;
		return map("name", p.name, "uname", p.uname, "email", p.email, "country", p.country, "lives", p.lives, "coins", p.coins,
				"top_period_score", p.top, "next_live_update", p.lifeAt == 0 ? null : Math.max(wait, 0));
	}

	private static Map<String, Object> reply(int code, Object dataOrMessage) {
		return dataOrMessage instanceof Map ? map("code", code, "data", dataOrMessage)
				: dataOrMessage == null ? map("code", code) : map("code", code, "message", dataOrMessage);
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> obj(Object o) {
		if (o instanceof Map) return (Map<String, Object>) o;
		throw new IllegalArgumentException("objet JSON attendu");
	}

	private static Double num(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof String) return Double.valueOf((String) o);
		throw new IllegalArgumentException("nombre attendu");
	}

	/** A small JSON reader (objects as LinkedHashMap, arrays as List, Long/Double, String, Boolean, null) and writer. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) { this.s = s; }

		Object parse() {
			Object v = value();
			skipBlanks();
			if (i < s.length()) throw error();
			return v;
		}

		private void skipBlanks() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		}

		/** Skips blanks, then takes c if it comes next. */
		private boolean eat(char c) {
			skipBlanks();
			if (i < s.length() && s.charAt(i) == c) { i++; return true; }
			return false;
		}

		private Object value() {
			if (eat('{')) {
				Map<String, Object> m = new LinkedHashMap<>();
				if (eat('}')) return m;
				do {
					if (!eat('"')) throw error();
					String key = string();
					if (!eat(':')) throw error();
					m.put(key, value());
				} while (eat(','));
				if (!eat('}')) throw error();
				return m;
			}
			if (eat('[')) {
				List<Object> l = new ArrayList<>();
				if (eat(']')) return l;
				do l.add(value()); while (eat(','));
				if (!eat(']')) throw error();
				return l;
			}
			if (eat('"')) return string();
			for (String word : new String[] {"true", "false", "null"})
				if (s.startsWith(word, i)) {
					i += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word.equals("true"));
				}
			int b = i;
			while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
			if (b == i) throw error();
			String n = s.substring(b, i);
			return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : Double.valueOf(n);
		}

		private String string() {
			StringBuilder b = new StringBuilder();
			for (char c; (c = next()) != '"'; ) {
				if (c != '\\') { b.append(c); continue; }
				switch (c = next()) {
					case 'n' -> b.append('\n');
					case 't' -> b.append('\t');
					case 'r' -> b.append('\r');
					case 'b' -> b.append('\b');
					case 'f' -> b.append('\f');
					case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
					default -> b.append(c);
				}
			}
			return b.toString();
		}

		private char next() {
			if (i >= s.length()) throw error();
			return s.charAt(i++);
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("JSON invalide à la position " + i);
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		private static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				String sep = "{";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					b.append(sep);
					quote(e.getKey().toString(), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append(sep.equals("{") ? "{}" : "}");
			} else if (v instanceof List) {
				String sep = "[";
				for (Object o : (List<?>) v) {
					b.append(sep);
					write(o, b);
					sep = ",";
				}
				b.append(sep.equals("[") ? "[]" : "]");
			} else if (v instanceof String) quote((String) v, b);
			else b.append(v); // numbers, booleans, null
		}

		/** Non-ASCII characters are escaped, so the reply reads the same in any client charset. */
		private static void quote(String str, StringBuilder b) {
			b.append('"');
			for (char c : str.toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
