// Chat endpoints of the stand-in (the own IM service of com.lanvavio.im, under the IM host /im): contacts, messages, send, unread, pull, delete a contact.
package stub;

import com.google.gson.*;
import java.util.*;
import java.util.stream.Collectors;
import stub.ApiServer.Fail;
import stub.ApiServer.Req;

class Chat {
    final Store s;

    Chat(ApiServer srv) {
        s = srv.store;
        srv.on("chat/users", this::users);
        srv.on("messages/list", this::list);
        srv.on("messages/send", this::send);
        srv.on("messages/unread", r -> ok(J.o("count", mine(uid(r)).stream().filter(m -> !m.get("read").getAsBoolean()).count())));
        srv.on("messages/pull", this::pull);
        srv.on("messages/delliaisonperson", r -> { String me = uid(r), t = r.p("target_uid", ""); s.rec("chatHidden").add(J.o("uid", me, "target", t, "at", msgs().size())); return ok(J.o("target_uid", t)); });
    }

    static JsonObject ok(Object data) { return J.o("code", 200, "message", "success", "data", data); }

    String uid(Req r) {
        String t = r.p("token", "");
        if (!t.startsWith("im-")) throw new Fail(401, "RequestException", "IM token 無效");
        String acc = t.substring(3);
        return s.users.stream().filter(u -> acc.equals(J.s(u, "accid"))).map(u -> J.s(u, "id")).findFirst().orElse(acc);
    }

    String name(String uid) {
        JsonObject u = s.byId(s.users, "id", uid);
        if (u != null) return J.s(u, "name");
        return s.shops.stream().filter(x -> uid.equals(J.s(x, "member_id"))).map(x -> J.s(x, "name")).findFirst().orElse("會員" + uid);
    }

    List<JsonObject> msgs() { return s.rec("chat"); }

    List<JsonObject> mine(String me) { return msgs().stream().filter(m -> me.equals(J.s(m, "to_uid"))).collect(Collectors.toList()); }

    List<JsonObject> between(String me, String t) {
        return msgs().stream().filter(m -> me.equals(J.s(m, "from_uid")) && t.equals(J.s(m, "to_uid")) || t.equals(J.s(m, "from_uid")) && me.equals(J.s(m, "to_uid"))).collect(Collectors.toList());
    }

    JsonObject out(JsonObject m, String me) {
        JsonObject o = m.deepCopy();
        o.addProperty("mine", me.equals(J.s(m, "from_uid")));
        o.addProperty("from_name", name(J.s(m, "from_uid")));
        return o;
    }

    Object users(Req r) {
        String me = uid(r);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : msgs()) {
            String t = me.equals(J.s(m, "from_uid")) ? J.s(m, "to_uid") : me.equals(J.s(m, "to_uid")) ? J.s(m, "from_uid") : null;
            if (t != null) { last.remove(t); last.put(t, m); }
        }
        JsonArray a = new JsonArray();
        List<String> ids = new ArrayList<>(last.keySet());
        Collections.reverse(ids);
        for (String t : ids) {
            JsonObject m = last.get(t);
            int at = s.rec("chatHidden").stream().filter(h -> me.equals(J.s(h, "uid")) && t.equals(J.s(h, "target"))).mapToInt(h -> J.i(h, "at")).max().orElse(0);
            if (J.i(m, "id") <= at) continue;
            long unread = between(me, t).stream().filter(x -> me.equals(J.s(x, "to_uid")) && !x.get("read").getAsBoolean()).count();
            a.add(J.o("target_uid", t, "target_name", name(t), "last_message", text(m), "time", J.s(m, "time"), "reddot", unread, "extra", ""));
        }
        return ok(a);
    }

    static String text(JsonObject m) {
        String type = J.s(m, "type");
        if ("Msg:Img".equals(type)) return "[圖片]";
        try {
            JsonObject c = JsonParser.parseString(J.s(m, "content")).getAsJsonObject();
            return J.s(c, "Msg:Customize".equals(type) ? "shareContent" : "content");
        } catch (Exception e) { return J.s(m, "content"); }
    }

    Object list(Req r) {
        String me = uid(r), t = r.p("target_uid", "");
        JsonArray a = new JsonArray();
        for (JsonObject m : between(me, t)) {
            if (me.equals(J.s(m, "to_uid"))) m.addProperty("read", true);
            a.add(out(m, me));
        }
        return ok(a);
    }

    Object send(Req r) {
        String me = uid(r), t = r.p("target_uid", ""), type = r.p("type", "Msg:Txt"), content = r.p("content", "");
        if (t.isEmpty() || t.equals("null") || t.equals(me)) throw new Fail(400, "RequestException", "沒有聊天對象");
        if (content.isEmpty()) throw new Fail(400, "RequestException", "訊息是空的");
        JsonObject m = J.o("id", msgs().size() + 1, "from_uid", me, "to_uid", t, "type", type, "content", content, "time", System.currentTimeMillis(), "read", false);
        msgs().add(m);
        return ok(out(m, me));
    }

    Object pull(Req r) {
        String me = uid(r);
        long since = r.i("since", -1);
        JsonArray a = new JsonArray();
        if (since >= 0) for (JsonObject m : mine(me)) if (J.i(m, "id") > since) a.add(out(m, me));
        return ok(J.o("list", a, "last", msgs().size()));
    }
}
