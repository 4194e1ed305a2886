// Stand-in for the OPA REST backend: an in-memory HTTP server with the paths of NetworkService, seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class OpaServer {

    public static final String SMS_PREFIX = "Kode SMS untuk OPA :";
    private static final int NEW_MERCHANT_RADIUS = 1000;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject db;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final List<String> smsOutbox = new ArrayList<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static class Req {
        final Map<String, String> fields = new HashMap<>();
        String fileName;
        byte[] file;

        String get(String key) {
            return fields.get(key);
        }
    }

    private OpaServer(int port) throws IOException {
        InputStream in = OpaServer.class.getResourceAsStream("seed.json");
        // The whole store is this JSON tree, parsed from seed.json and changed only in memory.
        // Every registration, order and upload is lost when the process ends, whereas the real
        // backend keeps its data.
        db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        routes();
        // The server listens on the loopback address only, so only clients on the same machine can
        // reach it, unlike the real backend, which phones reach over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static OpaServer start(int port) throws IOException {
        return new OpaServer(port);
    }

    public static void main(String[] args) throws IOException {
        OpaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("OPA stand-in server at " + s.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> smsOutbox() {
        return new ArrayList<>(smsOutbox);
    }

    public synchronized String lastSms(String phone) {
        return lastSms.get(phone);
    }

    /** The code of the last SMS sent to this phone, as the app's SmsReceiver cuts it out. */
    public synchronized String lastCode(String phone) {
        String sms = lastSms.get(phone);
        return sms == null ? null : sms.substring(SMS_PREFIX.length());
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            Function<Req, JsonObject> route = routes.get(ex.getRequestURI().getPath().substring(1));
            if (route == null) {
                status = 404;
                reply = fail("Alamat tidak dikenal");
            } else {
                synchronized (this) {
                    reply = route.apply(r);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = fail("Terjadi kesalahan pada server");
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Req r) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String b = "--" + boundary;
        int i = s.indexOf(b);
        while (i >= 0 && !s.startsWith("--", i + b.length())) {
            int head = s.indexOf("\r\n\r\n", i);
            int next = s.indexOf("\r\n" + b, head);
            String headers = s.substring(i, head);
            byte[] content = Arrays.copyOfRange(body, head + 4, next);
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                r.fileName = fileName;
                r.file = content;
            } else {
                r.fields.put(attribute(headers, "name"), new String(content, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---- replies and store ----

    private static JsonObject reply(int code, String pesan, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("pesan", pesan);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(String pesan) {
        return reply(1, pesan, null);
    }

    private static JsonObject ok(String pesan, JsonElement data) {
        return reply(1, pesan, data);
    }

    private static JsonObject fail(String pesan) {
        return reply(0, pesan, null);
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A row of the store, also for a caller that acts as a shop or reads what the app sent. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (key == null || (value != null && value.equals(str(e.getAsJsonObject(), key)))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, integer(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    private JsonObject customer(String id) {
        JsonObject c = find("konsumen", "id_konsumen", id);
        return c != null && c.get("aktif").getAsBoolean() ? c : null;
    }

    private JsonObject customerByPhone(String phone) {
        for (JsonObject c : all("konsumen", "no_hp", phone)) {
            if (c.get("aktif").getAsBoolean()) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject userJson(JsonObject c) {
        JsonObject u = c.deepCopy();
        for (String key : new String[]{"password", "token", "aktif", "favorit", "promo_aktif"}) {
            u.remove(key);
        }
        return u;
    }

    private static JsonArray list(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private boolean placeExists(String provinceId, String cityId) {
        JsonObject city = find("kota", "id_kota", cityId);
        return find("provinsi", "id_provinsi", provinceId) != null && city != null
                && provinceId.equals(str(city, "id_provinsi"));
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371009 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * No SMS leaves the process: the code is only stored, printed to standard output and kept in
     * smsOutbox and lastSms for a caller to read, whereas the real backend delivers it to the
     * phone.
     */
    private String sendCode(String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        JsonObject v = new JsonObject();
        v.addProperty("id_verifikasi", nextId("verifikasi", "id_verifikasi"));
        v.addProperty("no_hp", phone);
        v.addProperty("kode", code);
        table("verifikasi").add(v);
        String sms = SMS_PREFIX + code;
        smsOutbox.add(phone + ": " + sms);
        lastSms.put(phone, sms);
        System.out.println("[OPA SMS] " + phone + ": " + sms);
        return str(v, "id_verifikasi");
    }

    private JsonObject verification(String id, String code) {
        JsonObject v = find("verifikasi", "id_verifikasi", id);
        return v != null && str(v, "kode").equals(code) ? v : null;
    }

    // ---- endpoints ----

    private void routes() {
        routes.put("customer/login", r -> {
            JsonObject c = customerByPhone(r.get("no_hp"));
            if (c == null || !str(c, "password").equals(r.get("password"))) {
                return fail("Nomor HP atau password salah");
            }
            return ok("Login berhasil", list(userJson(c)));
        });
        routes.put("customer/fcm_token", r -> update(r, c -> with(c, "token", r.get("token")), "Token disimpan"));
        routes.put("customer/check_phone", r -> customerByPhone(r.get("no_hp")) == null
                ? ok("Nomor HP dapat digunakan") : fail("Nomor HP sudah terdaftar"));
        routes.put("verification/request", r -> codeSent(sendCode(r.get("no_hp"))));
        routes.put("verification/request_forgot_password", r -> customerByPhone(r.get("no_hp")) == null
                ? fail("Nomor HP tidak terdaftar")
                : codeSent(sendCode(r.get("no_hp"))));
        routes.put("verification/check", r -> {
            JsonObject v = verification(r.get("id_verifikasi"), r.get("kode_verifikasi"));
            if (v == null) {
                return fail("Kode verifikasi salah");
            }
            return with(ok("Kode verifikasi benar"), "kode_verifikasi", str(v, "kode"));
        });
        routes.put("customer/register", r -> {
            JsonObject v = verification(r.get("id_verifikasi"), r.get("kode_verifikasi"));
            if (v == null || !str(v, "no_hp").equals(r.get("no_hp"))) {
                return fail("Kode verifikasi salah");
            }
            if (customerByPhone(r.get("no_hp")) != null) {
                return fail("Nomor HP sudah terdaftar");
            }
            if (!placeExists(r.get("id_provinsi"), r.get("id_kota"))) {
                return fail("Provinsi atau kota tidak dikenal");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id_konsumen", nextId("konsumen", "id_konsumen"));
            for (String key : new String[]{"no_hp", "password", "id_provinsi", "id_kota"}) {
                c.addProperty(key, r.get(key));
            }
            c.addProperty("foto", "");
            c.addProperty("avatar", "");
            c.addProperty("aktif", true);
            c.add("favorit", new JsonArray());
            c.add("promo_aktif", new JsonArray());
            table("konsumen").add(c);
            table("verifikasi").remove(v);
            return with(ok("Registrasi berhasil"), "id_konsumen", str(c, "id_konsumen"));
        });
        routes.put("customer/forgot_password", r -> {
            JsonObject v = verification(r.get("id_verifikasi"), r.get("kode_verifikasi"));
            JsonObject c = customerByPhone(r.get("no_hp"));
            if (v == null || c == null || !str(v, "no_hp").equals(r.get("no_hp"))) {
                return fail("Kode verifikasi salah");
            }
            table("verifikasi").remove(v);
            return with(ok("Silakan buat password baru"), "id_konsumen", str(c, "id_konsumen"));
        });
        routes.put("customer/new_password", r -> update(r, c -> with(c, "password", r.get("password")),
                "Password berhasil diubah"));
        routes.put("customer/update_password", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            if (c != null && !str(c, "password").equals(r.get("password_lama"))) {
                return fail("Password lama salah");
            }
            return update(r, u -> with(u, "password", r.get("password_baru")), "Password berhasil diubah");
        });
        routes.put("customer/complete_profile", r -> update(r, c -> with(with(c, "nama", r.get("nama")),
                "alamat", r.get("alamat")), "Profil berhasil disimpan"));
        routes.put("customer/delivery_location", r -> update(r, c -> location(c, r), "Lokasi berhasil disimpan"));
        routes.put("customer/update_location", r -> update(r, c -> location(c, r), "Lokasi berhasil diperbarui"));
        routes.put("customer/update_address", r -> update(r, c -> with(c, "alamat", r.get("alamat")),
                "Alamat berhasil diperbarui"));
        routes.put("customer/update_province_city", r -> !placeExists(r.get("id_provinsi"), r.get("id_kota"))
                ? fail("Provinsi atau kota tidak dikenal")
                : update(r, c -> with(with(c, "id_provinsi", r.get("id_provinsi")), "id_kota", r.get("id_kota")),
                "Provinsi dan kota berhasil diperbarui"));
        routes.put("customer/change_avatar", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            if (c == null || r.file == null) {
                return fail(c == null ? "Akun tidak ditemukan" : "Foto tidak terkirim");
            }
            String name = "konsumen_" + str(c, "id_konsumen") + "_" + (files.size() + 1) + "_" + r.fileName;
            files.put(name, r.file);
            with(with(c, "foto", name), "avatar", name);
            JsonObject data = new JsonObject();
            data.addProperty("foto", name);
            return ok("Foto profil berhasil diubah", data);
        });
        routes.put("customer/deactivate", r -> update(r, c -> {
            c.addProperty("aktif", false);
            return c;
        }, "Akun berhasil dinonaktifkan"));
        routes.put("customer/detail", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            return ok("Data konsumen", c == null ? new JsonArray() : list(userJson(c)));
        });
        routes.put("province", r -> ok("Daftar provinsi", table("provinsi")));
        routes.put("city", r -> ok("Daftar kota", toArray(all("kota", "id_provinsi", r.get("id_provinsi")))));
        routes.put("category", r -> {
            JsonObject o = ok("Daftar kategori");
            o.add("kategori", table("kategori"));
            return o;
        });
        routes.put("merchant/nearby", this::nearby);
        routes.put("merchant/detail", this::merchantDetail);
        routes.put("merchant/add", this::addMerchant);
        routes.put("favorite", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            if (c == null) {
                return fail("Akun tidak ditemukan");
            }
            JsonArray data = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("favorit")) {
                JsonObject f = new JsonObject();
                f.add("id_produk", id);
                data.add(f);
            }
            return ok("Produk favorit", data);
        });
        routes.put("favorite/add", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            JsonArray favorites = c == null ? null : c.getAsJsonArray("favorit");
            if (c == null || find("produk", "id_produk", r.get("id_produk")) == null) {
                return fail("Produk tidak ditemukan");
            }
            if (favorites.contains(new JsonPrimitive(r.get("id_produk")))) {
                return fail("Produk sudah ada di favorit");
            }
            favorites.add(r.get("id_produk"));
            return ok("Produk ditambahkan ke favorit");
        });
        routes.put("favorite/remove", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            if (c == null || !c.getAsJsonArray("favorit").remove(new JsonPrimitive(r.get("id_produk")))) {
                return fail("Produk tidak ada di favorit");
            }
            return ok("Produk dihapus dari favorit");
        });
        routes.put("fee", r -> {
            JsonObject m = find("pemilik", "id_pemilik", r.get("id_pemilik"));
            int distance = integer(r.get("jarak"));
            if (m == null) {
                return fail("Toko tidak ditemukan");
            }
            if (distance > num(m, "radius")) {
                return fail("Lokasi Anda di luar jangkauan layanan toko");
            }
            JsonObject fee = new JsonObject();
            for (JsonElement e : table("fee")) {
                if (distance <= num(e.getAsJsonObject(), "jarak_maks")) {
                    fee.addProperty("fee", num(e.getAsJsonObject(), "fee"));
                    break;
                }
            }
            return ok("Ongkos kirim", fee);
        });
        routes.put("charge", r -> ok("Biaya layanan", table("charge")));
        routes.put("order/new", this::newOrder);
        routes.put("order", r -> {
            JsonArray data = new JsonArray();
            List<JsonObject> orders = all("order", "id_konsumen", r.get("id_konsumen"));
            Collections.reverse(orders);
            for (JsonObject o : orders) {
                data.add(orderJson(o));
            }
            return ok("Daftar order", data);
        });
        routes.put("order/detail", r -> {
            JsonObject o = find("order", "id_order", r.get("id_order"));
            if (o == null) {
                return fail("Order tidak ditemukan");
            }
            JsonObject data = new JsonObject();
            data.add("order", orderJson(o));
            JsonObject m = find("pemilik", "id_pemilik", str(o, "id_pemilik"));
            data.add("pemilik", m == null ? JsonNull.INSTANCE : m);
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("item")) {
                items.add(itemJson(e.getAsJsonObject(), str(o, "id_pemilik")));
            }
            data.add("item", items);
            return ok("Detail order", data);
        });
        routes.put("order/cancel", r -> {
            JsonObject o = find("order", "id_order", r.get("id_order"));
            if (o == null || !str(o, "id_konsumen").equals(r.get("id_konsumen"))
                    || !str(o, "id_pemilik").equals(r.get("id_pemilik"))) {
                return fail("Order tidak ditemukan");
            }
            if (num(o, "status") != 1) {
                return fail("Order tidak dapat dibatalkan karena sudah diproses");
            }
            o.addProperty("status", 3);
            o.addProperty("catatan_konsumen", "Order Anda telah dibatalkan");
            for (JsonElement e : o.getAsJsonArray("item")) {
                JsonObject p = find("produk", "id_produk", str(e.getAsJsonObject(), "id_produk"));
                p.addProperty("stok", num(p, "stok") + num(e.getAsJsonObject(), "kuantitas"));
            }
            return ok("Order berhasil dibatalkan");
        });
        routes.put("promo", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : all("promo", null, null)) {
                data.add(promoJson(p));
            }
            return ok("Daftar promo", data);
        });
        routes.put("promo/activate", r -> {
            JsonObject c = customer(r.get("id_konsumen"));
            JsonObject p = find("promo", "kode_promo", r.get("kode_promo") == null ? null : r.get("kode_promo").trim().toUpperCase(Locale.US));
            if (c == null || p == null) {
                return fail("Kode promo tidak valid");
            }
            JsonPrimitive id = new JsonPrimitive(str(p, "id_promo"));
            if (c.getAsJsonArray("promo_aktif").contains(id)) {
                return fail("Kode promo sudah pernah diaktifkan");
            }
            c.getAsJsonArray("promo_aktif").add(id);
            return ok("Kode promo berhasil diaktifkan");
        });
    }

    private static JsonObject codeSent(String id) {
        return with(ok("Kode verifikasi telah dikirim lewat SMS"), "id_verifikasi", id);
    }

    private JsonObject update(Req r, Function<JsonObject, JsonObject> change, String pesan) {
        JsonObject c = customer(r.get("id_konsumen"));
        if (c == null) {
            return fail("Akun tidak ditemukan");
        }
        change.apply(c);
        return ok(pesan);
    }

    private static JsonObject location(JsonObject c, Req r) {
        c.addProperty("latitude", dbl(r.get("latitude")));
        c.addProperty("longitude", dbl(r.get("longitude")));
        return c;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        return list(list.toArray(new JsonObject[0]));
    }

    private JsonObject nearby(Req r) {
        double lat = dbl(r.get("latitude")), lng = dbl(r.get("longitude"));
        List<String> categories = Arrays.asList(String.valueOf(r.get("id_kategori")).split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : all("pemilik", null, null)) {
            if ((categories.contains("0") || categories.contains(str(m, "id_kategori")))
                    && distance(lat, lng, m.get("latitude").getAsDouble(), m.get("longitude").getAsDouble()) <= num(m, "radius")) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Double.compare(
                distance(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                distance(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble())));
        return ok("Daftar toko", toArray(found));
    }

    private JsonObject promoJson(JsonObject promo) {
        JsonObject p = promo.deepCopy();
        p.remove("kode_promo");
        p.addProperty("nama_pemilik", str(find("pemilik", "id_pemilik", str(p, "id_pemilik")), "nama_pemilik"));
        for (JsonElement e : p.getAsJsonArray("item_gratis")) {
            JsonObject item = e.getAsJsonObject();
            for (String n : new String[]{"", "2"}) {
                JsonObject product = find("produk", "id_produk", str(item, "id_produk" + n));
                item.addProperty("nama_produk" + n, str(product, "nama_produk"));
                item.addProperty("foto" + n, str(product, "foto"));
            }
        }
        return p;
    }

    private JsonObject merchantDetail(Req r) {
        JsonObject m = find("pemilik", "id_pemilik", r.get("id_pemilik"));
        if (m == null) {
            return fail("Toko tidak ditemukan");
        }
        if (num(m, "open_status") == 2) {
            return fail("Toko sedang tutup");
        }
        String id = str(m, "id_pemilik");
        JsonObject data = new JsonObject();
        data.add("info", list(m));
        JsonArray products = new JsonArray();
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonObject p : all("produk", "id_pemilik", id)) {
            products.add(p.deepCopy());
            JsonObject cat = new JsonObject();
            cat.addProperty("id_kategori", str(p, "id_kategori"));
            cat.addProperty("nama_kategori", str(p, "nama_kategori"));
            categories.putIfAbsent(str(p, "id_kategori"), cat);
        }
        data.add("produk", products);
        data.add("pemilik", toArray(new ArrayList<>(categories.values())));
        JsonObject c = customer(r.get("id_konsumen"));
        data.addProperty("use_discount", c != null && c.getAsJsonArray("promo_aktif").size() > 0);
        JsonArray banners = new JsonArray(), promos = new JsonArray(), promoBanners = new JsonArray();
        for (JsonObject b : all("banner", "id_pemilik", id)) {
            banners.add(b);
        }
        for (JsonObject p : all("promo", "id_pemilik", id)) {
            JsonObject promo = promoJson(p);
            promos.add(promo);
            promoBanners.addAll(promo.getAsJsonArray("banner"));
        }
        data.add("banner", banners);
        data.add("promo", promos);
        data.add("promo_banners", promoBanners);
        return ok("Detail toko", data);
    }

    private JsonObject addMerchant(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("id_pemilik", nextId("pemilik", "id_pemilik"));
        m.addProperty("id_kategori", "0");
        m.addProperty("tipe", 1);
        m.addProperty("nama_pemilik", r.get("nama"));
        m.addProperty("jargon", "");
        m.addProperty("alamat", r.get("alamat"));
        m.addProperty("no_hp", r.get("kontak"));
        m.addProperty("email", r.get("email"));
        m.addProperty("id_provinsi", r.get("id_provinsi"));
        m.addProperty("id_kota", r.get("id_kota"));
        m.addProperty("nama_kota", str(find("kota", "id_kota", r.get("id_kota")), "nama_kota"));
        m.addProperty("latitude", dbl(r.get("latitude")));
        m.addProperty("longitude", dbl(r.get("longitude")));
        m.addProperty("radius", NEW_MERCHANT_RADIUS);
        m.addProperty("min_order", 0);
        m.addProperty("status", 0);
        m.addProperty("open_status", 1);
        if (r.file != null) {
            String name = "pemilik_" + str(m, "id_pemilik") + "_" + r.fileName;
            files.put(name, r.file);
            m.addProperty("foto", name);
        }
        table("pemilik").add(m);
        return ok("Terima kasih, toko berhasil ditambahkan");
    }

    private JsonObject newOrder(Req r) {
        JsonObject c = customer(r.get("id_konsumen"));
        JsonObject m = find("pemilik", "id_pemilik", r.get("id_pemilik"));
        if (c == null || m == null) {
            return fail(c == null ? "Akun tidak ditemukan" : "Toko tidak ditemukan");
        }
        if (num(m, "open_status") == 2) {
            return fail("Toko sedang tutup");
        }
        JsonArray items = new JsonParser().parse(r.get("item")).getAsJsonArray();
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("kuantitas", integer(str(item, "kuantitas")));
            if (num(item, "subtotal") < num(item, "harga") * num(item, "kuantitas")) {
                item.addProperty("harga_promo", num(item, "subtotal") / num(item, "kuantitas"));
            }
            wanted.merge(str(item, "id_produk"), num(item, "kuantitas"), Integer::sum);
        }
        JsonArray unavailable = new JsonArray();
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            JsonObject p = find("produk", "id_produk", w.getKey());
            if (p == null || !str(m, "id_pemilik").equals(str(p, "id_pemilik")) || num(p, "stok") < w.getValue()) {
                unavailable.add(p == null ? with(new JsonObject(), "id_produk", w.getKey()) : p.deepCopy());
            }
        }
        if (items.size() == 0 || unavailable.size() > 0) {
            JsonObject o = fail(items.size() == 0 ? "Keranjang belanja kosong" : "Stok produk tidak mencukupi");
            o.add("produk_habis", unavailable);
            return o;
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            JsonObject p = find("produk", "id_produk", w.getKey());
            p.addProperty("stok", num(p, "stok") - w.getValue());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id_order", nextId("order", "id_order"));
        o.addProperty("id_konsumen", str(c, "id_konsumen"));
        o.addProperty("id_pemilik", str(m, "id_pemilik"));
        o.addProperty("tanggal_order", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        for (String key : new String[]{"total", "charge", "fee"}) {
            o.addProperty(key, integer(r.get(key)));
        }
        o.addProperty("tipe_antar", r.get("tipe_antar"));
        o.addProperty("alamat_antar", r.get("alamat_antar"));
        o.addProperty("catatan", r.get("catatan"));
        o.addProperty("latitude_antar", dbl(r.get("latitude")));
        o.addProperty("longitude_antar", dbl(r.get("longitude")));
        o.addProperty("status", 1);
        o.addProperty("catatan_konsumen", "Order Anda berhasil. Menunggu respon dari pemilik usaha.");
        o.add("item", items);
        table("order").add(o);
        return with(ok("Order berhasil"), "id_order", str(o, "id_order"));
    }

    private JsonObject orderJson(JsonObject order) {
        JsonObject o = order.deepCopy();
        o.remove("item");
        JsonObject m = find("pemilik", "id_pemilik", str(o, "id_pemilik"));
        o.addProperty("nama_pemilik", str(m, "nama_pemilik"));
        o.addProperty("jargon", str(m, "jargon"));
        JsonObject c = find("konsumen", "id_konsumen", str(o, "id_konsumen"));
        o.addProperty("nama_konsumen", str(c, "nama"));
        o.addProperty("alamat_konsumen", str(c, "alamat"));
        o.addProperty("hp_konsumen", str(c, "no_hp"));
        o.add("latitude_konsumen", c.get("latitude"));
        o.add("longitude_konsumen", c.get("longitude"));
        JsonObject first = find("produk", "id_produk", str(order.getAsJsonArray("item").get(0).getAsJsonObject(), "id_produk"));
        o.addProperty("nama_produk", str(first, "nama_produk"));
        o.addProperty("nama_kategori", str(first, "nama_kategori"));
        return o;
    }

    private JsonObject itemJson(JsonObject item, String merchantId) {
        JsonObject i = item.deepCopy();
        JsonObject p = find("produk", "id_produk", str(i, "id_produk"));
        i.addProperty("id_pemilik", merchantId);
        for (String key : new String[]{"nama_produk", "foto", "nama_kategori", "keterangan"}) {
            i.addProperty(key, str(p, key));
        }
        i.addProperty("gratis", num(i, "harga") == 0);
        return i;
    }
}
