// Public endpoints of the stand-in for the app's servers: start-up, home feeds, search, car list and detail, videos, shops, catalogue.
package stub;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import stub.ApiServer.Req;

class Browse {
    final ApiServer srv; final Store s;

    Browse(ApiServer srv) { this.srv = srv; this.s = srv.store; }

    void register() {
        srv.on("auto/configs", r -> J.ok(J.obj(s.root, "config")));
        srv.on("active/info", this::activeInfo);
        srv.on("giftpack/active/202111/remind", r -> J.ok(J.obj(s.data("campaigns"), "202111")));
        srv.on("giftpack/active/entrance", r -> J.ok(withUrls(merge(J.obj(s.data("campaigns"), "giftPack").deepCopy(), J.o("popup", J.obj(s.data("campaigns"), "popup").deepCopy())), r)));
        srv.on("home/token", r -> J.ok(J.o("token", "guest-" + UUID.randomUUID().toString().substring(0, 12))));
        srv.on("pushtoken", r -> { s.add("pushToken", J.o("device_id", r.p("device_id"), "firebase", r.p("firebase"), "token", r.token())); return J.ok(J.o("result", 1)); });
        srv.on("app/update", this::version);
        srv.on("app", r -> J.o("status", 12000, "apps", withUrls(J.a(s.root, "apps").deepCopy(), r)));
        srv.on("member/notice", r -> J.ok(J.o("updateVideoCount", s.cars.stream().filter(c -> s.visible(c) && J.obj(c, "video").size() > 0
                && (r.p("videoViewTime") == null || J.s(c, "created").compareTo(r.p("videoViewTime").substring(0, Math.min(10, r.p("videoViewTime").length()))) > 0)).count(),
                "updatableItem", s.userOf(r) == null ? 0 : s.cars.stream().filter(c -> s.visible(c) && J.s(c, "m_id").equals(J.s(s.userOf(r), "id")) && s.notUpdated(c) > 0).count())));
        srv.on("home/menu", r -> J.ok(J.o("list", withUrls(J.a(s.data("home"), "menu").deepCopy(), r))));
        srv.on("home/banner", r -> J.ok200(withUrls(J.obj(s.data("home"), "banner").deepCopy(), r)));
        srv.on("home/hotfilter", this::hotFilter);
        srv.on("home/recommend", this::homeRecommend);
        srv.on("home/hot", this::homeHot);
        srv.on("bulletin/get", r -> J.ok(J.o("list", J.list(J.a(s.data("home"), "bulletins")).stream().map(b -> J.o("icon", "", "content", J.s(b, "content"), "url", J.s(b, "url"))).collect(Collectors.toList()))));
        srv.on("common/statistics", r -> J.ok(J.o("onSale", String.valueOf(s.cars.stream().filter(s::visible).count()), "add", String.valueOf(s.cars.stream().filter(c -> s.visible(c) && LocalDate.parse(J.s(c, "created")).isAfter(LocalDate.now().minusDays(7))).count()),
                "deal", String.valueOf(s.cars.stream().filter(c -> "sold".equals(J.s(c, "status"))).count()), "online", String.valueOf(s.sessions.size()))));
        srv.on("exposure/extra/exposure/list", r -> J.ok(J.o("total", topCars().size(), "list", Store.page(topCars(), 1, r.i("limit", 6)).stream().map(c -> merge(s.camelItem(c, r), J.o("adData", J.o("adId", J.i(c, "id"), "itemId", J.i(c, "id"), "site", 1, "memberId", J.i(c, "m_id"), "saleCode", 0)))).collect(Collectors.toList()))));
        srv.on("home/shops", this::homeShops);
        srv.on("home/autos", this::homeAutos);
        srv.on("home/organizationautos", r -> J.ok(organizations(r)));
        srv.on("newfilter/organization", r -> J.ok(J.list(J.a(s.root, "brands")).stream().map(b -> J.o("name", J.s(b, "en") + "認證車", "filter", J.o("key", "bid", "value", J.s(b, "id")), "children", new JsonArray())).collect(Collectors.toList())));
        srv.on("search/hotkeys", r -> J.ok(J.a(s.root, "hotKeywords")));
        srv.on("brands", this::brands);
        srv.on("item/brands", this::brands);
        srv.on("models", this::models);
        srv.on("models/list", this::modelTree);
        srv.on("newautos/getlist", this::list);
        srv.on("newautos/getcount", r -> J.ok(J.o("total", s.search(r).size())));
        srv.on("gtm/search", r -> J.ok(Store.page(s.search(r), r.i("page", 1), r.i("limit", 20)).stream().map(c -> gtm(c)).collect(Collectors.toList())));
        srv.on("gtm/item", r -> J.ok(J.arr(gtm(car(r, r.p("item_id"))))));
        srv.on("ad/featured/showlist", r -> J.ok(J.o("list", s.search(r).stream().filter(c -> J.i(c, "is_top") == 1).map(c -> featured(c, r)).collect(Collectors.toList()))));
        srv.on("video/recommend", r -> J.ok(J.o("list", videoCars(r).stream().map(c -> J.o("cover", s.r(c, "video", "cover", r), "video", s.videoUrl(c, r), "shopId", J.s(c, "shop_id"), "itemId", J.s(c, "id"), "title", s.title(c))).collect(Collectors.toList()))));
        srv.on("yearendactivity/dealnews", r -> J.ok(J.o("dealNews", s.cars.stream().filter(c -> "sold".equals(J.s(c, "status"))).map(c -> J.o("buyerName", "買家", "sellerName", sellerName(c), "autoTitle", s.title(c))).collect(Collectors.toList()))));
        srv.on("admanager/unit/creative", this::creative);
        srv.on("newauto/detail", this::detail);
        srv.on("newauto/description", this::tagContent);
        srv.on("auto/views", r -> { JsonObject c = car(r, r.p("id")); return J.ok(J.o("visitors", String.valueOf(J.i(c, "views")), "record", J.arr("有" + J.i(c, "views") + "人瀏覽過此車", "今日有人詢問此車"))); });
        srv.on("nc/info", this::articleNum);
        srv.on("linejoin/remind", r -> J.ok(J.o("itemId", r.p("itemId"), "memberId", r.p("memberId"), "remind", 1)));
        srv.on("newautos/recommendlist", this::youLike);
        srv.on("video/info", r -> { JsonObject c = car(r, r.p("itemId")); return J.ok(J.o("memberId", J.s(c, "m_id"), "videoUid", J.s(c, "id"), "itemId", J.s(c, "id"), "like", J.i(J.obj(c, "video"), "likes"), "view", J.i(J.obj(c, "video"), "views"))); });
        srv.on("video/like", r -> J.ok(J.o("like", bump(car(r, r.p("itemId")), "likes"))));
        srv.on("video/view", r -> J.ok(J.o("view", bump(car(r, r.p("itemId")), "views"))));
        srv.on("video/advisory", this::advisory);
        srv.on("video/recommend/index", r -> J.ok(J.o("comments", videoCars(r).stream().map(c -> s.title(c) + " 影片已有" + J.i(J.obj(c, "video"), "views") + "次觀看").collect(Collectors.toList()))));
        srv.on("video/recommend/feature", r -> J.ok(J.o("list", videoCars(r).stream().filter(c -> J.i(J.obj(c, "video"), "feature") == 1).map(c -> J.o("cover", s.r(c, "video", "cover", r), "view", J.i(J.obj(c, "video"), "views"), "title", s.title(c), "shopName", sellerName(c), "itemId", J.s(c, "id"))).collect(Collectors.toList()))));
        srv.on("video/recommend/hot", r -> videoPage(r, Comparator.comparingInt(c -> -J.i(J.obj(c, "video"), "views"))));
        srv.on("video/recommend/discount", r -> videoPage(r, Comparator.comparingDouble(c -> J.d(c, "price") <= 0 ? Double.MAX_VALUE : J.d(c, "price"))));
        srv.on("video/push/list", this::pushList);
        srv.on("balance", this::balance);
        srv.on("balance/correct", r -> { s.add("specCorrection", J.o("params", new Gson().toJsonTree(r.form))); return J.o("status", 1, "message", "ok"); });
        srv.on("article", this::articles);
        srv.on("shop/getregions", r -> J.ok(J.list(J.a(s.root, "regions")).stream().map(g -> J.o("label", J.s(g, "label"), "value", J.s(g, "value"), "child", J.a(g, "sections"))).collect(Collectors.toList())));
        srv.on("shop/getlist", this::shopList);
        srv.on("shop/common", r -> { JsonObject sh = shop(r); return merge(J.ok(merge(s.shopCard(sh, r), J.o("shareLink", "https://m.carsite.example/shop/" + J.s(sh, "id"), "activeData", J.o("receiveUrl", "", "costPrice", "", "activeTime", "", "rebeat", new JsonArray()), "rate", J.obj(sh, "rate")))), J.o("status", "12000")); });
        srv.on("shop/onsale", r -> { JsonObject sh = shop(r); return J.ok(J.o("isTopdealerUser", J.s(sh, "is_topdealer"), "list", s.cars.stream().filter(c -> s.visible(c) && J.s(c, "shop_id").equals(J.s(sh, "id"))).map(c -> item(c, r)).collect(Collectors.toList()))); });
        srv.on("shop/rategeneral", r -> J.ok(J.obj(shop(r), "rate")));
        srv.on("shop/ratelist", this::rateList);
        srv.on("shop/shopinfo", this::shopInfo);
        srv.on("shops/detail", r -> { JsonObject sh = s.shop(r.p("shop_id", "")); if (sh == null) throw new ApiServer.Fail(404, "RequestException", "店家不存在"); return J.ok(merge(s.shopCard(sh, r), J.o("tel", J.s(sh, "tel"), "mobile", J.s(sh, "mobile"), "business_time", J.s(sh, "business_time"), "intro", J.s(sh, "intro")))); });
        srv.on("shop/favoritelist", r -> J.ok(J.o("list", r.all("ids").stream().map(s::shop).filter(Objects::nonNull).map(sh -> s.shopCard(sh, r)).collect(Collectors.toList()))));
        srv.on("home/sale", r -> merge(J.ok(null), J.o("deal_num", String.valueOf(s.cars.stream().filter(c -> "sold".equals(J.s(c, "status"))).count()),
                "seller_num", String.valueOf(s.cars.stream().filter(c -> !"deleted".equals(J.s(c, "status"))).map(c -> J.s(c, "m_id")).distinct().count()),
                "onSale", String.valueOf(s.cars.stream().filter(s::visible).count()), "guide", J.a(s.obj("home", "sale"), "guide"), "images", withUrls(J.a(s.obj("home", "sale"), "images").deepCopy(), r))));
        srv.on("carshoppingfestival/discount/listbanner", r -> J.ok(withUrls(J.obj(s.data("campaigns"), "festivalBanner").deepCopy(), r)));
        srv.on("favorite/getinfos", r -> Member.ok(r.all("ids").stream().map(s::car).filter(Objects::nonNull)
                .map(c -> merge(item(c, r), J.o("mileage_num", s.mile(c), "status", J.s(c, "status"), "auto_tab", s.label("tab", J.s(c, "tab")), "is_feedback", "0"))).collect(Collectors.toList())));
        srv.on("policy/agree", r -> { s.add("privacyAgree", J.o("token", r.token())); return J.ok(J.o("agree", 1)); });
    }

    static JsonObject merge(JsonObject a, JsonObject b) { for (Map.Entry<String, JsonElement> e : b.entrySet()) a.add(e.getKey(), e.getValue()); return a; }

    JsonElement withUrls(JsonElement e, Req r) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) withUrls(x, r);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && v.getAsString().startsWith("/files/")) en.setValue(new JsonPrimitive(r.url(v.getAsString())));
            else withUrls(v, r);
        }
        return e;
    }

    JsonObject car(Req r, String id) {
        JsonObject c = s.car(id == null ? "" : id.trim());
        if (c == null) throw new ApiServer.Fail(404, "RequestException", "物件不存在");
        return c;
    }

    JsonObject shop(Req r) {
        JsonObject sh = s.shop(r.p("id", r.p("shop_id", "")));
        if (sh == null) throw new ApiServer.Fail(404, "RequestException", "店家不存在");
        return sh;
    }

    JsonObject item(JsonObject c, Req r) { return merge(merge(s.camelItem(c, r), s.listItem(c, r)), J.o("icon", J.o("image", "", "width", "0", "height", "0"))); }

    String sellerName(JsonObject c) {
        JsonObject sh = s.shop(J.s(c, "shop_id"));
        if (sh != null) return J.s(sh, "name");
        JsonObject u = s.user(J.s(c, "m_id"));
        return u == null ? "個人賣家" : J.s(u, "name");
    }

    /** The number a buyer calls about the car: its shop's tel, or a private seller's own mobile. */
    String sellerPhone(JsonObject c) { JsonObject sh = s.shop(J.s(c, "shop_id")); return sh != null ? J.s(sh, "tel") : J.s(s.user(J.s(c, "m_id")), "mobile"); }

    int bump(JsonObject c, String k) {
        synchronized (c) {
            JsonObject v = J.obj(c, "video");
            if (v.size() == 0) throw new ApiServer.Fail(404, "RequestException", "此物件沒有影片");
            v.addProperty(k, J.i(v, k) + 1);
            return J.i(v, k);
        }
    }

    List<JsonObject> topCars() { return s.cars.stream().filter(c -> s.visible(c) && (J.i(c, "is_top") == 1 || J.i(c, "exposure") == 1)).collect(Collectors.toList()); }

    List<JsonObject> videoCars(Req r) { return s.search(r).stream().filter(c -> J.obj(c, "video").size() > 0).collect(Collectors.toList()); }

    Object activeInfo(Req r) {
        JsonObject camp = s.data("campaigns"), out = new JsonObject();
        List<String> names = r.all("name");
        if (names.isEmpty()) names = new ArrayList<>(camp.keySet());
        for (String n : names) if (camp.has(n)) out.add(n, camp.get(n).deepCopy());
        if (names.contains("pushNew202104") && out.has("pushNew202104")) out.getAsJsonObject("pushNew202104").addProperty("currentTime", Store.now());
        return J.ok(out);
    }

    Object version(Req r) { return merge(J.obj(s.data("config"), "version").deepCopy(), J.o("status", 12000)); }

    static int toInt(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }

    List<JsonObject> priceRanges() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.a(s.data("home"), "prices")) {
            int lo = e.getAsJsonArray().get(0).getAsInt(), hi = e.getAsJsonArray().get(1).getAsInt();
            String name = lo == 0 ? hi + "萬以下" : hi == 0 ? lo + "萬以上" : lo + "-" + hi + "萬";
            // range: the one value "a-b", "-b" or "a-" that the four-tab home's price choice carries (the form of the app's link price=a-b)
            out.add(J.o("name", name, "lo", lo == 0 ? "" : String.valueOf(lo), "hi", hi == 0 ? "" : String.valueOf(hi), "range", (lo == 0 ? "" : lo) + "-" + (hi == 0 ? "" : hi)));
        }
        return out;
    }

    Object hotFilter(Req r) {
        List<JsonObject> brand = s.brands.stream().filter(b -> J.i(b, "hot") == 1).map(b -> J.o("name", J.s(b, "en"), "icon", r.url(J.s(b, "image")), "fields", J.arr(J.o("field", "bid", "value", J.s(b, "id"))))).collect(Collectors.toList());
        List<JsonObject> price = priceRanges().stream().map(p -> J.o("name", J.s(p, "name"), "fields", J.arr(J.o("field", "min_price", "value", J.s(p, "lo").isEmpty() ? "0" : J.s(p, "lo")), J.o("field", "max_price", "value", J.s(p, "hi"))))).collect(Collectors.toList());
        return J.ok(J.o("brand", brand, "price", price));
    }

    Object homeHot(Req r) {
        List<JsonObject> price = priceRanges().stream().map(p -> J.o("name", J.s(p, "name"), "image", "", "fields", J.arr(J.o("field", "price", "value", J.s(p, "range"))))).collect(Collectors.toList());
        List<JsonObject> brands = s.brands.stream().map(b -> J.o("name", J.s(b, "en"), "image", r.url(J.s(b, "image")), "fields", J.arr(J.o("field", "bid", "value", J.s(b, "id"))))).collect(Collectors.toList());
        return J.ok200(J.o("count", String.valueOf(s.cars.stream().filter(s::visible).count()), "price", price, "brands", brands));
    }

    Object homeRecommend(Req r) {
        int limit = r.i("limit", 20), offItem = r.i("offset[item]", 0), offShop = r.i("offset[shop]", 0), page = r.i("page", 1);
        List<JsonObject> all = s.search(r);
        List<JsonObject> items = all.subList(Math.min(offItem, all.size()), Math.min(all.size(), offItem + limit));
        JsonArray list = new JsonArray();
        if (page <= 1 && offItem == 0) list.add(J.o("type", "bulletin", "bulletin", J.a(s.data("home"), "bulletins")));
        int shopsUsed = 0;
        for (int i = 0; i < items.size(); i++) {
            list.add(J.o("type", "item", "item", s.camelItem(items.get(i), r)));
            if ((i + 1) % 6 == 0 && offShop + shopsUsed < s.shops.size()) list.add(J.o("type", "shop", "shop", s.shopCard(s.shops.get(offShop + shopsUsed++), r)));
        }
        return J.ok(J.o("itemCount", items.size(), "limit", limit, "list", list, "page", page, "shopCount", s.shops.size(), "total", all.size(),
                "offset", J.o("item", offItem + items.size(), "shop", offShop + shopsUsed)));
    }

    Object homeShops(Req r) {
        double lat = parse(r.p("lat")), lng = parse(r.p("lng"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sh : s.shops) {
            JsonObject o = s.shopCard(sh, r);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) o.addProperty("distance", String.format("%.1fkm", km(lat, lng, J.d(sh, "lat"), J.d(sh, "lng"))));
            o.add("main", J.a(sh, "brands"));
            out.add(o);
        }
        if (!Double.isNaN(lat)) out.sort(Comparator.comparingDouble(o -> parse(J.s(o, "distance").replace("km", ""))));
        return J.ok(J.o("shops", out, "city", out.isEmpty() ? "" : J.s(out.get(0), "region")));
    }

    static double parse(String v) { try { return Double.parseDouble(v); } catch (Exception e) { return Double.NaN; } }

    static double km(double a1, double o1, double a2, double o2) {
        double r = Math.toRadians(a2 - a1), o = Math.toRadians(o2 - o1);
        double h = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(o / 2) * Math.sin(o / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    Object homeAutos(Req r) {
        String f = r.p("filter", "recently");
        List<JsonObject> l = s.search(r);
        if (f.equals("topdealer")) l = l.stream().filter(c -> J.i(c, "is_topdealer") == 1).collect(Collectors.toList());
        else if (f.equals("audiOrgani")) l = l.stream().filter(c -> J.i(c, "is_audit") == 1).collect(Collectors.toList());
        else l.sort(Comparator.comparing(c -> J.s(c, "created"), Comparator.reverseOrder()));
        return J.ok(Store.page(l, 1, 10).stream().map(c -> item(c, r)).collect(Collectors.toList()));
    }

    List<JsonObject> organizations(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.brands) {
            List<JsonObject> certified = s.cars.stream().filter(c -> s.visible(c) && J.i(c, "is_audit") == 1 && J.s(c, "brand_id").equals(J.s(b, "id"))).collect(Collectors.toList());
            if (certified.isEmpty()) continue;
            out.add(J.o("fieldKey", "bid", "name", J.s(b, "en"), "organizationLabel", J.s(b, "en") + "原廠認證", "organizationList", J.arr(J.o("fieldName", J.s(b, "name"), "id", J.s(b, "id"), "name", J.s(b, "en") + "認證中古車",
                    "organizationUrl", "https://m.carsite.example/organization/" + J.s(b, "id"), "item", certified.stream().map(c -> merge(item(c, r), J.o("organization", J.arr(J.s(b, "en") + "原廠認證")))).collect(Collectors.toList())))));
        }
        return out;
    }

    Object brands(Req r) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject b : s.brands) groups.computeIfAbsent(J.s(b, "letter"), k -> new ArrayList<>()).add(brand(b, r));
        List<JsonObject> data = new ArrayList<>();
        groups.forEach((k, v) -> data.add(J.o("style", "blue", "label", k, "list", v)));
        List<JsonObject> hot = s.brands.stream().filter(b -> J.i(b, "hot") == 1).map(b -> brand(b, r)).collect(Collectors.toList());
        return J.o("status", 12000, "api", r.url("/api/v3/autos/"), "data", data, "index", new ArrayList<>(groups.keySet()), "hotBrand", hot);
    }

    JsonObject brand(JsonObject b, Req r) {
        long n = s.cars.stream().filter(c -> s.visible(c) && J.s(c, "brand_id").equals(J.s(b, "id"))).count();
        return J.o("id", J.s(b, "id"), "zhName", J.s(b, "name"), "enName", J.s(b, "en"), "en_name", J.s(b, "en"), "name", J.s(b, "name"), "image", r.url(J.s(b, "image")), "count", String.valueOf(n));
    }

    List<JsonObject> kinds(String brandId) { return s.kinds.stream().filter(k -> J.s(k, "brand_id").equals(brandId)).collect(Collectors.toList()); }

    JsonObject kindEntry(JsonObject k, Req r) {
        List<JsonObject> cs = s.cars.stream().filter(c -> s.visible(c) && J.s(c, "kind_id").equals(J.s(k, "id"))).collect(Collectors.toList());
        DoubleSummaryStatistics p = cs.stream().mapToDouble(c -> J.d(c, "price")).filter(d -> d > 0).summaryStatistics();
        return J.o("id", J.s(k, "id"), "name", J.s(k, "name"), "en_name", J.s(k, "name"), "count", String.valueOf(cs.size()), "image", cs.isEmpty() ? "" : s.image(cs.get(0), r),
                "min_price", p.getCount() == 0 ? "" : Store.num(p.getMin()), "max_price", p.getCount() == 0 ? "" : Store.num(p.getMax()));
    }

    Object models(Req r) {
        String bid = r.p("id", r.p("brand_id", ""));
        Map<String, List<JsonObject>> g = new LinkedHashMap<>();
        for (JsonObject k : kinds(bid)) g.computeIfAbsent(J.s(k, "label"), x -> new ArrayList<>()).add(kindEntry(k, r));
        List<JsonObject> data = new ArrayList<>();
        g.forEach((label, list) -> data.add(J.o("label", label, "list", list)));
        return J.o("status", 12000, "api", r.url("/api/v3/autos/"), "data", data, "kind_count", kinds(bid).size());
    }

    Object modelTree(Req r) {
        String bid = r.p("id", "");
        Map<String, List<JsonObject>> g = new LinkedHashMap<>();
        for (JsonObject k : kinds(bid)) g.computeIfAbsent(J.s(k, "label"), x -> new ArrayList<>()).add(merge(kindEntry(k, r), J.o("children", new JsonArray())));
        List<JsonObject> list = new ArrayList<>();
        g.forEach((label, l) -> list.add(J.o("label", label, "list", l)));
        return J.ok(J.o("isExpand", 0, "count", String.valueOf(s.cars.stream().filter(c -> s.visible(c) && J.s(c, "brand_id").equals(bid)).count()), "list", list));
    }

    Object list(Req r) {
        List<JsonObject> all = s.search(r);
        int page = r.i("page", 1), limit = r.i("limit", 10);
        List<JsonObject> pg = Store.page(all, page, limit);
        String next = "";
        if (page * limit < all.size()) {
            StringBuilder q = new StringBuilder();
            r.q.forEach((k, vs) -> { if (!k.equals("page")) for (String v : vs) q.append(q.length() == 0 ? "" : "&").append(enc(k)).append('=').append(enc(v)); });
            next = r.base + r.path + "?" + q + (q.length() == 0 ? "" : "&") + "page=" + (page + 1);
        }
        JsonObject search = J.o("brandId", toInt(r.p("bid", "0")), "price", r.p("price", ""), "kindId", r.p("mid", ""), "key", r.p("key", ""));
        return J.ok(J.o("search", search, "paging", next, "filter", J.o("brand", J.s(s.brand(r.p("bid", "")), "en"), "model", J.s(s.kind(r.p("mid", "")), "name")),
                "total", all.size(), "page", page, "limit", limit, "autos", pg.stream().map(c -> merge(s.listItem(c, r), J.o("rank", String.valueOf(all.indexOf(c) + 1)))).collect(Collectors.toList())));
    }

    static String enc(String v) { return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8); }

    JsonObject gtm(JsonObject c) {
        return J.o("item_id", J.s(c, "id"), "item_brand", s.brandEn(c), "item_kind", s.kindName(c), "price", J.s(c, "price"), "region", s.region(c), "year", J.s(c, "year"));
    }

    JsonObject featured(JsonObject c, Req r) {
        return J.o("id", J.i(c, "id"), "itemId", J.i(c, "id"), "title", s.title(c), "brandKind", s.brandEn(c) + " " + s.kindName(c), "price", s.price(c), "views", J.i(c, "views"),
                "image", s.image(c, r), "videoUrl", s.videoUrl(c, r), "mobileTag", new JsonArray(), "pcTag", new JsonArray(), "adData", J.o("memberId", J.i(c, "m_id")).toString(), "videoData", J.o("featuredTag", "", "videoUid", J.obj(c, "video").size() > 0 ? J.s(c, "id") : "0"),
                "extraData", J.o("brandId", J.i(c, "brand_id"), "brandEnName", s.brandEn(c), "kindId", J.i(c, "kind_id"), "kindEnName", s.kindName(c), "modelId", J.i(c, "model_id"),
                        "modelEnName", J.s(s.model(J.s(c, "model_id")), "name"), "isTopDealer", J.i(c, "is_topdealer"), "isCheck", J.i(c, "is_check"), "isReport", J.i(c, "is_report"), "saleCode", new JsonArray(), "videoUrl", s.videoUrl(c, r)));
    }

    Object creative(Req r) {
        String unit = r.p("unitId", "");
        List<JsonObject> ads = J.list(J.a(s.root, "ads")).stream().filter(a -> J.s(a, "unit").isEmpty() || J.s(a, "unit").equals(unit)).map(a -> J.o("style", "blue",
                "data", J.o("title", J.s(a, "title"), "buttonText", J.s(a, "buttonText"), "clickUrl", J.s(a, "clickUrl"), "cover", r.url(J.s(a, "cover"))),
                "other", J.o("brandName", "", "kindName", "", "title", J.s(a, "title")), "stats", J.o("unitId", unit, "title", J.s(a, "title")))).collect(Collectors.toList());
        return J.ok(J.o("list", ads));
    }

    Object detail(Req r) {
        JsonObject c = car(r, r.p("id", r.p("item_id")));
        if (!s.visible(c) && s.userOf(r) == null) throw new ApiServer.Fail(404, "RequestException", "物件已下架");
        synchronized (c) { c.addProperty("views", J.i(c, "views") + 1); }
        JsonObject sh = s.shop(J.s(c, "shop_id")), u = s.user(J.s(c, "m_id")), v = J.obj(c, "video");
        JsonObject model = s.model(J.s(c, "model_id"));
        String yes = "1".equals(J.s(c, "is_check")) ? "YES" + J.s(c, "id") : "";
        JsonArray tags = new JsonArray();
        boolean real = J.i(c, "is_topdealer") == 1;
        for (String[] t : new String[][]{{"is_check", "實車在店"}, {"is_report", "第三方認證"}, {"is_audit", "原廠認證"}})
            if (real || J.i(c, t[0]) == 1) tags.add(J.o("type", t[0], "value", t[0], "label", t[1], "icon", J.i(c, t[0]) == 1 ? 1 : 10));
        List<String> eq = J.strs(J.a(c, "equipment")), gu = J.strs(J.a(c, "guarantee"));
        JsonArray groups = J.a(J.obj(s.root, "options"), "equipment");
        JsonObject d = J.o("id", J.s(c, "id"), "m_id", J.s(c, "m_id"), "m_post_role", sh == null ? "個人" : "車商", "accid", u == null ? "8891car_" + J.s(c, "m_id") : J.s(u, "accid"),
                "is_topdealer", J.s(c, "is_topdealer"), "is_topdealer_user", J.s(c, "is_topdealer"), "showHappy7", J.s(c, "showHappy7").isEmpty() ? "0" : J.s(c, "showHappy7"), "warranty", gu.isEmpty() ? "" : r.url("/files/warranty/" + J.s(c, "id") + ".png"), "special", J.s(c, "description"),
                "tag", tags, "adPromotion", new JsonArray(), "festival88", J.s(c, "festival88"), "festival88Data", J.o("discount", J.a(c, "festival_discount")), "active", J.s(c, "active"), "activeData", J.o("receiveUrl", "", "costPrice", "", "activeTime", "", "rebeat", new JsonArray()),
                "line_url", J.s(c, "line_url"), "images", s.pictures(c, r), "video_url", s.videoUrl(c, r), "sellerVideo", JsonNull.INSTANCE,
                "video_data", v.size() == 0 ? JsonNull.INSTANCE : J.o("quality", J.arr(J.o("key", "標清", "value", s.videoUrl(c, r))), "like", String.valueOf(J.i(v, "likes")), "show", 1, "view", String.valueOf(J.i(v, "views")), "tag", new JsonArray(), "featured_tag", J.i(v, "feature") == 1 ? "精選" : ""),
                "original", J.o("gas", J.s(c, "gas"), "make_year", J.s(c, "year"), "is_top", J.s(c, "is_top"), "is_auth", J.s(c, "is_report"), "is_check", J.s(c, "is_check"), "is_audit", J.s(c, "is_audit"),
                        "is_report", J.s(c, "is_report"), "alias", J.s(model, "name"), "brand_id", J.s(c, "brand_id"), "kind_id", J.s(c, "kind_id"), "model_id", J.s(c, "model_id"), "is_auction", "0",
                        "car_no", "", "promotional_price", "", "region", J.s(c, "region_id")),
                "itemInfo", J.o("title", s.title(c), "brand", J.s(s.brand(J.s(c, "brand_id")), "name"), "brandEn", s.brandEn(c), "kind", s.kindName(c), "model", J.s(model, "name"), "price", s.price(c),
                        "gas", s.gas(c), "status", J.s(c, "status").equals("open") ? "1" : "0", "year_type", J.s(c, "year_type"), "tab", s.label("tab", J.s(c, "tab")), "mile", s.mile(c), "region", s.region(c)),
                "lowPrice", J.o("low_price_reason_first", J.s(c, "low_price_reason"), "is_normal_price", J.s(c, "low_price_reason").isEmpty() ? "1" : "0"),
                "contact", J.o("shop_name", sh == null ? "" : J.s(sh, "name"), "shop_id", sh == null ? "" : J.s(sh, "id"), "sale_count", sh == null ? "" : J.s(s.shopCard(sh, r), "sales_count"),
                        "address", sh == null ? s.region(c) : J.s(sh, "address"), "tel_no", J.o("no", sellerPhone(c), "show", sh == null ? mask(sellerPhone(c)) : sellerPhone(c)),
                        "name", sh == null ? (u == null ? "" : J.s(u, "name")) : J.s(sh, "contact"), "line", J.s(c, "line"), "email", u == null ? "" : J.s(u, "email"), "lng", sh == null ? "" : J.s(sh, "lng"), "lat", sh == null ? "" : J.s(sh, "lat")),
                "minItemInfo", J.o("title", s.title(c), "infos", J.s(c, "year") + "年 | " + s.mile(c) + " | " + s.region(c), "image", s.image(c, r), "price", s.price(c)),
                "baseInfo", J.o("info", J.arr(J.o("label", "年份", "value", J.s(c, "year") + "年" + J.s(c, "month") + "月", "color", ""), J.o("label", "里程", "value", s.mile(c), "color", ""),
                        J.o("label", "排氣量", "value", s.gas(c), "color", ""), J.o("label", "變速", "value", s.label("tab", J.s(c, "tab")), "color", ""), J.o("label", "燃料", "value", s.label("fuel", J.s(c, "fuel")), "color", ""),
                        J.o("label", "顏色", "value", s.label("color", J.s(c, "color")), "color", colorHex(J.s(c, "color"))), J.o("label", "所在地", "value", s.region(c), "color", "")),
                        "safe", J.arr(J.o("type", "door", "value", r.url("/files/safe/1/door.png"), "label", J.s(c, "door") + "門", "icon", 0), J.o("type", "chair", "value", r.url("/files/safe/1/chair.png"), "label", J.s(c, "chair") + "人座", "icon", 0))),
                "comfortableAccessories", equip(groups, 1, eq), "safeAccessories", equip(groups, 0, eq),
                "protections", J.list(J.a(J.obj(s.root, "options"), "guarantee")).stream().map(g -> J.o("label", J.s(g, "label"), "value", gu.contains(J.s(g, "value")) ? "1" : "0")).collect(Collectors.toList()),
                "thirdPartCertification", J.o("yes", yes, "save", J.s(c, "save_num").isEmpty() ? new JsonArray() : J.arr(J.s(c, "save_num")), "other", J.v(J.list(J.a(c, "other")).stream().map(o -> J.s(o, "name")).collect(Collectors.toList()))));
        d.add("sellerGuarantee", d.get("protections"));
        d.add("dimension", J.o("dv_item_id", J.s(c, "id"), "dv_brand", s.brandEn(c), "dv_kind", s.kindName(c), "dv_price", J.s(c, "price"), "dv_year", J.s(c, "year"), "dv_region", s.region(c)));
        return J.ok(d);
    }

    static String mask(String m) { return m.length() < 6 ? m : m.substring(0, 4) + "***" + m.substring(m.length() - 3); }

    String colorHex(String v) { for (JsonObject o : J.list(J.a(s.root, "colors"))) if (J.s(o, "value").equals(v)) return J.s(o, "color"); return ""; }

    List<JsonObject> equip(JsonArray groups, int i, List<String> have) {
        if (i >= groups.size()) return new ArrayList<>();
        return J.list(J.a(groups.get(i).getAsJsonObject(), "options")).stream().map(o -> J.o("label", J.s(o, "label"), "value", have.contains(J.s(o, "value")) ? "1" : "0")).collect(Collectors.toList());
    }

    Object tagContent(Req r) {
        JsonObject c = car(r, r.p("id"));
        Map<String, String[]> text = Map.of("is_check", new String[]{"實車在店", "此車目前在店，可預約賞車。"}, "is_report", new String[]{"第三方認證", "已通過第三方檢測機構認證。"},
                "is_audit", new String[]{"原廠認證", "原廠認證中古車，享原廠保固。"});
        List<JsonObject> out = new ArrayList<>();
        for (String t : r.all("tag")) if (text.containsKey(t) && J.i(c, t) == 1) out.add(J.o("type", t, "title", text.get(t)[0], "content", text.get(t)[1], "icon", 0));
        return J.ok(out);
    }

    Object articleNum(Req r) {
        JsonObject c = car(r, r.p("itemId"));
        String kind = J.s(c, "kind_id");
        List<JsonObject> arts = articleList(kind, r);
        return J.ok(J.o("articles", J.o("list", arts.stream().map(a -> J.o("id", J.s(a, "id"), "thumb", J.s(a, "thumb"), "title", J.s(a, "title"), "type", J.s(a, "type"))).collect(Collectors.toList()), "total", arts.size()), "nk", kind, "kindId", kind));
    }

    List<JsonObject> articleList(String kindId, Req r) {
        return J.list(J.a(s.root, "articles")).stream().filter(a -> J.s(a, "kind_id").equals(kindId)).map(a -> J.o("id", J.s(a, "id"), "title", J.s(a, "title"), "author", J.s(a, "author"),
                "visits", J.s(a, "visits"), "likes", J.s(a, "likes"), "thumb", r.url(J.s(a, "thumb")), "thumbList", new JsonArray(), "type", J.s(a, "type"))).collect(Collectors.toList());
    }

    Object articles(Req r) { return J.ok(J.o("paging", "", "list", articleList(r.p("kindId", ""), r))); }

    Object youLike(Req r) {
        String self = r.p("iid", "");
        JsonObject me = s.car(self);
        List<JsonObject> l = s.cars.stream().filter(c -> s.visible(c) && !J.s(c, "id").equals(self)).collect(Collectors.toList());
        l.sort(Comparator.comparingInt(c -> -(
                (J.s(c, "kind_id").equals(r.p("kid", "")) ? 4 : 0) + (J.s(c, "brand_id").equals(r.p("bid", "")) ? 2 : 0) + (J.s(c, "region_id").equals(r.p("rid", "")) ? 1 : 0)
                        + (me != null && Math.abs(J.d(c, "price") - J.d(me, "price")) < 30 ? 1 : 0))));
        return J.ok(Store.page(l, 1, r.i("limit", 4)).stream().map(c -> merge(s.listItem(c, r), J.o("price", s.priceNum(c)))).collect(Collectors.toList()));
    }

    Object advisory(Req r) {
        JsonObject c = car(r, r.p("itemId"));
        JsonObject hook = J.o("hook", "advisory", "data", J.o("itemId", J.i(c, "id"), "advisoryId", J.i(c, "id")));
        return J.ok(J.o("popups", J.o("content", "想了解 " + s.title(c) + " 嗎？線上詢問賣家"), "floating", J.arr(J.o("type", 1, "content", "這台車還在嗎？", "positionTop", 60, "positionRight", 12, "showDuration", 5, "showTime", 3, "imMessageHook", J.arr(hook)))));
    }

    Object videoPage(Req r, Comparator<JsonObject> order) {
        List<JsonObject> l = videoCars(r);
        l.sort(order);
        int page = r.i("page", 1), limit = r.i("limit", 10);
        List<JsonObject> out = Store.page(l, page, limit).stream().map(c -> {
            JsonObject v = J.obj(c, "video");
            return merge(item(c, r), J.o("photo", s.image(c, r), "cover", s.r(c, "video", "cover", r), "shopName", sellerName(c), "isFeature", J.i(v, "feature"), "view", J.i(v, "views"), "active", J.s(c, "active"),
                    "activeData", J.o("costPrice", 0, "price", (int) Math.round(J.d(c, "price"))), "videoId", J.s(c, "id"), "attachment", new JsonArray(),
                    "video", J.o("autoPlay", 1, "url", s.videoUrl(c, r), "time", 30, "view", J.i(v, "views"))));
        }).collect(Collectors.toList());
        return J.ok(J.o("list", out, "total", l.size(), "page", page));
    }

    Object pushList(Req r) {
        String top = r.p("itemId", "");
        List<JsonObject> l = videoCars(r);
        l.sort(Comparator.comparing((JsonObject c) -> !J.s(c, "id").equals(top)).thenComparing(c -> J.s(c, "created"), Comparator.reverseOrder()));
        List<JsonObject> out = Store.page(l, r.i("page", 1), r.i("limit", 10)).stream().map(c -> merge(s.camelItem(c, r), J.o(
                "photos", s.pictures(c, r), "videoData", J.o("quality", J.arr(J.o("key", "720p", "value", s.videoUrl(c, r)))),
                "activeData", J.o("costPrice", 0, "price", 0), "active", J.s(c, "active"), "message", "", "line", J.s(c, "line_url"),
                "itemInfo", J.o("videoId", J.s(c, "id"), "isTopdealer", J.s(c, "is_topdealer"), "isCheck", J.s(c, "is_check"), "isReport", J.s(c, "is_report"),
                        "brandId", J.s(c, "brand_id"), "brandEn", s.brandEn(c), "brandName", s.brandEn(c), "kindId", J.s(c, "kind_id"), "kindEn", s.kindName(c), "kindName", s.kindName(c),
                        "modelId", J.s(c, "model_id"), "modelEn", J.s(s.model(J.s(c, "model_id")), "name"), "modelName", J.s(s.model(J.s(c, "model_id")), "name"), "alias", "",
                        "price", s.price(c), "regionId", J.s(c, "region_id"), "regionName", s.region(c), "gas", s.gas(c), "year", J.s(c, "year"))))).collect(Collectors.toList());
        return J.ok(J.o("list", out, "total", l.size()));
    }

    Object balance(Req r) {
        String kindId = r.p("k", "");
        JsonObject k = s.kind(kindId);
        if (k.size() == 0) return J.o("error", J.o("code", 404, "type", "RequestException", "message", "查無車款規格"));
        List<JsonObject> ms = s.models.stream().filter(m -> J.s(m, "kind_id").equals(kindId)).collect(Collectors.toList());
        JsonArray model = new JsonArray(), years = new JsonArray();
        Set<String> ys = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject m : ms) {
            String y = J.a(m, "years").size() == 0 ? "" : J.a(m, "years").get(J.a(m, "years").size() - 1).getAsString();
            model.add(J.o("myid", J.s(m, "id"), "myName", J.s(m, "name"), "modelName", J.s(m, "name"), "selectModelName", J.s(m, "name"), "year", y, "kindId", kindId, "kindName", J.s(k, "name"),
                    "brandName", J.s(s.brand(J.s(k, "brand_id")), "en"), "thumb", r.url("/files/model-" + J.s(m, "id") + ".jpg"), "index", J.s(m, "id"), "isAd", "0", "adLink", ""));
            for (JsonElement e : J.a(m, "years")) ys.add(e.getAsString());
        }
        for (String y : ys) years.add(J.o("year", y, "new_kind_id", kindId));
        String[] labels = {"排氣量", "車門數", "座位數", "燃料", "變速系統", "驅動方式"};
        JsonArray values = new JsonArray();
        for (String lb : labels) {
            JsonArray row = new JsonArray();
            for (JsonObject m : ms) row.add(lb.equals("排氣量") ? J.s(m, "cc") + "cc" : lb.equals("車門數") ? J.s(m, "door") : lb.equals("座位數") ? J.s(m, "chair")
                    : lb.equals("燃料") ? s.label("fuel", J.s(m, "fuel")) : lb.equals("變速系統") ? s.label("tab", J.s(m, "tab")) : s.label("drive", J.s(m, "drive")));
            values.add(row);
        }
        return J.o("status", 12000, "brandName", J.s(s.brand(J.s(k, "brand_id")), "en"), "kindName", J.s(k, "name"), "kind_id", kindId, "years", years, "model", model,
                "label", J.arr("基本規格", "動力系統"), "labelIndex", J.arr(J.arr(0, 1, 2), J.arr(3, 4, 5)), "labelItem", J.arr((Object[]) labels), "labelValue", values,
                "color", J.o(), "movie", J.o(), "inquiry", new JsonArray(), "dimension", J.o("kind", J.s(k, "name")));
    }

    Object shopList(Req r) {
        String key = r.p("key", "").toLowerCase(Locale.ROOT), region = r.p("region", "");
        double lat = parse(r.p("lat")), lng = parse(r.p("lng"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sh : s.shops) {
            if (!region.isEmpty() && !region.equals("0") && !region.equals(J.s(sh, "section_id"))) continue;
            if ("1".equals(r.p("topdealer")) && J.i(sh, "is_topdealer") != 1) continue;
            if (!key.isEmpty() && !(J.s(sh, "name") + J.s(sh, "address") + J.a(sh, "brands")).toLowerCase(Locale.ROOT).contains(key)) continue;
            JsonObject o = s.shopCard(sh, r);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) o.addProperty("distance", String.format("%.1f", km(lat, lng, J.d(sh, "lat"), J.d(sh, "lng"))));
            l.add(o);
        }
        String sort = r.p("sort", "");
        if (sort.contains("dist") && !Double.isNaN(lat)) l.sort(Comparator.comparingDouble(o -> parse(J.s(o, "distance"))));
        else if (sort.contains("sale") || sort.contains("count")) l.sort(Comparator.comparingInt(o -> -J.i(o, "salesCount")));
        int page = r.i("page", 1), limit = r.i("limit", 20);
        return J.ok(J.o("shops", Store.page(l, page, limit), "total", l.size(), "page", page));
    }

    Object rateList(Req r) {
        JsonObject sh = shop(r);
        List<JsonObject> cs = J.list(J.a(sh, "comments"));
        cs.addAll(s.rec("shopComment").stream().filter(c -> J.s(c, "shop_id").equals(J.s(sh, "id"))).collect(Collectors.toList()));
        JsonObject first = s.cars.stream().filter(c -> J.s(c, "shop_id").equals(J.s(sh, "id"))).findFirst().orElse(new JsonObject());
        List<JsonObject> out = Store.page(cs, r.i("page", 1), r.i("size", 10)).stream().map(c -> J.o("rateNickName", J.s(c, "name"), "rateContent", J.s(c, "content"), "rateScore", J.s(c, "star"),
                "rateDate", J.s(c, "date"), "brand", s.brandEn(first), "kind", s.kindName(first), "itemImage", s.image(first, r), "replyName", "", "replyContent", "", "rateAppend", J.o("content", ""))).collect(Collectors.toList());
        return merge(J.ok(J.o("list", out, "total", cs.size())), J.o("status", "12000"));
    }

    Object shopInfo(Req r) {
        JsonObject sh = shop(r);
        return merge(J.ok(J.o("shopAddress", J.s(sh, "address"), "businessTime", J.s(sh, "business_time"), "lng", J.s(sh, "lng"), "lat", J.s(sh, "lat"), "shopIntro", J.s(sh, "intro"),
                "mapImage", r.url("/files/map-" + J.s(sh, "id") + ".png"), "contact", J.o("name", J.o("name", "聯絡人", "value", J.s(sh, "contact"), "no", ""), "mobile", J.o("name", "手機", "value", J.s(sh, "mobile"), "no", J.s(sh, "mobile").replaceAll("\\D", "")),
                        "tel", J.o("name", "電話", "value", J.s(sh, "tel"), "no", J.s(sh, "tel").replaceAll("\\D", "")), "look_address", J.o("name", "賞車地址", "value", J.s(sh, "address"), "no", "")))), J.o("status", "12000"));
    }
}
