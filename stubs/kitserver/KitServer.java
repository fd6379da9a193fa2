// Working replacement for the kit's account server (a game's server, not served): in-memory accounts over HTTP on 127.0.0.1.
package kitserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class KitServer {
    static final String[] PROFILE = {"email", "phone", "fullName", "address", "birthday", "cmnd", "cmndLocation", "cmndTime"};
    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Account> tokens = new HashMap<>();
    static HttpServer server;

    static class Account {
        Map<String, String> p = new HashMap<>();
        String password = "";
        boolean activeEmail, activePhone, usernameChanged;
        long coin;
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", KitServer::handle);
            server.start();
        } catch (IOException e) {
            if (!(e instanceof BindException)) throw new RuntimeException(e);
        }
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (sc.hasNext() ? sc.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) f.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        byte[] out = new Gson().toJson(dispatch(ex.getRequestURI().getPath().substring(1), f)).getBytes("UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, Object> dispatch(String path, Map<String, String> f) throws IOException {
        Account a;
        switch (path) {
            case "config":
                String file = System.getProperty("kitserver.config", "stubs/kitserver/config.json");
                Map<String, Object> config = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"), Map.class);
                config.putAll(reply(1, "OK"));
                return config;
            case "login":
                a = find("username", f.get("username"));
                return a == null || a.password.isEmpty() || !a.password.equals(f.get("password"))
                        ? reply(0, "Wrong username or password") : login(a);
            case "login/quick":
            case "login/social":
                boolean quick = path.equals("login/quick");
                String key = quick ? f.get("deviceId") : f.get("type") + ":" + f.get("socialId");
                a = find("key", key);
                if (a == null) {
                    a = create(quick ? "guest" : f.get("type").equals("5") ? "gg_" : "fb_");
                    a.p.put("key", key);
                    a.p.put("fullName", f.get("name"));
                    a.p.put("email", f.get("email"));
                }
                return login(a);
            case "register":
                if (find("username", f.get("username")) != null) return reply(0, "Username already exists");
                a = create("");
                a.p.put("username", f.get("username"));
                a.password = f.get("password");
                for (String k : PROFILE) a.p.put(k, f.get(k));
                return login(a);
            case "password/email":
                return find("email", f.get("email")) == null
                        ? reply(0, "No account with this email") : reply(1, "A reset link was sent to " + f.get("email"));
            case "password/phone":
            case "password/phone/change":
                a = find("phone", f.get("phone"));
                if (a == null) return reply(0, "No account with this phone");
                if (path.equals("password/phone")) return reply(1, "Code sent");
                if (f.get("token").isEmpty()) return reply(0, "Token is missing");
                a.password = f.get("password");
                return reply(1, "Password changed");
        }
        String tok = f.get("accessToken");
        a = tokens.get(tok);
        if (a == null) return reply(0, "Invalid access token");
        switch (path) {
            case "user/logout":
                tokens.remove(tok);
                return reply(1, "Logged out");
            case "user/email/active":
                a.p.put("email", f.get("email"));
                a.activeEmail = true;
                return reply(1, "An activation email was sent to " + f.get("email"));
            case "user/phone/active":
                if (f.get("token").isEmpty()) return reply(0, "Token is missing");
                a.activePhone = true;
                return reply(1, "Phone activated");
            case "user/update":
                if (!a.password.isEmpty() && !a.password.equals(f.get("oldPassword"))) return reply(0, "Old password is wrong");
                String name = f.get("username");
                if (!name.isEmpty() && !name.equals(a.p.get("username"))) {
                    if (a.usernameChanged) return reply(0, "Username can only be changed once");
                    if (find("username", name) != null) return reply(0, "Username already exists");
                    a.p.put("username", name);
                    a.usernameChanged = true;
                }
                if (!f.get("password").isEmpty()) a.password = f.get("password");
                a.activeEmail &= f.get("email").equals(a.p.get("email"));
                a.activePhone &= f.get("phone").equals(a.p.get("phone"));
                for (String k : PROFILE) a.p.put(k, f.get(k));
                return dto(a, tok, "Account updated");
            case "payment/google":
                for (Map<String, Object> x : (List<Map<String, Object>>) dispatch("config", f).get("inAppConfig")) {
                    if (x.get("productId").equals(f.get("productId"))) {
                        a.coin += Math.round((Double) x.get("price"));
                        x.put("amount", x.get("price"));
                        x.putAll(reply(1, "Payment recorded"));
                        return x;
                    }
                }
                return reply(0, "Unknown product");
            default:
                return dto(a, tok, "OK");
        }
    }

    static Account find(String field, String value) {
        for (Account a : accounts) if (!value.isEmpty() && value.equals(a.p.get(field))) return a;
        return null;
    }

    static Account create(String prefix) {
        Account a = new Account();
        for (String k : PROFILE) a.p.put(k, "");
        accounts.add(a);
        a.p.put("userId", String.valueOf(accounts.size()));
        a.p.put("username", prefix + accounts.size());
        return a;
    }

    static Map<String, Object> login(Account a) {
        String tok = UUID.randomUUID().toString();
        tokens.put(tok, a);
        return dto(a, tok, "Logged in");
    }

    static Map<String, Object> dto(Account a, String tok, String message) {
        Map<String, Object> r = reply(1, message);
        r.putAll(a.p);
        r.remove("key");
        r.put("accessToken", tok);
        r.put("coin", a.coin);
        r.put("activeEmail", a.activeEmail);
        r.put("activePhone", a.activePhone);
        r.put("password", a.password.isEmpty() ? "" : "******");
        return r;
    }

    static Map<String, Object> reply(int status, String message) {
        Map<String, Object> r = new HashMap<>();
        r.put("responseStatus", status);
        r.put("responseMessage", message);
        return r;
    }
}
