// Data and state of the stand-in for the app's servers: catalogue, cars, shops, users and what members create.
package stub;

import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.*;
import javax.imageio.ImageIO;
import stub.ApiServer.Req;

public class Store {
    final JsonObject root;
    final List<JsonObject> cars, shops, users, brands, kinds, models;
    public final Map<String, String> sessions = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>(), pending = new ConcurrentHashMap<>();
    public volatile String lastCode;
    /** Picture codes by token: the n of the latest picture asked for and the code drawn on it. */
    final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    final Map<String, JsonObject> flags = new ConcurrentHashMap<>();
    int seq = 5000;

    Store(String json) {
        root = json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        cars = new CopyOnWriteArrayList<>(J.list(J.a(root, "cars")));
        shops = J.list(J.a(root, "shops"));
        users = new CopyOnWriteArrayList<>(J.list(J.a(root, "users")));
        brands = J.list(J.a(root, "brands"));
        kinds = J.list(J.a(root, "kinds"));
        models = J.list(J.a(root, "models"));
        rec("appeal").addAll(J.list(J.a(root, "appeals")));
    }

    synchronized String next() { return String.valueOf(++seq); }

    JsonObject data(String k) { return J.obj(root, k); }

    JsonObject obj(String a, String b) { return J.obj(data(a), b); }

    String r(JsonObject c, String obj, String key, Req r) { return r.url(J.s(J.obj(c, obj), key)); }

    List<JsonObject> rec(String kind) { return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()); }

    List<JsonObject> rec(String kind, String uid) { return rec(kind).stream().filter(o -> uid.equals(J.s(o, "uid"))).collect(Collectors.toList()); }

    JsonObject add(String kind, JsonObject o) { if (!o.has("id")) o.addProperty("id", next()); o.addProperty("created_at", now()); rec(kind).add(o); return o; }

    JsonObject find(String kind, String id) { return rec(kind).stream().filter(o -> J.s(o, "id").equals(id)).findFirst().orElse(null); }

    /** This moment as yyyy-MM-dd HH:mm:ss, seconds always written (LocalDateTime's toString leaves off :00). */
    static String now() { return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    static JsonObject byId(List<JsonObject> l, String key, String id) { return l.stream().filter(o -> J.s(o, key).equals(id)).findFirst().orElse(null); }

    JsonObject brand(String id) { JsonObject b = byId(brands, "id", id); return b == null ? new JsonObject() : b; }
    JsonObject kind(String id) { JsonObject b = byId(kinds, "id", id); return b == null ? new JsonObject() : b; }
    JsonObject model(String id) { JsonObject b = byId(models, "id", id); return b == null ? new JsonObject() : b; }
    JsonObject shop(String id) { return byId(shops, "id", id); }
    JsonObject user(String id) { return byId(users, "id", id); }
    JsonObject car(String id) { return byId(cars, "id", id); }

    String label(String group, String value) {
        JsonArray a = group.equals("color") ? J.a(root, "colors") : group.equals("region") ? J.a(root, "regions") : J.a(J.obj(root, "options"), group);
        for (JsonObject o : J.list(a)) if (J.s(o, "value").equals(value)) return J.s(o, "label");
        return "";
    }

    String section(String region, String section) {
        for (JsonObject o : J.list(J.a(root, "regions"))) if (J.s(o, "value").equals(region))
            for (JsonObject s : J.list(J.a(o, "sections"))) if (J.s(s, "value").equals(section)) return J.s(s, "label");
        return "";
    }

    JsonObject userByToken(String token) { String id = token == null ? null : sessions.get(token); return id == null ? null : user(id); }

    JsonObject userOf(Req r) { for (String t : r.tokens()) { JsonObject u = userByToken(t); if (u != null) return u; } return null; }

    String pendingToken(Req r) { for (String t : r.tokens()) if (pending.containsKey(t)) return t; return r.p("token", ""); }

    JsonObject login(JsonObject u) { String t = "tk" + J.s(u, "id") + "-" + UUID.randomUUID().toString().substring(0, 8); sessions.put(t, J.s(u, "id")); return J.o("token", t); }

    String issueCode(String phone) { String c = String.format("%06d", new Random().nextInt(1000000)); codes.put(phone, c); lastCode = c; return c; }

    boolean checkCode(String phone, String code) { return code != null && code.equals(codes.get(phone)); }

    boolean checkCaptcha(Req r, String code) { return code != null && r.tokens().stream().anyMatch(t -> captchas.containsKey(t) && captchas.get(t)[1].equals(code)); }

    boolean visible(JsonObject c) { return "open".equals(J.s(c, "status")); }

    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 10) / 10.0); }
    String price(JsonObject c) { double p = J.d(c, "price"); return p <= 0 ? "電洽" : num(p) + "萬"; }
    /** The price as the older screens and the listings manager take it: the number of 萬 without the unit, or 電洽. */
    String priceNum(JsonObject c) { double p = J.d(c, "price"); return p <= 0 ? "電洽" : num(p); }
    String mile(JsonObject c) { return num(J.d(c, "mile") / 10000.0) + "萬公里"; }
    String gas(JsonObject c) { return String.format("%.1fL", J.d(c, "gas") / 1000.0); }
    String brandEn(JsonObject c) { return J.s(brand(J.s(c, "brand_id")), "en"); }
    String kindName(JsonObject c) { return J.s(kind(J.s(c, "kind_id")), "name"); }
    String title(JsonObject c) {
        String t = J.s(c, "title");
        return t.isEmpty() ? (brandEn(c) + " " + kindName(c) + " " + J.s(model(J.s(c, "model_id")), "name")).trim() : t;
    }
    String image(JsonObject c, Req r) { JsonArray p = J.a(c, "photos"); return p.size() == 0 ? "" : r.url(p.get(0).getAsString()); }
    List<String> photos(JsonObject c, Req r) { return J.strs(J.a(c, "photos")).stream().map(r::url).collect(Collectors.toList()); }
    /** A generated picture (no upload holds its name) standing for the photo of a car without any. */
    static final String NO_PHOTO = "/files/no-photo.png";
    /** The car's photos, or NO_PHOTO alone for a car without any: for the pages that read the first. */
    List<String> pictures(JsonObject c, Req r) { List<String> p = photos(c, r); return p.isEmpty() ? List.of(r.url(NO_PHOTO)) : p; }
    String videoUrl(JsonObject c, Req r) { JsonObject v = J.obj(c, "video"); return v.size() == 0 ? "" : r.url(J.s(v, "url")); }
    String region(JsonObject c) { return label("region", J.s(c, "region_id")); }
    /** Days a listing has gone without an update beyond the first week (0 while it is fresh). */
    int notUpdated(JsonObject c) {
        String last = J.s(c, "updated").isEmpty() ? J.s(c, "created") : J.s(c, "updated").substring(0, 10);
        return (int) Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(last), LocalDate.now()) - 7);
    }

    JsonObject listItem(JsonObject c, Req r) {
        JsonObject v = J.obj(c, "video");
        JsonObject o = J.o("id", J.s(c, "id"), "m_id", J.s(c, "m_id"), "auto_brand_id", J.s(c, "brand_id"), "item_kind_id", J.s(c, "kind_id"), "item_model_id", J.s(c, "model_id"),
                "brand_id", J.s(c, "brand_id"), "kind_id", J.s(c, "kind_id"), "model_id", J.s(c, "model_id"),
                "image", image(c, r), "image_max", image(c, r), "brand_en", brandEn(c), "brand", J.s(brand(J.s(c, "brand_id")), "name"), "kind", kindName(c),
                "kind_en", kindName(c), "model", J.s(model(J.s(c, "model_id")), "name"), "model_en", J.s(model(J.s(c, "model_id")), "name"), "title", title(c),
                "gas", gas(c), "make_date", J.s(c, "year") + "年", "tab", label("tab", J.s(c, "tab")), "year_type", J.s(c, "year_type") + "年式", "mile", mile(c),
                "region", region(c), "price", price(c), "is_topdealer", J.s(c, "is_topdealer"), "is_audit", J.s(c, "is_audit"), "is_check", J.s(c, "is_check"),
                "is_report", J.s(c, "is_report"), "is_top", J.s(c, "is_top"), "is_super_top", "0", "is_audi", "0", "is_auction", "0", "isRed", "0", "extraTag", "",
                "active", J.s(c, "active"), "rank", "", "video_url", videoUrl(c, r), "video_id", v.size() == 0 ? "0" : J.s(c, "id"), "adPromotion", new JsonArray(),
                "icon", new JsonArray(), "sale_code", new JsonArray(), "display_sale_code", "", "festival88", J.s(c, "festival88"),
                "sort", J.o("isVip", 0, "mIsTop", J.i(c, "is_top"), "isShow", 1, "autoPriceType", J.d(c, "price") > 0 ? 2 : 3, "priceOrder", 0, "checkCarStatus", J.i(c, "is_check")),
                "video_data", J.o("video_uid", v.size() == 0 ? "0" : J.s(c, "id"), "featured_tag", J.i(v, "feature") == 1 ? "精選" : ""));
        return o;
    }

    JsonObject camelItem(JsonObject c, Req r) {
        JsonObject v = J.obj(c, "video");
        return J.o("itemId", J.s(c, "id"), "id", J.s(c, "id"), "image", image(c, r), "title", title(c), "isTopdealer", J.s(c, "is_topdealer"), "isCheck", J.s(c, "is_check"),
                "isReport", J.s(c, "is_report"), "makeDate", J.s(c, "year") + "年", "mile", mile(c), "price", price(c), "memberId", J.s(c, "m_id"),
                "brandId", J.s(c, "brand_id"), "kindId", J.s(c, "kind_id"), "modelId", J.s(c, "model_id"), "brandEn", brandEn(c), "kindEn", kindName(c),
                "modelEn", J.s(model(J.s(c, "model_id")), "name"), "gas", gas(c), "tab", label("tab", J.s(c, "tab")), "region", region(c), "subtitle", J.s(c, "description"),
                "videoUrl", videoUrl(c, r), "videoId", v.size() == 0 ? "0" : J.s(c, "id"), "mobileTag", new JsonArray(), "flow_id", "",
                "videoData", J.o("featuredTag", J.i(v, "feature") == 1 ? "精選" : "", "videoUid", v.size() == 0 ? "0" : J.s(c, "id"), "videoUrl", videoUrl(c, r)),
                "isNew", LocalDate.parse(J.s(c, "created")).isAfter(LocalDate.now().minusDays(7)) ? "1" : "0", "saleCode", new JsonArray(), "displaySaleCode", "", "isAudit", J.s(c, "is_audit"), "isTop", J.s(c, "is_top"), "isAudi", "0", "yearType", J.s(c, "year_type"));
    }

    static final Map<String, String> EQ = Map.ofEntries(Map.entry("bid", "brand_id"), Map.entry("brand_id", "brand_id"), Map.entry("mid", "kind_id"), Map.entry("series", "kind_id"),
            Map.entry("kind_id", "kind_id"), Map.entry("regions", "region_id"), Map.entry("rid", "region_id"), Map.entry("region", "region_id"), Map.entry("color", "color"),
            Map.entry("role", "role"), Map.entry("autoTypes", "auto_type"), Map.entry("tab", "tab"), Map.entry("fuel", "fuel"), Map.entry("door", "door"),
            Map.entry("chair", "chair"), Map.entry("drive", "drive"), Map.entry("shop_id", "shop_id"), Map.entry("active", "active"));
    static final Map<String, String> RANGE = Map.of("year", "year", "gas", "gas", "price", "price");

    Predicate<JsonObject> filter(Req r) {
        List<Predicate<JsonObject>> ps = new ArrayList<>();
        ps.add(this::visible);
        EQ.forEach((param, field) -> {
            List<String> want = r.all(param);
            if (!want.isEmpty()) ps.add(c -> want.contains(J.s(c, field)) || (field.equals("chair") && want.stream().anyMatch(w -> w.matches("\\d+") && Integer.parseInt(w) > 7 && J.i(c, "chair") > 7)));
        });
        RANGE.forEach((param, field) -> {
            List<String> want = r.all(param);
            // the app sends an upper bound alone without a dash for year and gas (2015 = up to 2015, 1200 = up to 1200 cc)
            // a price range holds only cars with a price (0 is 電洽)
            if (!want.isEmpty()) ps.add(c -> (!param.equals("price") || J.d(c, "price") > 0) && want.stream().anyMatch(w -> inRange(J.d(c, field), param.equals("price") || w.contains("-") ? w : "-" + w)));
        });
        String min = r.p("min_price"), max = r.p("max_price");
        if (min != null && !min.isEmpty()) ps.add(c -> J.d(c, "price") >= Double.parseDouble(min));
        if (max != null && !max.isEmpty()) ps.add(c -> J.d(c, "price") > 0 && J.d(c, "price") <= Double.parseDouble(max));
        if ("1".equals(r.p("topdealer"))) ps.add(c -> J.i(c, "is_topdealer") == 1);
        for (String f : r.all("feature")) {
            switch (f) {
                case "is_video": ps.add(c -> J.obj(c, "video").size() > 0); break;
                case "is_week": ps.add(c -> LocalDate.parse(J.s(c, "created")).isAfter(LocalDate.now().minusDays(7))); break;
                default: ps.add(c -> J.i(c, f) == 1);
            }
        }
        if ("1".equals(r.p("video"))) ps.add(c -> J.obj(c, "video").size() > 0);
        String key = r.p("key", r.p("keys", r.p("keyword", r.p("q", ""))));
        for (String word : key.toLowerCase(Locale.ROOT).split("\\s+")) if (!word.isEmpty()) ps.add(c -> text(c).contains(word));
        return c -> ps.stream().allMatch(p -> p.test(c));
    }

    String text(JsonObject c) {
        JsonObject b = brand(J.s(c, "brand_id"));
        return String.join(" ", title(c), J.s(b, "name"), J.s(b, "en"), kindName(c), J.s(model(J.s(c, "model_id")), "name"), region(c), label("color", J.s(c, "color")),
                label("autoType", J.s(c, "auto_type")), label("fuel", J.s(c, "fuel")), J.s(c, "description")).toLowerCase(Locale.ROOT);
    }

    static boolean inRange(double v, String w) {
        String[] p = w.split("-", -1);
        try {
            if (p.length == 1) return v == Double.parseDouble(p[0]);
            boolean lo = p[0].isEmpty() || v >= Double.parseDouble(p[0]);
            boolean hi = p[1].isEmpty() || v <= Double.parseDouble(p[1]);
            return lo && hi;
        } catch (NumberFormatException e) { return true; }
    }

    List<JsonObject> search(Req r) {
        List<JsonObject> l = cars.stream().filter(filter(r)).collect(Collectors.toList());
        String sort = r.p("sort", "");
        Comparator<JsonObject> cmp;
        switch (sort) {
            case "price-desc": cmp = Comparator.comparingDouble(c -> -J.d(c, "price")); break;
            case "price-asc": cmp = Comparator.comparingDouble(c -> J.d(c, "price") <= 0 ? Double.MAX_VALUE : J.d(c, "price")); break;
            case "year-asc": cmp = Comparator.comparingDouble(c -> J.d(c, "year")); break;
            case "year-desc": cmp = Comparator.comparingDouble(c -> -J.d(c, "year")); break;
            case "air-asc": case "mile-asc": cmp = Comparator.comparingDouble(c -> J.d(c, "mile")); break;
            case "air-desc": case "mile-desc": cmp = Comparator.comparingDouble(c -> -J.d(c, "mile")); break;
            default: cmp = Comparator.<JsonObject>comparingInt(c -> -J.i(c, "is_top")).thenComparing(c -> J.s(c, "created"), Comparator.reverseOrder());
        }
        l.sort(cmp);
        return l;
    }

    static <T> List<T> page(List<T> l, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + limit)));
    }

    JsonObject shopCard(JsonObject s, Req r) {
        long onSale = cars.stream().filter(c -> visible(c) && J.s(c, "shop_id").equals(J.s(s, "id"))).count();
        return J.o("id", J.s(s, "id"), "shopId", J.i(s, "id"), "shop_id", J.s(s, "id"), "name", J.s(s, "name"), "shopName", J.s(s, "name"), "shop_name", J.s(s, "name"),
                "image", r.url(J.s(s, "image")), "img", r.url(J.s(s, "image")), "shopImage", r.url(J.s(s, "image")), "memberId", J.i(s, "member_id"),
                "region", label("region", J.s(s, "region_id")), "section", section(J.s(s, "region_id"), J.s(s, "section_id")), "address", J.s(s, "address"),
                "lat", J.s(s, "lat"), "lng", J.s(s, "lng"), "sales_count", String.valueOf(onSale), "salesCount", onSale, "onSaleCount", String.valueOf(onSale),
                "is_topdealer", J.s(s, "is_topdealer"), "isTopdealer", J.s(s, "is_topdealer"), "existsPercent", J.s(s, "exists_percent"),
                "brand_list", J.a(s, "brands"), "brandList", J.a(s, "brands"), "main", String.join("、", J.strs(J.a(s, "brands"))), "active", "", "actvieData", J.o("tag", "", "content", ""), "distance", "");
    }

    static byte[] picture(String name) {
        int w = 64, h = 48, rgb = 0x606060 | (name.hashCode() & 0x9F9F9F);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) { raw[p++] = 0; for (int x = 0; x < w; x++) { raw[p++] = (byte) (rgb >> 16); raw[p++] = (byte) (rgb >> 8); raw[p++] = (byte) rgb; } }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A picture code: the digits in seven segments (no font needed), each a little up or down, over grey lines, the same for one seed. */
    static byte[] captcha(String code, long seed) throws java.io.IOException {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        Random rnd = new Random(seed);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2E6)); g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0xB0B0B0));
        for (int i = 0; i < 5; i++) g.drawLine(rnd.nextInt(120), rnd.nextInt(48), rnd.nextInt(120), rnd.nextInt(48));
        g.setColor(new Color(0x2A4A7A));
        for (int i = 0, w = 16, h = 30, t = 4; i < code.length(); i++) {
            int x = 13 + i * 26, y = 6 + rnd.nextInt(7), on = seg[code.charAt(i) - '0'];
            int[][] r = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, w, t}};
            for (int k = 0; k < 7; k++) if ((on >> k & 1) == 1) g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        crc.update(t); crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array()); out.writeBytes(t); out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
