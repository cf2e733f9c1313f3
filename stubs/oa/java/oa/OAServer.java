package oa;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the school's OA server, which can't be had here. It is not the real server: it
 * keeps its tables in memory, loaded from stubs/oa/oa-data.json, and answers the action paths of
 * MK366Api (matched without regard to case) with a few generic rules that the data file assigns
 * to each action ("do"):
 * <ul>
 * <li>list: the rows of "table" that match the posted fields the rows carry, paged by page/size; a
 * posted "" means all, and so do the values that "all" names for a field; "cases" adds the
 * conditions that a posted value stands for;</li>
 * <li>one: the first such row;</li>
 * <li>save: adds the posted object (or the one under "body") to "table", or changes the row with its id;
 * a new row also adds a row to each table of "also", made of its fields as "fields" (new field →
 * field of the new row) maps them, with that entry's own set and fill;</li>
 * <li>fill (beside save and set): fields the server fills in on the saved row, as a real server does;</li>
 * <li>set: changes the rows whose "key" fields match the posted ones, with the fixed values of "set"
 * and the posted fields named in "copy" (none matching answers "miss"), and adds the rows of "also"
 * for each, but none that "once" finds stored already;</li>
 * <li>delete: removes those rows;</li>
 * <li>count: counts what the list action "of" returns for the same request;</li>
 * <li>sum: adds up the "field" of the rows of each of the "terms" tables whose "key" fields hold the
 * posted values and that pass its "where", each term times its "sign" (1 by default);</li>
 * <li>login: the row of "table" whose fields match the posted name and password ("match");</li>
 * <li>upload: decodes the Base64 picture in the posted "field", keeps it and answers {"as": its path};
 * the server then serves the picture at that path;</li>
 * <li>page: the "html" of the first row of "table", as a web page (agreement, news);</li>
 * <li>setEach: "set" for a posted comma list of keys ("1,2,"), or of the rows of another table ("via");</li>
 * <li>nest, rows: another rule's answer, its data put under a field, or the rows it changed;</li>
 * <li>chain: several actions on one request, in order.</li>
 * </ul>
 * Every answer is the envelope {code, message, data}; code "0" is success. "${server}/" in a stored
 * value stands for this server's address, and GET files/NAME serves stubs/oa/files/NAME.
 */
public class OAServer {
    private static final List<String> PAGING = java.util.Arrays.asList("page", "size", "isAsc", "sortName");
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).serializeNulls().create();
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> actions = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> failures = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> lastParams = new ConcurrentHashMap<>();
    private HttpServer http;
    /** The data file's folder; its files/ are served as they are (pictures the rows name). */
    private java.nio.file.Path home;

    /** Starts on a free loopback port with the data file named by the oa.data property. */
    public static OAServer start() throws IOException {
        OAServer server = new OAServer();
        server.load(System.getProperty("oa.data", "stubs/oa/oa-data.json"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newSingleThreadExecutor());
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored rows of a table, as the server keeps them. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The fields of the last request to an action, or null. */
    public Map<String, Object> lastParams(String action) {
        return lastParams.get(action.toLowerCase());
    }

    /** Test hook: the next call of the action answers code "1" with this message. */
    public void failNext(String action, String message) {
        failures.put(action.toLowerCase(), message);
    }

    @SuppressWarnings("unchecked")
    private void load(String path) throws IOException {
        home = Paths.get(path).toAbsolutePath().getParent();
        Map<String, Object> data = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> t : ((Map<String, Object>) data.get("tables")).entrySet()) {
            List<Map<String, Object>> rows = table(t.getKey());
            for (Object row : (List<Object>) t.getValue()) {
                rows.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
        }
        for (Map.Entry<String, Object> a : ((Map<String, Object>) data.get("actions")).entrySet()) {
            actions.put(a.getKey().toLowerCase(), (Map<String, Object>) a.getValue());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/") && (files.containsKey(path) || Files.isRegularFile(home.resolve(path)))) {
                send(ex, files.containsKey(path) ? files.get(path) : Files.readAllBytes(home.resolve(path)), "image/png");
                return;
            }
            String action = path.toLowerCase();
            Map<String, Object> params = parse(ex);
            lastParams.put(action, params);
            Map<String, Object> config = actions.get(action);
            Map<String, Object> answer;
            String failure = failures.remove(action);
            if (config == null) {
                send(ex, "{\"code\":\"404\",\"message\":\"no such action\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            } else if ("page".equals(config.get("do"))) {
                List<Map<String, Object>> rows = select(config, params);
                send(ex, (rows.isEmpty() ? "" : text(rows.get(0).get("html"))).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            } else if (failure != null) {
                answer = envelope("1", failure, null);
            } else {
                synchronized (this) {
                    answer = run(config, params);
                }
            }
            send(ex, gson.toJson(answer).replace("${server}/", url()).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, gson.toJson(envelope("500", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> run(Map<String, Object> config, Map<String, Object> params) {
        String kind = (String) config.get("do");
        String tableName = (String) config.get("table");
        switch (kind) {
            case "list":
                return envelope("0", "查询成功", page(select(config, params), params));
            case "one": {
                List<Map<String, Object>> rows = select(config, params);
                return rows.isEmpty() ? envelope("1", "未找到数据", null) : envelope("0", "查询成功", rows.get(0));
            }
            case "count":
                return envelope("0", "查询成功", String.valueOf(select(actions.get(((String) config.get("of")).toLowerCase()), params).size()));
            case "sum": {
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (Object t : (Collection<Object>) config.get("terms")) {
                    Map<String, Object> term = (Map<String, Object>) t;
                    Map<String, Object> where = new LinkedHashMap<>((Map<String, Object>) term.getOrDefault("where", Collections.emptyMap()));
                    for (Map.Entry<String, Object> k : keyOf(term).entrySet()) {
                        where.put((String) k.getValue(), text(params.get(k.getKey())));
                    }
                    Map<String, Object> rows = new HashMap<>();
                    rows.put("table", term.get("table"));
                    rows.put("where", where);
                    for (Map<String, Object> row : select(rows, Collections.emptyMap())) {
                        total = total.add(new java.math.BigDecimal(text(row.get(term.get("field")))).multiply(new java.math.BigDecimal(text(term.getOrDefault("sign", 1)))));
                    }
                }
                return envelope("0", "查询成功", total.stripTrailingZeros().toPlainString());
            }
            case "login":
                for (Map<String, Object> row : table(tableName)) {
                    if (matchesAll(row, (Map<String, Object>) config.get("match"), params)) {
                        return envelope("0", "登录成功", row);
                    }
                }
                return envelope("1", "用户名或密码错误", null);
            case "save":
                return save(config, params);
            case "set":
            case "delete": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> row : table(tableName)) {
                    if (matchesAll(row, keyOf(config), params)) {
                        rows.add(row);
                    }
                }
                if (rows.isEmpty()) {
                    return envelope("1", (String) config.getOrDefault("miss", "未找到数据"), null);
                }
                for (Map<String, Object> row : rows) {
                    if (kind.equals("delete")) {
                        table(tableName).remove(row);
                    } else {
                        apply(row, config, params);
                        also(config, row);
                    }
                }
                return envelope("0", "操作成功", null);
            }
            case "upload":
                return upload(config, params);
            case "setEach":
                return setEach(config, params);
            case "chain":
                return chain(config, params);
            case "nest":
                return nest(config, params);
            case "rows":
                return rows(config, params);
            default:
                throw new IllegalStateException("unknown rule " + kind);
        }
    }

    /** Adds the posted object, or changes the stored row that has its key. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> save(Map<String, Object> config, Map<String, Object> params) {
        Map<String, Object> body = params;
        Object nested = config.get("body") == null ? null : params.get((String) config.get("body"));
        if (nested instanceof String) {
            nested = gson.fromJson((String) nested, new TypeToken<Map<String, Object>>() { }.getType());
        }
        if (nested instanceof Map) {
            body = (Map<String, Object>) nested;
        }
        for (Object field : (Collection<Object>) config.getOrDefault("required", Collections.emptyList())) {
            if (text(body.get(field)).isEmpty()) {
                return envelope("1", field + "不能为空", null);
            }
        }
        List<Map<String, Object>> rows = table((String) config.get("table"));
        String id = text(body.get("id"));
        Map<String, Object> row = null;
        boolean added = false;
        for (Map<String, Object> r : rows) {
            if (!id.isEmpty() && !id.equals("0") && id.equals(text(r.get("id")))) {
                row = r;
            }
        }
        if (row == null) {
            long max = 0;
            for (Map<String, Object> r : rows) {
                try {
                    max = Math.max(max, Long.parseLong(text(r.get("id"))));
                } catch (NumberFormatException ignored) {
                }
            }
            row = new LinkedHashMap<>();
            rows.add(row);
            body.put("id", String.valueOf(max + 1));
            added = true;
        }
        row.putAll(body);
        row.keySet().removeAll(PAGING);
        apply(row, config, params);
        if (added) {
            also(config, row);
        }
        return envelope("0", "保存成功", text(row.get("id")));
    }

    /**
     * Adds a row to each table of "also", made of the row's fields as "fields" (new field → field
     * of the row) maps them, with that entry's own set and fill; not where "once" names fields in
     * which a stored row already holds the new row's values.
     */
    @SuppressWarnings("unchecked")
    private void also(Map<String, Object> config, Map<String, Object> row) {
        for (Object a : (Collection<Object>) config.getOrDefault("also", Collections.emptyList())) {
            Map<String, Object> also = (Map<String, Object>) a;
            Map<String, Object> made = new LinkedHashMap<>();
            for (Map.Entry<String, Object> f : ((Map<String, Object>) also.get("fields")).entrySet()) {
                made.put(f.getKey(), row.get(f.getValue()));
            }
            Map<String, Object> values = new LinkedHashMap<>(made);
            values.putAll((Map<String, Object>) also.getOrDefault("set", Collections.emptyMap()));
            Map<String, Object> where = new LinkedHashMap<>();
            for (Object field : (Collection<Object>) also.getOrDefault("once", Collections.emptyList())) {
                where.put((String) field, text(values.get(field)));
            }
            Map<String, Object> stored = new HashMap<>();
            stored.put("table", also.get("table"));
            stored.put("where", where);
            if (where.isEmpty() || select(stored, Collections.emptyMap()).isEmpty()) {
                save(also, made);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void apply(Map<String, Object> row, Map<String, Object> config, Map<String, Object> params) {
        row.putAll((Map<String, Object>) config.getOrDefault("set", Collections.emptyMap()));
        for (Object field : (Collection<Object>) config.getOrDefault("copy", Collections.emptyList())) {
            if (params.containsKey(field)) {
                row.put((String) field, params.get(field));
            }
        }
        fill(row, config);
    }

    /**
     * "fill" (field → how): puts into the row what a server sets itself. {"from": field} joins the
     * row's value or list there (a text cut at "split"; "list.field" takes that field of each
     * object of a list), each item turned into the "take" field of the "table" row with that id,
     * joined by "with" (",") with "end" ("") after each item, or, with "list", as a list of objects
     * {take: name}; a row without the "from" field is left as it is; "by" names the field of the
     * "table" rows that holds the id (default "id"). {"now": true} is the current time and
     * {"number": prefix} the prefix, the date and the row's id; both only where the field is empty.
     * {"count": field} is the row's place among the rows of its table with the same value there
     * (1 for the first); {"times": [fields], "per": n} the product of the row's values there, over n.
     */
    @SuppressWarnings("unchecked")
    private void fill(Map<String, Object> row, Map<String, Object> config) {
        for (Map.Entry<String, Object> f : ((Map<String, Object>) config.getOrDefault("fill", Collections.emptyMap())).entrySet()) {
            Map<String, Object> how = (Map<String, Object>) f.getValue();
            if (how.containsKey("count")) {
                int place = 0;
                for (Map<String, Object> r : table((String) config.get("table"))) {
                    place += text(r.get(how.get("count"))).equals(text(row.get(how.get("count")))) ? 1 : 0;
                    if (r == row) {
                        break;
                    }
                }
                row.put(f.getKey(), String.valueOf(place));
                continue;
            }
            if (how.containsKey("times")) {
                try {
                    java.math.BigDecimal product = java.math.BigDecimal.ONE;
                    for (Object field : (Collection<Object>) how.get("times")) {
                        product = product.multiply(new java.math.BigDecimal(text(row.get(field))));
                    }
                    row.put(f.getKey(), product.divide(new java.math.BigDecimal(text(how.getOrDefault("per", 1))), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
                } catch (NumberFormatException e) {
                    row.put(f.getKey(), "");
                }
                continue;
            }
            if (!how.containsKey("from")) {
                if (text(row.get(f.getKey())).isEmpty()) {
                    java.util.Date now = new java.util.Date();
                    row.put(f.getKey(), how.containsKey("now") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)
                            : how.get("number") + new java.text.SimpleDateFormat("yyyyMMdd").format(now) + String.format("%03d", Long.parseLong(text(row.get("id")))));
                }
                continue;
            }
            String[] from = ((String) how.get("from")).split("\\.", 2);
            Object value = row.get(from[0]);
            if (value == null) {
                continue;
            }
            StringBuilder joined = new StringBuilder();
            List<Object> list = new ArrayList<>();
            Collection<Object> items = value instanceof Collection ? (Collection<Object>) value : Collections.singletonList(value);
            if (how.containsKey("split")) {
                items = new ArrayList<>();
                for (String piece : text(value).split(java.util.regex.Pattern.quote(text(how.get("split"))))) {
                    if (!piece.isEmpty()) {
                        items.add(piece);
                    }
                }
            }
            for (Object item : items) {
                String id = text(from.length > 1 && item instanceof Map ? ((Map<String, Object>) item).get(from[1]) : item);
                String name = how.containsKey("table") ? "" : id;
                for (Map<String, Object> r : how.containsKey("table") ? table((String) how.get("table")) : Collections.<Map<String, Object>>emptyList()) {
                    if (name.isEmpty() && id.equals(text(r.get(how.getOrDefault("by", "id"))))) {
                        name = text(r.get(how.getOrDefault("take", f.getKey())));
                    }
                }
                joined.append(joined.length() > 0 ? text(how.getOrDefault("with", ",")) : "").append(name).append(text(how.get("end")));
                list.add(Collections.singletonMap((String) how.getOrDefault("take", f.getKey()), name));
            }
            row.put(f.getKey(), how.containsKey("list") ? list : joined.toString());
        }
    }

    /** The rows of the action's table that pass its fixed "where" and the posted filters. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> select(Map<String, Object> config, Map<String, Object> params) {
        Map<String, Object> where = (Map<String, Object>) config.getOrDefault("where", Collections.emptyMap());
        Map<String, Object> alias = (Map<String, Object>) config.getOrDefault("alias", Collections.emptyMap());
        Collection<Object> like = (Collection<Object>) config.getOrDefault("like", Collections.emptyList());
        Collection<Object> any = (Collection<Object>) config.getOrDefault("any", Collections.singletonList(""));
        Map<String, Object> all = (Map<String, Object>) config.getOrDefault("all", Collections.emptyMap());
        Collection<Object> ignore = (Collection<Object>) config.getOrDefault("ignore", Collections.emptyList());
        where = new LinkedHashMap<>(where);
        for (Map.Entry<String, Object> c : ((Map<String, Object>) config.getOrDefault("cases", Collections.emptyMap())).entrySet()) {
            where.putAll((Map<String, Object>) ((Map<String, Object>) c.getValue()).getOrDefault(text(params.get(c.getKey())), Collections.emptyMap()));
        }
        List<Map<String, Object>> rows = table((String) config.get("table"));
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (rows) {
            next:
            for (Map<String, Object> row : rows) {
                for (Map.Entry<String, Object> w : where.entrySet()) {
                    Object allowed = w.getValue();
                    boolean not = allowed instanceof Map;
                    allowed = not ? ((Map<String, Object>) allowed).get("not") : allowed;
                    Collection<Object> values = allowed instanceof Collection ? (Collection<Object>) allowed : Collections.singletonList(allowed);
                    if (values.contains(text(row.get(w.getKey()))) == not) {
                        continue next;
                    }
                }
                for (Map.Entry<String, Object> p : params.entrySet()) {
                    String field = alias.containsKey(p.getKey()) ? (String) alias.get(p.getKey()) : p.getKey();
                    String value = text(p.getValue());
                    if (PAGING.contains(p.getKey()) || ignore.contains(p.getKey()) || any.contains(value)
                            || ((Collection<Object>) all.getOrDefault(p.getKey(), Collections.emptyList())).contains(value) || !row.containsKey(field)) {
                        continue;
                    }
                    String have = text(row.get(field));
                    if (!(like.contains(p.getKey()) ? have.contains(value) : have.equals(value))) {
                        continue next;
                    }
                }
                for (Object r : (Collection<Object>) config.getOrDefault("range", Collections.emptyList())) {
                    Map<String, Object> range = (Map<String, Object>) r;
                    String have = text(row.get(range.get("field")));
                    String from = text(params.get(range.get("from")));
                    String to = text(params.get(range.get("to")));
                    if ((!from.isEmpty() && have.compareTo(from) < 0) || (!to.isEmpty() && have.compareTo(to + "\uffff") > 0)) {
                        continue next;
                    }
                }
                result.add(row);
            }
        }
        return result;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, Object> params) {
        try {
            int page = Integer.parseInt(text(params.get("page")));
            int size = Integer.parseInt(text(params.get("size")));
            int from = Math.max(0, (page - 1) * size);
            return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
        } catch (NumberFormatException e) {
            return rows;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> keyOf(Map<String, Object> config) {
        return (Map<String, Object>) config.getOrDefault("key", Collections.singletonMap("id", "id"));
    }

    /** True when, for each param → field pair, the row's field equals the posted param. */
    private boolean matchesAll(Map<String, Object> row, Map<String, Object> pairs, Map<String, Object> params) {
        for (Map.Entry<String, Object> pair : pairs.entrySet()) {
            String posted = text(params.get(pair.getKey()));
            if (posted.isEmpty() || !posted.equals(text(row.get(pair.getValue())))) {
                return false;
            }
        }
        return true;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> parse(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return json == null ? new LinkedHashMap<>() : json;
        }
        Map<String, Object> form = new LinkedHashMap<>();
        for (String pair : (body + "&" + ex.getRequestURI().getRawQuery()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes and keeps the posted picture; answers {"as": its path}, which this server serves. */
    private Map<String, Object> upload(Map<String, Object> config, Map<String, Object> params) {
        String base64 = text(params.get((String) config.get("field")));
        byte[] picture = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        String name = "files/" + (files.size() + 1) + ".png";
        files.put(name, picture);
        return envelope("0", "上传成功", Collections.singletonMap((String) config.get("as"), name));
    }

    /**
     * "chain": runs the actions named in "steps" on one request, in order, and answers with the
     * first answer; it stops at an answer whose code is not "0". A step {"action": name} may have
     * "when" (posted field → value: the step runs only if all are equal) and "each" (a dotted path
     * to a list in the request: the step runs once with each object of it as the request). Before
     * that, each "wrap" {"from": path, "to": field, "as": key} puts beside the list of plain values
     * at path the same values as objects {key: value}, under field.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> chain(Map<String, Object> config, Map<String, Object> params) {
        for (Object w : (Collection<Object>) config.getOrDefault("wrap", Collections.emptyList())) {
            Map<String, Object> wrap = (Map<String, Object>) w;
            String path = (String) wrap.get("from");
            Object owner = path.contains(".") ? at(params, path.substring(0, path.lastIndexOf('.'))) : params;
            Object values = at(params, path);
            if (owner instanceof Map && values instanceof Collection) {
                List<Map<String, Object>> objects = new ArrayList<>();
                for (Object value : (Collection<Object>) values) {
                    objects.add(new LinkedHashMap<>(Collections.singletonMap((String) wrap.get("as"), value)));
                }
                ((Map<String, Object>) owner).put((String) wrap.get("to"), objects);
            }
        }
        Map<String, Object> answer = null;
        for (Object s : (Collection<Object>) config.get("steps")) {
            Map<String, Object> step = (Map<String, Object>) s;
            boolean runs = true;
            for (Map.Entry<String, Object> w : ((Map<String, Object>) step.getOrDefault("when", Collections.emptyMap())).entrySet()) {
                runs &= text(w.getValue()).equals(text(params.get(w.getKey())));
            }
            Object each = step.containsKey("each") ? at(params, (String) step.get("each")) : Collections.singletonList(params);
            if (!runs || !(each instanceof Collection)) {
                continue;
            }
            for (Object request : (Collection<Object>) each) {
                if (request instanceof Map) {
                    Map<String, Object> got = run(actions.get(((String) step.get("action")).toLowerCase()), (Map<String, Object>) request);
                    answer = answer == null ? got : answer;
                    if (!"0".equals(got.get("code"))) {
                        return answer;
                    }
                }
            }
        }
        return answer != null ? answer : envelope("1", "未找到数据", null);
    }

    /** The value at a dotted path of nested objects in the request, or null. */
    private static Object at(Map<String, Object> params, String path) {
        Object value = params;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** The "set" rule for a posted list of keys separated by commas, as "1,2," of the ids ticked. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> setEach(Map<String, Object> config, Map<String, Object> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        next:
        for (Map<String, Object> row : table((String) config.get("table"))) {
            for (Map.Entry<String, Object> pair : keyOf(config).entrySet()) {
                String have = text(row.get(pair.getValue()));
                List<String> keys = java.util.Arrays.asList(text(params.get(pair.getKey())).split(","));
                // "via" {table, field}: the posted keys are ids of that table's rows; their field is the key here
                Map<String, Object> via = (Map<String, Object>) config.get("via");
                if (via != null) {
                    List<String> posted = keys;
                    keys = new ArrayList<>();
                    for (Map<String, Object> other : table((String) via.get("table"))) {
                        if (posted.contains(text(other.get("id")))) {
                            keys.add(text(other.get(via.get("field"))));
                        }
                    }
                }
                if (have.isEmpty() || !keys.contains(have)) {
                    continue next;
                }
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return envelope("1", "未找到数据", null);
        }
        for (Map<String, Object> row : rows) {
            apply(row, config, params);
        }
        return envelope("0", "操作成功", null);
    }

    /** "nest": runs the rule named by "rule" on the same config and hands its data on inside an object, under "field". */
    private Map<String, Object> nest(Map<String, Object> config, Map<String, Object> params) {
        Map<String, Object> inner = new HashMap<>(config);
        inner.put("do", config.get("rule"));
        Map<String, Object> answer = run(inner, params);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put((String) config.get("field"), answer.get("data"));
        answer.put("data", data);
        return answer;
    }

    /**
     * Runs the rule under "run" (save, set, ...) and answers with the rows of its table that its
     * "key" now finds (the first one alone when "one" is true).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> rows(Map<String, Object> config, Map<String, Object> params) {
        Map<String, Object> inner = (Map<String, Object>) config.get("run");
        Map<String, Object> done = run(inner, params);
        if (!"0".equals(done.get("code"))) {
            return done;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table((String) inner.get("table"))) {
            if (matchesAll(row, keyOf(inner), params)) {
                found.add(row);
            }
        }
        Object data = Boolean.TRUE.equals(config.get("one")) ? (found.isEmpty() ? null : found.get(0)) : found;
        return envelope("0", String.valueOf(done.get("message")), data);
    }
}
