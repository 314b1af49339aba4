/*
 * Stand-in for the shop's servers, which can't be had here: one small in-memory HTTP server that
 * does the work of the app's API, update check and file upload, written from the app's request
 * classes (lib/xxcnt/qpyc/sync) and the handlers that read their replies. Its starting data is
 * seed.json beside this directory (members' and sellers' passwords in plain text: the app sends
 * their md5 with is_md5=1, and the login reply gives back that md5 as "password").
 *
 *   POST <url>/xxapi/index.php?act=X&op=Y  form fields; a repeated field counts by its last value.
 *        Reply {"result":0,"datas":<never null>,"error":""}; paged syncs add top-level "version"
 *        and "hasmore" and send pageSize rows changed after the version they were sent.
 *        Members are known by the "key" the login returned, else by member_id.
 *   POST <url>/update/checkversion.php?version=V  {"update":"0"|"2"|"3","version","features","url"}
 *   POST <url>/upload.php  multipart/form-data (its first file part) or a raw body (?name=N)
 *        → {"result":0,"datas":{"url":"<url>/files/NAME","name":"NAME","size":N},"error":""}
 *   GET  <url>/files/NAME  the uploaded files and the notices' voice file (welcome.wav)
 *
 * Start: ShopServer.start(0) in a test, then point the app at it: ApiUrls.apiUrl = url +
 * "/xxapi/index.php?", ApiUrls.updateUrl = url + "/update/checkversion.php?version=%1$s&channelid=%2$s",
 * AppConfig.uploadUrl = url + "/upload.php". Standalone, see README (prints the URL).
 */
package com.obnovia.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer implements HttpHandler {
	private static final String[] TABLES = {"channels", "stores", "members", "sellers", "classes", "goods", "sales", "areas",
			"adverts", "notices", "presents", "credits", "phrases", "library", "addresses", "orders", "exchanges", "signs",
			"collects", "feedback"};
	private static final String[] MEMBER_KEYS = {"member_nickname", "member_truename", "member_avatar", "member_tel",
			"member_gdtel", "member_birthday", "member_email", "member_address"};

	/** http://127.0.0.1:PORT */
	public final String url;
	/** Rows per page of a paged sync. */
	public int pageSize = 10;
	private final HttpServer http;
	private final File files;
	private final JSONObject seed;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> shakes = new HashMap<>();
	private final Random random = new Random();
	/** One change counter over all tables; a row's "_v" is the count at its last change. */
	private long version;

	public static ShopServer start(int port) throws Exception {
		return new ShopServer(port);
	}

	public static void main(String[] args) throws Exception {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("ShopServer: " + s.url + "  API " + s.url + "/xxapi/index.php  upload " + s.url
				+ "/upload.php  files in " + s.files);
		Thread.currentThread().join();
	}

	private ShopServer(int port) throws Exception {
		seed = new JSONObject(new String(read(ShopServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8));
		// Each start makes a fresh temporary directory, so files uploaded in an earlier run are
		// never served again, unlike on the real servers.
		files = Files.createTempDirectory("shop-files").toFile();
		writeWav(new File(files, "welcome.wav"));
		// The server binds to the loopback address only, so it can be reached just from the same
		// machine, unlike the real servers.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		url = "http://127.0.0.1:" + http.getAddress().getPort();
		load();
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * The store's own side, as its staff change it: adds fields as a new row of table (with the
	 * next idKey) or, when they name an existing row's idKey, sets them on that row. The app gets
	 * the change with its next sync of the table.
	 */
	public synchronized JSONObject put(String table, String idKey, JSONObject fields) throws JSONException {
		JSONObject row = fields.has(idKey) ? row(table, idKey, fields.get(idKey)) : null;
		if (row == null)
			return insert(table, idKey, fields);
		for (Iterator<String> k = fields.keys(); k.hasNext();) {
			String key = k.next();
			row.put(key, fields.get(key));
		}
		return touch(row);
	}

	private void load() throws JSONException {
		JSONObject defaults = seed.getJSONObject("defaults");
		for (String name : TABLES) {
			List<JSONObject> rows = new ArrayList<>();
			JSONArray a = seed.optJSONArray(name);
			JSONObject d = defaults.optJSONObject(name);
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject row = new JSONObject(a.getJSONObject(i).toString());
				for (Iterator<String> k = d == null ? new JSONObject().keys() : d.keys(); k.hasNext();) {
					String key = k.next();
					if (!row.has(key))
						row.put(key, d.get(key) instanceof JSONArray ? new JSONArray() : d.get(key));
				}
				rows.add(touch(row));
			}
			tables.put(name, rows);
		}
		for (JSONObject m : t("members"))
			m.put("_pw", md5(String.valueOf(m.remove("password"))));
		long now = now();
		for (JSONObject s : t("sales")) {
			if (s.has("days"))
				s.put("start_time", now - 3600).put("end_time", now + 86400 * s.getInt("days")).remove("days");
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		byte[] body = read(ex.getRequestBody());
		try {
			JSONObject reply;
			if (path.startsWith("/files/")) {
				String name = path.substring(7);
				File f = new File(files, name);
				if (!name.matches("[\\w.-]+") || !f.isFile()) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					String type = URLConnection.guessContentTypeFromName(name);
					send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
				}
				return;
			} else if (path.endsWith("index.php")) {
				String op = query.get("op");
				reply = api(query.get("act") + "/" + (op == null ? "" : op), form(new String(body, StandardCharsets.UTF_8)));
			} else if (path.endsWith("checkversion.php")) {
				reply = update(query.get("version"));
			} else if (path.contains("upload")) {
				reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), query.get("name"), body);
			} else {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject api(String action, Map<String, String> params) throws JSONException {
		Req q = new Req(params);
		try {
			switch (action) {
			case "cntlogin/": return login(q);
			case "cntlogin/getstore": q.member(); return ok(new JSONObject().put("store", new JSONArray().put(storeOut(q.member, q.store()))));
			case "cntlogin/yzm": return sms(q, false);
			case "cntlogin/forgetYzm": return sms(q, true);
			case "cntlogin/telregister": return register(q);
			case "cntlogin/setmibao": return setPhone(q);
			case "checkmember/check_member": return ok(String.valueOf(row("members", "username", q.s("username"), "member_tel", q.s("tel")) != null));
			case "checkmember/update_member": byName(q.s("username")).put("_pw", password(q)); return ok("true");
			case "members/update_membermb": return updateTel(q);
			case "members/update_member": return updateMember(q);
			case "members/add_storemember":
			case "members/scan_add_storemember": return join(q, q.store());
			case "members/sousou_add_storemember": return join(q, byOwner(q.s("owner")));
			case "store/getMyStores": return stores(q);
			case "store/get_store":
			case "store/get_storegrade": return ok(new JSONArray().put(storeOut(q.member, q.store())));
			case "cntaddress/syncdata": return sync(q, "addresses", "address_id", false, false, pageSize, "member_id", q.memberId());
			case "cntaddress/addaddress":
				return ok(out(insert("addresses", "address_id", address(q.json("content"),
						new JSONObject().put("member_id", q.memberId()).put("create_time", now())))));
			case "cntaddress/update":
				return ok(out(touch(address(q.json("content"), mine(q, "addresses", "address_id", q.json("content").opt("address_id"))))));
			case "cntaddress/delete": return ok(new JSONObject().put("address_id", delete(mine(q, "addresses", "address_id", q.s("address_id"))).get("address_id")));
			case "advertise/syncdata": return ok(out(rows("adverts", "store_id", q.storeId())));
			case "area/sync": return sync(q, "areas", "area_id", true, true, pageSize, "store_id", q.storeId());
			case "goods_class/getall": return ok(out(rows("classes", "store_id", q.storeId())));
			case "goods_collect/getall": return collected(q);
			case "goods_collect/update": return collect(q);
			case "goods/syncgoods": return sync(q, "goods", "goods_id", true, true, pageSize, "store_id", q.storeId());
			case "goods/syncexp": return sync(q, "goods", "goods_id", true, false, pageSize, "store_id", q.storeId());
			case "goods/chack_storage": return ok(goods(q, q.s("goods_id")).getInt("goods_storage"));
			case "goods_library/get_goods": return ok(new JSONArray().put(out(found(row("library", "barcode", q.s("barcode")), "没有找到该商品的信息"))));
			case "order/syncdata": return sync(q, "orders", "order_id", false, false, pageSize, "store_id", q.storeId(), "buyer_id", q.memberId());
			case "order/addorder": return addOrder(q);
			case "order/close": return closeOrder(q);
			case "order/delete": return deleteOrder(q);
			case "notice/syncdata": return sync(q, "notices", "notice_id", false, false, pageSize, "store_id", q.storeId());
			case "sales/syncdata": return sync(q, "sales", "sales_id", false, false, pageSize, "store_id", q.storeId());
			case "credits/syncdata": return sync(q, "credits", "credits_id", false, false, pageSize, "tid", q.storeId(), "mid", q.memberId());
			case "credits/addcredits": return addCredits(q);
			case "present/syncdata": return sync(q, "presents", "present_id", false, false, pageSize, "store_id", q.storeId());
			case "rock/synrock":
				return ok(new JSONObject().put("rocknum", shakes.getOrDefault(shakeKey(q), 0)).put("prize_numtimes", q.store().optInt("prize_numtimes")));
			case "rock/yaoyao": return shake(q);
			case "exchange/syn_exchange": return sync(q, "exchanges", "exchange_id", false, false, Integer.MAX_VALUE, "store_id", q.storeId(), "member_id", q.memberId());
			case "exchange/add_exchange": return addExchange(q);
			case "seller/syn_seller": return sellers(q);
			case "phrase/syn_phrase": return ok(out(rows("phrases", "store_id", q.storeId(), "member_id", q.memberId())));
			case "phrase/add_phrase":
				return ok(out(insert("phrases", "phrase_id", new JSONObject().put("store_id", q.storeId()).put("member_id", q.memberId())
						.put("phrase_content", text(q.json("phrase"), "phrase_content")))));
			case "phrase/update_phrase": {
				JSONObject in = q.json("phrase");
				return ok(out(touch(mine(q, "phrases", "phrase_id", in.opt("phrase_id")).put("phrase_content", text(in, "phrase_content")))));
			}
			case "phrase/del_phrase": return ok(new JSONObject().put("phrase_id", delete(mine(q, "phrases", "phrase_id", q.s("phrase_id"))).getInt("phrase_id")));
			case "sign/syn_sign": return signs(q);
			case "sign/add_sign": return addSign(q);
			case "sign/quest_sign": return questSign(q);
			case "yijian/addyijian":
				insert("feedback", "yijian_id", new JSONObject(q.json("content").toString()).put("member_id", q.member == null ? 0 : q.memberId())
						.put("yijian_content", text(q.json("content"), "yijian_content")).put("create_time", now()));
				return ok(new JSONObject());
			default: return err(1, "没有这个接口: " + action);
			}
		} catch (Fail f) {
			return err(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return err(1, String.valueOf(e));
		}
	}

	// ---- accounts and stores ----

	private JSONObject login(Req q) throws Exception {
		JSONObject m = row("members", "username", q.s("username"));
		if (m == null || !password(q).equals(m.optString("_pw")))
			throw new Fail(100, "用户名或密码错误");
		m.put("_token", UUID.randomUUID().toString().replace("-", ""));
		double lon = number(q.s("longitude")), lat = number(q.s("latitude"));
		if (lon != 0 && lat != 0)
			m.put("longitude", lon).put("latitude", lat);
		return ok(account(m, q.s("store_id")));
	}

	/** The member as the login and setmibao replies give it, with the stores it joined ("store": the one asked for, else the first). */
	private JSONObject account(JSONObject m, String storeId) throws JSONException {
		JSONObject d = new JSONObject().put("id", m.getInt("member_id")).put("username", m.get("username"))
				.put("password", m.get("_pw")).put("key", m.optString("_token")).put("member_sex", m.optString("member_sex", "0"))
				.put("channel_id", m.optInt("channel_id")).put("latitude", m.optDouble("latitude", 0)).put("longitude", m.optDouble("longitude", 0));
		for (String k : MEMBER_KEYS)
			d.put(k, m.optString(k));
		JSONArray store = new JSONArray(), stores = new JSONArray(), around = new JSONArray();
		for (JSONObject s : rows("stores")) {
			JSONObject o = storeOut(m, s);
			if (joined(m, s)) {
				stores.put(o);
				if (s.optString("store_id").equals(storeId))
					store.put(o);
			} else {
				around.put(o);
			}
		}
		if (store.length() == 0 && stores.length() > 0)
			store.put(stores.get(0));
		return d.put("isone", stores.length() > 0 ? "1" : "0").put("store", store).put("stores", stores).put("around_stores", around);
	}

	private JSONObject sms(Req q, boolean forgotten) throws Exception {
		if (q.s("tel").isEmpty())
			throw new Fail(1, "请输入手机号");
		if (forgotten && row("members", "username", q.s("username"), "member_tel", q.s("tel")) == null)
			throw new Fail(1, "账号与手机号不符");
		String code = String.valueOf(1000 + random.nextInt(9000));
		// No text message is sent: the code is only printed here and returned in the reply.
		System.out.println("ShopServer: SMS code " + code + " to " + q.s("tel"));
		return ok(new JSONObject().put("code", code).put("smsId", UUID.randomUUID().toString()));
	}

	private JSONObject register(Req q) throws Exception {
		String name = q.s("username").trim();
		if (name.isEmpty() || q.s("password").isEmpty())
			throw new Fail(1, "用户名和密码不能为空");
		if (row("members", "username", name) != null)
			throw new Fail(1, "该用户名已被注册");
		JSONObject m = insert("members", "member_id", new JSONObject().put("username", name).put("_pw", password(q))
				.put("member_nickname", name).put("member_tel", name.matches("1\\d{10}") ? name : "")
				.put("channel_id", (int) q.num("channel_id")).put("stores", new JSONArray()));
		return ok(new JSONObject().put("member_id", m.get("member_id")));
	}

	private JSONObject setPhone(Req q) throws Exception {
		JSONObject m = byName(q.s("username"));
		boolean set = !q.s("member_tel").trim().isEmpty();
		if (set)
			m.put("member_tel", q.s("member_tel").trim());
		return ok(account(m, q.s("store_id")).put("success", String.valueOf(set)));
	}

	private JSONObject updateTel(Req q) throws Exception {
		if (!q.s("userid").equals(String.valueOf(q.memberId())) || q.s("tel").isEmpty())
			throw new Fail(1, "不能修改这个手机号");
		q.member.put("member_tel", q.s("tel"));
		return ok("true");
	}

	/** member: the profile as JSON (member_id, member_nickname, member_truename, member_sex, member_tel, ...); only the logged-in member's own. */
	private JSONObject updateMember(Req q) throws Exception {
		JSONObject m = q.member(), in = q.json("member");
		if (!in.optString("member_id").equals(String.valueOf(q.memberId())))
			throw new Fail(1, "不能修改这个会员");
		for (String k : MEMBER_KEYS)
			if (in.has(k) && !in.isNull(k))
				m.put(k, in.getString(k));
		if (in.has("member_sex"))
			m.put("member_sex", in.optInt("member_sex", m.optInt("member_sex")));
		return ok("true");
	}

	private JSONObject join(Req q, JSONObject s) throws Exception {
		JSONObject m = q.member();
		if (!joined(m, s))
			m.getJSONArray("stores").put(s.getInt("store_id"));
		JSONObject o = storeOut(m, s);
		return ok(new JSONObject().put("sum_score", o.getInt("sum_score")).put("store", new JSONArray().put(o)));
	}

	/** A store found by what a buyer types: its id, its phone, or the account or phone of one of its sellers. */
	private JSONObject byOwner(String owner) throws Exception {
		for (JSONObject s : rows("stores")) {
			if (owner.equals(s.optString("store_id")) || owner.equals(s.optString("store_tel")))
				return s;
			for (JSONObject seller : rows("sellers", "store_id", s.get("store_id"))) {
				JSONObject m = row("members", "member_id", seller.get("member_id"));
				if (m != null && (owner.equals(m.optString("username")) || owner.equals(m.optString("member_tel"))))
					return s;
			}
		}
		throw new Fail(1, "没有找到该超市");
	}

	private JSONObject stores(Req q) throws Exception {
		String channel = q.s("channelid");
		JSONArray info = new JSONArray(), inChannel = new JSONArray(), mine = new JSONArray(), around = new JSONArray(), orders = new JSONArray();
		for (JSONObject c : rows("channels", "channel_id", channel))
			info.put(out(c));
		for (JSONObject s : rows("stores")) {
			JSONObject o = storeOut(q.member, s);
			if (!channel.isEmpty() && channel.equals(s.optString("channel_id")))
				inChannel.put(o);
			(q.member != null && joined(q.member, s) ? mine : around).put(o);
		}
		if (q.member != null) {
			for (JSONObject o : rows("orders", "buyer_id", q.memberId()))
				if (o.getInt("order_state") < 3)
					orders.put(new JSONObject().put("storeid", o.get("store_id")));
		}
		return ok(new JSONObject().put("channelinfo", info).put("channel", inChannel).put("stores", mine).put("orders", orders).put("around_stores", around));
	}

	/** A store with the member's own figures in it. */
	private JSONObject storeOut(JSONObject m, JSONObject s) throws JSONException {
		JSONObject o = out(s);
		if (m != null) {
			Object id = s.get("store_id"), mid = m.get("member_id");
			o.put("sum_score", score(mid, id)).put("member_name", m.get("username"))
					.put("present_num", rows("exchanges", "store_id", id, "member_id", mid).size())
					.put("order_num", rows("orders", "store_id", id, "buyer_id", mid).size());
		}
		return o;
	}

	private JSONObject sellers(Req q) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject seller : rows("sellers", "store_id", q.storeId())) {
			JSONObject m = row("members", "member_id", seller.get("member_id")), o = out(seller);
			for (String k : MEMBER_KEYS)
				o.put(k, m.optString(k));
			a.put(o.put("member_name", m.get("username")).put("member_sex", m.optInt("member_sex")));
		}
		return ok(a);
	}

	// ---- goods, orders ----

	private JSONObject collected(Req q) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject c : rows("collects", "store_id", q.storeId(), "member_id", q.memberId()))
			a.put(new JSONObject().put("goods_id", c.get("goods_id")));
		return ok(a);
	}

	private JSONObject collect(Req q) throws Exception {
		JSONArray a = new JSONArray(q.s("collect_updata"));
		for (int i = 0; i < a.length(); i++) {
			JSONObject in = a.getJSONObject(i), g = goods(q, in.optString("goods_id"));
			JSONObject c = row("collects", "store_id", q.storeId(), "member_id", q.memberId(), "goods_id", g.get("goods_id"));
			if (in.optInt("islove") == 1 && c == null)
				insert("collects", "collect_id", new JSONObject().put("store_id", q.storeId()).put("member_id", q.memberId()).put("goods_id", g.get("goods_id")));
			else if (in.optInt("islove") != 1 && c != null)
				delete(c);
		}
		return ok(new JSONObject());
	}

	private JSONObject goods(Req q, Object goodsId) throws Exception {
		return found(row("goods", "store_id", q.storeId(), "goods_id", goodsId), "没有这个商品");
	}

	/** The sale that sets a goods' price now, if any. */
	private JSONObject sale(JSONObject g) throws JSONException {
		long now = now();
		for (JSONObject s : rows("sales", "gid", g.get("goods_id"))) {
			boolean inTime = s.optInt("islongtime") == 1 || (s.optLong("start_time") <= now && now <= s.optLong("end_time"));
			if (inTime && (s.optInt("num") == 0 || s.optInt("sales_num") < s.optInt("num")))
				return s;
		}
		return null;
	}

	/**
	 * content: the order as Order.toJson makes it, its goods lines (goods_id, gou_num) as JSON text
	 * under order_content. Stock is checked for all lines first. The lines are kept as sent, with
	 * the goods_price charged and the goods_name, as the order's order_content.
	 */
	private JSONObject addOrder(Req q) throws Exception {
		JSONObject m = q.member(), in = q.json("content");
		JSONArray items = new JSONArray(in.optString("order_content", "[]"));
		if (items.length() == 0)
			throw new Fail(1, "订单里没有商品");
		Map<JSONObject, Integer> need = new LinkedHashMap<>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i);
			if (it.optInt("gou_num") <= 0)
				throw new Fail(1, "商品数量有误");
			need.merge(goods(q, it.optString("goods_id")), it.optInt("gou_num"), Integer::sum);
		}
		JSONArray shortOf = new JSONArray();
		for (Map.Entry<JSONObject, Integer> e : need.entrySet()) {
			JSONObject g = e.getKey();
			int left = g.getInt("goods_state") == 1 ? g.getInt("goods_storage") : 0;
			if (left < e.getValue())
				shortOf.put(new JSONObject().put("name", g.get("goods_name")).put("kucun", left));
		}
		if (shortOf.length() > 0)
			return ok(new JSONObject().put("isok", 0).put("mylist", shortOf));
		double total = 0;
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i), g = goods(q, it.optString("goods_id")), sale = sale(g);
			int n = it.getInt("gou_num");
			double price = sale != null ? sale.getDouble("newprice") : g.getDouble("goods_price");
			touch(g.put("goods_storage", g.getInt("goods_storage") - n).put("sales_vol", g.optInt("sales_vol") + n));
			if (sale != null)
				touch(sale.put("sales_num", sale.optInt("sales_num") + n));
			total += price * n;
			it.put("goods_price", price).put("goods_name", g.get("goods_name"));
		}
		JSONObject o = insert("orders", "order_id", new JSONObject().put("store_id", q.storeId()).put("buyer_id", q.memberId())
				.put("create_time", now()).put("order_state", 0).put("order_msg", in.optString("order_msg"))
				.put("close_reason", "").put("totalprice", Math.round(total * 100) / 100.0)
				.put("member_name", in.optString("member_name")).put("member_tel", in.optString("member_tel"))
				.put("address", in.optString("address")).put("delivery_time", 0).put("top", 0).put("order_content", items.toString())
				.put("jiedan_time", 0).put("close_time", 0).put("order_membername", m.get("username"))
				.put("order_membertel", m.optString("member_tel")));
		return ok(new JSONObject().put("isok", 1).put("mylist", out(o)));
	}

	private JSONObject closeOrder(Req q) throws Exception {
		JSONObject o = found(row("orders", "order_id", q.s("orderId"), "buyer_id", q.memberId(), "store_id", q.storeId()), "没有这个订单");
		if (o.getInt("order_state") >= 2)
			throw new Fail(1, o.getInt("order_state") == 3 ? "订单已关闭" : "订单已在配送，不能退单");
		JSONArray items = new JSONArray(o.getString("order_content"));
		for (int i = 0; i < items.length(); i++) {
			JSONObject it = items.getJSONObject(i), g = row("goods", "goods_id", it.optString("goods_id"));
			if (g != null)
				touch(g.put("goods_storage", g.getInt("goods_storage") + it.optInt("gou_num")));
		}
		touch(o.put("order_state", 3).put("close_reason", q.s("close_reason")).put("close_time", now()));
		return ok(new JSONObject().put("order_id", o.get("order_id")).put("close_reason", o.get("close_reason")).put("ordertime", o.get("close_time")));
	}

	private JSONObject deleteOrder(Req q) throws Exception {
		JSONObject o = found(row("orders", "order_id", q.s("orderId"), "buyer_id", q.memberId(), "store_id", q.storeId()), "没有这个订单");
		if (o.getInt("order_state") < 2)
			throw new Fail(1, "订单还未完成，不能删除");
		return ok(new JSONObject().put("citems", String.valueOf(delete(o).get("order_id"))));
	}

	// ---- credits, presents, exchanges, shake, sign ----

	/** The member's credits in a store. */
	private int score(Object memberId, Object storeId) {
		int sum = 0;
		for (JSONObject c : rows("credits", "mid", memberId, "tid", storeId))
			sum += c.optInt("score");
		return sum;
	}

	private JSONObject credit(Req q, int score, String reason, String name) throws Exception {
		return insert("credits", "credits_id", new JSONObject().put("mid", q.memberId()).put("tid", q.storeId()).put("create_time", now())
				.put("give_reason", reason).put("score", score).put("credits_name", name).put("member_name", q.member().get("username")));
	}

	/**
	 * The app sends a negative score along with an exchange (the present's price), and a zero
	 * score after a sign-in; the two requests of an exchange may come in either order. A spend is
	 * matched with the exchange that already booked it ("_exch"), or else booked here, if a present
	 * of that price is in stock and the credits cover it, for the exchange still to come ("_pend");
	 * either way it costs once. A sign-in earns the store's sign_score once a day.
	 */
	private JSONObject addCredits(Req q) throws Exception {
		JSONObject in = q.json("content"), c;
		int score = in.optInt("score");
		if (score < 0) {
			c = row("credits", "mid", q.memberId(), "tid", q.storeId(), "score", score, "_exch", true);
			if (c == null) {
				boolean inStock = false;
				for (JSONObject p : rows("presents", "store_id", q.storeId(), "score", -score, "commom_switch", 1))
					inStock |= p.getInt("num") > 0;
				if (!inStock)
					throw new Fail(1, "礼品已兑完");
				if (score(q.memberId(), q.storeId()) < -score)
					throw new Fail(1, "积分不足");
				c = credit(q, score, in.optString("give_reason", "兑换礼品"), "兑换").put("_pend", true);
			} else
				c.remove("_exch");
		} else {
			String today = LocalDate.now().toString();
			JSONObject sign = lastSign(q);
			if (sign == null || daysSince(sign) != 0 || row("credits", "mid", q.memberId(), "tid", q.storeId(), "_sign", today) != null)
				throw new Fail(1, "今天没有可领取的签到积分");
			c = credit(q, q.store().optInt("sign_score"), "签到", "签到").put("_sign", today);
		}
		return ok(out(c).put("sum_score", score(q.memberId(), q.storeId())));
	}

	private JSONObject exchange(Req q, JSONObject p, int type) throws Exception {
		return insert("exchanges", "exchange_id", new JSONObject().put("store_id", q.storeId()).put("present_id", p.get("present_id"))
				.put("present_name", p.get("name")).put("member_id", q.memberId()).put("member_name", q.member().get("username"))
				.put("exchange_type", 0).put("exchange_time", now()).put("finished_time", 0)
				.put("exchange_code", String.valueOf(10000000 + random.nextInt(90000000))).put("present_url", p.optString("purl")).put("type", type));
	}

	private JSONObject addExchange(Req q) throws Exception {
		JSONObject in = q.json("exchange");
		JSONObject p = found(row("presents", "store_id", q.storeId(), "present_id", in.optString("present_id")), "没有这个礼品");
		int cost = p.getInt("score");
		JSONObject paid = row("credits", "mid", q.memberId(), "tid", q.storeId(), "score", -cost, "_pend", true);
		if (p.getInt("num") <= 0 || p.optInt("commom_switch") != 1) {
			if (paid != null)
				delete(paid); // the spend booked for it is given back
			throw new Fail(1, "礼品已兑完");
		}
		if (paid == null && score(q.memberId(), q.storeId()) < cost)
			throw new Fail(1, "积分不足");
		if (paid != null)
			paid.remove("_pend");
		else
			credit(q, -cost, "兑换礼品:" + p.get("name"), "兑换").put("_exch", true);
		touch(p.put("num", p.getInt("num") - 1));
		JSONObject e = exchange(q, p, in.optInt("type"));
		return ok(new JSONObject().put("exchange_id", e.get("exchange_id")).put("exchange_code", e.get("exchange_code"))
				.put("exchange_time", e.get("exchange_time")).put("present_id", p.get("present_id")).put("num", p.get("num")));
	}

	private String shakeKey(Req q) throws Exception {
		return q.memberId() + "|" + q.storeId() + "|" + LocalDate.now();
	}

	/** One of the day's prize_numtimes shakes; one in three wins a present whose prize_switch is on. */
	private JSONObject shake(Req q) throws Exception {
		int used = shakes.getOrDefault(shakeKey(q), 0);
		if (used >= q.store().optInt("prize_numtimes"))
			throw new Fail(1, "今天的摇奖次数已用完");
		shakes.put(shakeKey(q), ++used);
		JSONObject d = new JSONObject().put("rocknum", used).put("prize_bean", JSONObject.NULL).put("exchange_bean", JSONObject.NULL);
		List<JSONObject> prizes = new ArrayList<>();
		for (JSONObject p : rows("presents", "store_id", q.storeId(), "prize_switch", 1))
			if (p.getInt("num") > 0)
				prizes.add(p);
		if (!prizes.isEmpty() && random.nextInt(3) == 0) {
			JSONObject p = prizes.get(random.nextInt(prizes.size()));
			touch(p.put("num", p.getInt("num") - 1));
			d.put("prize_bean", out(p)).put("exchange_bean", out(exchange(q, p, 1)));
		}
		return ok(d);
	}

	private JSONObject lastSign(Req q) throws Exception {
		JSONObject last = null;
		for (JSONObject s : rows("signs", "store_id", q.storeId(), "member_id", q.memberId()))
			if (last == null || s.getInt("sign_id") > last.getInt("sign_id"))
				last = s;
		return last;
	}

	private static long daysSince(JSONObject sign) {
		LocalDate day = Instant.ofEpochSecond(sign.optLong("sign_time")).atZone(ZoneId.systemDefault()).toLocalDate();
		return ChronoUnit.DAYS.between(day, LocalDate.now());
	}

	private JSONObject signs(Req q) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject s : rows("signs", "store_id", q.storeId(), "member_id", q.memberId()))
			if (s.getInt("sign_id") > q.num("sign_id"))
				a.put(out(s));
		return ok(a);
	}

	/** A day's sign-in; sign_day counts the days in a row. */
	private JSONObject addSign(Req q) throws Exception {
		JSONObject last = lastSign(q);
		if (last != null && daysSince(last) == 0)
			throw new Fail(1, "今天已经签到过了");
		int day = last != null && daysSince(last) == 1 ? last.getInt("sign_day") + 1 : 1;
		JSONObject s = insert("signs", "sign_id", new JSONObject().put("store_id", q.storeId()).put("member_id", q.memberId())
				.put("member_name", q.member().get("username")).put("sign_type", q.json("sign").optInt("sign_type", 1))
				.put("sign_score", q.store().optInt("sign_score")).put("sign_time", now()).put("sign_day", day));
		return ok(new JSONObject().put("sign_id", s.get("sign_id")).put("sign_time", s.get("sign_time")));
	}

	/** issign: signed today; day: yesterday's row goes on; mday: days in a row; maxtime: last sign-in. */
	private JSONObject questSign(Req q) throws Exception {
		JSONObject last = lastSign(q);
		long since = last == null ? 99 : daysSince(last);
		return ok(new JSONObject().put("issign", since == 0 ? 1 : 0).put("day", since <= 1 ? 1 : 0)
				.put("mday", last == null ? 0 : last.getInt("sign_day")).put("maxtime", last == null ? 0 : last.getLong("sign_time")));
	}

	private static JSONObject address(JSONObject in, JSONObject a) throws Exception {
		for (String k : new String[] {"member_name", "member_tel", "address"})
			text(in, k);
		for (String k : new String[] {"member_name", "member_tel", "address"})
			a.put(k, in.getString(k).trim());
		return a;
	}

	// ---- update check, upload ----

	private JSONObject update(String current) throws JSONException {
		JSONObject u = seed.getJSONObject("update");
		String flag = compare(current, u.getString("version")) >= 0 ? "0" : compare(current, u.getString("min_version")) < 0 ? "3" : "2";
		return new JSONObject().put("update", flag).put("version", u.get("version")).put("features", u.optString("features"))
				.put("url", url + "/files/" + u.optString("file"));
	}

	private static int compare(String a, String b) {
		String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (int) number(i < x.length ? x[i] : "0") - (int) number(i < y.length ? y[i] : "0");
			if (d != 0)
				return d;
		}
		return 0;
	}

	private JSONObject upload(String type, String name, byte[] body) throws Exception {
		byte[] data = body;
		if (type != null && type.startsWith("multipart/form-data")) {
			String s = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			data = null;
			for (int at = s.indexOf(boundary); at >= 0 && data == null; at = s.indexOf(boundary, at + boundary.length())) {
				int start = s.indexOf("\r\n\r\n", at), end = start < 0 ? -1 : s.indexOf("\r\n" + boundary, start);
				Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(start < 0 ? "" : s.substring(at, start));
				if (end >= 0 && f.find()) {
					name = f.group(1);
					data = Arrays.copyOfRange(body, start + 4, end);
				}
			}
			if (data == null)
				return err(1, "没有文件");
		}
		Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(name == null ? "" : name);
		File f = File.createTempFile("upload", ext.find() ? ext.group() : ".bin", files);
		Files.write(f.toPath(), data);
		return ok(new JSONObject().put("url", url + "/files/" + f.getName()).put("name", f.getName()).put("size", data.length));
	}

	// ---- tables ----

	private List<JSONObject> t(String table) {
		return tables.get(table);
	}

	/** Live rows whose fields equal the given key/value pairs, compared as text. */
	private List<JSONObject> rows(String table, Object... kv) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : t(table))
			if (!r.has("_d") && matches(r, kv))
				out.add(r);
		return out;
	}

	private static boolean matches(JSONObject r, Object[] kv) {
		for (int i = 0; i < kv.length; i += 2)
			if (!String.valueOf(kv[i + 1]).equals(r.optString((String) kv[i], null)))
				return false;
		return true;
	}

	private JSONObject row(String table, Object... kv) {
		List<JSONObject> r = rows(table, kv);
		return r.isEmpty() ? null : r.get(0);
	}

	private JSONObject mine(Req q, String table, String idKey, Object id) throws Exception {
		return found(row(table, idKey, id, "member_id", q.memberId()), "没有这条记录");
	}

	private JSONObject byName(String username) throws Fail {
		return found(row("members", "username", username), "没有这个用户");
	}

	private static boolean joined(JSONObject m, JSONObject s) throws JSONException {
		JSONArray a = m.getJSONArray("stores");
		for (int i = 0; i < a.length(); i++)
			if (a.getInt(i) == s.getInt("store_id"))
				return true;
		return false;
	}

	private JSONObject insert(String table, String idKey, JSONObject row) throws JSONException {
		int id = 0;
		for (JSONObject r : t(table))
			id = Math.max(id, r.optInt(idKey));
		t(table).add(row.put(idKey, id + 1));
		return touch(row);
	}

	private JSONObject touch(JSONObject row) throws JSONException {
		return row.put("_v", ++version);
	}

	private JSONObject delete(JSONObject row) throws JSONException {
		return touch(row.put("_d", true));
	}

	/** A row as the app gets it: without the server's own "_" fields, with "{base}" made this server's URL. */
	private JSONObject out(JSONObject row) throws JSONException {
		JSONObject o = new JSONObject();
		for (Iterator<String> k = row.keys(); k.hasNext();) {
			String key = k.next();
			Object v = row.get(key);
			if (!key.startsWith("_"))
				o.put(key, v instanceof String ? ((String) v).replace("{base}", url) : v);
		}
		return o;
	}

	private JSONArray out(List<JSONObject> rows) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject r : rows)
			a.put(out(r));
		return a;
	}

	/**
	 * One page of the rows changed after the version sent: datas {citems: rows, ditems: ids of
	 * deleted rows, as {idKey: id} objects or plain}; version is the page's last change, or when
	 * nothing changed null (goods, areas) or the version sent.
	 */
	private JSONObject sync(Req q, String table, String idKey, boolean idObjects, boolean nullIfSame, int limit, Object... kv)
			throws JSONException {
		List<JSONObject> changed = new ArrayList<>();
		for (JSONObject r : t(table))
			if (r.getLong("_v") > q.num("version") && matches(r, kv))
				changed.add(r);
		changed.sort(Comparator.comparingLong(r -> r.optLong("_v")));
		List<JSONObject> page = changed.subList(0, Math.min(limit, changed.size()));
		JSONArray c = new JSONArray(), d = new JSONArray();
		for (JSONObject r : page) {
			if (!r.has("_d"))
				c.put(out(r));
			else
				d.put(idObjects ? new JSONObject().put(idKey, r.get(idKey)) : r.get(idKey));
		}
		Object v = page.isEmpty() ? (nullIfSame ? JSONObject.NULL : String.valueOf(q.num("version")))
				: String.valueOf(page.get(page.size() - 1).getLong("_v"));
		return ok(new JSONObject().put("citems", c).put("ditems", d)).put("version", v).put("hasmore", changed.size() > page.size());
	}

	// ---- requests, replies ----

	private final class Req {
		final Map<String, String> p;
		final JSONObject member, store;

		Req(Map<String, String> p) {
			this.p = p;
			JSONObject m = s("key").isEmpty() ? null : row("members", "_token", s("key"));
			member = m != null || num("member_id") <= 0 ? m : row("members", "member_id", num("member_id"));
			store = row("stores", "store_id", s(p.containsKey("storeid") ? "storeid" : "store_id"));
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		long num(String k) {
			return (long) number(s(k));
		}

		JSONObject json(String k) throws JSONException {
			return new JSONObject(s(k));
		}

		JSONObject member() throws Fail {
			if (member == null)
				throw new Fail(100, "请先登录");
			return member;
		}

		Object memberId() throws Exception {
			return member().get("member_id");
		}

		JSONObject store() throws Fail {
			return found(store, "没有这个超市");
		}

		Object storeId() throws Exception {
			return store().get("store_id");
		}
	}

	private static final class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static JSONObject found(JSONObject row, String otherwise) throws Fail {
		if (row == null)
			throw new Fail(1, otherwise);
		return row;
	}

	private static String text(JSONObject in, String key) throws Fail {
		String v = in.optString(key).trim();
		if (v.isEmpty())
			throw new Fail(1, "请填写完整");
		return v;
	}

	private static JSONObject ok(Object datas) throws JSONException {
		return new JSONObject().put("result", 0).put("datas", datas).put("error", "");
	}

	private static JSONObject err(int code, String error) throws JSONException {
		return new JSONObject().put("result", code).put("datas", new JSONObject()).put("error", error);
	}

	private String password(Req q) {
		return "1".equals(q.s("is_md5")) ? q.s("password").toLowerCase() : md5(q.s("password"));
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> form(String raw) throws IOException {
		Map<String, String> m = new HashMap<>();
		for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(data);
		}
	}

	/** One second of a 440 Hz tone, 8 kHz 16-bit mono. */
	private static void writeWav(File f) throws IOException {
		int rate = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + 2 * rate).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + 2 * rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * rate);
		for (int i = 0; i < rate; i++)
			b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
		Files.write(f.toPath(), b.array());
	}
}
