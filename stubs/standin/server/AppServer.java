/*
 * Stand-in for the app's own backend, the sign-in and ad-reward service at
 * http://{api,server,lockscreen,share,app}.example/zcs3.0/, which can't be had. One small HTTP server
 * (the JDK's com.sun.net.httpserver) on 127.0.0.1 with in-memory state: accounts, SMS codes (printed
 * to System.out, read by tests through lastCode), rewards, lottery draws and tasks taken. The app
 * reaches it through the JVM proxy settings http.proxyHost/http.proxyPort; it routes by path, treats
 * all hosts alike and answers JSON with status 1 for success. Images it hands out are small PNGs it
 * makes itself under /zcs3.0/img/; a path ending in .apk answers a few bytes standing for the app.
 * https:// requests (https.proxyHost/https.proxyPort = tlsPort()) are tunnelled by CONNECT to the same
 * handlers behind TLS, with a certificate for the *.example hosts that keytool makes at the first start;
 * the app trusts it through javax.net.ssl.trustStore = trustStore() (password STORE_PASSWORD).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppServer {

    static final String BASE = "http://api.example/zcs3.0/";
    // Amounts in fen (1/100 yuan).
    static final long SIGNUP_BONUS = 100, INVITE_BONUS = 200, UNLOCK_REWARD = 1, DRAW_PRICE = 10;
    static final int FREE_DRAWS = 3, PAGE_SIZE = 10;
    static final String[] AWARDS = {"谢谢参与", "0.01元", "0.05元", "0.10元", "0.20元", "0.50元", "1.00元", "5.00元"};
    static final long[] AWARD_FEN = {0, 1, 5, 10, 20, 50, 100, 500};
    // The ad inventory: ident, name, adtype (1 web ad paid on open, 2 app download), reward in fen.
    static final String[][] ADS = {{"101", "今日资讯", "1", "2"}, {"102", "消除小游戏", "2", "50"}, {"103", "购物优惠", "1", "3"}};
    static final String[][] HELP = {{"如何赚钱", "1"}, {"如何提现", "2"}, {"锁屏不显示", "3"}};

    static final class Account {
        final String uid, created = today();
        String phone, password, email = "", emailStatus = "0", avatar = "", blocked, inviter, drawDay;
        long balance;
        int drawsUsed, avatarVersion;
        byte[] avatarBytes;
        final List<String[]> rewards = new ArrayList<>(); // date, time, name, fen

        Account(String uid, String phone, String password) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
        }
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        // The app sends some names twice (its own uid and the device field uid): the first filled one counts.
        void put(String k, String v) {
            if (v != null && !v.isEmpty()) p.putIfAbsent(k, v);
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    public static final String STORE_PASSWORD = "standin";
    static final String HOSTS = "api.example,server.example,lockscreen.example,share.example,app.example,www.portal.example";
    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ServerSocket tunnel;
    private static final Set<String> passwordsInClear = new HashSet<>(); // "path field" of password fields sent by plain http
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Set<String> verified = new HashSet<>();
    private static final Set<String> devices = new HashSet<>();
    private static final Map<String, String> tasks = new HashMap<>(); // uid/appid/tid -> end time
    private static final List<String> feed = new ArrayList<>();
    private static final Random random = new Random();
    private static int nextUid = 10001, nextDid = 1;

    /** Starts the server once on a free port of 127.0.0.1 and returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::handle);
            server.start();
            System.out.println("AppServer: listening on 127.0.0.1:" + server.getAddress().getPort());
        }
        return server.getAddress().getPort();
    }

    /** Starts the TLS side once: a CONNECT tunnel on a free port of 127.0.0.1, returned, into an HTTPS server with the same handlers. */
    public static synchronized int tlsPort() throws IOException {
        if (tunnel == null) {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(trustStore())) {
                    keys.load(in, STORE_PASSWORD.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, STORE_PASSWORD.toCharArray());
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            } catch (Exception e) {
                throw new IOException(e);
            }
            tlsServer.createContext("/", AppServer::handle);
            tlsServer.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = tunnel.accept();
                        new Thread(() -> connect(client)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "AppServer-tunnel");
            accept.setDaemon(true);
            accept.start();
        }
        return tunnel.getLocalPort();
    }

    /**
     * The PKCS12 store with the server's key and certificate for HOSTS, made by keytool at the first call in
     * this process. One file a process, not a static: each test sandbox has its own statics, but the JVM trusts one store.
     */
    public static synchronized File trustStore() throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), "appserver-" + ProcessHandle.current().pid() + ".p12");
        if (!file.exists()) {
            file.deleteOnExit();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            // certificates left unencrypted, so that a trust store read without its password sees them
            Process p = new ProcessBuilder(keytool, "-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE",
                    "-J-Dkeystore.pkcs12.macAlgorithm=NONE", "-genkeypair", "-alias", "appserver", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=api.example", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"), "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            try {
                if (p.waitFor() != 0) throw new IOException("keytool: " + out);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return file;
    }

    /** Answers one CONNECT and then pipes the connection to the HTTPS server both ways. */
    static void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) throw new IOException("closed in the CONNECT request");
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) throw new IOException("not a CONNECT: " + head);
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            new Thread(() -> pipe(upstream, client)).start();
            pipe(client, upstream);
        } catch (IOException e) {
            System.out.println("AppServer: tunnel: " + e);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Each password field that came by plain http, as "path field" (path under /zcs3.0/, e.g. "xlogin.php xpassword"). */
    public static synchronized Set<String> passwordsInClear() {
        return new HashSet<>(passwordsInClear);
    }

    /** The last SMS code issued to phone and not yet used, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Credits an account, e.g. credit(uid, "1.50"). */
    public static synchronized void credit(String uid, String money) {
        credit(accounts.get(uid), fen(money), "奖励");
    }

    /** An account's balance in yuan ("0.00" form), or null for an unknown uid. */
    public static synchronized String balance(String uid) {
        Account a = accounts.get(uid);
        return a == null ? null : yuan(a.balance);
    }

    /** Confirms an account's pending email, as the link in its verification mail does. */
    public static synchronized void confirmEmail(String uid) {
        accounts.get(uid).emailStatus = "1";
    }

    /** Blocks an account: its next login answers status -2 with this message. */
    public static synchronized void block(String phone, String message) {
        byPhone(phone).blocked = message;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = readAll(ex.getRequestBody());
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Object answer = null;
            if (path.startsWith("/zcs3.0/img/")) {
                answer = image(path.substring(12));
                type = "image/png";
            } else if (path.endsWith(".apk")) {
                answer = ("apk stand-in: " + path).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/zcs3.0/")) {
                Req r = parse(ex, body);
                synchronized (AppServer.class) {
                    for (String field : r.p.keySet()) {
                        if (field.contains("password") && !(ex instanceof HttpsExchange)) passwordsInClear.add(path.substring(8) + " " + field);
                    }
                    answer = answer(path.substring(8), r);
                }
            }
            if (answer == null) {
                status = 404;
                answer = new JSONObject().put("status", 0).put("message", "no such path: " + path);
                type = "application/json; charset=utf-8";
            }
            out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            if (!(answer instanceof byte[])) System.out.println("AppServer: " + path + " -> " + answer);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"status\":0,\"message\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static JSONObject answer(String path, Req r) throws JSONException {
        Account me = accounts.get(r.get("uid"));
        String phone = r.get("xphone");
        switch (path) {
        case "register.php":
            return register(r, phone);
        case "xlogin.php": {
            Account a = byPhone(phone);
            if (a == null) return fail("该手机号未注册");
            if (!a.password.equals(r.get("xpassword"))) return fail("密码错误");
            if (a.blocked != null) return new JSONObject().put("status", -2).put("message", a.blocked);
            return ok("登录成功").put("uid", a.uid);
        }
        case "xlogout.php":
            return byPhone(phone) == null ? fail("未登录") : ok("已退出登录");
        case "findpw.php":
            return byPhone(phone) == null ? fail("该手机号未注册") : sendCode(phone);
        case "steppw.php": {
            String p = r.get("xnewphone").isEmpty() ? phone : r.get("xnewphone");
            if (byPhone(p) == null) return fail("该手机号未注册");
            return checkCode(p, r.get("xrandnum")) ? ok("验证成功") : fail("验证码错误");
        }
        case "resetpw.php": {
            Account a = byPhone(phone);
            if (a == null || !verified.contains(phone)) return fail("请先验证手机号");
            String pw = newPassword(r);
            if (pw == null) return fail("两次输入的密码不一致");
            a.password = pw;
            verified.remove(phone);
            return ok("密码已重置，请登录");
        }
        case "home/rewarddetail.php":
            return me == null ? fail("请先登录") : rewardDetail(me, r.get("page"));
        case "scroll_message.php": {
            JSONArray data = new JSONArray();
            for (int i = feed.size() - 1; i >= 0 && i >= feed.size() - 10; i--) data.put(feed.get(i));
            return ok("ok").put("data", data);
        }
        case "home/lockadlist.php": {
            JSONArray data = new JSONArray();
            for (String[] ad : ADS) {
                data.put(new JSONObject().put("ident", ad[0]).put("new_eggall", yuan(Long.parseLong(ad[3])))
                        .put("adtype", ad[2]).put("rurl", BASE + "ad.php?id=" + ad[0]).put("image", BASE + "img/ad" + ad[0] + ".png"));
            }
            return ok("ok").put("reward", yuan(UNLOCK_REWARD)).put("data", data);
        }
        case "awarditem.php": {
            JSONArray awards = new JSONArray();
            for (int i = 0; i < AWARDS.length; i++) awards.put(new JSONObject().put("id", i).put("name", AWARDS[i]));
            return ok("ok").put("awards", awards).put("price", "每次抽奖消耗" + yuan(DRAW_PRICE) + "元")
                    .put("tips", "每天免费抽奖" + FREE_DRAWS + "次");
        }
        case "awardtips.php": {
            String[] ad = downloadAd();
            JSONObject app = new JSONObject().put("status", 1).put("icon", BASE + "img/ad" + ad[0] + ".png")
                    .put("url", BASE + "ad.php?id=" + ad[0]);
            return (me == null ? fail("请先登录") : ok("ok").put("surplus_number", drawsLeft(me))).put("app", app);
        }
        case "common_problem.php": {
            JSONArray data = new JSONArray();
            for (String[] h : HELP) data.put(new JSONObject().put("name", h[0]).put("url", BASE + "help.php?id=" + h[1]));
            return ok("ok").put("data", data);
        }
        case "install_activates.php": {
            String device = r.get("ximei");
            if (device.isEmpty()) return fail("缺少设备信息");
            return ok(devices.add(device) ? "激活成功" : "设备已激活");
        }
        case "common/deeptaskinfo.php": {
            String[] ad = ad(r.get("appid"));
            if (ad == null) return fail("任务不存在");
            String end = me == null ? null : tasks.get(me.uid + "/" + ad[0] + "/" + r.get("tid"));
            String text = "打开「" + ad[1] + "」完成任务" + (end == null ? "，请先领取任务" : "，请在" + end + "前提交截图");
            if (!"2".equals(ad[2])) return new JSONObject().put("status", 3).put("taskdescription", text);
            JSONArray pictures = new JSONArray().put(BASE + "img/task" + ad[0] + "_1.png").put(BASE + "img/task" + ad[0] + "_2.png");
            return ok("ok").put("taskdescription", text).put("taskpictures", pictures);
        }
        default:
            return me == null ? (known(path) ? fail("请先登录") : null) : account(path, me, r);
        }
    }

    static boolean known(String path) {
        return path.matches("(updatepw|updatephone|resetphone|updateemail|removeemail|ucenter|avatar|earning|invite_friend"
                + "|awardget|sharedownloadurl|down|getchecked|home/subrightreward|home/subadvertreward|common/gettask|common/canceltask)\\.php");
    }

    /** The paths that need a signed-in account. */
    static JSONObject account(String path, Account a, Req r) throws JSONException {
        switch (path) {
        case "updatepw.php": {
            if (!a.password.equals(r.get("xpassword"))) return fail("原密码错误");
            String pw = newPassword(r);
            if (pw == null) return fail("两次输入的密码不一致");
            a.password = pw;
            return ok("密码修改成功，请重新登录");
        }
        case "updatephone.php": {
            if ("1".equals(r.get("verify"))) return sendCode(a.phone);
            String p = r.get("xnewphone");
            if (!p.matches("1\\d{10}")) return fail("请输入正确的手机号");
            return byPhone(p) != null ? fail("该手机号已注册") : sendCode(p);
        }
        case "resetphone.php": {
            if ("1".equals(r.get("verify"))) return checkCode(a.phone, r.get("xrandnum")) ? ok("验证成功") : fail("验证码错误");
            String p = r.get("xnewphone");
            if (!verified.contains(a.phone)) return fail("请先验证原手机号");
            if (byPhone(p) != null) return fail("该手机号已注册");
            if (!checkCode(p, r.get("xrandnum"))) return fail("验证码错误");
            verified.remove(a.phone);
            verified.remove(p);
            a.phone = p;
            return ok("手机号修改成功，请重新登录");
        }
        case "updateemail.php": {
            String email = r.get("xnewemail").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
            a.email = email;
            a.emailStatus = "-1";
            // Only printed: no mail leaves this server, and the status stays -1 until confirmEmail
            // sets it to 1.
            System.out.println("AppServer: verification mail sent to " + email);
            return ok("验证邮件已发送，请登录邮箱验证");
        }
        case "removeemail.php": {
            String email = r.get("xremoveemail");
            if (a.email.isEmpty() || email.contains("@") && !email.equals(a.email)) return fail("邮箱不匹配");
            a.email = "";
            a.emailStatus = "0";
            return ok("邮箱已解绑");
        }
        case "ucenter.php": {
            long earned = 0;
            for (String[] w : a.rewards) earned += Long.parseLong(w[3]);
            return ok("ok").put("data", new JSONObject().put("phone", a.phone).put("email", a.email)
                    .put("email_status", a.emailStatus).put("avatar", a.avatar).put("level", 1 + earned / 1000)
                    .put("nickname", mask(a.phone)));
        }
        case "avatar.php": {
            byte[] image = r.files.get("upfile");
            if (image == null || image.length == 0) return fail("请选择图片");
            a.avatarBytes = image;
            a.avatar = BASE + "img/avatar" + a.uid + "_" + ++a.avatarVersion + ".png";
            return ok("头像上传成功").put("avatar", a.avatar);
        }
        case "earning.php": {
            long today = 0, sum = 0;
            for (String[] w : a.rewards) {
                sum += Long.parseLong(w[3]);
                if (w[0].equals(today())) today += Long.parseLong(w[3]);
            }
            return ok("ok").put("data", new JSONObject().put("todrmb", yuan(today)).put("sumrmb", yuan(sum)).put("surrmb", yuan(a.balance)));
        }
        case "invite_friend.php": {
            long money = 0, todayMoney = 0;
            int invites = 0, todayInvites = 0;
            for (String[] w : a.rewards) {
                if (!w[2].startsWith("邀请好友")) continue;
                money += Long.parseLong(w[3]);
                if (w[0].equals(today())) todayMoney += Long.parseLong(w[3]);
            }
            for (Account f : accounts.values()) {
                if (!a.uid.equals(f.inviter)) continue;
                invites++;
                if (f.created.equals(today())) todayInvites++;
            }
            return ok("ok").put("data", new JSONObject().put("summoney", yuan(money)).put("suminvite", invites)
                    .put("todaymoney", yuan(todayMoney)).put("todayinvite", todayInvites)
                    .put("content", "锁屏也能赚钱！注册时填写我的邀请码 " + a.uid + "，送" + yuan(SIGNUP_BONUS) + "元")
                    .put("url", "http://share.example/zcs3.0/invite.php?uid=" + a.uid));
        }
        case "awardget.php": {
            if ("1".equals(r.get("cash"))) {
                if (a.balance < DRAW_PRICE) return fail("余额不足");
                a.balance -= DRAW_PRICE;
            } else {
                if (drawsLeft(a) <= 0) return fail("今日免费抽奖次数已用完");
                a.drawsUsed++;
            }
            int id = random.nextInt(AWARDS.length);
            if (AWARD_FEN[id] > 0) credit(a, AWARD_FEN[id], "抽奖");
            return ok(AWARD_FEN[id] > 0 ? "恭喜获得" + AWARDS[id] : AWARDS[id]).put("awardid", id);
        }
        case "home/subrightreward.php":
            if (fen(r.get("money")) != UNLOCK_REWARD) return fail("奖励金额不符");
            credit(a, UNLOCK_REWARD, "解锁奖励");
            return ok("解锁奖励" + yuan(UNLOCK_REWARD) + "元");
        case "home/subadvertreward.php": {
            String[] ad = ad(r.get("appid"));
            if (ad == null) return fail("广告不存在");
            long money = Long.parseLong(ad[3]);
            if (fen(r.get("money")) != money) return fail("奖励金额不符");
            for (String[] w : a.rewards) {
                if (w[0].equals(today()) && w[2].equals("广告 " + ad[1])) return fail("今天已领过该广告的奖励");
            }
            credit(a, money, "广告 " + ad[1]);
            return ok("获得奖励" + yuan(money) + "元");
        }
        case "sharedownloadurl.php": {
            String[] ad = ad(r.get("appid"));
            if (ad == null) return fail("应用不存在");
            return ok("ok").put("url", "http://share.example/zcs3.0/share.php?appid=" + ad[0] + "&uid=" + a.uid);
        }
        case "down.php": {
            String[] ad = ad(r.get("appid"));
            return ad == null ? fail("应用不存在") : ok("开始下载「" + ad[1] + "」").put("did", nextDid++);
        }
        case "common/gettask.php": {
            String[] ad = ad(r.get("appid"));
            if (ad == null || r.get("tid").isEmpty()) return fail("任务不存在");
            String end = tasks.computeIfAbsent(a.uid + "/" + ad[0] + "/" + r.get("tid"),
                    k -> LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return ok("领取成功").put("endtime", end);
        }
        case "common/canceltask.php":
            return tasks.remove(a.uid + "/" + r.get("appid") + "/" + r.get("tid")) == null ? fail("未领取该任务") : ok("任务已取消");
        case "getchecked.php": {
            String key = a.uid + "/" + r.get("appid") + "/" + r.get("app_task_id");
            if (!tasks.containsKey(key)) return fail("请先领取任务");
            boolean proof = !r.files.isEmpty() || !r.get("order_number").isEmpty()
                    || !r.get("game_user_name").isEmpty() && !r.get("game_password").isEmpty();
            if (!proof) return fail("请填写完整的提交信息");
            tasks.remove(key);
            // The submission is printed and dropped: no review follows and no reward is credited
            // for it.
            System.out.println("AppServer: task " + key + " submitted with " + r.files.keySet() + " " + r.get("game_describe"));
            return ok("提交成功，等待审核");
        }
        default:
            return null;
        }
    }

    static JSONObject register(Req r, String phone) throws JSONException {
        switch (r.get("xverify")) {
        case "0":
            return ok("注册送" + yuan(SIGNUP_BONUS) + "元").put("money", yuan(SIGNUP_BONUS));
        case "1":
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            return byPhone(phone) != null ? fail("该手机号已注册") : sendCode(phone);
        case "2":
            return checkCode(phone, r.get("xrandnum")) ? ok("验证成功") : fail("验证码错误");
        case "3": {
            if (!verified.contains(phone)) return fail("请先验证手机号");
            if (byPhone(phone) != null) return fail("该手机号已注册");
            String pw = r.get("xpassword");
            if (pw.isEmpty() || !pw.equals(r.get("xpasswordok"))) return fail("两次输入的密码不一致");
            Account a = new Account(String.valueOf(nextUid++), phone, pw);
            accounts.put(a.uid, a);
            verified.remove(phone);
            credit(a, SIGNUP_BONUS, "注册奖励");
            Account inviter = accounts.get(r.get("xinvitationuid").trim());
            if (inviter != null) {
                a.inviter = inviter.uid;
                credit(inviter, INVITE_BONUS, "邀请好友 " + mask(phone));
            }
            return ok("注册成功").put("uid", a.uid);
        }
        default:
            return fail("参数错误");
        }
    }

    static JSONObject rewardDetail(Account a, String page) throws JSONException {
        int from = (page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) - 1 : 0) * PAGE_SIZE;
        if (from >= a.rewards.size()) return fail("没有更多了");
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (int i = a.rewards.size() - 1 - from; i >= 0 && i >= a.rewards.size() - from - PAGE_SIZE; i--) {
            String[] w = a.rewards.get(i);
            days.computeIfAbsent(w[0], d -> new JSONArray()).put(new JSONObject().put("name", w[2] + " " + w[1]).put("value", yuan(Long.parseLong(w[3]))));
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> d : days.entrySet()) data.put(new JSONObject().put("date", d.getKey()).put("data", d.getValue()));
        return ok("ok").put("data", data);
    }

    static void credit(Account a, long fen, String name) {
        a.balance += fen;
        a.rewards.add(new String[] {today(), LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), name, String.valueOf(fen)});
        feed.add(mask(a.phone) + " " + name + " +" + yuan(fen) + "元");
    }

    static int drawsLeft(Account a) {
        if (!today().equals(a.drawDay)) {
            a.drawDay = today();
            a.drawsUsed = 0;
        }
        return FREE_DRAWS - a.drawsUsed;
    }

    static JSONObject sendCode(String phone) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("AppServer: SMS code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    static boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        verified.add(phone);
        return true;
    }

    static String newPassword(Req r) {
        String pw = r.get("xnewpassword");
        return pw.isEmpty() || !pw.equals(r.get("xnewpassword2")) ? null : pw;
    }

    static Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) return a;
        }
        return null;
    }

    static String[] ad(String id) {
        for (String[] ad : ADS) {
            if (ad[0].equals(id.trim())) return ad;
        }
        return null;
    }

    static String[] downloadAd() {
        for (String[] ad : ADS) {
            if ("2".equals(ad[2])) return ad;
        }
        return ADS[0];
    }

    static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("status", 1).put("message", message);
    }

    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", 0).put("message", message);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static Req parse(HttpExchange ex, byte[] body) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                String content = part.substring(split + 4);
                byte[] bytes = content.substring(0, content.endsWith("\r\n") ? content.length() - 2 : content.length())
                        .getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) r.files.put(m.group(1), bytes);
                else r.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    static void form(String query, Req r) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** An image by name: an uploaded avatar as sent, else a solid PNG in a colour taken from the name. */
    static synchronized byte[] image(String name) throws IOException {
        Matcher avatar = Pattern.compile("avatar(\\d+)_\\d+\\.png").matcher(name);
        if (avatar.matches()) {
            Account a = accounts.get(avatar.group(1));
            if (a == null || a.avatarBytes == null) return null;
            byte[] b = a.avatarBytes;
            boolean image = b.length > 3 && (b[0] == (byte) 0x89 && b[1] == 'P' || b[0] == (byte) 0xff && b[1] == (byte) 0xd8);
            return image ? b : png(java.util.Arrays.hashCode(b), 96, 96);
        }
        return name.endsWith(".png") ? png(name.hashCode(), 160, 100) : null;
    }

    static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
