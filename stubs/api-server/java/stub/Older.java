// Endpoints of the older screens (view.ui.*) of the stand-in: the old car list, parts dealers, feedback.
package stub;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import stub.ApiServer.Req;

class Older {
    final ApiServer srv; final Store s; final Browse b;

    Older(ApiServer srv) { this.srv = srv; this.s = srv.store; this.b = new Browse(srv); }

    void register() {
        srv.on("autos", this::autos);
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
    }

    /** Old list: filters as getChooseAll writes them ("lo_hi" ranges), paged by page/limit. */
    Object autos(Req r) {
        for (Map<String, List<String>> m : List.of(r.q, r.form))
            for (String k : new String[]{"price", "year[]", "gas"}) if (m.containsKey(k)) m.put(k, m.get(k).stream().map(v -> v.replace('_', '-')).collect(Collectors.toList()));
        List<JsonObject> all = s.search(r);
        int page = r.i("page", 1), limit = r.i("limit", 10);
        String next = "";
        if (page * limit < all.size()) {
            StringBuilder q = new StringBuilder();
            r.q.forEach((k, vs) -> { if (!k.equals("page")) for (String v : vs) q.append('&').append(Browse.enc(k)).append('=').append(Browse.enc(v)); });
            next = r.base + r.path + "?page=" + (page + 1) + q;
        }
        String cond = (J.s(s.brand(r.p("bid", "")), "en") + " " + J.s(s.kind(r.p("mid", "")), "name")).trim();
        List<JsonObject> tags = J.list(J.a(J.obj(s.root, "options"), "guarantee")).stream().map(g -> J.o("field", J.s(g, "value"), "name", J.s(g, "label"))).collect(Collectors.toList());
        return J.o("status", 12000, "count", all.size(), "api", r.url("/api/v3/auto/"), "condition", cond.isEmpty() ? "全部" : cond, "paging", next, "serviceTag", tags,
                "data", Store.page(all, page, limit).stream().map(c -> item(c, r)).collect(Collectors.toList()));
    }

    JsonObject item(JsonObject c, Req r) {
        return J.o("id", J.i(c, "id"), "brand", J.s(s.brand(J.s(c, "brand_id")), "name"), "model", s.kindName(c), "gas", s.gas(c), "region", s.region(c), "make_date", J.s(c, "year") + "年",
                "title", s.title(c), "image", s.image(c, r), "price", s.price(c), "price_type", J.d(c, "price") > 0 ? "1" : "2",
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
