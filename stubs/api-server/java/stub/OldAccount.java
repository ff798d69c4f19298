// Account endpoints of the older member screens (MyHttps chain) of the stand-in: register and activate by SMS code, forgotten and changed password.
package stub;

import com.google.gson.JsonObject;
import java.util.UUID;
import stub.ApiServer.Fail;
import stub.ApiServer.Req;

class OldAccount {
    final Store s;

    OldAccount(ApiServer srv) {
        s = srv.store;
        srv.on("u/register", this::register);
        srv.on("u/active", r -> { s.issueCode(phone(r)); return J.o("status", "OK"); });
        srv.on("u/activenumber", r -> { JsonObject u = code(r); u.addProperty("active", true); return J.o("status", "OK"); });
        srv.on("u/verify", r -> { String p = phone(r); if (s.byId(s.users, "mobile", p) == null) throw fail("此手機號碼未註冊"); String t = "pre-" + UUID.randomUUID().toString().substring(0, 12); s.pending.put(t, p); s.issueCode(p); return J.o("status", "OK", "token", t); });
        srv.on("u/verifynext", r -> { code(r); return J.o("status", "OK"); });
        srv.on("u/newpassword", r -> { String p = phone(r); if (!p.equals(s.pending.get(r.p("token", "")))) throw fail("請重新驗證手機"); password(s.byId(s.users, "mobile", p), r); s.pending.remove(r.p("token")); return J.o("status", "OK"); });
        srv.on("u/updatepassword", r -> { JsonObject u = s.userOf(r); if (u == null) throw new Fail(401, "NoAccessTokenException", "請先登入帳號！");
            if (!J.s(u, "password").equals(r.p("oldpwd", ""))) throw fail("舊密碼錯誤"); password(u, r); return J.o("status", "200"); });
    }

    static Fail fail(String msg) { return new Fail(400, "RequestException", msg); }

    static String phone(Req r) {
        String p = r.p("phone", "").replaceAll("\\s", "");
        if (!p.matches("09\\d{8}")) throw fail("請輸入正確的手機號碼");
        return p;
    }

    JsonObject code(Req r) {
        String p = phone(r);
        if (!s.checkCode(p, r.p("code"))) throw fail("驗證碼錯誤");
        s.codes.remove(p);
        JsonObject u = s.byId(s.users, "mobile", p);
        if (u == null) throw fail("此手機號碼未註冊");
        return u;
    }

    static void password(JsonObject u, Req r) {
        String p = r.p("password", "");
        if (p.length() < 6 || !p.equals(r.p("repassword"))) throw fail("兩次輸入的密碼不一致或少於6碼");
        u.addProperty("password", p);
    }

    Object register(Req r) {
        String p = phone(r);
        if (s.byId(s.users, "mobile", p) != null) throw fail("此手機號碼已註冊");
        if (r.p("password", "").length() < 6) throw fail("密碼至少6碼");
        String id = s.next();
        JsonObject u = J.o("id", id, "account", p, "mobile", p, "password", r.p("password"), "name", r.p("name", "會員" + p.substring(6)), "sex", r.p("sex", ""), "email", "",
                "role", "買家", "balance", "0", "frozen", "0", "accid", "8891car_" + id, "imToken", "im-" + id, "active", false);
        s.users.add(u);
        s.issueCode(p);
        return J.o("status", "OK", "token", J.s(s.login(u), "token"), "data", J.o("m_id", id, "m_name", J.s(u, "name")));
    }
}
