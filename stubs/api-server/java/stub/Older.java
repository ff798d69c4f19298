// Endpoints of the older screens (view.ui.*) of the stand-in: the old car list, parts dealers, feedback, messages on a car, price bands,
// model comparison, synced favourites and the old listing editor's photos.
package stub;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import stub.ApiServer.Req;

class Older {
    final ApiServer srv; final Store s; final Browse b; final Member m;

    Older(ApiServer srv) { this.srv = srv; this.s = srv.store; this.b = new Browse(srv); this.m = new Member(srv); }

    void register() {
        srv.on("autos", this::autos);
        srv.on("v3", r -> J.o("new_post", s.cars.stream().filter(s::visible).sorted(Comparator.comparing((JsonObject c) -> J.s(c, "created")).reversed()).limit(6)
                .map(c -> item(c, r)).collect(Collectors.toList())));
        srv.on("auto", this::detail);
        srv.on("parts", r -> J.o("status", 12000, "data", J.list(J.a(s.root, "parts")).stream().map(p -> J.o("lable", J.s(p, "label"), "lables", J.s(p, "group"),
                "api", r.url("/api/v3/parts/shops?id=" + J.s(p, "id")))).collect(Collectors.toList())));
        srv.on("parts/shops", this::partShops);
        srv.on("u/suggest", r -> {
            JsonObject u = s.userOf(r);
            if (r.p("content", "").trim().isEmpty()) throw new ApiServer.Fail(400, "RequestException", "請填寫您的意見");
            s.add("suggest", J.o("uid", u == null ? "" : J.s(u, "id"), "content", r.p("content"), "contact", r.p("contact", "")));
            return J.o("status", 12000, "message", "感謝您的寶貴意見");
        });
        srv.on("auto/leave", this::leave);
        srv.on("auto/leavelist", this::leaveList);
        srv.on("prices", this::prices);
        srv.on("compare", this::compare);
        srv.on("favorite/sync", this::favSync);
        srv.on("favorite/delete", r -> { String uid = m.uid(r); List<String> ids = r.all("id");
            s.rec("favorite").removeIf(f -> J.s(f, "uid").equals(uid) && ids.contains(J.s(f, "item_id"))); return J.o("status", "OK", "count", s.rec("favorite", uid).size()); });
        srv.on("favorite/deleteall", r -> { String uid = m.uid(r); s.rec("favorite").removeIf(f -> J.s(f, "uid").equals(uid)); return J.o("status", "OK", "count", 0); });
        srv.on("item/getinfo", this::itemInfo);
        srv.on("item/deletepic", this::deletePic);
        srv.on("item/setcover", this::setCover);
    }

    /** A message left on a car (CarLeavaActivity): kept as records("leave"), listed by auto/leaveList. */
    Object leave(Req r) {
        JsonObject c = s.car(r.p("item_id", "")), u = s.userOf(r);
        if (c == null || !s.visible(c)) throw Member.fail("物件不存在或已下架");
        if (r.p("nickname", "").trim().isEmpty()) throw Member.fail("請填寫您的稱呼");
        if (r.p("message", "").trim().isEmpty() && r.all("types").isEmpty()) throw Member.fail("請填寫留言內容");
        s.add("leave", J.o("item_id", J.s(c, "id"), "seller", J.s(c, "m_id"), "uid", u == null ? "" : J.s(u, "id"), "nickname", r.p("nickname").trim(), "sex", r.p("sex", "1"),
                "email", r.p("email", ""), "types", r.all("types"), "message", r.p("message", "")));
        return J.o("status", "OK", "message", "留言成功");
    }

    /** The car a message is left on (what the form shows) with the messages left on it so far. */
    Object leaveList(Req r) {
        JsonObject c = b.car(r, r.p("id"));
        List<JsonObject> l = s.rec("leave").stream().filter(x -> J.s(x, "item_id").equals(J.s(c, "id"))).collect(Collectors.toList());
        return J.o("status", 12000, "data", J.o("id", J.i(c, "id"), "photo", s.image(c, r), "brand", J.s(s.brand(J.s(c, "brand_id")), "name"), "kind", s.kindName(c), "gas", s.gas(c),
                "make_date", J.s(c, "year") + "年", "region", s.region(c), "title", s.title(c), "price", s.priceNum(c), "is_top", J.i(c, "is_top"),
                "count", l.size(), "list", l.stream().map(x -> J.o("nickname", J.s(x, "nickname"), "sex", J.s(x, "sex"), "types", J.a(x, "types"), "message", J.s(x, "message"),
                        "time", J.s(x, "created_at"))).collect(Collectors.toList())));
    }

    /** Price bands on the old price screen's stops (萬), each with the cars on sale in it; rows open the old list. */
    Object prices(Req r) {
        int[] stops = {0, 10, 25, 35, 50, 100, 10000};
        List<JsonObject> l = new ArrayList<>();
        for (int i = 0; i + 1 < stops.length; i++) {
            int lo = stops[i], hi = stops[i + 1];
            long n = s.cars.stream().filter(c -> s.visible(c) && J.d(c, "price") > 0 && Store.inRange(J.d(c, "price"), lo + "-" + hi)).count();
            l.add(J.o("label", lo == 0 ? hi + "萬以下" : hi == 10000 ? lo + "萬以上" : lo + "-" + hi + "萬", "count", String.valueOf(n), "min_price", lo, "max_price", hi));
        }
        return J.o("status", 12000, "api", r.url("/api/v3/autos/"), "data", l);
    }

    /** Models side by side (myid=a,b,...): rows from the model data and the cars on sale of each; advan marks the best cell. */
    Object compare(Req r) {
        List<JsonObject> ms = r.all("myid").stream().map(s::model).filter(x -> x.size() > 0).limit(6).collect(Collectors.toList());
        if (ms.isEmpty()) throw Member.fail("請選擇車款");
        List<String> items = List.of("廠牌", "車型", "年式", "在售物件", "最低售價", "排氣量", "車門數", "座位數", "燃料", "變速系統", "驅動方式");
        JsonArray values = new JsonArray(); JsonObject color = new JsonObject(), advan = new JsonObject();
        for (int i = 0; i < items.size(); i++) values.add(new JsonArray());
        for (JsonObject md : ms) {
            JsonObject k = s.kind(J.s(md, "kind_id"));
            List<JsonObject> cars = s.cars.stream().filter(c -> s.visible(c) && J.s(c, "model_id").equals(J.s(md, "id"))).collect(Collectors.toList());
            double low = cars.stream().mapToDouble(c -> J.d(c, "price")).filter(p -> p > 0).min().orElse(0);
            List<String> ys = J.strs(J.a(md, "years"));
            String[] row = {J.s(s.brand(J.s(k, "brand_id")), "en"), J.s(k, "name"), ys.isEmpty() ? "-" : ys.get(0) + "-" + ys.get(ys.size() - 1), cars.size() + "輛",
                    low > 0 ? Store.num(low) + "萬" : "-", J.s(md, "cc") + "cc", J.s(md, "door") + "門", J.s(md, "chair") + "人座", s.label("fuel", J.s(md, "fuel")),
                    s.label("tab", J.s(md, "tab")), s.label("drive", J.s(md, "drive"))};
            for (int i = 0; i < row.length; i++) values.get(i).getAsJsonArray().add(row[i]);
        }
        for (int i = 0; i < items.size(); i++) if (J.strs(values.get(i).getAsJsonArray()).stream().distinct().count() > 1) color.addProperty(String.valueOf(i), "#FF8E49");
        if (ms.size() > 1) {
            J.strs(values.get(3).getAsJsonArray()).stream().max(Comparator.comparingInt(v -> Integer.parseInt(v.replace("輛", "")))).ifPresent(v -> advan.add("3", J.arr(v)));
            J.strs(values.get(4).getAsJsonArray()).stream().filter(v -> !v.equals("-")).min(Comparator.comparingDouble(v -> Double.parseDouble(v.replace("萬", "")))).ifPresent(v -> advan.add("4", J.arr(v)));
        }
        return J.o("status", 12000, "model", ms.stream().map(md -> { JsonObject k = s.kind(J.s(md, "kind_id")), br = s.brand(J.s(k, "brand_id"));
                    return J.o("brandName", J.s(br, "en"), "kindName", J.s(k, "name"), "modelName", J.s(md, "name"), "thumb", r.url(J.s(br, "image")), "myid", J.s(md, "id"),
                            "kindId", J.s(k, "id"), "isAd", "0", "selectModelName", J.s(md, "name"), "adLink", ""); }).collect(Collectors.toList()),
                "label", J.arr("基本資訊", "規格"), "labelItem", items, "labelIndex", J.arr(J.arr(0, 1, 2, 3, 4), J.arr(5, 6, 7, 8, 9, 10)), "labelValue", values,
                "color", color, "advan", advan, "dimension", J.o("models", ms.size(), "rows", items.size()));
    }

    /** Merges the phone's favourites (id[], fav_time[]) into the member's, answers them all (newest first) in the old list's shape. */
    Object favSync(Req r) {
        String uid = m.uid(r);
        List<String> ids = r.all("id"), times = r.all("fav_time");
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i), t = i < times.size() ? times.get(i) : Store.now();
            if (s.car(id) == null) continue;
            JsonObject f = s.rec("favorite", uid).stream().filter(x -> J.s(x, "item_id").equals(id)).findFirst().orElse(null);
            if (f == null) s.add("favorite", J.o("uid", uid, "item_id", id, "fav_time", t));
            else if (t.compareTo(J.s(f, "fav_time")) > 0) f.addProperty("fav_time", t);
        }
        List<JsonObject> l = s.rec("favorite", uid);
        l.sort(Comparator.comparing((JsonObject f) -> J.s(f, "fav_time")).reversed());
        return J.o("status", "OK", "count", l.size(), "data", l.stream().map(f -> Browse.merge(item(s.car(J.s(f, "item_id")), r), J.o("fav_time", J.s(f, "fav_time")))).collect(Collectors.toList()));
    }

    /** The old listing editor's form (item/getInfo?id=): flat title/price, labelled value blocks, contact, photos with ids (a car's own photos become photo records first). */
    Object itemInfo(Req r) {
        JsonObject c = m.myCar(r, r.p("id")), u = s.user(J.s(c, "m_id"));
        String id = J.s(c, "id");
        if (m.photos(id).isEmpty()) { boolean first = true; for (String p : J.strs(J.a(c, "photos"))) { s.add("photo", J.o("key", id, "path", p, "url", r.url(p), "is_cover", first ? "1" : "0")); first = false; } }
        List<JsonObject> ph = m.photos(id);
        ph.sort(Comparator.comparingInt(p -> -J.i(p, "is_cover")));
        JsonObject con = s.find("contact", J.s(c, "contact_id"));
        if (con == null) con = s.rec("contact", J.s(c, "m_id")).stream().findFirst().orElse(null);
        String[][] spec = {{"廠牌", "brand_id"}, {"車系", "kind_id"}, {"車輛年式", "year_type"}, {"排氣量", "gas"}, {"乘客數", "chair"}, {"引擎燃料", "fuel"}, {"車門數", "door"}, {"變速系統", "tab"}, {"驅動方式", "drive"}},
                info = {{"外觀顏色", "color"}, {"出廠年份", "year"}, {"所在地", "region_id"}, {"行駛里程", "mile"}};
        List<JsonObject> detail = new ArrayList<>();
        for (Object[] blk : new Object[][]{{"車款資訊", spec}, {"車輛資訊", info}})
            detail.add(J.o("label", blk[0], "fields", Arrays.stream((String[][]) blk[1]).map(f -> J.o("label", f[0], "value", J.i(c, f[1]))).collect(Collectors.toList())));
        detail.add(J.o("label", "賣家保障", "fields", J.strs(J.a(c, "guarantee")).stream().map(v -> J.o("label", s.label("guarantee", v), "value", v)).collect(Collectors.toList())));
        detail.add(J.o("label", "車輛配備", "fields", J.strs(J.a(c, "equipment")).stream().map(v -> J.o("value", v)).collect(Collectors.toList())));
        return J.o("status", "OK", "item_id", id, "auto_title", s.title(c), "auto_price", J.d(c, "price") > 0 ? Store.num(J.d(c, "price") * 10000) : "0", "auto_price_type", J.d(c, "price") > 0 ? "2" : "3",
                "detail", detail, "contact", con == null ? J.o("id", 0, "name", J.s(u, "name"), "mobile", J.s(u, "mobile")) : J.o("id", J.i(con, "id"), "name", J.s(con, "name"), "mobile", J.s(con, "mobile")),
                "photoCount", ph.size(), "photo", ph.stream().map(p -> J.o("pid", J.s(p, "id"), "cover", J.s(p, "url"), "isCover", J.i(p, "is_cover"))).collect(Collectors.toList()));
    }

    /** A photo's owner: the member whose car it belongs to (photos of a form not yet sent are keyed by its rnd). */
    JsonObject photo(Req r, String pid) {
        JsonObject p = s.find("photo", pid);
        if (p == null) throw Member.fail("照片不存在");
        if (s.car(J.s(p, "key")) != null) m.myCar(r, J.s(p, "key")); else m.me(r);
        return p;
    }

    Object deletePic(Req r) {
        if (!r.p("item_id", "").isEmpty()) m.myCar(r, r.p("item_id"));
        Set<String> keys = new HashSet<>();
        for (String pid : r.all("pid")) { JsonObject p = photo(r, pid); keys.add(J.s(p, "key")); s.rec("photo").remove(p); }
        if (keys.isEmpty()) throw Member.fail("請選擇照片");
        for (String k : keys) { List<JsonObject> ph = m.photos(k); if (!ph.isEmpty() && ph.stream().noneMatch(p -> J.i(p, "is_cover") == 1)) ph.get(0).addProperty("is_cover", "1"); m.syncPhotos(k); }
        return J.o("status", "OK", "count", keys.stream().mapToInt(k -> m.photos(k).size()).sum());
    }

    Object setCover(Req r) {
        JsonObject p = photo(r, r.p("pid", ""));
        for (JsonObject o : m.photos(J.s(p, "key"))) o.addProperty("is_cover", o == p ? "1" : "0");
        m.syncPhotos(J.s(p, "key"));
        return J.o("status", "OK", "pid", J.s(p, "id"));
    }

    /** 更多條件 (MoreChoiceActivity) sends each tag as the last word of its view's name, or where a kind's tags all end in one word (車源, 車門數,
     *  座位數, 燃料, 驅動方式) as the name after the kind's prefix: per kind the parameter it sends, the data's group and the search key that take
     *  it, and each word with the label the screen shows for it (the data's own word where it names the option otherwise: 油電混合 油電複合,
     *  個人/代理人 個人自售, 前驅 and 後驅 2WD; a door or seat count as the number, 六門以上 6, 5+2座 7, 10座以上 10).
     *  The older search page's 更多條件 (CarScreenActivity) sends its own codes (SCREEN_CODES) as color[], door[] and drive[] too, and as model[], fuel[],
     *  gear[], source[] and seat[] (its seat counts are the data's chair, 8 for 7座以上). */
    static final String[][] TAG_KINDS = {{"tab[]", "tab", "tab[]"}, {"auto_type[]", "autoType", "autoTypes[]"}, {"power[]", "fuel", "fuel[]"}, {"color[]", "color", "color[]"},
            {"model[]", "autoType", "autoTypes[]"}, {"fuel[]", "fuel", "fuel[]"}, {"gear[]", "tab", "tab[]"}, {"door[]", "door", "door[]"}, {"drive[]", "drive", "drive[]"},
            {"source[]", "role", "role[]"}, {"seat[]", "chair", "chair[]"}, {"role[]", "role", "role[]"}, {"chair[]", "chair", "chair[]"}};
    static final Map<String, List<String>> TAG_WORDS = Map.ofEntries(
            Map.entry("auto", List.of("自排")), Map.entry("controlled", List.of("手排")), Map.entry("continuously", List.of("無段變速")), Map.entry("double", List.of("雙離合")),
            Map.entry("sedans", List.of("轎車")), Map.entry("suv", List.of("休旅車")), Map.entry("mpv", List.of("廂型車")), Map.entry("truck", List.of("貨車")), Map.entry("hatchback", List.of("掀背車")),
            Map.entry("petrol_fired", List.of("汽油")), Map.entry("diesel", List.of("柴油")), Map.entry("electric_power", List.of("純電")), Map.entry("hybrid_power", List.of("油電複合")),
            Map.entry("one_year", List.of("個人自售")), Map.entry("two_year", List.of("車商")), Map.entry("front_wheel", List.of("2WD")), Map.entry("rear_wheel", List.of("2WD")),
            Map.entry("two_door", List.of("2")), Map.entry("three_door", List.of("3")), Map.entry("five_door", List.of("5")), Map.entry("over_six_door", List.of("6")),
            Map.entry("two_seat", List.of("2")), Map.entry("five_seat", List.of("5")), Map.entry("five_seat_plus", List.of("7")), Map.entry("seven_seat", List.of("7")),
            Map.entry("seven_eight_seat", List.of("7", "8")), Map.entry("nine_seat", List.of("9")), Map.entry("ten_seat_plus", List.of("10")),
            Map.entry("white", List.of("白色")), Map.entry("black", List.of("黑色")), Map.entry("gray", List.of("灰色")), Map.entry("champagne", List.of("香檳色")),
            Map.entry("silver", List.of("銀色")), Map.entry("blue", List.of("藍色")), Map.entry("red", List.of("紅色")), Map.entry("orange", List.of("橙色")),
            Map.entry("yellow", List.of("黃色")), Map.entry("green", List.of("綠色")), Map.entry("purple", List.of("紫色")), Map.entry("pink", List.of("粉色")),
            Map.entry("brown", List.of("棕色")), Map.entry("color", List.of("其他")));
    /** The older search page's 更多條件 (CarScreenActivity, also the old list's 篩選; CarApplication.getChooseAll) sends the codes of its own tables: per
     *  parameter each code with the label the screen shows for it, in the screen's order (the data's own word where it names the option otherwise:
     *  轎/跑車 轎車, 油電混合 油電複合, 瓦斯雙燃料 瓦斯燃料, 個人/代理人 個人自售, 二門 … 五門 the data's door count 2 … 5). */
    static final Map<String, Map<String, String>> SCREEN_CODES = Map.of(
            "color[]", labels("4 0 2 3 10 1 9 13 5 8 14 11 15 12", "黑色 白色 銀色 灰色 藍色 紅色 綠色 棕色 黃色 橙色 金色 紫色 粉色 其他"),
            "model[]", labels("1 2 3 6 5", "轎車 休旅車 貨車 吉普車 其他車型"), "fuel[]", labels("0 1 2 3", "汽油 柴油 油電複合 瓦斯燃料"),
            "gear[]", labels("0 1 2 3", "手排 自排 自手排 手自排"), "door[]", labels("0 1 2 3", "2 3 4 5"), "drive[]", labels("2 4", "2WD 4WD"),
            "source[]", labels("10 1", "個人自售 車商"));

    static Map<String, String> labels(String codes, String labels) {
        String[] c = codes.split(" "), l = labels.split(" ");
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < c.length; i++) m.put(c[i], l[i]);
        return m;
    }

    /** The data's code of the option with that label in the group ("none" when the data has no such option: no car has it); a door or seat count is its own. */
    String code(String group, String label) {
        if (group.equals("door") || group.equals("chair")) return label;
        JsonArray a = group.equals("color") ? J.a(s.root, "colors") : J.a(J.obj(s.root, "options"), group);
        return J.list(a).stream().filter(o -> J.s(o, "label").equals(label)).map(o -> J.s(o, "value")).findFirst().orElse("none");
    }

    /** The data's codes of a tag sent as kind[0]: a MoreChoiceActivity word or a CarScreenActivity code, through its labels; any other value as it came. */
    List<String> codes(String[] kind, String sent) {
        Map<String, String> screen = SCREEN_CODES.getOrDefault(kind[0], Map.of());
        List<String> labels = TAG_WORDS.containsKey(sent) ? TAG_WORDS.get(sent) : screen.containsKey(sent) ? List.of(screen.get(sent)) : null;
        return labels == null ? List.of(sent) : labels.stream().map(l -> code(kind[1], l)).collect(Collectors.toList());
    }

    /** Old list: filters as getChooseAll writes them ("lo_hi" ranges, the older search page's codes, see SCREEN_CODES) and as 更多條件 sends its tags
     *  (words, see TAG_WORDS) and engine sizes (min_gas / max_gas in cc), paged by page/limit (the next page's link repeats the request as sent). */
    Object autos(Req r) {
        Map<String, List<String>> asSent = new LinkedHashMap<>();
        r.q.forEach((k, vs) -> asSent.put(k, new ArrayList<>(vs)));
        for (Map<String, List<String>> m : List.of(r.q, r.form)) {
            for (String k : new String[]{"price", "year[]", "gas"}) if (m.containsKey(k)) m.put(k, m.get(k).stream().map(v -> v.replace('_', '-')).collect(Collectors.toList()));
            Map<String, List<String>> read = new LinkedHashMap<>(); // kept apart until every tag is read: fuel[] and color[] are both sent and searched
            for (String[] k : TAG_KINDS) {
                List<String> sent = m.remove(k[0]);
                if (sent != null) read.computeIfAbsent(k[2], x -> new ArrayList<>()).addAll(sent.stream().flatMap(w -> codes(k, w).stream()).collect(Collectors.toList()));
            }
            read.forEach((k, vs) -> m.computeIfAbsent(k, x -> new ArrayList<>()).addAll(vs));
            if (m.containsKey("min_gas") || m.containsKey("max_gas"))
                m.put("gas", List.of(m.getOrDefault("min_gas", List.of("")).get(0) + "-" + m.getOrDefault("max_gas", List.of("")).get(0)));
        }
        List<JsonObject> all = s.search(r);
        int page = r.i("page", 1), limit = r.i("limit", 10);
        String next = "";
        if (page * limit < all.size()) {
            StringBuilder q = new StringBuilder();
            asSent.forEach((k, vs) -> { if (!k.equals("page")) for (String v : vs) q.append('&').append(Browse.enc(k)).append('=').append(Browse.enc(v)); });
            next = r.base + r.path + "?page=" + (page + 1) + q;
        }
        String cond = (J.s(s.brand(r.p("bid", "")), "en") + " " + J.s(s.kind(r.p("mid", "")), "name")).trim();
        List<JsonObject> tags = J.list(J.a(J.obj(s.root, "options"), "guarantee")).stream().map(g -> J.o("field", J.s(g, "value"), "name", J.s(g, "label"))).collect(Collectors.toList());
        return J.o("status", 12000, "count", all.size(), "api", r.url("/api/v3/auto/"), "condition", cond.isEmpty() ? "全部" : cond, "paging", next, "serviceTag", tags,
                "data", Store.page(all, page, limit).stream().map(c -> item(c, r)).collect(Collectors.toList()));
    }

    JsonObject item(JsonObject c, Req r) {
        return J.o("id", J.i(c, "id"), "brand", J.s(s.brand(J.s(c, "brand_id")), "name"), "model", s.kindName(c), "gas", s.gas(c), "region", s.region(c), "make_date", J.s(c, "year") + "年",
                "title", s.title(c), "image", s.image(c, r), "price", s.priceNum(c), "price_type", J.d(c, "price") > 0 ? "1" : "2",
                "new", LocalDate.parse(J.s(c, "created")).isAfter(LocalDate.now().minusDays(7)) ? 1 : 0, "real", J.i(c, "is_topdealer"), "images", J.a(c, "photos").size(),
                "infos", J.s(c, "description"), "is_feedback", 0, "is_report", J.i(c, "is_report"), "is_check", J.i(c, "is_check"), "is_audit", J.i(c, "is_audit"),
                "is_top", J.i(c, "is_top"), "shop_name", b.sellerName(c), "update_time", J.s(c, "created"));
    }

    /** Old detail (auto/?id=): flat fields, photo urls and labelled blocks. */
    Object detail(Req r) {
        JsonObject c = b.car(r, r.p("id")), sh = s.shop(J.s(c, "shop_id")), u = s.user(J.s(c, "m_id"));
        JsonObject item = item(c, r);
        List<JsonObject> base = List.of(J.o("label", "排氣量", "value", s.gas(c)), J.o("label", "年份", "value", J.s(c, "year") + "年"),
                J.o("label", "顏色", "value", s.label("color", J.s(c, "color"))), J.o("label", "地區", "value", s.region(c)));
        List<JsonObject> contact = List.of(J.o("label", "車行", "value", sh == null ? "" : J.s(sh, "name")), J.o("label", "地址", "value", sh == null ? s.region(c) : J.s(sh, "address")),
                J.o("label", "行動電話", "value", sh == null ? (u == null ? "" : J.s(u, "mobile")) : J.s(sh, "mobile")), J.o("label", "市內電話", "value", sh == null ? "-" : J.s(sh, "tel")),
                J.o("label", "聯絡人", "value", sh == null ? (u == null ? "" : J.s(u, "name")) : J.s(sh, "contact")), J.o("label", "E-mail", "value", u == null ? "" : J.s(u, "email")));
        List<JsonObject> detail = List.of(J.o("style", "base", "label", "", "fields", base), J.o("style", "text", "label", "特色說明", "fields", J.s(c, "description")),
                J.o("style", "contact", "label", "聯繫方式", "shop_id", sh == null ? "" : J.s(sh, "id"), "fields", contact));
        JsonObject d = Browse.merge(item, J.o("kind", s.kindName(c), "accid", u == null ? "" : J.s(u, "accid"), "shop_id", J.s(c, "shop_id"), "photo", s.photos(c, r), "detail", detail,
                "min", J.o("image", s.image(c, r), "title", s.title(c), "price", s.price(c), "infos", J.s(c, "year") + "年 | " + s.region(c))));
        return J.o("data", d, "lat", sh == null ? "" : J.s(sh, "lat"), "lng", sh == null ? "" : J.s(sh, "lng"));
    }

    Object partShops(Req r) {
        JsonObject part = J.list(J.a(s.root, "parts")).stream().filter(p -> J.s(p, "id").equals(r.p("id", ""))).findFirst().orElse(new JsonObject());
        List<JsonObject> shops = J.strs(J.a(part, "shops")).stream().map(s::shop).filter(Objects::nonNull).collect(Collectors.toList());
        int first = r.i("first", 0), limit = r.i("limit", 20);
        List<JsonObject> pg = shops.subList(Math.min(first, shops.size()), Math.min(shops.size(), first + limit));
        return J.o("status", 12000, "api", r.url("/api/v3/shops/detail"), "count", shops.isEmpty() ? "" : String.valueOf(shops.size()), "condition", J.s(part, "label"), "limited", String.valueOf(limit),
                "paging", "", "data", pg.stream().map(sh -> { JsonObject card = s.shopCard(sh, r);
                    return J.o("id", J.i(sh, "id"), "shop_name", J.s(sh, "name"), "address", J.s(sh, "address"), "image", J.s(card, "image"), "lat", J.s(sh, "lat"), "lng", J.s(sh, "lng"),
                            "mobile", J.s(sh, "mobile"), "tel", J.s(sh, "tel"), "sales_count", J.i(card, "salesCount")); }).collect(Collectors.toList()));
    }
}
