// Working replacement for the kit's account server (a game's server, not served): in-memory accounts over HTTP on 127.0.0.1.
package kitserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Predicate;

public class KitServer {
    private static final String[] PROFILE = {"email", "phone", "fullName", "address", "birthday", "cmnd", "cmndLocation", "cmndTime"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, Account> tokens = new HashMap<>();
    private static final List<Map<String, String>> bills = new ArrayList<>();
    private static HttpServer server;

    static class Account {
        String userId, username, password = "", social, deviceId;
        final Map<String, String> p = new LinkedHashMap<>();
        boolean activeEmail, activePhone, usernameChanged;
        long coin;
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // the port is held by a running KitServer
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", KitServer::handle);
        server.start();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18265;
        start(port);
        System.out.println(server != null ? "KitServer listening on http://127.0.0.1:" + port + "/" : "Port " + port + " is already in use");
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (sc.hasNext() ? sc.next() : "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, Object> r;
        try {
            r = dispatch(path, f);
        } catch (Exception e) {
            r = reply(0, "Server error: " + e);
        }
        int code = r == null ? 404 : 200;
        byte[] out = GSON.toJson(r == null ? reply(0, "Unknown endpoint: /" + path) : r).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> dispatch(String path, Map<String, String> f) throws IOException {
        switch (path) {
            case "config": {
                Map<String, Object> cfg = config();
                cfg.putAll(reply(1, "OK"));
                return cfg;
            }
            case "login": {
                Account a = find(x -> x.username.equals(f.get("username")) && !x.password.isEmpty() && x.password.equals(f.get("password")));
                return a == null ? reply(0, "Wrong username or password") : login(a, "Logged in");
            }
            case "login/quick": {
                if (f.get("deviceId").isEmpty()) return reply(0, "deviceId is missing");
                Account a = find(x -> f.get("deviceId").equals(x.deviceId));
                if (a == null) (a = create("guest")).deviceId = f.get("deviceId");
                return login(a, "Logged in as guest");
            }
            case "login/social": {
                String key = f.get("type") + ":" + f.get("socialId");
                if (f.get("socialId").isEmpty()) return reply(0, "socialId is missing");
                Account a = find(x -> key.equals(x.social));
                if (a == null) {
                    (a = create("5".equals(f.get("type")) ? "gg_" : "fb_")).social = key;
                    a.p.put("fullName", f.get("name"));
                    a.p.put("email", f.get("email"));
                }
                return login(a, "Logged in");
            }
            case "register": {
                if (f.get("username").isEmpty() || f.get("password").isEmpty()) return reply(0, "Username and password are required");
                if (find(x -> x.username.equals(f.get("username"))) != null) return reply(0, "Username already exists");
                Account a = create(null);
                a.username = f.get("username");
                a.password = f.get("password");
                for (String k : PROFILE) a.p.put(k, f.get(k));
                return login(a, "Registered");
            }
            case "password/email":
                return find(x -> !f.get("email").isEmpty() && f.get("email").equals(x.p.get("email"))) == null
                        ? reply(0, "No account with this email") : reply(1, "A reset link was sent to " + f.get("email"));
            case "password/phone":
            case "password/phone/change": {
                Account a = find(x -> !f.get("phone").isEmpty() && f.get("phone").equals(x.p.get("phone")));
                if (a == null) return reply(0, "No account with this phone");
                if (path.equals("password/phone")) return reply(1, "A confirmation code was sent to " + f.get("phone"));
                if (f.get("token").isEmpty()) return reply(0, "Confirmation token is missing");
                if (f.get("password").isEmpty()) return reply(0, "New password is empty");
                a.password = f.get("password");
                return reply(1, "Password changed");
            }
        }
        String tok = f.get("accessToken");
        Account a = tokens.get(tok);
        if (a == null) return path.matches("login/auto|token/check|payment/google|user/.*") ? reply(0, "Invalid access token") : null;
        switch (path) {
            case "login/auto":
                return dto(a, tok, "Logged in");
            case "user/info":
                return dto(a, tok, "OK");
            case "token/check":
                return reply(1, "Access token is valid");
            case "user/logout":
                tokens.remove(tok);
                return reply(1, "Logged out");
            case "user/email/active": {
                String email = f.get("email").isEmpty() ? a.p.get("email") : f.get("email");
                if (email.isEmpty()) return reply(0, "Email is missing");
                a.p.put("email", email);
                a.activeEmail = true; // stand-in: the mailed link is taken as clicked
                return dto(a, tok, "An activation email was sent to " + email);
            }
            case "user/phone/active":
                if (f.get("token").isEmpty()) return reply(0, "Confirmation token is missing");
                a.activePhone = true;
                return dto(a, tok, "Phone activated");
            case "user/update": {
                if (!a.password.isEmpty() && !a.password.equals(f.get("oldPassword"))) return reply(0, "Old password is wrong");
                String name = f.get("username");
                if (!name.isEmpty() && !name.equals(a.username)) {
                    if (a.usernameChanged) return reply(0, "Username can only be changed once");
                    if (find(x -> x.username.equals(name)) != null) return reply(0, "Username already exists");
                    a.username = name;
                    a.usernameChanged = true;
                }
                if (!f.get("password").isEmpty()) a.password = f.get("password");
                if (!f.get("email").equals(a.p.get("email"))) a.activeEmail = false;
                if (!f.get("phone").equals(a.p.get("phone"))) a.activePhone = false;
                for (String k : PROFILE) a.p.put(k, f.get(k));
                return dto(a, tok, "Account updated");
            }
            case "payment/google": {
                Map<String, Object> product = null;
                for (Map<String, Object> x : (List<Map<String, Object>>) config().get("inAppConfig")) {
                    if (x.get("productId").equals(f.get("productId"))) product = x;
                }
                if (product == null) return reply(0, "Unknown product: " + f.get("productId"));
                if (f.get("purchaseToken").isEmpty()) return reply(0, "Purchase token is missing");
                double price = ((Number) product.get("price")).doubleValue();
                a.coin += Math.round(price);
                bills.add(new HashMap<>(f));
                Map<String, Object> r = reply(1, "Payment recorded");
                r.put("paymentId", product.get("paymentId"));
                r.put("amount", price);
                r.put("currency", product.get("currency"));
                return r;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> config() throws IOException {
        String file = System.getProperty("kitserver.config", "stubs/kitserver/config.json");
        return GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), LinkedHashMap.class);
    }

    private static Account find(Predicate<Account> test) {
        for (Account a : accounts) if (test.test(a)) return a;
        return null;
    }

    private static Account create(String prefix) {
        Account a = new Account();
        a.userId = String.valueOf(accounts.size() + 1);
        a.username = prefix + a.userId;
        for (String k : PROFILE) a.p.put(k, "");
        accounts.add(a);
        return a;
    }

    private static Map<String, Object> login(Account a, String message) {
        String tok = UUID.randomUUID().toString();
        tokens.put(tok, a);
        return dto(a, tok, message);
    }

    private static Map<String, Object> dto(Account a, String tok, String message) {
        Map<String, Object> r = reply(1, message);
        r.put("userId", a.userId);
        r.put("accessToken", tok);
        r.put("username", a.username);
        r.put("coin", a.coin);
        r.putAll(a.p);
        r.put("activeEmail", a.activeEmail);
        r.put("activePhone", a.activePhone);
        r.put("password", a.password.isEmpty() ? "" : "******");
        return r;
    }

    private static Map<String, Object> reply(int status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("responseStatus", status);
        r.put("responseMessage", message);
        return r;
    }
}
