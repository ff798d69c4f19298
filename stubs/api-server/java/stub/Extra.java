// Endpoints of the stand-in that no other part answers: device bind/sync (home key), push state, shop and seller identity (MyHttps), the 11.11 red-packet tasks.
package stub;

import com.google.gson.*;
import java.util.*;
import stub.ApiServer.Req;

class Extra {
    final ApiServer srv; final Store s; final Member m;

    Extra(ApiServer srv) { this.srv = srv; this.s = srv.store; this.m = new Member(srv); }

    void register() {
        srv.on("device/bind", this::bind);
        srv.on("device/sync", this::sync);
        srv.on("shop/uploadshopimage", this::shopImage);
        srv.on("shop/uploadcardimage", this::shopImage);
        srv.on("shop/identify", this::shopIdentify);
        srv.on("u/authenticate/uploadimage", this::shopImage);
        srv.on("u/authenticate/add", this::sellerIdentify);
        srv.on("push/state", this::pushState);
        srv.on("eleven/started/task", r -> task(r, false));
        srv.on("eleven/finished/task", r -> task(r, true));
        srv.on("eleven/redpacket/*", this::packet);
    }

    /** Binds a push token to the app; a token bound before is not added again. */
    Object bind(Req r) {
        String t = r.p("push_token", "");
        if (t.isEmpty()) throw Member.fail("沒有推播代碼");
        if (s.rec("device").stream().noneMatch(d -> J.s(d, "push_token").equals(t))) s.add("device", J.o("push_token", t));
        return J.ok(J.o("devices", s.rec("device").size()));
    }

    /** Keeps the viewed cars the app reports ({"device_id","token","history":[{"id","time"}]}), once per device and car. */
    Object sync(Req r) {
        JsonObject d;
        try { d = JsonParser.parseString(r.p("data", "")).getAsJsonObject(); } catch (Exception e) { throw Member.fail("資料格式錯誤"); }
        String dev = J.s(d, "device_id"), uid = J.s(s.userByToken(J.s(d, "token")), "id");
        int added = 0;
        for (JsonObject h : J.list(J.a(d, "history"))) {
            String id = J.s(h, "id");
            if (s.car(id) == null || s.rec("viewHistory").stream().anyMatch(x -> J.s(x, "device_id").equals(dev) && J.s(x, "item_id").equals(id))) continue;
            s.add("viewHistory", J.o("device_id", dev, "uid", uid, "item_id", id, "time", J.s(h, "time"))); added++;
        }
        return J.ok(J.o("added", added, "total", s.rec("viewHistory").stream().filter(x -> J.s(x, "device_id").equals(dev)).count()));
    }

    /** Shop photo / business card: stored, answered with the name the identity form sends back. */
    Object shopImage(Req r) {
        m.me(r);
        if (r.files.isEmpty()) throw Member.fail("沒有上傳檔案");
        String path = srv.store(r.files.values().iterator().next());
        return J.o("status", "ok", "data", J.o("full_name", path, "url", r.url(path)));
    }

    /** Shop identity: both photos must be ones uploaded before; kept as a pending shopIdentity that u/identify then shows. */
    Object shopIdentify(Req r) {
        String uid = J.s(m.me(r), "id");
        if (r.p("name", "").trim().isEmpty() || r.p("shop_id", "").trim().isEmpty()) throw Member.fail("請填寫公司名稱與統一編號");
        for (String k : new String[]{"shop_img", "card"}) {
            String v = r.p(k, "");
            if (!srv.uploads.containsKey(v.substring(v.lastIndexOf('/') + 1))) throw Member.fail(k.equals("card") ? "請上傳名片或營業登記" : "請上傳車行照片");
        }
        s.add("shopIdentity", J.o("uid", uid, "name", r.p("name"), "shop_id", r.p("shop_id"), "role_cat", r.p("role_cat", ""),
                "region_id", r.p("regionid", ""), "section_id", r.p("sectionid", ""), "address", r.p("buzAddress", ""), "shop_img", r.p("shop_img"), "card", r.p("card"), "status", 0));
        return J.o("status", "ok", "message", "資料已送出，審核中");
    }

    /** Seller identity of the old SellerIdentify: the ID card photo must be one uploaded before; kept as a pending identity (u/authenticate, u/identify show it). */
    Object sellerIdentify(Req r) {
        JsonObject u = m.me(r);
        String pic = r.p("pic_name", "");
        if (!srv.uploads.containsKey(pic.substring(pic.lastIndexOf('/') + 1))) throw Member.fail("請上傳身分證照片");
        s.add("identity", J.o("uid", J.s(u, "id"), "real_name", J.s(u, "name"), "idcard", "", "issue_type", "", "full_name", pic, "issue_date", "", "status", 0));
        return J.o("status", "ok", "message", "資料已送出，審核中");
    }

    /** Push on/off of a device (t push token, s 1 on or -1 off, m device id): one record per device in records("pushState"), the latest state kept. */
    Object pushState(Req r) {
        String dev = r.p("m", "");
        if (dev.isEmpty()) throw Member.fail("沒有裝置代碼");
        JsonObject d = s.rec("pushState").stream().filter(x -> J.s(x, "device_id").equals(dev)).findFirst().orElseGet(() -> s.add("pushState", J.o("device_id", dev)));
        d.addProperty("push_token", r.p("t", J.s(d, "push_token")));
        d.addProperty("state", "1".equals(r.p("s")) ? "1" : "0");
        return J.ok(J.o("device_id", dev, "state", J.s(d, "state")));
    }

    /** 11.11 task "view a car": status -1 campaign off/unknown car, 0 started (timer runs), 2 packet waiting, 1 packet opened. */
    Object task(Req r, boolean finish) {
        String uid = J.s(m.me(r), "id"), item = r.p("objectId", ""), type = r.p("type", "");
        JsonObject t = s.rec("elevenTask", uid).stream().filter(x -> J.s(x, "item_id").equals(item) && J.s(x, "type").equals(type)).findFirst().orElse(null);
        if (J.i(J.obj(s.data("campaigns"), "eleven"), "redPacketActive") != 1 || s.car(item) == null) return J.ok(J.o("status", -1));
        if (!finish) {
            if (t == null) s.add("elevenTask", J.o("uid", uid, "item_id", item, "type", type, "status", 0));
            return J.ok(t == null || J.i(t, "status") == 0 ? J.o("status", 0) : J.o("status", J.i(t, "status"), "redPacketId", J.s(t, "packet")));
        }
        if (t == null) throw Member.fail("任務尚未開始");
        if (J.i(t, "status") == 0) {
            JsonObject c = s.car(item);
            long n = s.rec("packet", uid).size();
            JsonObject p = s.add("packet", J.o("uid", uid, "item_id", item, "title", "雙11紅包", "propaganda", "看了「" + s.title(c) + "」，送您一個紅包",
                    "price", String.valueOf(J.d(c, "price") >= 100 ? 100 : J.d(c, "price") >= 50 ? 50 : 20), "superRedPacket", n >= 2 ? "1" : "0", "opened", 0));
            t.addProperty("status", 2); t.addProperty("packet", J.s(p, "id"));
        }
        return J.ok(J.o("status", J.i(t, "status"), "redPacketId", J.s(t, "packet")));
    }

    /** GET shows the member's packet, POST opens it (once: an opened one answers price "0"). */
    Object packet(Req r) {
        String uid = J.s(m.me(r), "id"), id = r.path.substring(r.path.replaceAll("/+$", "").lastIndexOf('/') + 1).replace("/", "");
        JsonObject p = s.rec("packet", uid).stream().filter(x -> J.s(x, "id").equals(id)).findFirst().orElseThrow(() -> Member.fail("紅包不存在"));
        if (!"POST".equals(r.method)) return J.ok(J.o("id", id, "title", J.s(p, "title"), "propaganda", J.s(p, "propaganda")));
        boolean first = J.i(p, "opened") == 0;
        p.addProperty("opened", 1);
        s.rec("elevenTask", uid).stream().filter(t -> J.s(t, "packet").equals(id)).forEach(t -> t.addProperty("status", 1));
        return J.ok(J.o("price", first ? J.s(p, "price") : "0", "superRedPacket", first ? J.s(p, "superRedPacket") : "0"));
    }
}
