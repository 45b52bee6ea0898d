// Stand-in for the app's server behind ProtocolConst.MAIN: the 23 paths ProtocolService calls, working on
// state held in memory and seeded from stubs/server-seed.json (system property youles.seed).
// Run alone: java -cp <classes>:<fastjson jar> com.solvatra.youles.stubserver.AppServer <port>
package com.solvatra.youles.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvatra.youles.networks.ProtocolConst;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.SHA1Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    private static final String API = "/index.php/Home/";
    private static final List<String> GRADES = Arrays.asList("金牌", "钻石", "皇冠", "金冠", "首席");
    private final HttpServer http;
    private final String root;
    private final JSONObject seed;
    private final String started = now();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> coupons = new HashMap<>(), moves = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>(), received = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int seq, failing;
    private String nextReply;

    private AppServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("youles.seed", "stubs/server-seed.json"))), UTF_8));
        for (JSONObject s : seed.getJSONArray("users").toJavaList(JSONObject.class))
            users.put(s.getString("tel"), user(s.getString("tel"), s.getString("name"), s.getString("money"), s.getString("address")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return root + API.substring(1);
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code "sent" to this phone by Loginreg/message, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** What the server only records (feedback, free bookings), oldest first. */
    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    /** The next count API requests fail with HTTP 503, as when the network is down. */
    public synchronized void failNext(int count) {
        failing = count;
    }

    /** The next API request is answered with this body, as a server might answer. */
    public synchronized void replyNext(String body) {
        nextReply = body;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/img/")) {
                out = png(path);
                type = "image/png";
            } else if (path.startsWith("/upload/")) {
                out = uploads.get(path.substring(8));
                type = "application/octet-stream";
            } else if (path.startsWith(API) && failing > 0) {
                failing--;
                out = null;
            } else if (path.startsWith(API) && nextReply != null) {
                out = nextReply.getBytes(UTF_8);
                nextReply = null;
            } else if (path.startsWith(API)) {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> f = new HashMap<>();
                parse(ex, p, f);
                out = api(path.substring(API.length()), p, f).toJSONString().getBytes(UTF_8);
            } else out = null;
        } catch (Exception e) {
            e.printStackTrace();
            out = msg(0).toJSONString().getBytes(UTF_8);
        }
        if (out == null) {
            ex.sendResponseHeaders(path.startsWith(API) ? 503 : 404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private JSONObject api(String path, Map<String, String> p, Map<String, byte[]> f) {
        if (!SHA1Util.hex_sha1(ProtocolConst.TONK + p.get("nonce")).equalsIgnoreCase(nz(p.get("signature")))) return msg(0);
        String tel = p.get("telephone");
        JSONObject u = users.get(tel), o;
        JSONArray a = new JSONArray();
        switch (path) {
            case "Loginreg/message":
                if (!MethodUtils.isMobile(tel)) return msg(0);
                codes.put(tel, String.valueOf(100000 + random.nextInt(900000)));
                System.out.println("AppServer: code " + codes.get(tel) + " sent to " + tel);
                return msg(1);
            case "Loginreg/logreg":
                if (tel == null || !nz(p.get("rand")).equals(codes.get(tel))) return msg(0);
                if (u == null) users.put(tel, u = user(tel, "", "0", ""));
                return msg(1).fluentPut("address", u.getString("m_user_address")).fluentPut("data", u);
            case "Home/personal":
                return u == null ? msg(0) : msg(1).fluentPut("data", u);
            case "Home/addpersonal":
                if (u == null || !(p.containsKey("name") || p.containsKey("address") || f.containsKey("photo"))) return msg(0);
                if (p.containsKey("name")) u.put("m_user_name", p.get("name"));
                if (p.containsKey("address")) u.put("m_user_address", p.get("address"));
                if (f.containsKey("photo")) u.put("m_user_photo", upload(f.get("photo")));
                return msg(1).fluentPut("data", u);
            case "Home/feedback":
                if (empty(p.get("content"))) return msg(0);
                received.add(obj("telephone", tel, "content", p.get("content"), "time", now()));
                return msg(1);
            case "Home/abnormal":
                return f.containsKey("txt") ? msg(1).fluentPut("data", upload(f.get("txt"))) : msg(0);
            case "Home/opencity":
                for (Object c : seed.getJSONArray("cities")) a.add(obj("open_ci_id", "" + (a.size() + 1), "open_ci_name", c));
                return list(a);
            case "Home/homepicture":
                for (Object b : seed.getJSONArray("banners")) a.add(obj("home_pic_photo", img("" + b), "home_pic_url", img("" + b)));
                return list(a);
            case "Midwife/midwifelist":
                if (!empty(p.get("midwife_id"))) {
                    JSONObject m = midwife(p.get("midwife_id"));
                    return m == null ? msg(0) : msg(1).fluentPut("data", detail(m));
                }
                for (JSONObject m : midwives())
                    if (m.getString("city").equals(p.get("midwife_city")) && serves(m, nz(p.get("midwife_type")))) a.add(summary(m));
                return list(a);
            case "Midwife/searchmidwife":
                for (JSONObject m : midwives())
                    if (m.getString("city").equals(p.get("city")) && !empty(p.get("search")) && m.getString("name").contains(p.get("search"))) a.add(summary(m));
                return list(a);
            case "Bespeak/midwifetypelist": {
                JSONObject levels = seed.getJSONObject("levels");
                String key = nz(p.get("type"));
                if (!levels.containsKey(key)) return msg(0);
                for (JSONArray r : levels.getJSONArray(key).toJavaList(JSONArray.class))
                    a.add(obj("mid_level_id", key + "0" + (a.size() + 1), "mid_level_name", r.get(0), "mid_level_price", r.get(1), "mid_level_con", r.get(2), "mid_level_use", "0"));
                return list(a).fluentPut("photo", root + "img/");
            }
            case "Member/memberlist":
                for (JSONObject r : seed.getJSONArray("packages").toJavaList(JSONObject.class))
                    a.add(obj("rech_id", "" + (a.size() + 1), "rech_money", r.get("money"), "rech_coupon", r.get("coupon"), "rech_color", r.get("color"),
                            "rech_content", r.get("content"), "rech_explain", r.get("explain"), "rech_uptime", started));
                return list(a);
            case "Member/couponlist":
                if (u == null) return msg(0);
                for (JSONObject c : of(coupons, tel)) {
                    if (c.getString("coupon_time").compareTo(today()) < 0) c.put("coupon_type", "0");
                    if (c.getString("coupon_type").equals(p.get("type"))) a.add(c);
                }
                return msg(1).fluentPut("data", a);
            case "Member/changecoupon":
                for (JSONObject s : seed.getJSONArray("coupons").toJavaList(JSONObject.class)) {
                    if (u == null || !s.getString("num").equals(p.get("num")) || !redeemed.add(tel + " " + s.getString("num"))) continue;
                    o = obj("coupon_id", "" + ++seq, "coupon_money", s.get("money"), "coupon_name", s.get("name"), "coupon_time", s.get("time"),
                            "coupon_type", s.getString("time").compareTo(today()) < 0 ? "0" : "1");
                    of(coupons, tel).add(o);
                    return msg(1).fluentPut("data", o);
                }
                return msg(0);
            case "Member/consumerecord":
                return u == null ? msg(0) : msg(1).fluentPut("data", of(moves, tel));
            case "Bespeak/fribespeakadd":
                if (!users.containsKey(p.get("pay_rec_tel")) || empty(p.get("pay_rec_telphone")) || empty(p.get("pay_rec_address")) || empty(p.get("pay_rec_time")))
                    return msg(0);
                o = new JSONObject(new LinkedHashMap<String, Object>(p)).fluentPut("pay_rec_id", "" + ++seq).fluentPut("pay_rec_addtime", now());
                o.remove("nonce");
                o.remove("signature");
                received.add(o);
                return msg(1).fluentPut("data", o);
            case "Bespeak/orderlist": {
                if (u == null) return msg(0);
                String t = nz(p.get("type"));
                for (JSONObject x : orders) {
                    String s = x.getString("pay_rec_status");
                    if (x.getString("pay_rec_tel").equals(tel) && (t.equals("1") || t.equals("2") && s.equals("1") || t.equals("3") && s.matches("[23]"))) a.add(x);
                }
                return list(a);
            }
            case "Bespeak/bespeakorder":
                o = order(p.get("orderid"), null);
                return o == null ? msg(0) : msg(1).fluentPut("data", o);
            case "Bespeak/cancelorder":
                o = order(p.get("orderid"), tel);
                if (o == null || !o.getString("pay_rec_status").matches("[123]")) return msg(0);
                o.put("pay_rec_status", "5");
                o.put("pay_rec_uptime", now());
                return msg(1).fluentPut("data", o);
            case "Bespeak/delorder":
                o = order(p.get("orderid"), tel);
                if (o == null || !o.getString("pay_rec_status").matches("[45]")) return msg(0);
                orders.remove(o);
                return msg(1);
            case "Bespeak/bespeakadd":
                return pay(p, true);
            case "Pingxx/pingxx":
                return pay(p, false);
            case "Member/addrecharge": {
                int amount = num(p.get("amount"));
                if (!users.containsKey(p.get("rech_tel")) || amount <= 0) return msg(0);
                return charge("R" + orderNo(), amount, p.get("channel"), "余额充值",
                        obj("rech_tel", p.get("rech_tel"), "rech_coupon", nz(p.get("rech_coupon")), "rech_tjtel", nz(p.get("rech_tjtel"))));
            }
            default:
                return msg(0);
        }
    }

    /** Bespeak/bespeakadd (fromBalance) pays from the balance; Pingxx/pingxx records a pending order and answers a charge. */
    private JSONObject pay(Map<String, String> p, boolean fromBalance) {
        String tel = p.get("pay_rec_tel"), type = nz(p.get("type")), cid = nz(p.get("pay_rec_coupon"));
        JSONObject u = users.get(tel), m = midwife(p.get("pay_rec_midid")), o = null, c = null;
        int amount = num(p.get("amount")), part = num(p.get("pay_rec_ordmoney"));
        if (u == null || amount < 0 || part < 0) return msg(0);
        int money = num(u.getString("m_user_money"));
        if (type.equals("orderpay") || type.equals("fianlpay")) {
            o = order(p.get("order_id"), tel);
            if (o == null || !o.getString("pay_rec_status").equals(type.equals("orderpay") ? "1" : "3")) return msg(0);
        } else if (m == null || num(p.get("pay_rec_levelprice")) <= 0) return msg(0);
        if (!cid.isEmpty() && !cid.equals("0")) {
            for (JSONObject x : of(coupons, tel))
                if (x.getString("coupon_id").equals(cid) && x.getString("coupon_type").equals("1") && x.getString("coupon_time").compareTo(today()) >= 0) c = x;
            if (c == null) return msg(0);
        }
        if (!fromBalance && part > money) return msg(0);
        if (o == null) orders.add(o = newOrder(p, m));
        if (!fromBalance) {
            o.put("pay_rec_paytype", "alipay".equals(p.get("channel")) ? "支付宝" : "微信");
            return charge(o.getString("pay_rec_orderid"), amount, p.get("channel"), o.getString("pay_rec_levelname"),
                    obj("pay_rec_orderid", o.get("pay_rec_orderid"), "pay_rec_balance", "" + part, "pay_rec_coupon", cid, "type", type));
        }
        if (amount > money) return msg(0);
        int cm = c == null ? 0 : num(c.getString("coupon_money"));
        int due = num(o.getString(type.equals("fianlpay") ? "pay_rec_balance" : "pay_rec_levelprice")) - amount - cm;
        u.put("m_user_money", "" + (money - amount));
        of(moves, tel).add(obj("con_rec_id", "" + ++seq, "con_rec_status", "1", "con_rec_money", "" + amount,
                "con_rec_content", "订单" + o.getString("pay_rec_orderid") + " " + o.getString("pay_rec_levelname"), "con_rec_uptime", now()));
        if (c != null) c.put("coupon_type", "0");
        o.put("pay_rec_money", "" + (num(o.getString("pay_rec_money")) + amount));
        o.put("pay_rec_excharge", "" + (num(o.getString("pay_rec_excharge")) + cm));
        o.put("pay_rec_coupon", "" + cm);
        o.put("pay_rec_balance", "" + Math.max(0, due));
        o.put("pay_rec_status", due > 0 ? "3" : "2");
        o.put("pay_rec_paytype", "余额");
        o.put("pay_rec_uptime", now());
        return msg(1).fluentPut("data", o);
    }

    private JSONObject newOrder(Map<String, String> p, JSONObject m) {
        JSONObject o = obj("pay_rec_orderid", orderNo(), "pay_rec_id", "" + seq,
                "pay_rec_userid", p.get("pay_rec_tel"), "pay_rec_midname", m.get("name"), "pay_rec_midphoto", img("midwife" + m.get("id")),
                "pay_rec_status", "1", "pay_rec_money", "0", "pay_rec_excharge", "0", "pay_rec_coupon", "0", "pay_rec_balance", "0",
                "pay_rec_paytype", "", "pay_rec_remark", "", "pay_rec_flog", "1", "pay_rec_addtime", now(), "pay_rec_uptime", now());
        for (String k : "tel telphone address time yctime midid name beizhu levelname levelprice ordstatus ordmoney yytype".split(" "))
            o.put("pay_rec_" + k, nz(p.get("pay_rec_" + k)));
        return o;
    }

    private String orderNo() {
        return System.currentTimeMillis() / 1000 + String.format("%04d", ++seq % 10000);
    }

    /** A Ping++-style charge object; it stays pending here, nothing is credited. */
    private JSONObject charge(String orderNo, int amount, String channel, String subject, JSONObject meta) {
        JSONObject c = obj("id", "ch_" + orderNo + "_" + ++seq, "object", "charge", "created", System.currentTimeMillis() / 1000, "livemode", false,
                "paid", false, "app", "app_youles", "channel", nz(channel), "order_no", orderNo, "client_ip", "127.0.0.1", "amount", amount * 100,
                "currency", "cny", "subject", subject, "body", subject, "credential", obj(nz(channel), new JSONObject()), "metadata", meta, "message", 1);
        return c;
    }

    private JSONObject order(String id, String tel) {
        for (JSONObject o : orders)
            if (o.getString("pay_rec_orderid").equals(id) && (tel == null || o.getString("pay_rec_tel").equals(tel))) return o;
        return null;
    }

    private List<JSONObject> midwives() {
        return seed.getJSONArray("midwives").toJavaList(JSONObject.class);
    }

    private JSONObject midwife(String id) {
        for (JSONObject m : midwives()) if (m.getString("id").equals(id)) return m;
        return null;
    }

    /** Type is "1".."4", or a service name, possibly naming a grade: a midwife of that grade or higher serves it. */
    private static boolean serves(JSONObject m, String t) {
        if (t.matches("[1-4]")) return t.equals(m.getString("type"));
        String grade = null;
        for (String g : GRADES) if (t.contains(g)) grade = g;
        for (JSONArray s : m.getJSONArray("services").toJavaList(JSONArray.class)) {
            String n = s.getString(0);
            for (String g : GRADES) n = n.replace(g, "");
            if (n.equals(grade == null ? t : t.replace(grade, "")) && (grade == null || GRADES.indexOf(m.getString("logo")) >= GRADES.indexOf(grade))) return true;
        }
        return false;
    }

    private JSONObject summary(JSONObject m) {
        int served = num(m.getString("serv_num"));
        for (JSONObject o : orders) if (o.getString("pay_rec_midid").equals(m.getString("id")) && o.getString("pay_rec_status").matches("[234]")) served++;
        return obj("midwife_id", m.get("id"), "midwife_name", m.get("name"), "midwife_photo", img("midwife" + m.get("id")), "midwife_logo", m.get("logo"),
                "midwife_serv_num", "" + served, "midwife_auth", m.get("auth"), "midwife_city", m.get("city"), "midwife_type", m.get("type"));
    }

    private JSONObject detail(JSONObject m) {
        JSONObject d = summary(m).fluentPut("midwife_opencity", m.get("city"));
        for (String k : "major punctal serv person age province skill".split(" ")) d.put("midwife_" + k, m.get(k));
        JSONArray services = new JSONArray(), comments = new JSONArray();
        for (JSONArray s : m.getJSONArray("services").toJavaList(JSONArray.class))
            services.add(obj("name", s.get(0), "price", s.get(1), "photo", img("serve" + m.get("id") + "_" + services.size())));
        for (JSONArray s : m.getJSONArray("comments").toJavaList(JSONArray.class))
            comments.add(obj("comment_id", m.get("id") + "0" + comments.size(), "comment_midid", m.get("id"), "comment_tel", s.get(0),
                    "comment_con", s.get(1), "comment_uptime", s.get(2), "comment_photo", img("user" + s.get(0))));
        return d.fluentPut("midwife_service", services).fluentPut("midwife_comment", comments);
    }

    private static JSONObject user(String tel, String name, String money, String address) {
        return obj("m_user_tel", tel, "m_user_name", name, "m_user_photo", "", "m_user_money", money, "m_user_address", address);
    }

    private String upload(byte[] data) {
        String id = "" + ++seq;
        uploads.put(id, data);
        return root + "upload/" + id;
    }

    private String img(String name) {
        return root + "img/" + name + ".png";
    }

    /** A plain one-colour placeholder picture, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) im.setRGB(i % 96, i / 96, 0x808080 | name.hashCode() & 0x7f7f7f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /** Form fields from a urlencoded or multipart body; multipart file parts go to f. */
    private static void parse(HttpExchange ex, Map<String, String> p, Map<String, byte[]> f) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String ct = nz(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && b.find()) {
            for (String part : new String(buf.toByteArray(), ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !name.find() || name.start() > h) continue;
                byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) f.put(name.group(1), v);
                else p.put(name.group(1), new String(v, UTF_8));
            }
        } else {
            for (String kv : (new String(buf.toByteArray(), UTF_8) + "&" + nz(ex.getRequestURI().getRawQuery())).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject msg(int message) {
        return obj("message", message);
    }

    private static JSONObject list(JSONArray a) {
        return a.isEmpty() ? msg(0) : msg(1).fluentPut("data", a);
    }

    private static List<JSONObject> of(Map<String, List<JSONObject>> map, String tel) {
        if (!map.containsKey(tel)) map.put(tel, new ArrayList<JSONObject>());
        return map.get(tel);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }
}
