// Stand-in (stubs/) for the app server's data and its answers: in-memory records that start from the seed's
// "collections", and the seed's "routes", which map a path to an action on them.
//
// Route spec (all keys optional except where noted):
//   "action":  object (default) | list | detail | create | update | delete | verifyCode | login
//   "auth":    false lets a request without a known token through (default: token required, else code 1001)
//   "collection": the records the action works on (list, detail, create, update, delete, $query, $count)
//   "data":    the answer of object/delete/verifyCode, a template
//   list:      "where" {field: template} fixed matches ({"$in": "a,b"}: one of the values; {"$ne": "a"}: any other), "filter" [param] matched to the same field when sent,
//              "search" {param: field} substring match, "order" "field" or "-field", "limit" n,
//              paging by the request's page/pageSize ("pageSize" = default size), "listKey" (default "data"),
//              "extra" {key: template} added next to the page; "shape": "array" answers the plain list
//   detail/update/delete: the record whose "idField" (default id) equals param "idParam" (default id);
//              an "optional" update does nothing when there is none
//              update with "target": "me" changes the signed-in user
//   create/update: fields = "set" {field: template} if given, else every request param except token and the id
//   "item":    template each answered record is reshaped with (${record.x} is the record)
//   "checkCode": the param that must carry the SMS code last sent to param "phone" (or the param "phoneParam" names)
//   "signIn":  {"checkCode", "phoneParam"}: a request without a known token first signs in that phone's user as login
//              does (a new phone gets the /api/v1/login route's "newUser"), runs the route as them and answers the token
//   "refuse":  {"if", "code", "info", "data"} answers that failure instead when "if" fills to other than empty or "0"
//   "then":    [route specs] run after the action, each only if its "when" {template: value} holds; a step with
//              "forEachUser" (a template giving user ids: "2,3", "[2, 3]" or a list) runs once per id, "${person.x}" that user
// Templates: "${user.x}" (signed-in user), "${company.x}" (the user's company), "${param.x}", "${record.x}",
// "${now}", "${today}", "${a|b}" (a, else b), "${id}" (the id of the record being created),
// "${secondsTo.record.x}" (seconds until that time), "${hidePhone.record}" (that person's phone, its middle four
// digits hidden when their is_hide_phone is "1"); a string that is one placeholder takes the value as is (object,
// list, number).
// {"$query": {collection, where, order, limit, item}} is replaced by the matching records,
// {"$one": {...}} by the first of them (or null), {"$count": {collection, where}} by their count.
package com.cynotor.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Store {
    static final String OK = "1000";
    static final String BAD_TOKEN = "1001";
    static final String FAIL = "1002";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    private final Map<String, JSONArray> collections = new LinkedHashMap<>();
    private final JSONObject routes;
    private final Map<String, String> codes = new HashMap<>();   // phone -> last SMS code
    private final Map<String, String> tokens = new HashMap<>();  // token -> user id
    private final Random random = new SecureRandom();

    Store(String seedJson) {
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        JSONObject cols = seed.getJSONObject("collections");
        for (String name : cols.keySet()) collections.put(name, cols.getJSONArray(name));
        routes = seed.getJSONObject("routes");
    }

    static JSONObject envelope(String code, String info, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("info", info);
        o.put("data", data);
        return o;
    }

    /** The reply envelope for one request, or null when no route serves the path. */
    synchronized JSONObject answer(String path, Map<String, String> params, String token) {
        JSONObject route = routes.getJSONObject(path);
        if (route == null) return null;
        Ctx c = new Ctx(params);
        String userId = token == null ? null : tokens.get(token);
        c.user = userId == null ? null : find(coll("users"), "id", userId);
        try {
            Object signedIn = c.user == null && route.containsKey("signIn") ? login(route.getJSONObject("signIn"), c) : null;
            if (c.user == null && !Boolean.FALSE.equals(route.getBoolean("auth"))) {
                return envelope(BAD_TOKEN, "登录已失效，请重新登录", null);
            }
            Object data = run(route, c);
            return envelope(OK, "success", signedIn != null ? signedIn : data);
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), f.data);
        }
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized void edit(String collection, java.util.function.Consumer<JSONArray> change) {
        change.accept(coll(collection));
    }

    synchronized List<JSONObject> records(String collection) {
        List<JSONObject> out = new ArrayList<>();
        for (Object r : coll(collection)) out.add((JSONObject) copy(r));
        return out;
    }

    private Object run(JSONObject spec, Ctx c) {
        String action = spec.containsKey("action") ? spec.getString("action") : "object";
        if (spec.containsKey("checkCode")) checkCode(c.params.get(phoneParam(spec)), c.params.get(spec.getString("checkCode")));
        JSONObject refuse = spec.getJSONObject("refuse");
        String refused = refuse == null ? null : str(fill(refuse.get("if"), c));
        if (refused != null && !refused.isEmpty() && !"0".equals(refused)) {
            Failure f = new Failure(refuse.getString("code"), refuse.getString("info"));
            f.data = fill(refuse.get("data"), c);
            throw f;
        }
        Object data;
        switch (action) {
            case "object": data = fill(spec.get("data"), c); break;
            case "list": data = list(spec, c); break;
            case "detail": data = shape(spec, c, byId(spec, c)); break;
            case "create": data = create(spec, c); break;
            case "update": data = update(spec, c); break;
            case "delete": delete(spec, c); data = fill(spec.get("data"), c); break;
            case "verifyCode": data = verifyCode(spec, c); break;
            case "login": data = login(spec, c); break;
            default: throw new Failure(FAIL, "stand-in: unknown action " + action);
        }
        JSONArray then = spec.getJSONArray("then");
        JSONObject main = c.record;
        for (int i = 0; then != null && i < then.size(); i++) {
            JSONObject step = then.getJSONObject(i);
            for (String id : step.containsKey("forEachUser") ? ids(fill(step.get("forEachUser"), c)) : Arrays.asList((String) null)) {
                c.record = main;
                c.person = id == null ? null : find(coll("users"), "id", id);
                if (holds(step.getJSONObject("when"), c)) run(step, c);
            }
        }
        return data;
    }

    /** The ids in "2,3", "[2, 3]", "[\"2\",\"3\"]" or a list. */
    private static List<String> ids(Object value) {
        List<String> out = new ArrayList<>();
        for (String id : String.valueOf(value == null ? "" : value).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (!id.isEmpty()) out.add(id);
        }
        return out;
    }

    private boolean holds(JSONObject when, Ctx c) {
        if (when == null) return true;
        for (Map.Entry<String, Object> e : when.entrySet()) {
            if (!Objects.equals(str(fill(e.getKey(), c)), str(fill(e.getValue(), c)))) return false;
        }
        return true;
    }

    // ---- actions

    private Object list(JSONObject spec, Ctx c) {
        List<JSONObject> rows = query(spec, c);
        if ("array".equals(spec.getString("shape"))) return shapeAll(spec, c, rows);
        int size = number(c.params.get("pageSize"), spec.containsKey("pageSize") ? spec.getIntValue("pageSize") : 20);
        int page = number(c.params.get("page"), 1);
        int total = rows.size();
        int last = (total + size - 1) / size;
        int from = Math.min(total, (page - 1) * size);
        JSONObject data = new JSONObject(true);
        data.put(spec.containsKey("listKey") ? spec.getString("listKey") : "data",
                shapeAll(spec, c, rows.subList(from, Math.min(total, from + size))));
        data.put("total", total);
        data.put("current_page", page);
        data.put("per_page", size);
        data.put("last_page", last);
        data.put("lastPage", last);
        data.put("maxPage", last);
        Object extra = fill(spec.get("extra"), c);
        if (extra instanceof JSONObject) data.putAll((JSONObject) extra);
        return data;
    }

    private Object create(JSONObject spec, Ctx c) {
        JSONArray all = coll(spec.getString("collection"));
        JSONObject r = new JSONObject(true);
        r.put("id", c.newId = nextId(all));
        r.putAll(fields(spec, c));
        all.add(0, r);
        return shape(spec, c, r);
    }

    private Object update(JSONObject spec, Ctx c) {
        JSONObject r;
        if ("me".equals(spec.getString("target"))) {
            if (c.user == null) throw new Failure(BAD_TOKEN, "登录已失效，请重新登录");
            r = c.user;
        } else {
            r = byId(spec, c);
            if (r == null) return null;
        }
        r.putAll(fields(spec, c));
        return shape(spec, c, r);
    }

    private void delete(JSONObject spec, Ctx c) {
        String idField = spec.containsKey("idField") ? spec.getString("idField") : "id";
        List<String> ids = Arrays.asList(String.valueOf(c.params.get(idParam(spec))).split(","));
        if (!coll(spec.getString("collection")).removeIf(r -> ids.contains(str(((JSONObject) r).get(idField))))) {
            throw new Failure(FAIL, "记录不存在");
        }
    }

    private Object verifyCode(JSONObject spec, Ctx c) {
        String phone = c.params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Failure(FAIL, "手机号格式不正确");
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return fill(spec.get("data"), c);
    }

    /** Refuses unless code is the SMS code last sent to phone. */
    private void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) throw new Failure(FAIL, "验证码错误");
    }

    /** phone + password (the SMS code), or the params "phoneParam" and "checkCode" name: signs in a known phone, or creates the user from "newUser". */
    private Object login(JSONObject spec, Ctx c) {
        String phone = c.params.get(phoneParam(spec));
        checkCode(phone, c.params.get(spec.containsKey("checkCode") ? spec.getString("checkCode") : "password"));
        JSONArray users = coll("users");
        JSONObject user = find(users, "phone", phone);
        boolean isNew = user == null;
        if (isNew) {
            user = new JSONObject(true);
            user.put("id", nextId(users));
            Object template = fill((spec.containsKey("newUser") ? spec : routes.getJSONObject("/api/v1/login")).get("newUser"), c);
            if (template instanceof JSONObject) user.putAll((JSONObject) template);
            user.put("phone", phone);
            users.add(user);
        }
        String token = randomHex();
        tokens.put(token, user.getString("id"));
        user.put("usersig", randomHex());   // the IM signature of this sign-in, handed out with the user by /me
        c.user = user;
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("isNewUser", isNew ? "true" : "false");   // VerifyloginActivity compares "true"
        return data;
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---- records

    private List<JSONObject> query(JSONObject spec, Ctx c) {
        JSONArray all = coll(spec.getString("collection"));
        Object where = fill(spec.get("where"), c);
        JSONArray filter = spec.getJSONArray("filter");
        JSONObject search = spec.getJSONObject("search");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject r = all.getJSONObject(i);
            boolean ok = true;
            if (where instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) where).entrySet()) {
                    // {"$in": "a,b"} matches a field that is one of the listed values, {"$ne": "a"} one that is not a
                    JSONObject op = e.getValue() instanceof JSONObject ? (JSONObject) e.getValue() : null;
                    Object in = op == null ? null : op.get("$in");
                    ok &= op != null && op.containsKey("$ne") ? !Objects.equals(str(r.get(e.getKey())), str(op.get("$ne")))
                            : in != null ? Arrays.asList(String.valueOf(in).split(",")).contains(str(r.get(e.getKey())))
                            : Objects.equals(str(r.get(e.getKey())), str(e.getValue()));
                }
            }
            for (int f = 0; filter != null && f < filter.size(); f++) {
                String v = c.params.get(filter.getString(f));
                if (v != null && !v.isEmpty()) ok &= v.equals(str(r.get(filter.getString(f))));
            }
            if (search != null) {
                for (Map.Entry<String, Object> e : search.entrySet()) {
                    String v = c.params.get(e.getKey());
                    if (v != null && !v.isEmpty()) ok &= String.valueOf(r.get(String.valueOf(e.getValue()))).contains(v);
                }
            }
            if (ok) rows.add(r);
        }
        String order = spec.getString("order");
        if (order != null) {
            boolean desc = order.startsWith("-");
            String field = desc ? order.substring(1) : order;
            rows.sort((a, b) -> (desc ? -1 : 1) * compare(a.get(field), b.get(field)));
        }
        Integer limit = spec.getInteger("limit");
        return limit != null && rows.size() > limit ? new ArrayList<>(rows.subList(0, limit)) : rows;
    }

    private JSONObject byId(JSONObject spec, Ctx c) {
        String idField = spec.containsKey("idField") ? spec.getString("idField") : "id";
        JSONObject r = find(coll(spec.getString("collection")), idField, c.params.get(idParam(spec)));
        if (r == null && !spec.getBooleanValue("optional")) throw new Failure(FAIL, "记录不存在");
        return r;
    }

    private JSONObject fields(JSONObject spec, Ctx c) {
        if (spec.containsKey("set")) return (JSONObject) fill(spec.get("set"), c);
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals(idParam(spec))) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private Object shape(JSONObject spec, Ctx c, JSONObject r) {
        c.record = r;
        return spec.containsKey("item") ? fill(spec.get("item"), c) : r;
    }

    private JSONArray shapeAll(JSONObject spec, Ctx c, List<JSONObject> rows) {
        JSONObject saved = c.record;
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) out.add(shape(spec, c, r));
        c.record = saved;
        return out;
    }

    private JSONArray coll(String name) {
        if (name == null) throw new Failure(FAIL, "stand-in: route without collection");
        JSONArray a = collections.get(name);
        if (a == null) collections.put(name, a = new JSONArray());
        return a;
    }

    private static JSONObject find(JSONArray all, String field, String value) {
        for (int i = 0; value != null && i < all.size(); i++) {
            if (value.equals(str(all.getJSONObject(i).get(field)))) return all.getJSONObject(i);
        }
        return null;
    }

    private static String nextId(JSONArray all) {
        long max = 0;
        for (int i = 0; i < all.size(); i++) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(all.getJSONObject(i).get("id"))));
            } catch (NumberFormatException ignored) {
                // non-numeric ids don't count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- templates

    private Object fill(Object t, Ctx c) {
        if (t instanceof String) {
            Matcher m = PLACEHOLDER.matcher((String) t);
            if (m.matches()) return copy(lookup(m.group(1), c));
            StringBuffer sb = new StringBuffer();
            m.reset();
            while (m.find()) {
                Object v = lookup(m.group(1), c);
                m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
            }
            return m.appendTail(sb).toString();
        }
        if (t instanceof JSONObject) {
            JSONObject o = (JSONObject) t;
            if (o.containsKey("$query")) return shapeAll(o.getJSONObject("$query"), c, query(o.getJSONObject("$query"), c));
            if (o.containsKey("$one")) {
                JSONArray rows = shapeAll(o.getJSONObject("$one"), c, query(o.getJSONObject("$one"), c));
                return rows.isEmpty() ? null : rows.get(0);
            }
            if (o.containsKey("$count")) return String.valueOf(query(o.getJSONObject("$count"), c).size());
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> e : o.entrySet()) out.put(String.valueOf(fill(e.getKey(), c)), fill(e.getValue(), c));
            return out;
        }
        if (t instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) t) out.add(fill(o, c));
            return out;
        }
        return t;
    }

    private Object lookup(String expr, Ctx c) {
        int or = expr.indexOf('|');
        if (or >= 0) {   // "a|b": a, or b when a is missing or empty
            Object first = lookup(expr.substring(0, or), c);
            return first == null || "".equals(first) ? lookup(expr.substring(or + 1), c) : first;
        }
        String[] path = expr.split("\\.");
        Object v;
        switch (path[0]) {
            case "param": return c.params.get(expr.substring("param.".length()));
            case "now": return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            case "today": return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            case "user": v = c.user; break;
            case "record": v = c.record; break;
            case "person": v = c.person; break;
            case "id": return c.newId;
            case "secondsTo": return secondsTo(lookup(expr.substring("secondsTo.".length()), c));
            case "hidePhone": return hidePhone(lookup(expr.substring("hidePhone.".length()), c));
            case "company": v = c.user == null ? null : find(coll("companies"), "id", c.user.getString("company_id")); break;
            default: throw new Failure(FAIL, "stand-in: unknown placeholder ${" + expr + "}");
        }
        for (int i = 1; i < path.length && v != null; i++) v = v instanceof JSONObject ? ((JSONObject) v).get(path[i]) : null;
        return v;
    }

    /** Whole seconds from now to a "yyyy-MM-dd HH:mm:ss" time, 0 once it has passed or when it does not parse. */
    private static String secondsTo(Object time) {
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(time)).getTime() - System.currentTimeMillis();
            return String.valueOf(Math.max(0, ms / 1000));
        } catch (java.text.ParseException e) {
            return "0";
        }
    }

    /** A person's phone as others see it: 138****0001 when their is_hide_phone is "1". */
    private static String hidePhone(Object person) {
        if (!(person instanceof JSONObject)) return null;
        String phone = ((JSONObject) person).getString("phone");
        boolean hide = "1".equals(((JSONObject) person).getString("is_hide_phone"));
        return hide && phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static Object copy(Object v) {
        return v instanceof JSONObject || v instanceof JSONArray ? JSON.parse(JSON.toJSONString(v, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect), Feature.OrderedField) : v;
    }

    private static String phoneParam(JSONObject spec) {
        return spec.containsKey("phoneParam") ? spec.getString("phoneParam") : "phone";
    }

    private static String idParam(JSONObject spec) {
        return spec.containsKey("idParam") ? spec.getString("idParam") : "id";
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    /** What one request carries: its params, the signed-in user, and the record an action is on. */
    private static class Ctx {
        final Map<String, String> params;
        JSONObject user;
        JSONObject record;
        JSONObject person;
        String newId;

        Ctx(Map<String, String> params) {
            this.params = params;
        }
    }

    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Object data;

        Failure(String code, String info) {
            super(info);
            this.code = code;
        }
    }
}
