package com.alvotix.kuliner.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the restaurant backend that the member app talks to (http://shop.example/api/,
 * http://backend.example/api/, http://server.example/api/ and the image hosts), which can't be had
 * here. It keeps one restaurant, its categories, menus and promos, and the customers and orders
 * made while it runs, and answers every call of ApiService with the JSON keys of the app's models.
 * The app reaches it through the JVM proxy setting: -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT. Run it alone with: java stubs/server/KulinerServer.java 8089
 */
public class KulinerServer {
    static final String RESTO = "RM-17-0043";

    public final Map<String, Object> restaurant = record("nama_resto", "RM Kuliner Nusantara",
            "alamat_resto", "Jl. Merdeka No. 17, Bandung", "ket", "Buka setiap hari 10.00 - 22.00",
            "no_rek_resto", "BCA 123-456-7890 a.n. RM Kuliner", "no_telp_resto", "0221234567",
            "wa", "081234567890", "bbm", "D8A1B2C3", "line", "http://line.me/ti/p/~rmkuliner",
            "lat", "-6.917464", "long", "107.619123", "biaya", "2000");
    final List<Map<String, Object>> categories = new ArrayList<>(Arrays.asList(
            record("id_category", "1", "category", "Makanan", "gambar_cat", "makanan.png"),
            record("id_category", "2", "category", "Minuman", "gambar_cat", "minuman.png"),
            record("id_category", "3", "category", "Camilan", "gambar_cat", "camilan.png")));
    final List<Map<String, Object>> menus = new ArrayList<>(Arrays.asList(
            menu("1", "1", "Nasi Goreng Spesial", "20000", "15000", "Nasi goreng dengan telur dan ayam"),
            menu("2", "1", "Mie Ayam", "15000", "15000", "Mie ayam dengan pangsit"),
            menu("3", "1", "Sate Ayam", "25000", "25000", "Sepuluh tusuk dengan bumbu kacang"),
            menu("4", "2", "Es Teh Manis", "5000", "5000", "Teh manis dingin"),
            menu("5", "2", "Jus Alpukat", "12000", "10000", "Jus alpukat dengan susu cokelat"),
            menu("6", "3", "Pisang Goreng", "8000", "8000", "Lima potong pisang goreng")));
    final List<Map<String, Object>> promos = new ArrayList<>(Arrays.asList(
            record("id_menu", "1", "promo", "Diskon 25% Nasi Goreng Spesial"),
            record("id_menu", "5", "promo", "Hemat Jus Alpukat")));
    final List<Map<String, Object>> customers = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    /** While set, every API call is answered with 503, as by a backend that is down. */
    public volatile boolean down;

    static class Order {
        final String id, customerId, date = LocalDate.now().toString();
        final Map<String, Integer> items = new LinkedHashMap<>();
        String status = "0", note = "", shipping = "0", payment, latitude, longitude, address;

        Order(String id, String customerId) {
            this.id = id;
            this.customerId = customerId;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Kuliner backend stand-in on port " + port);
    }

    public static KulinerServer start(int port) throws IOException {
        KulinerServer server = new KulinerServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        int code = 200;
        if (path.startsWith("/Gambar/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            body = image(path);
        } else {
            Object reply = down ? null : handle(path, params);
            if (reply == null) {
                code = down ? 503 : 404;
                reply = record("status", "tidak ditemukan");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = json(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers one API call; the path is the one under the host, such as /api/kategori. */
    public synchronized Object handle(String path, Map<String, String> p) {
        boolean ours = RESTO.equals(p.get("id_resto"));
        switch (path.replaceFirst("^/api/", "")) {
            case "kategori":
                return ours ? categories : List.of();
            case "promo":
                List<Object> promoList = new ArrayList<>();
                for (Map<String, Object> promo : promos) {
                    Map<String, Object> m = find(menus, "id_menu", promo.get("id_menu").toString());
                    promoList.add(record("id_menu", m.get("id_menu"), "gambar", m.get("gambar"), "promo", promo.get("promo"),
                            "menu", m.get("menu"), "harga_asli", m.get("harga"), "ket", m.get("ket"),
                            "harga_diskon", m.get("harga_diskon")));
                }
                return ours ? promoList : List.of();
            case "menu":
                return ours ? select(menus, "id_category", p.get("id_category")) : List.of();
            case "menu/cari":
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> m : select(menus, "id_category", p.get("id_category"))) {
                    if (m.get("menu").toString().toLowerCase().contains(p.getOrDefault("keyword", "").toLowerCase())) {
                        hits.add(m);
                    }
                }
                return hits.isEmpty() ? status("kosong") : hits;
            case "resto":
                return ours ? List.of(restaurant) : List.of();
            case "resto/lokasi":
                return ours ? List.of(record("long", restaurant.get("long"), "lat", restaurant.get("lat"),
                        "no_rek_resto", restaurant.get("no_rek_resto"), "biaya", restaurant.get("biaya"))) : List.of();
            case "costumer/daftar":
                if (find(customers, "email", p.get("email")) != null) {
                    return status("terdaftar");
                }
                Map<String, Object> customer = record("id_costumer", "C" + (customers.size() + 1), "nama", p.get("nama"),
                        "email", p.get("email"), "telp", p.get("telp"));
                customers.add(customer);
                customer.put("pass", p.get("pass"));
                return List.of(publicCustomer(customer));
            case "costumer/login":
                Map<String, Object> known = find(customers, "email", p.get("email"));
                return known != null && known.get("pass").equals(p.get("pass")) ? List.of(publicCustomer(known)) : status("gagal");
            case "costumer/ubah":
                Map<String, Object> self = find(customers, "id_costumer", p.get("id_costumer"));
                Map<String, Object> owner = find(customers, "email", p.get("email"));
                if (self == null || (owner != null && owner != self)) {
                    return status("gagal");
                }
                for (String key : new String[] {"nama", "email", "telp", "pass"}) {
                    self.put(key, p.get(key));
                }
                return status("berhasil");
            case "fcm":
                Map<String, Object> device = find(customers, "id_costumer", p.get("id_costumer"));
                if (device == null || p.get("token") == null) {
                    return record("status", "gagal");
                }
                device.put("token", p.get("token"));
                return record("status", "berhasil");
            case "pesanan/tambah":
                return List.of(record("statue", addToOrder(p.get("id_costumer"), p.get("id_menu"), p.get("qty"))));
            case "pesanan":
                Order open = openOrder(p.get("id_costumer"));
                if (open == null || open.items.isEmpty()) {
                    return status("kosong");
                }
                List<Object> lines = new ArrayList<>();
                for (Map.Entry<String, Integer> line : open.items.entrySet()) {
                    Map<String, Object> m = find(menus, "id_menu", line.getKey());
                    lines.add(record("menu", m.get("menu"), "qty", String.valueOf(line.getValue()),
                            "sub_total", String.valueOf(line.getValue() * Integer.parseInt(m.get("harga_diskon").toString())),
                            "id_menu", line.getKey(), "gambar", m.get("gambar")));
                }
                return List.of(record("ket", List.of(record("ket", open.note, "no_rek_resto", restaurant.get("no_rek_resto"),
                        "id_order", open.id, "tgl_order", open.date, "ongkir", open.shipping,
                        "total", String.valueOf(total(open)), "status", open.status))), record("data", lines));
            case "pesanan/hapus":
                Order order = findOrder(p.get("id_order"));
                return status(order != null && order.status.equals("0") && order.items.remove(p.get("id_menu")) != null ? "berhasil" : "gagal");
            case "pesanan/ket":
                Order noted = findOrder(p.get("id_order"));
                if (noted != null) {
                    noted.note = p.getOrDefault("ket", "");
                }
                return status(noted != null ? "berhasil" : "gagal");
            case "pesanan/checkout":
                return status(checkout(p));
            case "pesanan/daftar":
                List<Object> rows = new ArrayList<>();
                for (Order o : orders) {
                    if (o.customerId.equals(p.get("id_costumer")) && !o.items.isEmpty()) {
                        rows.add(record("id_order", o.id, "tgl_order", o.date, "total", String.valueOf(total(o)),
                                "status", o.status, "ongkir", o.shipping));
                    }
                }
                return rows;
            default:
                return null;
        }
    }

    private String addToOrder(String customerId, String menuId, String quantity) {
        int qty;
        try {
            qty = Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            return "gagal";
        }
        if (qty < 1 || find(customers, "id_costumer", customerId) == null || find(menus, "id_menu", menuId) == null) {
            return "gagal";
        }
        Order order = openOrder(customerId);
        if (order == null) {
            order = new Order("ORD-" + (orders.size() + 1), customerId);
            orders.add(order);
        }
        order.items.merge(menuId, qty, Integer::sum);
        return "berhasil";
    }

    /** The order leaves the cart: 1 waits for the transfer, 2 is in process for cash on delivery. */
    private String checkout(Map<String, String> p) {
        Order order = findOrder(p.get("id_order"));
        if (order == null || !order.status.equals("0") || order.items.isEmpty()) {
            return "gagal";
        }
        try {
            int shipping = Integer.parseInt(p.get("ongkir"));
            if (Integer.parseInt(p.get("total")) != total(order) + shipping) {
                return "gagal";
            }
            order.shipping = String.valueOf(shipping);
        } catch (NumberFormatException e) {
            return "gagal";
        }
        order.payment = p.get("metode");
        order.status = "1".equals(order.payment) ? "1" : "2";
        order.latitude = p.get("lat");
        order.longitude = p.get("long");
        order.address = p.get("alamat");
        return "berhasil";
    }

    Order openOrder(String customerId) {
        for (Order o : orders) {
            if (o.customerId.equals(customerId) && o.status.equals("0")) {
                return o;
            }
        }
        return null;
    }

    private Order findOrder(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    int total(Order order) {
        int sum = 0;
        for (Map.Entry<String, Integer> line : order.items.entrySet()) {
            sum += line.getValue() * Integer.parseInt(find(menus, "id_menu", line.getKey()).get("harga_diskon").toString());
        }
        return sum;
    }

    private static Map<String, Object> publicCustomer(Map<String, Object> customer) {
        return record("id_costumer", customer.get("id_costumer"), "nama", customer.get("nama"),
                "email", customer.get("email"), "telp", customer.get("telp"));
    }

    private static Map<String, Object> menu(String id, String category, String name, String price, String discount, String notes) {
        return record("id_menu", id, "id_category", category, "menu", name, "harga", price, "harga_diskon", discount,
                "ket", notes, "gambar", "menu" + id + ".png");
    }

    private static List<Object> status(String status) {
        return List.of(record("status", status));
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (m.get(key) != null && m.get(key).toString().equalsIgnoreCase(String.valueOf(value))) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> list, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (m.get(key).equals(value)) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!e.getKey().equals("pass") && !e.getKey().equals("token")) {
                    sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
                }
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }

    /** A small placeholder picture, one solid colour for each image name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                picture.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
