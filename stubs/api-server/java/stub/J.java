// JSON helpers for the stand-in of the app's servers.
package stub;

import com.google.gson.*;
import java.util.*;

final class J {
    static final Gson G = new GsonBuilder().serializeNulls().create();

    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Collection) { JsonArray a = new JsonArray(); for (Object o : (Collection<?>) x) a.add(v(o)); return a; }
        if (x instanceof Object[]) return arr((Object[]) x);
        if (x instanceof Map) return G.toJsonTree(x);
        return new JsonPrimitive(String.valueOf(x));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), v(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... xs) { JsonArray a = new JsonArray(); for (Object x : xs) a.add(v(x)); return a; }

    static JsonObject ok(Object data) { return o("status", 12000, "message", "success", "data", data); }

    static JsonObject ok200(Object data) { return o("status", 200, "message", "success", "data", data); }

    static JsonObject err(int code, String type, String msg) { return o("error", o("code", code, "type", type, "message", msg)); }

    static String s(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }

    static int i(JsonObject o, String k) { try { return o.get(k).getAsInt(); } catch (Exception e) { return 0; } }

    static double d(JsonObject o, String k) { try { return o.get(k).getAsDouble(); } catch (Exception e) { return 0; } }

    static JsonArray a(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }

    static JsonObject obj(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }

    static List<JsonObject> list(JsonArray a) { List<JsonObject> l = new ArrayList<>(); for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject()); return l; }

    static List<String> strs(JsonArray a) { List<String> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsString()); return l; }
}
