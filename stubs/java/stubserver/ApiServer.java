/*
 * Stand-in for the app's backend, which can't be had here. One small HTTP server (JDK
 * com.sun.net.httpserver, Gson) answers every path the presenters call, in the JSON shapes the
 * app's beans read, and does the work for real with its state in memory: SMS codes (printed as
 * "SMS <phone> <code>" in place of a text message), users, invoices per user, plans from the
 * price table stubserver/plans.json, and orders. No order is ever paid here; only a test may mark
 * one paid through markPaid.
 *
 * Requests are matched on the last two segments of the path (the app's four hosts never share a
 * path). Parameters come from the query and from a form body alike. Each answer carries the
 * status field its presenter reads: "status" (200 ok) with "statusMessage" on the newswjx paths
 * and on validateOldPhoneByCode/unbindByCode, "code" (200 ok) with "msg" on order/*, "t"
 * ("success" or "fail") with "ctx" on the others.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static final class User {
        long id;
        String username;
        String phone;
        boolean oldPhoneChecked;
        final List<Invoice> invoices = new ArrayList<>();
    }

    /** One stored invoice; the field names are the JSON names of the app's list beans. */
    static final class Invoice {
        int id;
        long userid;
        String receipt_code, receipt_number, receipt_date, receipt_money, receipt_check;
        String receipt_type, fpcc;
        String receipt_gfmc = "", receipt_xfmc = "";
        int receipt_open, receipt_way, receipt_check_status, checkcount, deleted;
        String create_time;
    }

    static final class Order {
        String pid, name, createtime, rechargeId, transitionid = "";
        long userid;
        int amount, months, paystatus, type;
        boolean auto;
        LocalDate endtime;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject prices;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private long nextUserId = 10001;
    private int nextInvoiceId = 1;
    private int nextOrderNo = 1;
    private HttpServer http;

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/plans.json")) {
            if (in == null) throw new IOException("stubserver/plans.json is not on the class path");
            prices = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        routes.put("user/logincode", p -> sendCode(p.get("phone"), false));
        routes.put("user/login", this::login);
        routes.put("user/checkOldPhoneCode", p -> {
            User u = user(p.get("userid"));
            return u == null ? status(404, "unknown user") : sendCode(u.phone, true);
        });
        routes.put("user/checkOldPhone", this::checkOldPhone);
        routes.put("user/update_phone_code", p -> sendCode(p.get("phone"), false));
        routes.put("user/update_phone", this::updatePhone);
        routes.put("micinv/validateOldPhoneByCode", p -> sendCode(p.get("phone"), true));
        routes.put("micinv/unbindByCode", this::unbind);
        routes.put("order/judgeVip", this::judgeVip);
        routes.put("receipt/limit", this::limit);
        routes.put("micinv/findInfos", this::addInvoice);
        routes.put("micinv/findInvInfos", this::listInvoices);
        routes.put("micinv/getReceiptByNumber", this::searchInvoices);
        routes.put("micinv/delfp", this::deleteInvoice);
        routes.put("micinv/findInvDetail", this::invoiceDetail);
        routes.put("receipt/receipt_email", this::exportByMail);
        routes.put("rechargeType/getRechargeType", p -> t(true, "").with("rechargeList", prices.get("rechargeList")));
        routes.put("incrementType/getIncrementType", p -> t(true, "").with("incrementTypeList", prices.get("incrementTypeList")));
        routes.put("order/newRecharge", this::newOrder);
        routes.put("appPay/alipayPay", this::alipay);
        routes.put("appPay/signAppAlipay", this::alipaySign);
        routes.put("appPay/appWeiXinPay", this::weixin);
        routes.put("order/list", this::listOrders);
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Starts a server on 127.0.0.1 at the port (0 = a free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The latest SMS code made for the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** For tests only: marks a stored unpaid order paid, as a payment channel would. */
    public synchronized boolean markPaid(String pid) {
        Order o = orders.get(pid);
        if (o == null || o.paystatus == 1) return false;
        LocalDate from = LocalDate.now();
        LocalDate current = vipEnd(o.userid);
        if (current != null && current.isAfter(from)) from = current;
        o.endtime = from.plusMonths(o.months);
        o.paystatus = 1;
        o.transitionid = "T" + o.pid;
        return true;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ApiServer (stand-in backend) on http://127.0.0.1:" + s.getPort());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().split("/");
        String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : "";
        Function<Map<String, String>, Object> route = routes.get(key);
        int httpCode = 200;
        Object answer;
        if (route == null) {
            httpCode = 404;
            answer = t(false, "no such path: " + ex.getRequestURI().getPath());
        } else {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            try {
                answer = route.apply(p);
            } catch (RuntimeException e) {
                httpCode = 500;
                answer = t(false, "server error: " + e);
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpCode, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- answers

    /** A JSON object under construction. */
    @SuppressWarnings("serial")
    static final class Json extends LinkedHashMap<String, Object> {
        Json with(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    private static Json status(int status, String message) {
        return new Json().with("status", status).with("statusMessage", message);
    }

    private static Json t(boolean ok, String ctx) {
        return new Json().with("t", ok ? "success" : "fail").with("ctx", ctx);
    }

    private static Json code(int code, String msg) {
        return new Json().with("code", code).with("msg", msg);
    }

    /** One page (1-based) of rows, in the shape of the app's fplist and orderList. */
    private static Json page(List<?> rows, String pn) {
        int n = Math.max(1, toInt(pn, 1));
        int total = rows.size();
        int pages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(total, (n - 1) * PAGE_SIZE);
        return new Json().with("firstPage", n == 1).with("lastPage", n >= pages)
                .with("pageNumber", n).with("pageSize", PAGE_SIZE).with("totalPage", pages)
                .with("totalRow", total).with("list", rows.subList(from, Math.min(total, from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- users and codes

    private User user(String id) {
        try {
            return id == null ? null : users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Makes a new code for the phone; bound: only for a phone that belongs to a user. */
    private Json sendCode(String phone, boolean bound) {
        if (!isPhone(phone)) return status(422, "bad phone number");
        if (bound && byPhone(phone) == null) return status(404, "no user has this phone number");
        String c = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, c);
        System.out.println("SMS " + phone + " " + c);
        return status(200, "code sent");
    }

    /** True (and the code used up) when code is the latest one made for the phone. */
    private boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Object login(Map<String, String> p) {
        String phone = p.get("phone");
        if (!isPhone(phone)) return status(422, "bad phone number");
        if (!useCode(phone, p.get("code"))) return status(401, "wrong code");
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.username = phone;
            u.phone = phone;
            users.put(u.id, u);
        }
        return status(200, "logged in").with("data", new Json().with("userid", u.id).with("username", u.username));
    }

    private Object checkOldPhone(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return status(404, "unknown user");
        if (u.phone == null || !u.phone.equals(p.get("phone"))) return status(422, "not this user's phone number");
        if (!useCode(u.phone, p.get("code"))) return status(401, "wrong code");
        u.oldPhoneChecked = true;
        return status(200, "old phone number confirmed");
    }

    private Object updatePhone(Map<String, String> p) {
        User u = user(p.get("userid"));
        String phone = p.get("phone");
        if (u == null) return status(404, "unknown user");
        if (!isPhone(phone)) return status(422, "bad phone number");
        User owner = byPhone(phone);
        if (owner != null && owner != u) return status(400, "phone number belongs to another user");
        if (!u.oldPhoneChecked) return status(403, "old phone number not confirmed");
        if (!useCode(phone, p.get("code"))) return status(401, "wrong code");
        u.phone = phone;
        u.username = phone;
        u.oldPhoneChecked = false;
        return status(200, "phone number changed");
    }

    private Object unbind(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return status(404, "unknown user");
        if (u.phone == null || !u.phone.equals(p.get("phone"))) return status(422, "not this user's phone number");
        if (!useCode(u.phone, p.get("code"))) return status(401, "wrong code");
        u.phone = null;
        return status(200, "phone number unbound");
    }

    // ---------------------------------------------------------------- invoices

    /** Type code and name from the invoice code, by the entry screen's rules; null if none fits. */
    static String[] invoiceType(String code) {
        if (code == null || !code.matches("\\d{10}|\\d{12}")) return null;
        String type = null;
        if (code.length() == 10) {
            switch (code.charAt(7)) {
                case '1': case '5': type = "01"; break;
                case '3': case '6': type = "04"; break;
                case '2': case '7': type = "02"; break;
                default: break;
            }
        } else if (code.equals("144031539110") || code.equals("131001570151")
                || code.equals("133011501118") || code.equals("111001571071")) {
            type = "10";
        } else if (code.charAt(0) == '0') {
            switch (code.substring(10)) {
                case "11": type = "10"; break;
                case "12": type = "14"; break;
                case "17": type = "15"; break;
                case "04": case "05": type = "04"; break;
                case "06": case "07": type = "11"; break;
                default: break;
            }
        } else if (code.charAt(7) == '2') {
            type = "03";
        }
        if (type == null) return null;
        switch (type) {
            case "01": return new String[]{type, "增值税专用发票"};
            case "02": return new String[]{type, "货运专用发票"};
            case "03": return new String[]{type, "机动车统一发票"};
            case "04": return new String[]{type, "增值税普通发票"};
            case "10": return new String[]{type, "增值税电子发票"};
            case "11": return new String[]{type, "增值税卷式发票"};
            case "14": return new String[]{type, "增值税通行费发票"};
            default: return new String[]{type, "二手车销售统一发票"};
        }
    }

    private Object addInvoice(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return t(false, "unknown user");
        String code = p.get("code"), number = p.get("number"), date = p.get("time");
        String money = p.getOrDefault("money", ""), check = p.getOrDefault("checkCode", "");
        String open = p.get("receiptOpen");
        String[] type = invoiceType(code);
        if (type == null) return t(false, "unknown invoice code");
        if (number == null || !number.matches("\\d{8}")) return t(false, "bad invoice number");
        try {
            LocalDate.parse(date == null ? "" : date, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return t(false, "bad invoice date");
        }
        if (!"0".equals(open) && !"1".equals(open)) return t(false, "receiptOpen must be 0 or 1");
        boolean needsMoney = List.of("01", "02", "03", "15").contains(type[0]);
        if (needsMoney ? !money.matches("\\d+(\\.\\d{1,2})?") : !money.isEmpty() && !money.matches("\\d+(\\.\\d{1,2})?"))
            return t(false, "bad amount");
        if (needsMoney ? !check.isEmpty() && !check.matches("\\d{6}") : !check.matches("\\d{6}"))
            return t(false, "bad check code");
        for (Invoice i : u.invoices)
            if (i.receipt_code.equals(code) && i.receipt_number.equals(number)) return t(false, "invoice already stored");
        Invoice i = new Invoice();
        i.id = nextInvoiceId++;
        i.userid = u.id;
        i.receipt_code = code;
        i.receipt_number = number;
        i.receipt_date = date;
        i.receipt_money = money;
        i.receipt_check = check;
        i.receipt_type = type[0];
        i.fpcc = type[1];
        i.receipt_open = Integer.parseInt(open);
        i.receipt_way = toInt(p.get("way"), 0);
        i.create_time = LocalDateTime.now().format(TIME);
        u.invoices.add(0, i);
        return t(true, "invoice stored").with("id", i.id);
    }

    private List<Invoice> invoices(User u, Predicate<Invoice> keep) {
        List<Invoice> out = new ArrayList<>();
        for (Invoice i : u.invoices) if (keep.test(i)) out.add(i);
        return out;
    }

    private Object listInvoices(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return t(false, "unknown user");
        String open = p.getOrDefault("receiptOpen", "");
        return t(true, "").with("fplist", page(invoices(u, i -> open.isEmpty() || open.equals("" + i.receipt_open)), p.get("pn")));
    }

    private Object searchInvoices(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return t(false, "unknown user");
        List<Invoice> found = invoices(u, i -> i.receipt_number.equals(p.get("receiptNumber")));
        return found.isEmpty() ? t(false, "no invoice with this number") : t(true, "").with("receipt", found);
    }

    private Object deleteInvoice(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return t(false, "unknown user");
        boolean gone = u.invoices.removeIf(i -> String.valueOf(i.id).equals(p.get("id"))
                && i.receipt_number.equals(p.get("receiptNumber")) && i.receipt_code.equals(p.get("receiptCode")));
        return gone ? t(true, "invoice deleted") : t(false, "no such invoice");
    }

    private Object invoiceDetail(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return t(false, "unknown user");
        for (Invoice i : u.invoices) {
            if (i.receipt_code.equals(p.get("code")) && i.receipt_number.equals(p.get("number"))) {
                Json data = new Json().with("fpcc", i.fpcc).with("fpdm", i.receipt_code).with("fphm", i.receipt_number)
                        .with("kprq", i.receipt_date).with("je", i.receipt_money).with("se", "").with("jshjdx", "")
                        .with("gfmc", i.receipt_gfmc).with("xfmc", i.receipt_xfmc);
                return t(true, "").with("fpinfo", new Json().with("check_status", i.receipt_check_status).with("data", data));
            }
        }
        return t(false, "no such invoice");
    }

    /** Checks the address, filters the user's invoices and prints the export in place of mail. */
    private Object exportByMail(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return status(404, "unknown user");
        String email = p.getOrDefault("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return status(422, "bad email address");
        // The app sets only the in/out flag; its other filters go out empty.
        String open = p.getOrDefault("open", "");
        List<Invoice> rows = invoices(u, i -> open.isEmpty() || open.equals("" + i.receipt_open));
        System.out.println("MAIL " + email + " " + rows.size() + " invoice(s): code,number,date,amount,check code,type,type name,open");
        for (Invoice i : rows)
            System.out.println(String.join(",", i.receipt_code, i.receipt_number, i.receipt_date, i.receipt_money,
                    i.receipt_check, i.receipt_type, i.fpcc, "" + i.receipt_open));
        return status(200, rows.size() + " invoice(s) sent to " + email);
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- plans, orders, payment

    private JsonObject plan(String id) {
        for (JsonElement e : prices.getAsJsonArray("rechargeList"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private boolean hasPaid(long userid) {
        for (Order o : orders.values()) if (o.userid == userid && o.paystatus == 1) return true;
        return false;
    }

    private LocalDate vipEnd(long userid) {
        LocalDate end = null;
        for (Order o : orders.values())
            if (o.userid == userid && o.paystatus == 1 && (end == null || o.endtime.isAfter(end))) end = o.endtime;
        return end;
    }

    private Object judgeVip(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) return code(404, "unknown user").with("isVip", false).with("isPay", false);
        LocalDate end = vipEnd(u.id);
        return code(200, "").with("isVip", end != null && !end.isBefore(LocalDate.now())).with("isPay", hasPaid(u.id))
                .with("rechargeOrder", end == null ? null : new Json().with("endtime", end.format(DAY)));
    }

    private Object limit(Map<String, String> p) {
        User u = user(p.get("userid"));
        if (u == null) return status(404, "unknown user");
        LocalDate end = vipEnd(u.id);
        int vip = end != null && !end.isBefore(LocalDate.now()) ? 1 : 0;
        return status(200, "").with("data", new Json().with("vip", vip));
    }

    private Object newOrder(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) return code(404, "unknown user");
        JsonObject plan = plan(p.get("rechargeId"));
        if (plan == null) return code(404, "unknown plan");
        boolean auto = "true".equals(p.get("isAuto"));
        int money = toInt(p.get("rechargeMoney"), -1);
        int full = plan.get(auto ? "autocurrentmoney" : "currentmoney").getAsInt();
        boolean firstDiscount = auto && !hasPaid(u.id) && money == full - plan.get("firstpaydiscount").getAsInt();
        if (money != full && !firstDiscount) return code(422, "amount does not match the plan's price");
        int increment = "true".equals(p.get("isIncrementVip")) ? toInt(p.get("increment"), -1) : 0;
        if (increment != 0 && !incrementPrices().contains(increment)) return code(422, "amount does not match the add-on's price");
        Order o = new Order();
        o.pid = LocalDateTime.now().format(STAMP) + String.format("%04d", nextOrderNo++);
        o.userid = u.id;
        o.rechargeId = plan.get("id").getAsString();
        o.name = plan.get(auto ? "autoname" : "name").getAsString();
        o.months = plan.get("months").getAsInt();
        o.auto = auto;
        o.amount = money + increment;
        o.createtime = LocalDateTime.now().format(TIME);
        orders.put(o.pid, o);
        return code(200, "order made").with("pid", o.pid);
    }

    /** Every add-on price of the table: one-off, auto-renew, and auto-renew less its discount. */
    private List<Integer> incrementPrices() {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : prices.getAsJsonArray("incrementTypeList")) {
            JsonObject t = e.getAsJsonObject();
            for (String period : new String[]{"month", "quarter", "year"}) {
                int auto = t.get("auto" + period + "price").getAsInt();
                out.add(t.get(period + "price").getAsInt());
                out.add(auto);
                out.add(auto - t.get(period + "discount").getAsInt());
            }
        }
        return out;
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** An app-payment order string for the order, in the form of the Alipay SDK's input. */
    private String alipayOrderString(Order o, JsonObject extra) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.pid);
        biz.addProperty("total_amount", yuan(o.amount));
        biz.addProperty("subject", o.name);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        if (extra != null) biz.add("agreement_sign_params", extra);
        // Alipay's own app-pay order strings also carry app_id, sign_type and sign, with the sign
        // made from the merchant's private key over the other fields; this string has none of the
        // three, only biz_content, charset, method, timestamp and version.
        return "biz_content=" + enc(biz.toString()) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&timestamp=" + enc(LocalDateTime.now().format(TIME)) + "&version=1.0";
    }

    private Order unpaid(String pid) {
        Order o = pid == null ? null : orders.get(pid);
        return o == null || o.paystatus != 0 ? null : o;
    }

    private Object alipay(Map<String, String> p) {
        Order o = unpaid(p.get("pid"));
        if (o == null) return t(false, "no unpaid order with this pid");
        o.type = 2;
        return t(true, "").with("resultMap", new Json().with("orderStr", alipayOrderString(o, null)));
    }

    private Object alipaySign(Map<String, String> p) {
        Order o = unpaid(p.get("pid"));
        if (o == null) return t(false, "no unpaid order with this pid");
        if (!String.valueOf(o.userid).equals(p.get("userId")) || !o.rechargeId.equals(p.get("rechargeId")))
            return t(false, "order does not belong to this user and plan");
        if (!o.auto) return t(false, "not an auto-renew order");
        String execute = LocalDate.now().plusMonths(o.months).format(DAY);
        JsonObject period = new JsonObject();
        period.addProperty("period_type", "MONTH");
        period.addProperty("period", o.months);
        period.addProperty("execute_time", execute);
        period.addProperty("single_amount", yuan(o.amount));
        JsonObject sign = new JsonObject();
        sign.addProperty("personal_product_code", "CYCLE_PAY_AUTH_P");
        sign.addProperty("external_agreement_no", o.pid);
        sign.add("period_rule_params", period);
        o.type = 2;
        return t(true, "").with("resultMap", new Json().with("orderStr", alipayOrderString(o, sign))
                .with("execute_time", execute).with("totalMoney", yuan(o.amount)).with("rechargeId", o.rechargeId));
    }

    private Object weixin(Map<String, String> p) {
        Order o = unpaid(p.get("pid"));
        if (o == null) return t(false, "no unpaid order with this pid");
        o.type = 1;
        String nonce = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + o.pid;
        // WeChat Pay's app payment signs appid, noncestr, package, partnerid, prepayid and
        // timestamp, sorted, with "&key=" and the merchant's API key appended before the MD5; here
        // only four of those fields are hashed and no key is added, and the answer carries no
        // appid or partnerid.
        String signed = "noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + stamp;
        return t(true, "").with("resultMap", new Json().with("noncestr", nonce).with("prepayid", prepay)
                .with("timestamp", stamp).with("sign", md5(signed)));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object listOrders(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) return code(404, "unknown user");
        List<Json> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userid != u.id) continue;
            rows.add(0, new Json().with("pid", o.pid).with("name", o.name).with("createtime", o.createtime)
                    .with("rechargemoney", o.amount).with("paystatus", o.paystatus)
                    .with("transitionid", o.transitionid).with("type", o.type));
        }
        return code(200, "").with("orderList", page(rows, p.get("pn")));
    }
}
