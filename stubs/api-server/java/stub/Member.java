// Member endpoints of the stand-in for the app's servers: log-in, member centre, selling, bookings, reports, appeals, contacts, subscriptions, festival, bids.
package stub;

import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;
import stub.ApiServer.Fail;
import stub.ApiServer.Req;

class Member {
    final ApiServer srv; final Store s; final Browse b;

    Member(ApiServer srv) { this.srv = srv; this.s = srv.store; this.b = new Browse(srv); }

    static JsonObject ok(Object data) { return J.o("status", "ok", "message", "success", "data", data); }

    static Fail fail(String msg) { return new Fail(400, "RequestException", msg); }

    JsonObject me(Req r) {
        JsonObject u = s.userOf(r);
        if (u == null) throw new Fail(401, "NoAccessTokenException", "請先登入帳號！");
        return u;
    }

    String uid(Req r) { return J.s(me(r), "id"); }

    JsonObject myCar(Req r, String id) {
        JsonObject c = s.car(id == null ? "" : id), u = me(r);
        if (c == null || "deleted".equals(J.s(c, "status"))) throw fail("物件不存在");
        if (!J.s(c, "m_id").equals(J.s(u, "id"))) throw new Fail(403, "RequestException", "不是您的物件");
        return c;
    }

    void register() {
        srv.on("u/codeloginverify", this::codeLoginVerify);
        srv.on("u/verificationcode", this::sendCode);
        srv.on("u/codelogin", this::codeLogin);
        srv.on("u/login", this::accountLogin);
        srv.on("u/forgetpasswordverifycode", r -> { String t = s.pendingToken(r), m = s.pending.get(t); if (m == null || !s.checkCode(m, r.p("code"))) throw fail("驗證碼錯誤"); return J.ok(J.o("token", t)); });
        srv.on("u/forgetpassword", this::forgetPassword);
        srv.on("user/synclogin", r -> { JsonObject u = me(r); return J.ok(J.o("m_id", J.s(u, "id"), "m_role", J.s(u, "role"), "min", J.o("accid", J.s(u, "accid"), "token", J.s(u, "imToken")))); });
        srv.on("u/logout", r -> { r.tokens().forEach(s.sessions::remove); return J.o("status", 12000, "message", "登出成功"); });
        srv.on("u/center", r -> { JsonObject u = me(r); return merge(J.ok(userInfo(u)), J.o("option", withUrls(J.a(s.root, "memberOptions").deepCopy(), r),
                "notice", J.list(J.a(s.data("home"), "bulletins")).stream().map(x -> J.o("title", J.s(x, "content"), "link", J.s(x, "url"))).collect(Collectors.toList()))); });
        srv.on("member/conter", this::memberCentre);
        srv.on("usercenter/index", r -> { me(r); return J.ok(J.o("extra", J.o("pushNew202104", merge(J.obj(s.data("campaigns"), "pushNew202104").deepCopy(), J.o("currentTime", Store.now()))))); });
        srv.on("usercenter/onsales", this::onSales);
        srv.on("member/contact/remind", r -> { String id = uid(r); boolean none = s.rec("contact", id).isEmpty(); return J.ok(J.o("isRemind", none ? 1 : 0, "appMessage", none ? "請新增聯絡人資料，方便買家聯絡您" : "", "centerMessage", none ? "尚未設定聯絡人" : "")); });
        srv.on("user/paymentlist", r -> { me(r); return J.ok(J.o("list", J.list(J.a(s.root, "plans")).stream().map(p -> { long used = s.cars.stream().filter(c -> J.s(c, "m_id").equals(uid(r)) && !"deleted".equals(J.s(c, "status"))).count();
            return J.o("name", J.s(p, "name"), "itemCount", J.i(p, "itemCount"), "posted", (int) Math.min(used, J.i(p, "itemCount")), "leftDays", J.i(p, "days") + "天", "expireTime", LocalDate.now().plusDays(J.i(p, "days")).toString()); }).collect(Collectors.toList()))); });
        srv.on("adactivity/newuser/coupon", r -> { String id = uid(r); boolean had = s.rec("coupon", id).size() > 0; if (!had) s.add("coupon", J.o("uid", id)); return J.ok(J.o("message", had ? "您已領取過優惠券" : "優惠券已發送至您的帳戶")); });
        srv.on("u/auto", this::myListings);
        srv.on("item/getbaseinit", this::baseInit);
        srv.on("item/kinds", r -> merge(J.ok(b.kinds(r.p("brand_id", "")).stream().map(k -> J.o("id", J.s(k, "id"), "name", J.s(k, "name"), "en_name", J.s(k, "name"))).collect(Collectors.toList())), J.o("sellOriginal", "0")));
        srv.on("item/models", this::modelYears);
        srv.on("item/spec", this::spec);
        srv.on("item/coloroptions", r -> J.ok(J.list(J.a(s.root, "colors")).stream().map(c -> J.o("label", J.s(c, "label"), "value", J.s(c, "value"), "color_value", J.s(c, "color").replace("#", ""))).collect(Collectors.toList())));
        srv.on("item/getoptimizeinit", this::optimizeInit);
        srv.on("item/add", this::publish);
        srv.on("item/update", this::publish);
        srv.on("item/itemphotos", r -> { me(r); return J.ok(photos(photoKey(r)).stream().map(p -> J.o("p_id", J.s(p, "id"), "path", J.s(p, "url"), "is_cover", J.s(p, "is_cover"))).collect(Collectors.toList())); });
        srv.on("item/uploaditemimage", this::uploadPhoto);
        srv.on("item/setcoveritemimage", this::setCover);
        srv.on("item/deleteitemimage", this::deletePhotos);
        srv.on("item/infostmpl", this::templates);
        srv.on("item/infostmpldelete", r -> { String id = uid(r); s.rec("template").removeIf(t -> J.s(t, "uid").equals(id) && J.s(t, "id").equals(r.p("id"))); return ok(null); });
        srv.on("realsystem/checkprice", this::checkPrice);
        srv.on("item/yes", r -> J.ok(J.arr(entity("已售出認證編號", "yes_num", cert(r, "yes_num"), null), entity("車身號碼", "yes_car_num", cert(r, "yes_car_num"), null))));
        srv.on("item/checkyes", r -> checkNumber(r, "yes_num", "yes_car_num"));
        srv.on("item/save", r -> J.ok(J.arr(entity("SAVE認證編號", "save_num", cert(r, "save_num"), null), entity("引擎號碼", "save_car_num", cert(r, "save_car_num"), null))));
        srv.on("item/checksave", r -> checkNumber(r, "save_num", "save_car_num"));
        srv.on("item/othercertific", r -> { me(r); JsonObject c = r.p("item_id", "").isEmpty() ? new JsonObject() : myCar(r, r.p("item_id"));
            return J.ok(J.list(J.a(c, "other")).stream().map(o -> J.o("name", J.s(o, "name"), "list", J.strs(J.a(o, "pics")).stream().map(id -> J.o("id", id, "url", r.url("/files/" + id))).collect(Collectors.toList()))).collect(Collectors.toList())); });
        srv.on("item/uploadcertificimage", this::uploadUrl);
        srv.on("item/uploadimpcarimage", this::uploadUrl);
        srv.on("item/review", r -> merge(J.ok(J.arr(entity("車主身分證字號", "customer_owner_id", "", null), entity("引擎號碼", "customer_engine_id", "", null), entity("車牌號碼", "customer_license_plate", "", null), entity("車身號碼", "customer_vin", cert(r, "vin"), null))), J.o("impCar", J.o("modify", "1", "image", new JsonArray()))));
        srv.on("notify/getvinchecknotify", r -> { String id = uid(r); boolean read = s.rec("vinNotify", id).size() > 0; return J.ok(J.o("prompt", read ? "1" : "0", "notifyInfo", J.o("title", "車身號碼查核", "content", "填寫車身號碼可加速審核並提升買家信任。"))); });
        srv.on("notify/setvinchecknotify", r -> { s.add("vinNotify", J.o("uid", uid(r))); return ok(null); });
        srv.on("original/getoriginalinfo", r -> J.ok(J.o("address", J.list(J.a(s.root, "regions")).stream().map(g -> J.o("label", J.s(g, "label"), "value", J.s(g, "value"))).collect(Collectors.toList()))));
        srv.on("original/selloriginal", r -> { s.add("sellOriginal", J.o("uid", s.userOf(r) == null ? "" : uid(r), "form", new Gson().toJsonTree(r.form))); return J.ok(J.o("message", "已送出，原廠將與您聯繫")); });
        srv.on("u/authenticate", this::authenticate);
        srv.on("region/cities", r -> J.ok(J.o("tai_address", J.list(J.a(s.root, "regions")).stream().map(g -> J.o("id", J.s(g, "value"), "name", J.s(g, "label"),
                "child", J.list(J.a(g, "sections")).stream().map(x -> J.o("id", J.s(x, "value"), "name", J.s(x, "label"))).collect(Collectors.toList()))).collect(Collectors.toList()))));
        srv.on("shop/cities", srv.routes.get("region/cities"));
        srv.on("u/identify", this::identifyState);
        srv.on("region", this::regionMap);
        srv.on("u/contact", this::contact);
        srv.on("sellercheckcar/contactnotice", r -> { me(r); return J.ok(J.o("message", "聯絡人資料變更後，將同步更新您在售的物件", "isNotice", "1")); });
        srv.on("sellercheckcar/itemnotice", r -> { JsonObject c = myCar(r, r.p("itemId")); return J.ok(J.o("message", "此物件聯絡人：" + contactName(J.s(c, "contact_id"), J.s(c, "m_id")), "isNotice", "0")); });
        srv.on("linejoin/checkqrcode", r -> { me(r); String img = r.p("image", ""); return J.ok(img.isEmpty() ? J.o("url", "", "lineImg", "", "exception", J.o("message", "請上傳LINE行動條碼")) : J.o("url", "https://line.me/ti/p/" + Integer.toHexString(img.hashCode()), "lineImg", img)); });
        srv.on("linejoin/feedback", r -> { s.add("lineFeedback", J.o("form", new Gson().toJsonTree(r.form), "token", r.token())); return J.ok(J.o("result", 1)); });
        srv.on("captcha", this::captcha);
        srv.on("appoint/index", this::bookingInit);
        srv.on("appoint/add", this::booking);
        srv.on("appoint/getappointlist", this::bookingList);
        srv.on("appoint/updateappoint", this::bookingUpdate);
        srv.on("report/check", r -> { me(r); String id = uid(r); if (s.rec("report", id).stream().filter(x -> J.s(x, "item_id").equals(r.p("item_id"))).count() >= 1) throw fail("您已檢舉過此物件"); return ok(J.o("can", 1)); });
        srv.on("report/index", this::reportInit);
        srv.on("report/add", this::report);
        srv.on("report/deleteimg", r -> { me(r); s.rec("rndFile").removeIf(x -> J.s(x, "file").equals(r.p("id"))); return ok(null); });
        srv.on("report/uploadimg", this::uploadUrl);
        srv.on("report/getreportlist", this::reportList);
        srv.on("itemreport/index", r -> { JsonObject c = b.car(r, r.p("itemId")); String t = "rp-" + UUID.randomUUID().toString().substring(0, 8); s.pending.put(t, "itemReport");
            return J.ok(J.o("title", s.title(c), "name", b.sellerName(c), "token", t, "type", J.list(J.a(s.root, "reportReasons")).stream().map(x -> J.o("label", J.s(x, "label"), "value", J.i(x, "value"))).collect(Collectors.toList()))); });
        srv.on("itemreport/add", this::itemReport);
        srv.on("verificationcode/sms/create", r -> { String m = r.p("mobile", "").replaceAll("\\s", ""); if (!m.matches("09\\d{8}")) throw fail("請輸入正確的手機號碼"); s.issueCode(m); return J.ok(J.o("mobile", m, "expire", 300)); });
        srv.on("question/index", r -> { me(r); return J.ok(J.o("rnd", UUID.randomUUID().toString().substring(0, 10), "questType", J.a(s.root, "appealTypes"))); });
        srv.on("question/uploadimg", this::uploadUrl);
        srv.on("question/deleteimg", r -> { me(r); s.rec("rndFile").removeIf(x -> J.s(x, "file").equals(r.p("id")) && J.s(x, "rnd").equals(r.p("rnd", ""))); return J.ok(J.o("id", r.p("id"))); });
        srv.on("question/add", this::appeal);
        srv.on("question/history", this::appealHistory);
        srv.on("question/detail", this::appealDetail);
        srv.on("question/evaluate", r -> { JsonObject a = appealOf(r, r.p("questionId"));
            if ("0".equals(r.p("status")) && s.byId(J.list(J.a(s.root, "dissatisfactionReasons")), "id", r.p("notType", "")) == null) throw fail("請選擇不滿意原因");
            a.addProperty("evaluate", "0".equals(r.p("status")) ? "2" : "1"); a.addProperty("notType", r.p("notType", "")); return J.ok(J.o("result", 1)); });
        srv.on("subscription/list", this::subscriptions);
        srv.on("subscription/info", r -> J.ok(condition(subOf(r, r.p("id")))));
        srv.on("subscription/add", this::subscribe);
        srv.on("subscription/delete", r -> { String id = uid(r); s.rec("subscription").removeIf(x -> J.s(x, "uid").equals(id) && J.s(x, "id").equals(r.p("id"))); return J.ok(J.o("result", 1)); });
        srv.on("subscription/new", r -> { JsonObject sub = subOf(r, r.p("id")); List<JsonObject> l = matches(sub); sub.addProperty("seen", Store.now()); return J.ok(J.o("list", l.stream().map(c -> b.item(c, r)).collect(Collectors.toList()))); });
        srv.on("carshoppingfestival/appoint/period", this::festivalPeriod);
        srv.on("carshoppingfestival/appoint/create", this::festivalCreate);
        srv.on("carshoppingfestival/appoint/update", this::festivalUpdate);
        srv.on("carshoppingfestival/appoint/my", r -> festivalList(r, false));
        srv.on("carshoppingfestival/appoint/manage", r -> festivalList(r, true));
        srv.on("carshoppingfestival/appoint/cancel", r -> { JsonObject a = festivalOf(r, r.p("id"), false); a.addProperty("status", 3); a.addProperty("reasonType", r.p("reasonType", "")); a.addProperty("reasonContent", r.p("reasonContent", "")); return J.ok(J.o("result", 1)); });
        srv.on("carshoppingfestival/appoint/iteminfo", this::festivalItem);
        srv.on("carshoppingfestival/appoint/buyerupdate", r -> festivalClose(r, false));
        srv.on("carshoppingfestival/appoint/sellerupdate", r -> festivalClose(r, true));
        srv.on("carshoppingfestival/appointlottery/qrcode", r -> J.ok(J.o("effectiveTime", 300, "qrCodeUrl", r.url("/files/qr-" + uid(r) + ".png"))));
        srv.on("bid/check", r -> { String id = uid(r); myCar(r, r.p("item_id")); return s.rec("bidRule", id).isEmpty() ? J.o("status", "1", "message", "請先閱讀競價規則") : J.o("status", "0", "message", ""); });
        srv.on("bid/doruleread", r -> { s.add("bidRule", J.o("uid", uid(r))); return ok(null); });
        srv.on("bid/getpricerange", this::bidRange);
        srv.on("bid/getdata", this::bidData);
        srv.on("bid/dobid", this::doBid);
        srv.on("bid/lists", this::bidList);
        srv.on("bid/finish", r -> { String id = uid(r); s.rec("bid").stream().filter(x -> J.s(x, "uid").equals(id) && J.s(x, "item_id").equals(r.p("item_id")) && J.i(x, "status") == 1).forEach(x -> x.addProperty("status", 3)); return ok(null); });
        srv.on("video/create", r -> { JsonObject v = s.find("video", r.p("uid", "")); if (v == null || !J.s(v, "uid").equals(uid(r))) throw fail("影片不存在"); v.addProperty("name", r.p("name", J.s(v, "name"))); return J.ok(J.o("id", J.s(v, "id"), "videoId", J.s(v, "id"))); });
        srv.on("video/upload/start", this::videoStart);
        srv.on("video/upload/part", this::videoPart);
        srv.on("video/upload/complete", this::videoComplete);
        srv.on("video/bind", this::videoBind);
        srv.on("video/unbind", r -> { JsonObject c = myCar(r, r.p("itemId")); c.remove("video"); return J.ok(J.o("result", 1)); });
        srv.on("video/change", r -> { JsonObject v = s.find("video", r.p("id", "")); if (v == null || !J.s(v, "uid").equals(uid(r))) throw fail("影片不存在"); v.addProperty("status", r.p("status", "1")); return J.ok(J.o("id", J.s(v, "id"), "status", J.s(v, "status"))); });
        srv.on("im/user/register", r -> { JsonObject u = s.userOf(r); String acc = u == null ? "8891car_g" + Math.abs(String.valueOf(r.token()).hashCode()) : J.s(u, "accid");
            return J.ok(J.o("code", 200, "data", J.o("token", "im-" + acc, "accid", acc), "config", J.o("url", r.url(J.s(s.data("config"), "imHost")), "wsUrl", r.url(J.s(s.data("config"), "imHost")).replaceFirst("^http", "ws") + "/ws", "redirectUrl", ""))); });
    }

    static JsonObject merge(JsonObject a, JsonObject bb) { return Browse.merge(a, bb); }

    /** The older member centre's car states, in the order the listings manager hands its counts back (unsale, open, deal, unpass). */
    static final Map<String, String> OLD_STATUS = Map.of("unopen", "closed", "open", "open", "deal", "sold", "close", "rejected");

    JsonObject userInfo(JsonObject u) {
        long appoints = s.rec("booking").stream().filter(x -> J.s(x, "uid").equals(J.s(u, "id")) || J.s(x, "seller_m_id").equals(J.s(u, "id"))).count();
        List<JsonObject> cars = mine(J.s(u, "id"));
        JsonObject sale = new JsonObject();
        OLD_STATUS.forEach((k, v) -> sale.addProperty(k, String.valueOf(cars.stream().filter(c -> v.equals(J.s(c, "status"))).count())));
        return J.o("m_id", J.s(u, "id"), "m_name", J.s(u, "name"), "m_balance", J.s(u, "balance"), "m_frozen_amount", J.s(u, "frozen"), "m_mobile", J.s(u, "mobile"),
                "m_role", J.s(u, "role"), "is_seller", "賣家".equals(J.s(u, "role")), "appointCount", appoints, "sale_data", sale);
    }

    Object codeLoginVerify(Req r) {
        String m = r.p("mobile", "").replaceAll("\\s", "");
        if (!m.matches("09\\d{8}")) throw fail("請輸入正確的手機號碼");
        String t = "pre-" + UUID.randomUUID().toString().substring(0, 12);
        s.pending.put(t, m);
        s.issueCode(m);
        return J.ok(J.o("token", t, "registered", s.users.stream().anyMatch(u -> J.s(u, "mobile").equals(m)) ? 1 : 0));
    }

    Object sendCode(Req r) {
        String m = r.p("account", r.p("mobile", "")).replaceAll("\\s", "");
        JsonObject u = s.byId(s.users, "mobile", m);
        if ("2".equals(r.p("type")) && u == null) return J.o("status", 15003, "message", "此手機號碼未註冊", "data", J.o("content", "此手機號碼未註冊"));
        String t = s.pendingToken(r);
        if (t.isEmpty() || !s.pending.containsKey(t)) { t = "pre-" + UUID.randomUUID().toString().substring(0, 12); }
        s.pending.put(t, m);
        s.issueCode(m);
        return J.ok(J.o("token", t, "expire", 300));
    }

    Object codeLogin(Req r) {
        String m = r.p("mobile", "").replaceAll("\\s", ""), t = s.pendingToken(r);
        if (!m.equals(s.pending.get(t))) throw fail("請重新取得驗證碼");
        if (!s.checkCode(m, r.p("code"))) throw fail("驗證碼錯誤");
        s.codes.remove(m);
        s.pending.remove(t);
        JsonObject u = s.byId(s.users, "mobile", m);
        boolean first = u == null;
        if (first) {
            String id = s.next();
            u = J.o("id", id, "account", m, "mobile", m, "password", "", "name", "會員" + m.substring(6), "email", "", "role", "買家", "balance", "0", "frozen", "0", "accid", "8891car_" + id, "imToken", "im-" + id);
            s.users.add(u);
        }
        return J.ok(merge(s.login(u), J.o("firstLogin", first ? "1" : "0", "m_id", J.s(u, "id"))));
    }

    Object accountLogin(Req r) {
        String a = r.p("account", "").trim(), p = r.p("password", "");
        JsonObject u = s.users.stream().filter(x -> a.equals(J.s(x, "account")) || a.equals(J.s(x, "mobile")) || a.equals(J.s(x, "email"))).findFirst().orElse(null);
        if (u == null || J.s(u, "password").isEmpty() || !J.s(u, "password").equals(p)) throw fail("帳號或密碼錯誤");
        JsonObject t = s.login(u), d = merge(userInfo(u), t);
        d.addProperty("m_sex", J.s(u, "sex"));
        return merge(J.ok(d), J.o("status", 12000, "token", J.s(t, "token")));
    }

    Object forgetPassword(Req r) {
        String t = s.pendingToken(r), m = s.pending.get(t), p = r.p("password", "");
        if (m == null) throw fail("請重新驗證手機");
        if (p.length() < 6 || !p.equals(r.p("password1"))) throw fail("兩次輸入的密碼不一致或少於6碼");
        JsonObject u = s.byId(s.users, "mobile", m);
        if (u == null) throw fail("此手機號碼未註冊");
        u.addProperty("password", p);
        s.pending.remove(t);
        return J.ok(s.login(u));
    }

    Object memberCentre(Req r) {
        JsonObject u = me(r), c = s.data("campaigns"), ad = J.obj(c, "ad202012");
        boolean claimed = s.rec("coupon", J.s(u, "id")).size() > 0;
        return J.ok(J.o("popup", withUrls(J.obj(c, "popup").deepCopy(), r), "active", J.o("ad202012", J.o("status", J.i(ad, "isActive") != 1 ? 0 : claimed ? 1 : 2, "money", J.s(ad, "money"), "coupon", J.a(ad, "coupon"))),
                "user", userInfo(u)));
    }

    JsonElement withUrls(JsonElement e, Req r) { return b.withUrls(e, r); }

    List<JsonObject> mine(String uid) { return s.cars.stream().filter(c -> J.s(c, "m_id").equals(uid) && !"deleted".equals(J.s(c, "status"))).collect(Collectors.toList()); }

    Object onSales(Req r) {
        String id = uid(r);
        List<JsonObject> l = mine(id).stream().filter(s::visible).collect(Collectors.toList());
        if ("-2".equals(r.p("videoStatus"))) l = l.stream().filter(c -> J.obj(c, "video").size() == 0).collect(Collectors.toList());
        l.sort(onSalesOrder(r.p("sort", "")));
        List<JsonObject> all = mine(id).stream().filter(s::visible).collect(Collectors.toList());
        return J.ok(J.o("onSaleCount", all.size(), "itemEmptyVideoCount", all.stream().filter(c -> J.obj(c, "video").size() == 0).count(), "updateCount", all.size(),
                "pageViewAverage", all.isEmpty() ? 0 : all.stream().mapToInt(c -> J.i(c, "views")).sum() / all.size(), "pageViewUpgrade", 0,
                "list", Store.page(l, r.i("page", 1), r.i("size", 20)).stream().map(c -> {
                    JsonObject v = J.obj(c, "video");
                    return J.o("id", J.i(c, "id"), "adId", 0, "adStatus", J.i(c, "exposure"), "brandEn", s.brandEn(c), "kind", s.kindName(c), "model", J.s(s.model(J.s(c, "model_id")), "name"),
                            "hiddenStatus", 0, "image", s.image(c, r), "isTop", J.i(c, "is_top"), "lowPriceReason", J.s(c, "low_price_reason"), "notUpdated", s.notUpdated(c),
                            "pageViews", J.i(c, "views"), "price", s.price(c), "yearType", J.i(c, "year_type"), "gas", s.gas(c), "renewTime", J.s(c, "updated").isEmpty() ? J.s(c, "created") : J.s(c, "updated"),
                            "videoEffectMaybePageViews", 0, "videoInfo", v.size() == 0 ? JsonNull.INSTANCE : J.o("videoId", J.i(c, "id"), "itemId", J.i(c, "id"), "status", 1, "url", s.videoUrl(c, r), "cover", s.r(c, "video", "cover", r)));
                }).collect(Collectors.toList())));
    }

    /** The order of usercenter/onSales: OnSaleActivity's post-desc/post-asc (posting time: `created`, then the id, as cars posted the
     *  same day came) and year-desc/year-asc (the car's `year`, newest posted first within a year), views (most viewed first);
     *  anything else newest posted first. */
    static Comparator<JsonObject> onSalesOrder(String sort) {
        Comparator<JsonObject> posted = Comparator.<JsonObject, String>comparing(c -> J.s(c, "created")).thenComparingInt(c -> J.i(c, "id")),
                year = Comparator.comparingDouble(c -> J.d(c, "year"));
        switch (sort) {
            case "views": return Comparator.comparingInt(c -> -J.i(c, "views"));
            case "post-asc": return posted;
            case "year-desc": return year.reversed().thenComparing(posted.reversed());
            case "year-asc": return year.thenComparing(posted.reversed());
            default: return posted.reversed();
        }
    }

    static final Map<String, String> STATUS = Map.of("open", "open", "unsale", "closed", "deal", "sold", "unpass", "rejected");

    Object myListings(Req r) {
        String action = r.p("action", "list");
        switch (action) {
            case "close": { JsonObject c = myCar(r, r.p("id")); c.addProperty("status", "closed"); c.addProperty("updated", Store.now()); return J.o("status", "OK", "item_id", J.i(c, "id"), "message", "已下架"); }
            case "open": { JsonObject c = myCar(r, r.p("id")); c.addProperty("status", "open"); c.addProperty("updated", Store.now()); return J.o("status", "OK", "item_id", J.i(c, "id"), "message", "已上架"); }
            case "delete": { JsonObject c = myCar(r, r.p("id")); c.addProperty("status", "deleted"); return J.o("status", "OK", "item_id", J.i(c, "id"), "message", "已刪除"); }
            case "look": { JsonObject c = myCar(r, r.p("id")); String old = OLD_STATUS.entrySet().stream().filter(e -> e.getValue().equals(J.s(c, "status"))).map(Map.Entry::getKey).findFirst().orElse(J.s(c, "status"));
                return J.o("data", J.o("status", old, "item_id", J.s(c, "id"), "show_num", J.s(c, "views"), "renew", J.s(c, "updated").isEmpty() ? J.s(c, "created") : J.s(c, "updated"), "title", s.title(c),
                        "price", s.priceNum(c), "cover", s.image(c, r), "is_top", J.i(c, "is_top"))); }
            case "deal": { JsonObject c = myCar(r, r.p("id")); c.addProperty("status", "sold"); c.addProperty("deal_date", LocalDate.now().toString()); return J.o("status", "OK", "item_id", J.i(c, "id")); }
            default: break;
        }
        String id = uid(r), st = r.p("status", "open");
        List<JsonObject> all = mine(id);
        JsonObject counts = new JsonObject();
        STATUS.forEach((k, v) -> counts.addProperty(k, String.valueOf(all.stream().filter(c -> v.equals(J.s(c, "status"))).count())));
        List<JsonObject> l = all.stream().filter(c -> STATUS.getOrDefault(st, OLD_STATUS.getOrDefault(st, st)).equals(J.s(c, "status"))).filter(c -> {
            for (String k : new String[]{"bid", "brand_id"}) if (r.p(k) != null && !r.p(k).equals(J.s(c, "brand_id"))) return false;
            return r.p("year") == null || Store.inRange(J.d(c, "year"), r.p("year"));
        }).collect(Collectors.toList());
        Map<String, Long> brands = all.stream().collect(Collectors.groupingBy(c -> J.s(c, "brand_id"), TreeMap::new, Collectors.counting()));
        JsonArray search = J.arr(J.o("type", "b", "fields", brands.keySet().stream().map(k -> J.o("name", J.s(s.brand(k), "en"), "value", k)).collect(Collectors.toList())),
                J.o("type", "y", "fields", all.stream().map(c -> J.s(c, "year")).distinct().sorted().map(y -> J.o("name", y + "年", "value", y + "-" + y)).collect(Collectors.toList())),
                J.o("type", "e", "fields", new JsonArray()));
        if ("search".equals(action)) return J.o("search", search);
        return J.o("status", st, "sale_data", counts, "page", "", "search", search, "data", l.stream().map(c -> J.o("id", J.i(c, "id"), "brand", s.brandEn(c), "model", s.kindName(c), "title", s.title(c),
                "price", s.priceNum(c), "make_year", J.s(c, "year"), "cc", s.gas(c), "renew", J.s(c, "updated").isEmpty() ? J.s(c, "created") : J.s(c, "updated"), "show_num", J.s(c, "views"),
                "bid_status", s.rec("bid").stream().anyMatch(x -> J.s(x, "item_id").equals(J.s(c, "id")) && J.i(x, "status") == 1) ? "1" : "0", "deal", J.s(c, "deal_date"),
                "cover", s.image(c, r), "is_top", J.i(c, "is_top"), "low_price_reason", J.s(c, "low_price_reason"), "unpass_reason", J.s(c, "unpass_reason"), "remainTime", "")).collect(Collectors.toList()));
    }

    static JsonObject entity(String label, String key, String value, List<JsonObject> options) {
        JsonObject e = J.o("label", label, "post_key", key, "value", value, "show_value", value, "modify", "1", "options", options == null ? new JsonArray() : options);
        if (options != null) for (JsonObject o : options) if (J.s(o, "value").equals(value)) e.addProperty("show_value", J.s(o, "label"));
        return e;
    }

    List<JsonObject> opts(String group) { return J.list(group.equals("color") ? J.a(s.root, "colors") : J.a(J.obj(s.root, "options"), group)).stream().map(o -> J.o("label", J.s(o, "label"), "value", J.s(o, "value"))).collect(Collectors.toList()); }

    JsonObject pick(String label, String key, String value, String group) {
        return entity(label, key, value, opts(group));
    }

    /** The header the older screens' client (MyHttps) puts on each request; the newer forms' client (RestClient) sends none. */
    static final String OLDER_CLIENT = "TC-APP-REQUEST-AUTH";

    /** The member's default contact (or first), else the member's own name and mobile with an empty id. */
    JsonObject contactOf(JsonObject u) {
        JsonObject contact = s.rec("contact", J.s(u, "id")).stream().max(Comparator.comparingInt(x -> J.i(x, "isDefault"))).orElse(null);
        return contact == null ? J.o("id", "", "name", J.s(u, "name"), "mobile", J.s(u, "mobile")) : J.o("id", J.s(contact, "id"), "name", J.s(contact, "name"), "mobile", J.s(contact, "mobile"));
    }

    static String rnd() { return "rnd" + UUID.randomUUID().toString().substring(0, 8); }

    Object baseInit(Req r) {
        if (r.headers.getFirst(OLDER_CLIENT) != null) return olderBaseInit(r);
        JsonObject u = me(r), c = r.p("item_id", "").isEmpty() ? new JsonObject() : myCar(r, r.p("item_id"));
        int year = LocalDate.now().getYear();
        List<JsonObject> years = new ArrayList<>(), months = new ArrayList<>();
        for (int y = year; y >= year - 25; y--) years.add(J.o("label", y + "年", "value", String.valueOf(y)));
        for (int y = year; y >= year - 25; y--) months.add(J.o("label", y + "年", "value", String.valueOf(y)));
        JsonObject brandE = entity("廠牌", "brand_id", J.s(c, "brand_id"), null), kindE = entity("車型", "kind_id", J.s(c, "kind_id"), null);
        brandE.addProperty("show_value", s.brandEn(c)); kindE.addProperty("show_value", s.kindName(c));
        JsonObject model = entity("車款", "model_id", J.s(c, "model_id"), null);
        model.addProperty("show_value", J.s(s.model(J.s(c, "model_id")), "name"));
        JsonArray groups = J.a(J.obj(s.root, "options"), "equipment");
        if (c.size() > 0) for (JsonObject p : photos(J.s(c, "id"))) p.addProperty("key", J.s(c, "id"));
        return J.o("status", "ok", "rnd", rnd(), "contact", contactOf(u), "brand_id", brandE, "kind_id", kindE, "model_id", model, "model_name", entity("車款名稱", "model_name", J.s(s.model(J.s(c, "model_id")), "name"), null),
                "make_year", entity("出廠年份", "make_year", J.s(c, "year"), years), "year_type", entity("年式", "year_type", J.s(c, "year_type"), years),
                "tab", pick("變速系統", "tab", J.s(c, "tab"), "tab"), "drive", pick("驅動方式", "drive", J.s(c, "drive"), "drive"), "power", pick("燃料", "power", J.s(c, "fuel"), "fuel"),
                "chair", entity("座位數", "chair", J.s(c, "chair"), numbers(2, 9, "人座")), "door", entity("車門數", "door", J.s(c, "door"), numbers(2, 5, "門")),
                "cc", entity("排氣量", "cc", J.s(c, "gas"), null), "color", pick("顏色", "color", J.s(c, "color"), "color"), "licence_date", entity("領牌年月", "licence_date", J.s(c, "licence_date"), months),
                "mile", entity("里程數", "mile", c.size() == 0 ? "" : Store.num(J.d(c, "mile")), null), "vins", entity("車身號碼", "vins", J.s(c, "vin"), null),
                "low_price_reason", entity("低價原因", "low_price_reason[]", J.s(c, "low_price_reason"), opts("lowPriceReason")),
                "additional", J.o("post_key", "additional[]", "value", String.join(",", J.strs(J.a(c, "equipment"))), "show_value", "", "modify", "1",
                        "options", J.list(groups).stream().map(g -> J.o("label", J.s(g, "label"), "options", J.a(g, "options"))).collect(Collectors.toList())));
    }

    static List<JsonObject> numbers(int from, int to, String unit) { List<JsonObject> l = new ArrayList<>(); for (int i = from; i <= to; i++) l.add(J.o("label", i + unit, "value", String.valueOf(i))); return l; }

    Object modelYears(Req r) {
        String kind = r.p("kind_id", "");
        List<JsonObject> ms = s.models.stream().filter(m -> J.s(m, "kind_id").equals(kind)).collect(Collectors.toList());
        Map<String, List<JsonObject>> byYear = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject m : ms) for (JsonElement y : J.a(m, "years")) byYear.computeIfAbsent(y.getAsString(), k -> new ArrayList<>()).add(J.o("id", J.s(m, "id"), "name", J.s(m, "name"), "en_name", J.s(m, "name")));
        List<JsonObject> out = new ArrayList<>();
        byYear.forEach((y, l) -> out.add(J.o("label", y, "list", l)));
        return J.ok(out);
    }

    Object spec(Req r) {
        if (r.p("myid") == null && r.p("kind_id") == null) return olderSpec(r);
        JsonObject m = s.model(r.p("myid", ""));
        return J.ok(J.arr(pick("變速系統", "tab", J.s(m, "tab"), "tab"), pick("驅動方式", "drive", J.s(m, "drive"), "drive"), pick("燃料", "power", J.s(m, "fuel"), "fuel"),
                entity("座位數", "chair", J.s(m, "chair"), numbers(2, 9, "人座")), entity("車門數", "door", J.s(m, "door"), numbers(2, 5, "門")), entity("排氣量", "cc", J.s(m, "cc"), null)));
    }

    /** Options as the older forms' lists take them: {value, label}, the value a number. */
    static List<JsonObject> numbered(List<JsonObject> l) { return l.stream().map(o -> J.o("value", J.i(o, "value"), "label", J.s(o, "label"))).collect(Collectors.toList()); }

    /** The older forms' lists, from the data: regions, years (make_year, licence_year, auto_year: this year back 25), engine sizes (the
     *  models'), colours, and brands with their kinds by brand id. */
    JsonObject olderLists(Req r) {
        List<JsonObject> years = new ArrayList<>();
        for (int y = LocalDate.now().getYear(); y >= LocalDate.now().getYear() - 25; y--) years.add(J.o("value", y, "label", y + "年"));
        JsonObject models = new JsonObject();
        for (JsonObject br : s.brands) models.add(J.s(br, "id"), J.v(b.kinds(J.s(br, "id")).stream().map(k -> J.o("id", J.i(k, "id"), "image", "", "name", J.s(k, "name"))).collect(Collectors.toList())));
        return J.o("status", "OK", "region", numbered(J.list(J.a(s.root, "regions"))),
                "make_year", years, "licence_year", years, "auto_year", years,
                "gas", s.models.stream().map(m -> J.i(m, "cc")).distinct().sorted().map(cc -> J.o("value", cc, "label", String.format("%.1fL", cc / 1000.0))).collect(Collectors.toList()),
                "color", numbered(J.list(J.a(s.root, "colors"))),
                "brand", J.o("brand", s.brands.stream().map(br -> J.o("id", J.i(br, "id"), "image", r.url(J.s(br, "image")), "name", J.s(br, "name"), "en_name", J.s(br, "en"))).collect(Collectors.toList()), "models", models));
    }

    /** The older publish form's options (item/spec/ without a model): the older lists, guarantees, gearboxes. */
    Object olderSpec(Req r) {
        me(r);
        return merge(olderLists(r), J.o("auto_info_promise", opts("guarantee"), "auto_tab", opts("tab")));
    }

    /** item/getBaseInit/ of the older screens (the editor UpdateGoodsActivity and the publish form PublishedGoodsActivity): the older lists
     *  with the equipment groups (`additional`, each group's `fields`), guarantees (`auto_info`), seats, doors, fuels (`power`), gearboxes
     *  (`tab`) and drives, and the form's `contact` and `rnd` as the newer answer gives them. */
    Object olderBaseInit(Req r) {
        JsonObject u = me(r);
        return merge(olderLists(r), J.o("rnd", rnd(), "contact", contactOf(u),
                "additional", J.list(J.a(J.obj(s.root, "options"), "equipment")).stream().map(g -> J.o("label", J.s(g, "label"), "fields", J.a(g, "options"))).collect(Collectors.toList()),
                "auto_info", opts("guarantee"), "chair", numbered(numbers(2, 9, "人座")), "door", numbered(numbers(2, 5, "門")),
                "power", numbered(opts("fuel")), "tab", numbered(opts("tab")), "drive", numbered(opts("drive"))));
    }

    Object optimizeInit(Req r) {
        JsonObject u = me(r), c = r.p("item_id", "").isEmpty() ? new JsonObject() : myCar(r, r.p("item_id"));
        List<JsonObject> contacts = s.rec("contact", J.s(u, "id"));
        JsonObject contact = entity("聯絡人", "contact_id", J.s(c, "contact_id"), contacts.stream().map(x -> J.o("label", J.s(x, "name"), "value", J.s(x, "id"))).collect(Collectors.toList()));
        contact.addProperty("show_value", contactName(J.s(c, "contact_id"), J.s(u, "id")));
        JsonObject ptype = entity("售價類型", "auto_ptype", J.d(c, "price") > 0 ? "2" : c.size() == 0 ? "" : "3", J.list(J.arr(J.o("label", "電洽", "value", "3"), J.o("label", "定價", "value", "2"))));
        ptype.addProperty("show_value", c.size() == 0 ? "" : s.price(c));
        JsonObject price = entity("售價", "price", J.d(c, "price") > 0 ? Store.num(J.d(c, "price") * 10000) : "", null);
        return J.o("status", "ok", "title", entity("廣告標題", "title", J.s(c, "title"), null), "price", price, "auto_ptype", ptype,
                "auto_info", entity("賣家保證", "auto_info[]", String.join(",", J.strs(J.a(c, "guarantee"))), opts("guarantee")), "auto_impo_info", entity("低價原因", "low_price_reason[]", "", opts("lowPriceReason")), "contact_id", contact,
                "dealer_message", "{}", "certification", J.arr(J.o("label", "已售出認證", "value", "yes"), J.o("label", "SAVE認證", "value", "save"), J.o("label", "其他認證", "value", "other")));
    }

    String contactName(String id, String uid) {
        JsonObject x = s.find("contact", id);
        if (x != null) return J.s(x, "name");
        JsonObject u = s.user(uid);
        return u == null ? "" : J.s(u, "name");
    }

    Object publish(Req r) {
        JsonObject u = me(r);
        String itemId = r.p("item_id", r.p("id", ""));
        JsonObject c = itemId.isEmpty() ? new JsonObject() : myCar(r, itemId);
        String bid = r.p("brand_id", r.p("brand", J.s(c, "brand_id"))), kid = r.p("kind_id", r.p("kind", J.s(c, "kind_id")));
        if (s.brand(bid).size() == 0 || s.kind(kid).size() == 0) throw fail("請選擇廠牌車型");
        boolean add = itemId.isEmpty();
        if (add) {
            c.addProperty("id", s.next());
            c.addProperty("m_id", J.s(u, "id"));
            c.addProperty("shop_id", "");
            c.addProperty("role", "1");
            c.addProperty("created", LocalDate.now().toString());
            c.addProperty("views", 0);
            c.addProperty("status", "open");
            for (String k : new String[]{"is_check", "is_report", "is_topdealer", "is_top", "is_audit"}) c.addProperty(k, 0);
        }
        JsonObject region = s.find("contact", r.p("contact_id", ""));
        Map<String, String> direct = new LinkedHashMap<>();
        for (String[] kv : new String[][]{{"brand", "brand_id"}, {"kind", "kind_id"}, {"brand_id", "brand_id"}, {"kind_id", "kind_id"}, {"model_id", "model_id"}, {"make_year", "year"}, {"year_type", "year_type"}, {"auto_year", "year_type"}, {"region", "region_id"}, {"tab", "tab"},
                {"drive", "drive"}, {"power", "fuel"}, {"chair", "chair"}, {"door", "door"}, {"cc", "gas"}, {"color", "color"}, {"licence_date", "licence_date"}, {"vins", "vin"},
                {"title", "title"}, {"contact_id", "contact_id"}, {"infos_tmpl", "infos_tmpl"}, {"yes_num", "yes_num"}, {"yes_car_num", "yes_car_num"}, {"save_num", "save_num"}, {"save_car_num", "save_car_num"}})
            if (r.p(kv[0]) != null && !r.p(kv[0]).isEmpty()) direct.put(kv[1], r.p(kv[0]));
        direct.forEach((k, v) -> c.add(k, k.matches("year|year_type|chair|door|gas") && v.matches("\\d+(\\.\\d+)?") ? new JsonPrimitive((int) Double.parseDouble(v)) : new JsonPrimitive(v)));
        // the form sends the price in NT$; cars keep 萬
        if (r.p("mile") != null) c.addProperty("mile", (int) Double.parseDouble(r.p("mile")));
        if ("3".equals(r.p("auto_ptype"))) c.addProperty("price", 0);
        else if (r.p("price") != null) c.addProperty("price", Double.parseDouble(r.p("price")) / 10000);
        if (!r.all("additional").isEmpty()) c.add("equipment", J.v(r.all("additional")));
        JsonArray other = new JsonArray();
        for (String k : new TreeSet<>(r.form.keySet())) if (k.matches("other_certific\\[\\d+]\\[name]")) {
            String pre = k.substring(0, k.indexOf(']') + 1);
            other.add(J.o("name", r.p(k), "pics", J.v(r.form.getOrDefault(pre + "[pic][]", List.of()))));
        }
        if (other.size() > 0) c.add("other", other);
        if (!r.all("auto_info").isEmpty()) c.add("guarantee", J.v(r.all("auto_info")));
        JsonObject tmpl = s.find("template", r.p("infos_tmpl", ""));
        if (tmpl != null) c.addProperty("description", J.s(tmpl, "remark"));
        if (!r.all("low_price_reason").isEmpty()) c.addProperty("low_price_reason", r.all("low_price_reason").stream().map(v -> J.list(J.a(J.obj(s.root, "options"), "lowPriceReason")).stream().filter(o -> J.s(o, "value").equals(v)).map(o -> J.s(o, "label")).findFirst().orElse(v)).collect(Collectors.joining(",")));
        if (!c.has("region_id")) c.addProperty("region_id", region == null ? "1" : J.s(region, "region_id"));
        if (!c.has("section_id")) c.addProperty("section_id", region == null ? "" : J.s(region, "section_id"));
        for (String[] d : new String[][]{{"auto_type", "label"}, {"fuel", "0"}, {"tab", "1"}, {"drive", "1"}}) if (!c.has(d[0])) c.addProperty(d[0], d[0].equals("auto_type") ? ("休旅車".equals(J.s(s.kind(kid), "label")) ? "2" : "1") : d[1]);
        for (String k : new String[]{"year", "year_type", "month", "door", "chair", "gas", "mile", "price"}) if (!c.has(k)) c.addProperty(k, k.equals("month") ? 1 : 0);
        if (J.i(c, "year_type") == 0) c.addProperty("year_type", J.i(c, "year"));
        String key = r.p("rnd", "");
        for (JsonObject p : photos(key)) p.addProperty("key", J.s(c, "id"));
        List<JsonObject> ph = photos(J.s(c, "id"));
        ph.sort(Comparator.comparingInt(p -> -J.i(p, "is_cover")));
        if (!ph.isEmpty() || !c.has("photos")) c.add("photos", J.v(ph.stream().map(p -> J.s(p, "path")).collect(Collectors.toList())));
        c.addProperty("updated", Store.now());
        if (add) s.cars.add(c);
        return J.o("status", "OK", "message", add ? "刊登成功" : "更新成功", "data", J.s(c, "id"), "item_id", J.s(c, "id"));
    }

    String photoKey(Req r) { String id = r.p("item_id", ""); return id.isEmpty() ? r.p("rnd", "") : id; }

    List<JsonObject> photos(String key) { return s.rec("photo").stream().filter(p -> J.s(p, "key").equals(key)).collect(Collectors.toList()); }

    Object uploadPhoto(Req r) {
        me(r);
        if (r.files.isEmpty()) throw fail("沒有上傳檔案");
        String key = photoKey(r);
        ApiServer.Upload up = r.files.values().iterator().next();
        String path = srv.store(up);
        boolean first = photos(key).isEmpty();
        JsonObject p = s.add("photo", J.o("key", key, "path", path, "url", r.url(path), "is_cover", first ? "1" : "0"));
        syncPhotos(key);
        // the newer album reads data; the older one (ChoosePicterActivity) reads pid and url at the top
        return merge(J.ok(J.o("p_id", J.s(p, "id"), "url", r.url(path), "path", r.url(path))), J.o("pid", J.s(p, "id"), "url", r.url(path)));
    }

    void syncPhotos(String key) {
        JsonObject c = s.car(key);
        if (c == null) return;
        List<JsonObject> ph = photos(key);
        ph.sort(Comparator.comparingInt(p -> -J.i(p, "is_cover")));
        c.add("photos", J.v(ph.stream().map(p -> J.s(p, "path")).collect(Collectors.toList())));
    }

    Object setCover(Req r) {
        me(r);
        JsonObject p = s.find("photo", r.p("p_id", ""));
        if (p == null) throw fail("照片不存在");
        for (JsonObject o : photos(J.s(p, "key"))) o.addProperty("is_cover", o == p ? "1" : "0");
        syncPhotos(J.s(p, "key"));
        return ok(J.o("p_id", J.s(p, "id")));
    }

    Object deletePhotos(Req r) {
        me(r);
        Set<String> keys = new HashSet<>();
        for (String id : r.all("p_id")) { JsonObject p = s.find("photo", id); if (p != null) { keys.add(J.s(p, "key")); s.rec("photo").remove(p); } }
        for (String k : keys) { List<JsonObject> ph = photos(k); if (!ph.isEmpty() && ph.stream().noneMatch(p -> J.i(p, "is_cover") == 1)) ph.get(0).addProperty("is_cover", "1"); syncPhotos(k); }
        return ok(null);
    }

    Object uploadUrl(Req r) {
        JsonObject res = (JsonObject) srv.upload(r);
        JsonObject d = res.getAsJsonObject("data");
        d.addProperty("full_name", J.s(d, "save_path"));
        if (r.p("position") != null) res.addProperty("position", r.i("position", 0));
        if (r.p("rnd") != null) s.add("rndFile", J.o("rnd", r.p("rnd"), "path", J.s(d, "save_path"), "file", J.s(d, "id")));
        return res;
    }

    Object templates(Req r) {
        String id = uid(r);
        if (s.rec("template", id).isEmpty()) s.add("template", J.o("uid", id, "title", "一手自用車況說明", "remark", "一手車、定期保養、無事故無泡水。", "updateTime", LocalDate.now().toString()));
        List<JsonObject> l = s.rec("template", id).stream().map(t -> J.o("id", J.s(t, "id"), "title", J.s(t, "title"), "remark", J.s(t, "remark"), "updateTime", J.s(t, "updateTime"))).collect(Collectors.toList());
        return merge(J.ok(J.o("list", l, "limitNum", 10, "num", l.size())), J.o("list", l, "limitNum", 10, "num", l.size()));
    }

    Object checkPrice(Req r) {
        me(r);
        List<JsonObject> similar = s.cars.stream().filter(c -> J.s(c, "kind_id").equals(r.p("kind_id", "")) && J.d(c, "price") > 0
                && (r.p("make_year") == null || Math.abs(J.d(c, "year") - Browse.parse(r.p("make_year"))) <= 2)).collect(Collectors.toList());
        double ref = similar.stream().mapToDouble(c -> J.d(c, "price")).average().orElse(0);
        return ok(J.o("reference_price", (int) Math.round(ref * 10000), "per", "0.7", "count", similar.size(), "alert_message", "{}"));
    }

    String cert(Req r, String field) {
        me(r);
        JsonObject c = r.p("item_id", "").isEmpty() ? null : s.car(r.p("item_id"));
        return c == null ? "" : J.s(c, field);
    }

    Object checkNumber(Req r, String a, String bField) {
        me(r);
        String x = r.p(a, ""), y = r.p(bField, "");
        if (!x.matches("[A-Za-z0-9-]{4,}")) throw fail("認證編號格式錯誤");
        if (y.isEmpty()) throw fail("請輸入車身或引擎號碼");
        return ok(J.o(a, x, bField, y));
    }

    Object authenticate(Req r) {
        String action = r.p("action", "check");
        JsonObject u = me(r);
        String id = J.s(u, "id");
        JsonObject idt = s.rec("identity", id).stream().reduce((p, q) -> q).orElse(null);
        switch (action) {
            case "check": {
                boolean seller = "賣家".equals(J.s(u, "role")) || idt != null;
                boolean need = J.i(u, "needAuth") == 1 && (idt == null || J.i(idt, "status") != 1);
                return ok(J.o("is_need_auth", need, "is_need_full", !seller, "is_pending_auth", idt != null && J.i(idt, "status") == 0,
                        "message", need ? "刊登前請先完成實名認證" : seller ? "" : "完成實名認證，買家更信任您的物件"));
            }
            case "user_init": {
                JsonArray years = new JsonArray();
                for (int y = LocalDate.now().getYear(); y >= LocalDate.now().getYear() - 20; y--) years.add(J.o(String.valueOf(y), y + "年"));
                return ok(J.o("is_need_full", idt != null && J.s(idt, "full_name").isEmpty() ? 1 : 0, "audit_info", idt == null ? JsonNull.INSTANCE : J.o("issue_date", J.s(idt, "issue_date"), "idcard", J.s(idt, "idcard"),
                        "card_pic", r.url(J.s(idt, "full_name")), "real_name", J.s(idt, "real_name"), "issue_type", J.s(idt, "issue_type")), "issue_type", J.o("1", "初發", "2", "補發", "3", "換發"), "year_list", years));
            }
            case "user_photo": case "shop_photo": case "card_photo": {
                JsonObject res = (JsonObject) uploadUrl(r);
                res.addProperty("status", "ok");
                return res;
            }
            case "user_add_new": {
                if (r.p("real_name", "").isEmpty() || !r.p("idcard", "").matches("[A-Z][0-9]{9}")) throw fail("請填寫正確的姓名與身分證字號");
                s.add("identity", J.o("uid", id, "real_name", r.p("real_name"), "idcard", r.p("idcard"), "issue_type", r.p("issue_type", "1"), "full_name", r.p("full_name", ""),
                        "issue_date", r.p("year", "") + "-" + r.p("month", "") + "-" + r.p("day", ""), "status", 0));
                u.addProperty("role", "賣家");
                return ok(J.o("message", "資料已送出，審核中"));
            }
            case "user_state": {
                JsonObject shopIdt = s.rec("shopIdentity", id).stream().reduce((p, q) -> q).orElse(null);
                JsonElement user = idt == null ? new JsonPrimitive(false) : J.o("status", J.s(idt, "status"), "is_need_full", 0, "audit_fmsg", "", "real_name", J.s(idt, "real_name"), "idcard_show", Browse.mask(J.s(idt, "idcard")));
                JsonElement shop = shopIdt == null ? new JsonPrimitive(false) : J.o("status", J.s(shopIdt, "status"), "audit_fmsg", "", "shop_name", J.s(shopIdt, "name"), "shopno_show", Browse.mask(J.s(shopIdt, "shop_id")));
                return ok(J.o("user", user, "shop", shop));
            }
            case "shop_add": {
                if (r.p("name", "").isEmpty()) throw fail("請填寫公司名稱");
                s.add("shopIdentity", J.o("uid", id, "name", r.p("name"), "shop_id", r.p("shop_id", ""), "region_id", r.p("regionid", ""), "section_id", r.p("sectionid", ""), "address", r.p("buzAddress", ""), "status", 0));
                return ok(J.o("message", "資料已送出，審核中"));
            }
            default: throw fail("不支援的操作");
        }
    }

    Object identifyState(Req r) {
        String id = uid(r);
        JsonObject idt = s.rec("identity", id).stream().reduce((p, q) -> q).orElse(null), shop = s.rec("shopIdentity", id).stream().reduce((p, q) -> q).orElse(null);
        String card = idt == null ? "" : J.s(idt, "idcard");
        return J.o("status", "ok", "data", J.o("user", idt == null ? false : J.o("status", J.s(idt, "status"), "is_need_full", 0, "real_name", J.s(idt, "real_name"),
                "idcard_show", card.length() < 4 ? card : card.substring(0, 3) + "****" + card.substring(card.length() - 3), "audit_fmsg", ""),
                "shop", shop == null ? false : J.o("status", J.s(shop, "status"), "shop_name", J.s(shop, "name"), "shopno_show", J.s(shop, "shop_id"), "audit_fmsg", "")));
    }

    Object regionMap(Req r) {
        JsonObject o = new JsonObject();
        for (JsonObject g : J.list(J.a(s.root, "regions"))) {
            JsonObject sec = new JsonObject();
            for (JsonObject x : J.list(J.a(g, "sections"))) sec.addProperty(J.s(x, "value"), J.s(x, "label"));
            o.add(J.s(g, "value"), J.o("name", J.s(g, "label"), "section", sec));
        }
        return o;
    }

    Object contact(Req r) {
        String id = uid(r), action = r.p("action", "get");
        switch (action) {
            case "get": return J.v(s.rec("contact", id).stream().map(c -> J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "defaults", J.s(c, "isDefault"), "isDefault", J.i(c, "isDefault"),
                    "message", J.s(c, "lineUrl").isEmpty() ? "" : "LINE已綁定", "messageColor", J.s(c, "lineUrl").isEmpty() ? "" : "#00B900", "fields", contactFields(c))).collect(Collectors.toList()));
            case "get_item": {
                JsonObject c = contactOf(id, r.p("id"));
                return J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "isDefault", J.i(c, "isDefault"), "defaults", J.s(c, "isDefault"), "fields", contactFields(c));
            }
            case "delete": {
                JsonObject c = contactOf(id, r.p("id"));
                if (s.cars.stream().anyMatch(x -> s.visible(x) && J.s(x, "contact_id").equals(J.s(c, "id")))) throw fail("此聯絡人仍有在售物件使用中");
                s.rec("contact").remove(c);
                return J.o("status", "OK", "message", "success", "data", J.o("contact_id", J.s(c, "id")));
            }
            case "update": {
                if (r.p("name", "").isEmpty() || (r.p("mobile", "").isEmpty() && r.p("tel", "").isEmpty())) throw fail("請填寫聯絡人與電話");
                String cid = r.p("c_id", "");
                JsonObject c = cid.isEmpty() || cid.equals("0") ? s.add("contact", J.o("uid", id)) : contactOf(id, cid);
                for (String[] kv : new String[][]{{"name", "name"}, {"mobile", "mobile"}, {"tel", "tel"}, {"main_link", "main_link"}, {"region_id", "region_id"}, {"section_id", "section_id"},
                        {"address", "address"}, {"email", "email"}, {"weixin", "weixin"}, {"line", "line"}, {"address_public", "address_public"}, {"lineUrl", "lineUrl"}, {"lineImg", "lineImg"}})
                    c.addProperty(kv[1], r.p(kv[0], ""));
                boolean def = "1".equals(r.p("isDefault")) || s.rec("contact", id).size() == 1;
                if (def) s.rec("contact", id).forEach(x -> x.addProperty("isDefault", 0));
                c.addProperty("isDefault", def ? 1 : J.i(c, "isDefault"));
                return J.o("status", "OK", "contact_id", J.s(c, "id"));
            }
            default: throw fail("不支援的操作");
        }
    }

    JsonObject contactOf(String uid, String id) {
        JsonObject c = s.find("contact", id == null ? "" : id);
        if (c == null || !J.s(c, "uid").equals(uid)) throw fail("聯絡人不存在");
        return c;
    }

    List<JsonObject> contactFields(JsonObject c) {
        String main = J.s(c, "main_link");
        return List.of(J.o("label", "聯繫人", "value", J.s(c, "name")), J.o("label", "行動電話", "value", J.s(c, "mobile"), "main_link", "1".equals(main) || main.isEmpty() ? 1 : 0),
                J.o("label", "市內電話", "value", J.s(c, "tel"), "main_link", "2".equals(main) ? 1 : 0), J.o("label", "縣市", "value", s.label("region", J.s(c, "region_id")), "id", J.s(c, "region_id")),
                J.o("label", "區域", "value", s.section(J.s(c, "region_id"), J.s(c, "section_id")), "id", J.s(c, "section_id")), J.o("label", "街道門號", "value", J.s(c, "address")),
                J.o("label", "E-mail", "value", J.s(c, "email")), J.o("label", "Wechat", "value", J.s(c, "weixin")), J.o("label", "line", "value", J.s(c, "line")),
                J.o("label", "詳細地址公開", "value", J.s(c, "address_public")), J.o("label", "LINE聯絡", "value", J.s(c, "lineImg"), "url", J.s(c, "lineUrl"), "message", ""));
    }

    /** The picture code of the booking and report forms, at an address the forms load as it is with their own &token= added (the
     *  booking form's touch puts a new n in place of the last value). */
    String captchaUrl(Req r) { return r.url("/api/v4/captcha?token=" + r.token() + "&code=" + new Random().nextInt(Integer.MAX_VALUE)); }

    /** A picture of 4 digits drawn for the token and n (the image loader fetches an address twice: the same picture): a new n draws a new
     *  code, which is then the one the forms check. */
    Object captcha(Req r) throws java.io.IOException {
        me(r);
        String t = r.tokens().stream().filter(x -> s.userByToken(x) != null).findFirst().get(), n = r.p("code", "");
        String[] c = s.captchas.get(t);
        if (c == null || !c[0].equals(n)) s.captchas.put(t, c = new String[]{n, String.valueOf(1000 + new Random().nextInt(9000))});
        return Store.captcha(c[1], (t + n).hashCode());
    }

    Object bookingInit(Req r) {
        JsonObject u = me(r), c = b.car(r, r.p("item_id"));
        List<JsonObject> times = J.strs(J.a(s.root, "bookingTimes")).stream().map(slot -> J.o("text", slot, "value", slot)).collect(Collectors.toList());
        return J.o("status", "ok", "data", J.o("image", s.image(c, r), "title", s.title(c), "price", s.price(c), "shopName", b.sellerName(c), "phone", J.s(u, "mobile"), "verifyCode", captchaUrl(r),
                "itemId", J.s(c, "id"), "time", times));
    }

    Object booking(Req r) {
        JsonObject u = me(r), c = b.car(r, r.p("item_id"));
        String phone = r.p("phone", "").replaceAll("\\s", "");
        if (!phone.equals(J.s(u, "mobile")) && !s.checkCaptcha(r, r.p("verify_code"))) return J.o("status", "fail", "error", "驗證碼錯誤");
        String time = r.p("visit_time", ""), slot = r.p("time_slot", "");
        if (time.isEmpty()) return J.o("status", "fail", "error", "請選擇賞車時間");
        JsonObject bk = s.add("booking", J.o("uid", J.s(u, "id"), "item_id", J.s(c, "id"), "seller_m_id", J.s(c, "m_id"), "visit_time", time, "time_slot", slot, "phone", phone, "status", "1", "summ", ""));
        return J.o("status", "ok", "data", J.o("id", J.s(bk, "id")));
    }

    Object bookingList(Req r) {
        String id = uid(r);
        boolean seller = "2".equals(r.p("role"));
        String type = r.p("type", "");
        List<JsonObject> l = s.rec("booking").stream().filter(x -> J.s(x, seller ? "seller_m_id" : "uid").equals(id) && (type.isEmpty() || type.equals("0") || type.equals(TAB.get(J.s(x, "status"))))).collect(Collectors.toList());
        Collections.reverse(l);
        int skip = r.i("skip", 0), limit = r.i("limit", 10);
        List<JsonObject> pg = l.subList(Math.min(skip, l.size()), Math.min(l.size(), skip + limit));
        return J.o("status", "ok", "total", String.valueOf(l.size()), "page", String.valueOf(skip / Math.max(1, limit) + 1), "limit", String.valueOf(limit), "data", pg.stream().map(x -> {
            JsonObject c = s.car(J.s(x, "item_id")), buyer = s.user(J.s(x, "uid")), sellerU = s.user(J.s(x, "seller_m_id"));
            return J.o("id", J.s(x, "id"), "item_id", J.s(x, "item_id"), "auto_price", c == null ? "" : s.price(c), "auto_title", c == null ? "" : s.title(c), "seller_m_id", J.s(x, "seller_m_id"),
                    "seller_name", c == null ? "" : b.sellerName(c), "shop_name", c == null ? "" : b.sellerName(c), "summ", J.s(x, "summ"), "status", J.s(x, "status"), "status_msg", bookingState(J.s(x, "status")),
                    "appoinment_m_id", J.s(x, "uid"), "appoint_name", buyer == null ? "" : J.s(buyer, "name"), "im_target", seller ? (buyer == null ? "" : J.s(buyer, "accid")) : "8891car_" + J.s(x, "seller_m_id"),
                    "im_name", seller ? (buyer == null ? "" : J.s(buyer, "name")) : (sellerU == null ? (c == null ? "" : b.sellerName(c)) : J.s(sellerU, "name")), "accid", buyer == null ? "" : J.s(buyer, "accid"),
                    "visit_time", J.s(x, "visit_time"), "time_slot", J.s(x, "time_slot"), "update_time", J.s(x, "created_at"), "phone", J.s(x, "phone"),
                    "is_expired", J.s(x, "visit_time").compareTo(LocalDate.now().toString()) < 0 ? "1" : "0");
        }).collect(Collectors.toList()));
    }

    static String bookingState(String st) { return Map.of("1", "待確認", "2", "賣家已同意", "3", "買家已取消", "4", "賣家已拒絕").getOrDefault(st, "待確認"); }

    /** Booking states (1 pending, 2 agreed, 3 cancelled by the buyer, 4 refused by the seller) by the tab (type) that lists them: 1 booked, 2 agreed, 3 history. */
    static final Map<String, String> TAB = Map.of("1", "1", "2", "2", "3", "3", "4", "3");

    /** What the app's update status does: 1 the buyer cancels, 2 the seller refuses, 3 the seller agrees. */
    static final Map<String, String> ACTION = Map.of("1", "3", "2", "4", "3", "2");

    Object bookingUpdate(Req r) {
        String id = uid(r);
        JsonObject x = s.find("booking", r.p("id", ""));
        if (x == null || !(J.s(x, "uid").equals(id) || J.s(x, "seller_m_id").equals(id))) return J.o("status", "fail", "message", "預約不存在");
        if (!ACTION.containsKey(r.p("status", ""))) return J.o("status", "fail", "message", "不支援的操作");
        x.addProperty("status", ACTION.get(r.p("status")));
        if (r.p("summ") != null) x.addProperty("summ", r.p("summ"));
        return J.o("status", "ok", "data", J.o("id", J.s(x, "id"), "status", J.s(x, "status")));
    }

    Object reportInit(Req r) {
        JsonObject u = me(r), c = b.car(r, r.p("item_id"));
        JsonObject bk = s.rec("booking", J.s(u, "id")).stream().filter(x -> J.s(x, "item_id").equals(J.s(c, "id"))).reduce((p, q) -> q).orElse(null);
        return J.o("status", "ok", "data", J.o("item_id", J.s(c, "id"), "auto_title", s.title(c), "image", s.image(c, r), "auto_price", s.price(c), "shop_name", b.sellerName(c),
                "visitDate", bk == null ? LocalDate.now().toString() : J.s(bk, "visit_time"), "timeRange", bk == null ? "" : J.s(bk, "time_slot"), "phone", J.s(u, "mobile"),
                "rnd", UUID.randomUUID().toString().substring(0, 10), "verify_code", captchaUrl(r), "reason", J.a(s.root, "reportReasons")));
    }

    Object report(Req r) {
        JsonObject u = me(r), c = b.car(r, r.p("item_id"));
        String phone = r.p("phone", "").replaceAll("\\s", "");
        if (!phone.equals(J.s(u, "mobile")) && !s.checkCaptcha(r, r.p("verify_code"))) return J.o("status", "fail", "message", "驗證碼錯誤");
        String reason = J.list(J.a(s.root, "reportReasons")).stream().filter(x -> J.s(x, "value").equals(r.p("reason_id"))).map(x -> J.s(x, "label")).findFirst().orElse("");
        if (reason.isEmpty()) return J.o("status", "fail", "message", "請選擇檢舉原因");
        s.add("report", J.o("uid", J.s(u, "id"), "item_id", J.s(c, "id"), "seller_m_id", J.s(c, "m_id"), "reason", reason, "summ", r.p("summ", ""), "phone", phone, "status", "處理中", "images", J.v(rndFiles(r.p("rnd", "")))));
        return J.o("status", "ok", "message", "檢舉已送出");
    }

    Object reportList(Req r) {
        String id = uid(r);
        boolean seller = "2".equals(r.p("role"));
        List<JsonObject> l = s.rec("report").stream().filter(x -> J.s(x, seller ? "seller_m_id" : "uid").equals(id)).collect(Collectors.toList());
        int skip = r.i("skip", 0), limit = r.i("limit", 10);
        return J.o("status", "ok", "data", l.subList(Math.min(skip, l.size()), Math.min(l.size(), skip + limit)).stream().map(x -> {
            JsonObject c = s.car(J.s(x, "item_id")), other = s.user(J.s(x, seller ? "uid" : "seller_m_id"));
            JsonObject bk = s.rec("booking").stream().filter(y -> J.s(y, "uid").equals(J.s(x, "uid")) && J.s(y, "item_id").equals(J.s(x, "item_id"))).findFirst().orElse(new JsonObject());
            return J.o("im_target", other == null ? "8891car_" + J.s(x, "seller_m_id") : J.s(other, "accid"), "accid", other == null ? "" : J.s(other, "accid"), "name", other == null ? (c == null ? "" : b.sellerName(c)) : J.s(other, "name"),
                    "mobile", J.s(x, "phone"), "item_id", J.s(x, "item_id"), "auto_title", c == null ? "" : s.title(c), "visit_time", J.s(bk, "visit_time"), "time_slot", J.s(bk, "time_slot"),
                    "reason", J.s(x, "reason"), "status_msg", J.s(x, "status"));
        }).collect(Collectors.toList()));
    }

    Object itemReport(Req r) {
        String t = s.pendingToken(r);
        if (!"itemReport".equals(s.pending.get(t))) throw fail("請重新開啟檢舉頁面");
        JsonObject c = b.car(r, r.p("itemId"));
        String m = r.p("mobile", "").replaceAll("\\s", "");
        if (!s.checkCode(m, r.p("verificationCode"))) throw fail("驗證碼錯誤");
        if (!"1".equals(r.p("agree"))) throw fail("請同意檢舉條款");
        JsonObject reason = s.byId(J.list(J.a(s.root, "reportReasons")), "value", r.p("type", ""));
        if (reason == null) throw fail("請選擇檢舉原因");
        JsonObject u = s.byId(s.users, "mobile", m);
        s.add("report", J.o("uid", u == null ? "" : J.s(u, "id"), "item_id", J.s(c, "id"), "seller_m_id", J.s(c, "m_id"), "reason", J.s(reason, "label"), "summ", r.p("content", ""), "phone", m,
                "status", "處理中", "resources", J.v(java.util.stream.Stream.of(r.q, r.form).flatMap(f -> f.keySet().stream()).filter(k -> k.startsWith("resource")).distinct().sorted().map(r::p).collect(Collectors.toList()))));
        s.pending.remove(t);
        return J.ok(J.o("result", 1));
    }

    JsonObject appealOf(Req r, String id) {
        JsonObject a = s.find("appeal", id == null ? "" : id);
        if (a == null || !J.s(a, "uid").equals(uid(r))) throw fail("申訴不存在");
        return a;
    }

    Object appeal(Req r) {
        String id = uid(r);
        String type = r.p("questionType", ""), content = r.p("questionContent", "");
        if (appealType(type).isEmpty()) throw fail("請選擇問題類型");
        if (content.trim().length() < 5) throw fail("請詳細描述問題（至少5個字）");
        List<String> imgs = rndFiles(r.p("rnd", ""));
        JsonObject a = s.add("appeal", J.o("uid", id, "type", type, "content", content, "rnd", r.p("rnd", ""), "images", J.v(imgs), "status", 0, "evaluate", "0", "replies", new JsonArray()));
        return J.ok(J.o("id", J.s(a, "id")));
    }

    String appealType(String id) { return J.s(s.byId(J.list(J.a(s.root, "appealTypes")), "id", id), "name"); }

    List<String> rndFiles(String rnd) { return s.rec("rndFile").stream().filter(f -> !rnd.isEmpty() && J.s(f, "rnd").equals(rnd)).map(f -> J.s(f, "path")).collect(Collectors.toList()); }

    Object appealHistory(Req r) {
        String id = uid(r);
        List<JsonObject> l = s.rec("appeal", id);
        Collections.reverse(l);
        return J.ok(J.o("list", Store.page(l, r.i("page", 1), r.i("size", 20)).stream().map(a -> J.o("id", J.s(a, "id"), "questionDate", J.s(a, "created_at"), "questionType", appealType(J.s(a, "type")),
                "replyStatus", J.a(a, "replies").size() > 0 ? 1 : 0)).collect(Collectors.toList()), "total", l.size()));
    }

    Object appealDetail(Req r) {
        JsonObject a = appealOf(r, r.p("id"));
        return J.ok(J.o("questionDate", J.s(a, "created_at"), "questionType", appealType(J.s(a, "type")), "questionContent", J.s(a, "content"), "questionImage", J.v(J.strs(J.a(a, "images")).stream().map(r::url).collect(Collectors.toList())),
                "questionEvaluate", J.i(a, "evaluate"), "replyData", J.list(J.a(a, "replies")).stream().map(x -> J.o("replyDate", J.s(x, "created_at"), "replyContent", J.s(x, "content"),
                        "replyImage", J.strs(J.a(x, "images")).stream().map(r::url).collect(Collectors.toList()))).collect(Collectors.toList()), "noType", J.a(s.root, "dissatisfactionReasons")));
    }

    JsonObject subOf(Req r, String id) {
        JsonObject x = s.find("subscription", id == null ? "" : id);
        if (x == null || !J.s(x, "uid").equals(uid(r))) throw fail("訂閱不存在");
        return x;
    }

    List<JsonObject> matches(JsonObject sub) {
        List<String> regions = new ArrayList<>();
        JsonArray areas = J.a(s.root, "areas");
        for (JsonElement e : J.a(sub, "area")) { int i = e.getAsInt() - 1; if (i >= 0 && i < areas.size()) regions.addAll(J.strs(areas.get(i).getAsJsonArray())); }
        return s.cars.stream().filter(c -> s.visible(c)
                && (J.s(sub, "brandId").isEmpty() || "0".equals(J.s(sub, "brandId")) || J.s(sub, "brandId").equals(J.s(c, "brand_id")))
                && (J.s(sub, "alias").isEmpty() || J.s(sub, "alias").equals(J.s(c, "kind_id")))
                && (J.s(sub, "price").isEmpty() || Store.inRange(J.d(c, "price"), J.s(sub, "price")))
                && (J.s(sub, "year").isEmpty() || Store.inRange(J.d(c, "year"), J.s(sub, "year")))
                && (J.i(sub, "topDealer") == 0 || J.i(c, "is_topdealer") == 1) && (J.i(sub, "isCheck") == 0 || J.i(c, "is_check") == 1) && (J.i(sub, "isReport") == 0 || J.i(c, "is_report") == 1)
                && (regions.isEmpty() || regions.contains(J.s(c, "region_id")))).collect(Collectors.toList());
    }

    JsonObject condition(JsonObject sub) {
        String name = ("0".equals(J.s(sub, "brandId")) ? "全部廠牌" : J.s(s.brand(J.s(sub, "brandId")), "en")) + (J.s(sub, "alias").isEmpty() ? "" : " " + J.s(s.kind(J.s(sub, "alias")), "name"));
        return J.o("brandId", J.s(sub, "brandId"), "alias", J.s(sub, "alias"), "price", J.s(sub, "price"), "year", J.s(sub, "year"), "topDealer", J.i(sub, "topDealer"),
                "isCheck", J.i(sub, "isCheck"), "isReport", J.i(sub, "isReport"), "area", J.a(sub, "area"), "brandKindName", name.trim());
    }

    Object subscriptions(Req r) {
        String id = uid(r);
        return J.ok(J.o("list", s.rec("subscription", id).stream().map(sub -> {
            List<JsonObject> m = matches(sub);
            String seen = J.s(sub, "seen");
            long fresh = m.stream().filter(c -> seen.isEmpty() || J.s(c, "updated").compareTo(seen) > 0 || J.s(c, "created").compareTo(seen.substring(0, 10)) > 0).count();
            JsonObject cond = condition(sub);
            List<String> option = new ArrayList<>(List.of(J.s(cond, "brandKindName")));
            if (!J.s(sub, "price").isEmpty()) option.add(J.s(sub, "price") + "萬");
            if (!J.s(sub, "year").isEmpty()) option.add(J.s(sub, "year") + "年");
            return J.o("id", J.s(sub, "id"), "onSale", String.valueOf(fresh), "option", option, "conditionList", option.stream().map(o -> J.o("display", o)).collect(Collectors.toList()),
                    "item", Store.page(m, 1, 3).stream().map(c -> b.item(c, r)).collect(Collectors.toList()));
        }).collect(Collectors.toList())));
    }

    Object subscribe(Req r) {
        String id = uid(r);
        String sid = r.p("id", "");
        JsonObject sub = sid.isEmpty() ? null : subOf(r, sid);
        if (sub == null && s.rec("subscription", id).size() >= 10) throw fail("最多只能訂閱10組條件");
        if (sub == null) sub = s.add("subscription", J.o("uid", id));
        for (String k : new String[]{"brandId", "alias", "price", "year", "topDealer", "isCheck", "isReport"}) sub.addProperty(k, r.p(k, ""));
        JsonArray area = new JsonArray();
        for (String k : new TreeSet<>(r.form.keySet())) if (k.startsWith("area[")) { int v = Integer.parseInt(r.p(k)); if (v > 0) area.add(v); }
        sub.add("area", area);
        sub.addProperty("seen", "");
        return J.ok(J.o("id", J.s(sub, "id")));
    }

    JsonObject festivalOf(Req r, String id, boolean seller) {
        JsonObject a = s.find("festival", id == null ? "" : id);
        String me = uid(r);
        if (a == null || !(J.s(a, "uid").equals(me) || (seller && J.s(a, "seller_m_id").equals(me)) || J.s(a, "seller_m_id").equals(me))) throw fail("預約不存在");
        return a;
    }

    Object festivalPeriod(Req r) {
        JsonObject c = b.car(r, r.p("itemId"));
        List<JsonObject> days = new ArrayList<>();
        for (int d = 1; d <= 5; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            days.add(J.o("label", day.getMonthValue() + "/" + day.getDayOfMonth(), "date", day.toString(), "selected", false, "periodList", J.arr(
                    J.o("label", "上午", "value", "am", "startTime", day + " 10:00", "endTime", day + " 12:00", "disable", 0),
                    J.o("label", "下午", "value", "pm", "startTime", day + " 14:00", "endTime", day + " 18:00", "disable", 0))));
        }
        return J.ok(J.o("dateList", days, "shopName", b.sellerName(c)));
    }

    Object festivalCreate(Req r) {
        String id = uid(r);
        List<String> ids = r.form.keySet().stream().filter(k -> k.startsWith("itemIds")).map(r::p).collect(Collectors.toList());
        if (ids.isEmpty()) throw fail("請選擇物件");
        if (r.p("startTime", "").isEmpty()) throw fail("請選擇時段");
        for (String iid : ids) {
            JsonObject c = b.car(r, iid);
            s.add("festival", J.o("uid", id, "item_id", iid, "seller_m_id", J.s(c, "m_id"), "startTime", r.p("startTime"), "endTime", r.p("endTime", ""), "status", 1, "ivr", "0800-" + (100000 + new Random().nextInt(899999))));
        }
        List<JsonObject> more = s.cars.stream().filter(c -> s.visible(c) && !ids.contains(J.s(c, "id")) && ids.stream().map(s::car).anyMatch(x -> J.s(x, "shop_id").equals(J.s(c, "shop_id")) && !J.s(c, "shop_id").isEmpty()))
                .map(c -> J.o("id", J.s(c, "id"), "image", s.image(c, r), "itemTitle", s.title(c), "makeDate", J.s(c, "year") + "年", "mile", s.mile(c), "tab", s.label("tab", J.s(c, "tab")), "price", s.price(c), "shopName", b.sellerName(c), "selected", 0)).collect(Collectors.toList());
        return J.ok(J.o("count", more.size(), "autos", more));
    }

    Object festivalUpdate(Req r) {
        JsonObject a = festivalOf(r, r.p("id"), false);
        a.addProperty("startTime", r.p("startTime", J.s(a, "startTime")));
        a.addProperty("endTime", r.p("endTime", J.s(a, "endTime")));
        return J.ok(J.o("count", 1, "autos", new JsonArray()));
    }

    Object festivalList(Req r, boolean seller) {
        String id = uid(r);
        int status = r.i("status", 0);
        List<JsonObject> l = s.rec("festival").stream().filter(a -> J.s(a, seller ? "seller_m_id" : "uid").equals(id) && (status == 0 || J.i(a, "status") == status)).collect(Collectors.toList());
        List<JsonObject> out = Store.page(l, r.i("page", 1), r.i("limit", 10)).stream().map(a -> {
            JsonObject c = s.car(J.s(a, "item_id")), buyer = s.user(J.s(a, "uid")), sh = c == null ? null : s.shop(J.s(c, "shop_id"));
            boolean expired = J.s(a, "endTime").compareTo(Store.now()) < 0;
            // the other side's number: the buyer's for the seller (電話聯絡 dials it, 預約結案 masks it), the car's seller's for the buyer (as on the car's detail)
            String phone = seller ? (buyer == null ? "" : J.s(buyer, "mobile")) : (c == null ? "" : b.sellerPhone(c));
            return J.o("id", J.s(a, "id"), "appointId", J.s(a, "id"), "itemId", J.s(a, "item_id"), "itemTitle", c == null ? "" : s.title(c), "shopName", c == null ? "" : b.sellerName(c),
                    "shopAddress", sh == null ? (c == null ? "" : s.region(c)) : J.s(sh, "address"), "appointTime", J.s(a, "startTime") + " ~ " + J.s(a, "endTime").replaceFirst("^\\S+ ", ""),
                    "startTime", J.s(a, "startTime"), "endTime", J.s(a, "endTime"),
                    "isExpired", expired ? 1 : 0, "status", J.i(a, "status"), "arriveType", J.i(a, "arriveType"), "arriveContent", J.s(a, "arriveContent"),
                    "appointUser", buyer == null ? "" : J.s(buyer, "name"), "ivrNumber", J.s(a, "ivr"), "ivrMobile", phone, "mobile", phone,
                    "imTarget", seller ? (buyer == null ? "" : J.s(buyer, "accid")) : "8891car_" + J.s(a, "seller_m_id"), "imName", seller ? (buyer == null ? "" : J.s(buyer, "name")) : (c == null ? "" : b.sellerName(c)),
                    "prizeUrl", "https://m.carsite.example/festival/prize?appointId=" + J.s(a, "id"));
        }).collect(Collectors.toList());
        List<JsonObject> reasons = List.of(J.o("label", "時間無法配合", "value", 1), J.o("label", "已購買其他車輛", "value", 2), J.o("label", "其他", "value", 3));
        // a seller with a car on sale in the festival (its festival88 the campaign's activityKey, as the app matches them) may show the QR code
        boolean inFestival = s.cars.stream().anyMatch(c -> J.s(c, "m_id").equals(id) && s.visible(c) && !J.s(c, "festival88").isEmpty() && J.s(c, "festival88").equals(J.s(s.obj("campaigns", "88festival"), "activityKey")));
        return J.ok(J.o("list", out, "total", l.size(), "cancelReasonList", reasons, "isActivityBusiness", inFestival ? 1 : 0));
    }

    Object festivalItem(Req r) {
        JsonObject a = festivalOf(r, r.p("appointId"), true), c = b.car(r, J.s(a, "item_id")), sh = s.shop(J.s(c, "shop_id"));
        return J.ok(J.o("appoint", J.o("appointDay", J.s(a, "startTime").split(" ")[0], "currentDay", LocalDate.now().toString(), "id", J.s(a, "id")),
                "auto", J.o("image", s.image(c, r), "itemTitle", s.title(c), "makeDate", J.s(c, "year") + "年", "mile", s.mile(c), "price", s.price(c), "shopName", b.sellerName(c),
                        "tab", s.label("tab", J.s(c, "tab")), "address", sh == null ? s.region(c) : J.s(sh, "address")),
                "reasonList", J.arr(J.o("label", "車況不如預期", "value", "1"), J.o("label", "價格談不攏", "value", "2"), J.o("label", "已成交", "value", "3"))));
    }

    Object festivalClose(Req r, boolean seller) {
        JsonObject a = festivalOf(r, r.p("appointId"), seller);
        a.addProperty("status", 2);
        a.addProperty("arriveType", r.p("arriveDate", "").isEmpty() ? 2 : 1);
        a.addProperty("arriveContent", r.p("arriveDate", "").isEmpty() ? "未到店" : "已於" + r.p("arriveDate") + "到店");
        a.addProperty("suggest", r.p("suggest", ""));
        return J.ok(J.o("result", 1));
    }

    List<JsonObject> bidsOn(String itemId) { return s.rec("bid").stream().filter(x -> J.s(x, "item_id").equals(itemId) && J.i(x, "status") == 1).collect(Collectors.toList()); }

    int rankOf(double price) { return (int) s.rec("bid").stream().filter(x -> J.i(x, "status") == 1 && J.d(x, "price") > price).count() + 1; }

    /** A bid runs from the data's bidding.min up to what the member has left (balance less frozen points). */
    JsonObject range(JsonObject u) {
        return J.o("min", Store.num(J.d(s.data("bidding"), "min")), "max", Store.num(Math.max(0, J.d(u, "balance") - J.d(u, "frozen"))));
    }

    /** The reason a bid of p points can't be placed, as [error type, message], or null when it can. */
    String[] refuse(JsonObject u, double p) {
        if (Double.isNaN(p)) return new String[]{"RequestException", "請輸入競價金額"};
        if (p < J.d(s.data("bidding"), "min")) return new String[]{"RequestException", "競價金額最低" + Store.num(J.d(s.data("bidding"), "min")) + "點"};
        if (p > J.d(u, "balance") - J.d(u, "frozen")) return new String[]{"AccountBalanceException", "點數不足，請先儲值"};
        return null;
    }

    Object bidRange(Req r) {
        JsonObject u = me(r), c = myCar(r, r.p("item_id"));
        JsonObject mine = bidsOn(J.s(c, "id")).stream().findFirst().orElse(null);
        return J.o("status", "ok", "data", range(u), "rank_info", J.o("price", mine == null ? "" : J.s(mine, "price"), "rank", mine == null ? "" : String.valueOf(rankOf(J.d(mine, "price")))));
    }

    Object bidData(Req r) {
        JsonObject u = me(r);
        myCar(r, r.p("item_id"));
        double p = Browse.parse(r.p("price"));
        String[] no = refuse(u, p);
        if (no != null) return J.err(400, no[0], no[1]);
        return J.o("status", "ok", "range", range(u), "rank", String.valueOf(rankOf(p)), "message", "出價" + Store.num(p) + "點，預估排名第" + rankOf(p) + "名");
    }

    Object doBid(Req r) {
        JsonObject u = me(r), c = myCar(r, r.p("item_id"));
        double p = Browse.parse(r.p("price"));
        String[] no = refuse(u, p);
        if (no != null) return J.o("status", "fail", "message", no[1]);
        bidsOn(J.s(c, "id")).forEach(x -> x.addProperty("status", 3));
        s.add("bid", J.o("uid", J.s(u, "id"), "item_id", J.s(c, "id"), "price", p, "status", 1, "date", LocalDate.now().toString()));
        c.addProperty("exposure", 1);
        return J.o("status", "ok", "message", "競價成功");
    }

    Object bidList(Req r) {
        String id = uid(r);
        int type = r.i("type", 1);
        List<JsonObject> mineBids = s.rec("bid", id);
        java.util.function.Function<JsonObject, JsonObject> row = x -> {
            JsonObject c = s.car(J.s(x, "item_id"));
            return J.o("itemId", J.s(x, "item_id"), "image", c == null ? "" : s.image(c, r), "brand", c == null ? "" : s.brandEn(c), "kind", c == null ? "" : s.kindName(c), "bidPrice", Store.num(J.d(x, "price")),
                    "rank", String.valueOf(rankOf(J.d(x, "price"))), "stopTimes", "", "status", J.s(x, "status"), "summ", "競價" + Store.num(J.d(x, "price")) + "點", "itemType", 0);
        };
        JsonObject counts = J.o("inprogress", String.valueOf(mineBids.stream().filter(x -> J.i(x, "status") == 1).count()), "success", String.valueOf(mineBids.stream().filter(x -> J.i(x, "status") == 2).count()),
                "history", String.valueOf(mineBids.stream().filter(x -> J.i(x, "status") == 3).count()));
        if (type == 3) {
            Map<String, List<JsonObject>> byDate = mineBids.stream().filter(x -> J.i(x, "status") == 3).collect(Collectors.groupingBy(x -> J.s(x, "date"), TreeMap::new, Collectors.toList()));
            return J.o("status", "ok", "data", byDate.entrySet().stream().map(e -> J.o("date", e.getKey(), "items", e.getValue().stream().map(row).collect(Collectors.toList()))).collect(Collectors.toList()), "count_list", counts);
        }
        return J.o("status", "ok", "time", Store.now(), "date", LocalDate.now().toString(), "count_list", counts, "data", mineBids.stream().filter(x -> J.i(x, "status") == type).map(row).collect(Collectors.toList()));
    }

    Object videoStart(Req r) {
        String id = uid(r);
        JsonObject v = r.p("videoId", "").isEmpty() ? s.add("video", J.o("uid", id, "name", r.p("fileName", "video.mp4"), "fileHash", r.p("fileHash", ""), "status", "0")) : s.find("video", r.p("videoId"));
        if (v == null || !J.s(v, "uid").equals(id)) throw fail("影片不存在");
        int total = Math.max(1, r.i("partTotal", 1));
        v.addProperty("fileType", r.p("fileType", "video/mp4"));
        v.addProperty("partTotal", total);
        JsonArray parts = new JsonArray();
        for (int i = 1; i <= total; i++) parts.add(J.o("partNumber", i, "url", r.base + "/api/v3/video/upload/part?videoId=" + J.s(v, "id") + "&partNumber=" + i));
        return J.ok(J.o("videoId", J.s(v, "id"), "parts", parts));
    }

    Object videoPart(Req r) {
        JsonObject v = s.find("video", r.p("videoId", ""));
        if (v == null) throw fail("影片不存在");
        s.add("videoPart", J.o("video", J.s(v, "id"), "n", r.i("partNumber", 1), "upload", srv.store(new ApiServer.Upload("part", "application/octet-stream", r.body))));
        return J.ok(J.o("partNumber", r.i("partNumber", 1)));
    }

    Object videoComplete(Req r) {
        String vid = r.p("videoId", r.p("taskId", ""));
        JsonObject v = s.find("video", vid);
        if (v == null || !J.s(v, "uid").equals(uid(r))) throw fail("影片不存在");
        List<JsonObject> parts = s.rec("videoPart").stream().filter(p -> J.s(p, "video").equals(vid)).sorted(Comparator.comparingInt(p -> J.i(p, "n"))).collect(Collectors.toList());
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (JsonObject p : parts) all.writeBytes(srv.uploads.get(J.s(p, "upload").substring(7)).bytes);
        String path = srv.store(new ApiServer.Upload(J.s(v, "name"), J.s(v, "fileType"), all.toByteArray()));
        v.addProperty("path", path);
        v.addProperty("status", "1");
        return J.ok(J.o("content", "上傳完成", "videoId", vid, "url", r.url(path)));
    }

    Object videoBind(Req r) {
        JsonObject c = myCar(r, r.p("itemId"));
        JsonObject v = s.find("video", r.p("id", ""));
        if (v == null || !J.s(v, "uid").equals(uid(r))) throw fail("影片不存在");
        JsonArray ph = J.a(c, "photos");
        c.add("video", J.o("url", J.s(v, "path").isEmpty() ? "/files/video-" + J.s(v, "id") + ".mp4" : J.s(v, "path"), "cover", ph.size() == 0 ? Store.NO_PHOTO : ph.get(0).getAsString(), "views", 0, "likes", 0, "feature", 0));
        v.addProperty("item_id", J.s(c, "id"));
        return J.ok(J.o("id", J.s(v, "id"), "itemId", J.s(c, "id")));
    }
}
