// Part of the stand-in for the app's REST API server: POST patient_video_logs/search, which filters,
// groups, aggregates and picks groups (having) over the stored video logs, as the real server's SQL would.
package syvono.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request: {"filters": [{"condition"}], "groupBy": [{"function": day|month|year|date, "field"}],
 * "aggregates": [{"function": sum|count|min|max|avg, "field"}], "having": [{"condition"}]}.
 * Conditions are comparisons (=, !=, <>, <, >, <=, >=) joined by AND / OR, over columns, numbers,
 * 'strings', CURRENT_DATE(), NOW(), DAY/MONTH/YEAR/DATE(x) and x +/- INTERVAL n DAY|MONTH|YEAR.
 * Each group answers its date parts (year, month, day) and each aggregate under its field's name;
 * a sum comes back as text, as SQL's SUM does.
 */
final class LogQuery {

    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\d+(?:\\.\\d+)?|'(?:[^']|'')*'|\"[^\"]*\"|[A-Za-z_][A-Za-z0-9_]*|<=|>=|<>|!=|[=<>()+\\-,])");
    private static final List<String> DATE_COLUMNS = List.of("date_viewed", "created_at");
    private static final List<String> NUMBER_COLUMNS = List.of("id", "patient_id", "patient_video_id", "count");

    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Object> row;
    private final LocalDate today;
    private int at;

    private LogQuery(String text, Map<String, Object> row, LocalDate today) {
        this.row = row;
        this.today = today;
        Matcher m = TOKEN.matcher(text);
        int end = 0;
        while (m.lookingAt()) {
            tokens.add(m.group(1));
            end = m.end();
            m.region(end, text.length());
        }
        if (!text.substring(end).isBlank()) throw new IllegalArgumentException("Cannot read the condition near '" + text.substring(end).trim() + "'.");
    }

    /** Runs a search over the logs; throws IllegalArgumentException on a bad request. */
    static JsonArray run(List<JsonObject> logs, JsonObject request, LocalDate today) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject log : logs) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String key : log.keySet()) {
                JsonElement v = log.get(key);
                r.put(key, v.isJsonNull() ? null : NUMBER_COLUMNS.contains(key) ? (Object) v.getAsLong() : v.getAsString());
            }
            rows.add(r);
        }
        for (String condition : conditions(request, "filters")) {
            rows.removeIf(r -> !test(condition, r, today));
        }

        List<String[]> groupBy = pairs(request, "groupBy");
        List<String[]> aggregates = pairs(request, "aggregates");
        if (groupBy.isEmpty() && aggregates.isEmpty()) {
            JsonArray out = new JsonArray();
            for (Map<String, Object> r : rows) out.add(toJson(r));
            return out;
        }

        // Group key: the date parts asked for, sorted by date.
        TreeMap<String, Map<String, Object>> keys = new TreeMap<>();
        Map<String, List<Map<String, Object>>> members = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> key = new LinkedHashMap<>();
            for (String[] g : groupBy) {
                if (!DATE_COLUMNS.contains(g[1])) throw new IllegalArgumentException("Cannot group by '" + g[1] + "'.");
                LocalDate d = date(r.get(g[1]));
                switch (g[0].toLowerCase(Locale.ROOT)) {
                    case "day" -> { key.put("year", d.getYear()); key.put("month", d.getMonthValue()); key.put("day", d.getDayOfMonth()); }
                    case "month" -> { key.put("year", d.getYear()); key.put("month", d.getMonthValue()); }
                    case "year" -> key.put("year", d.getYear());
                    case "date" -> key.put("date", d.toString());
                    default -> throw new IllegalArgumentException("Unknown group function '" + g[0] + "'.");
                }
            }
            StringBuilder sort = new StringBuilder();
            for (Object part : key.values()) sort.append(part instanceof Integer i ? String.format("%04d", i) : part).append('|');
            keys.putIfAbsent(sort.toString(), key);
            members.computeIfAbsent(sort.toString(), k -> new ArrayList<>()).add(r);
        }

        // When groupBy is empty and no rows pass the filters, no group forms and the answer is an
        // empty array, unlike SQL, which answers an aggregate-only query over no rows with one
        // row, where COUNT gives 0.
        JsonArray out = new JsonArray();
        List<String> having = conditions(request, "having");
        for (Map.Entry<String, Map<String, Object>> entry : keys.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>(entry.getValue());
            List<Map<String, Object>> in = members.get(entry.getKey());
            for (String[] a : aggregates) group.put(a[1], aggregate(a[0], a[1], in));
            boolean keep = true;
            // The conditions here see only the date parts and each aggregate under its field's
            // name. A call to an aggregate inside the condition, such as SUM(count) > 1, is
            // refused here, though SQL accepts it in HAVING.
            for (String condition : having) keep &= test(condition, group, today);
            if (keep) out.add(toJson(group));
        }
        return out;
    }

    private static Object aggregate(String function, String field, List<Map<String, Object>> rows) {
        // This stub can aggregate only number columns or *, while SQL's MIN and MAX also take
        // dates and text.
        if (!field.equals("*") && !NUMBER_COLUMNS.contains(field)) throw new IllegalArgumentException("Cannot aggregate '" + field + "'.");
        long sum = 0;
        Long min = null;
        Long max = null;
        for (Map<String, Object> r : rows) {
            long v = field.equals("*") ? 1 : (Long) r.get(field);
            sum += v;
            min = min == null ? v : Math.min(min, v);
            max = max == null ? v : Math.max(max, v);
        }
        return switch (function.toLowerCase(Locale.ROOT)) {
            case "sum" -> String.valueOf(sum);
            case "count" -> (long) rows.size();
            case "min" -> min;
            case "max" -> max;
            case "avg" -> String.valueOf(rows.isEmpty() ? 0 : (double) sum / rows.size());
            default -> throw new IllegalArgumentException("Unknown aggregate function '" + function + "'.");
        };
    }

    private static List<String> conditions(JsonObject request, String name) {
        List<String> out = new ArrayList<>();
        if (request.has(name) && request.get(name).isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray(name)) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("condition")) throw new IllegalArgumentException(name + " need a condition.");
                out.add(e.getAsJsonObject().get("condition").getAsString());
            }
        }
        return out;
    }

    private static List<String[]> pairs(JsonObject request, String name) {
        List<String[]> out = new ArrayList<>();
        if (request.has(name) && request.get(name).isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray(name)) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (!o.has("function") || !o.has("field")) throw new IllegalArgumentException(name + " need a function and a field.");
                out.add(new String[]{o.get("function").getAsString(), o.get("field").getAsString()});
            }
        }
        return out;
    }

    private static JsonObject toJson(Map<String, Object> r) {
        JsonObject o = new JsonObject();
        r.forEach((k, v) -> {
            if (v instanceof Number n) o.addProperty(k, n);
            else o.addProperty(k, v == null ? null : v.toString());
        });
        return o;
    }

    // ---------------------------------------------------------------- conditions

    static boolean test(String condition, Map<String, Object> row, LocalDate today) {
        LogQuery q = new LogQuery(condition, row, today);
        boolean result = q.or();
        if (q.at < q.tokens.size()) throw new IllegalArgumentException("Unexpected '" + q.tokens.get(q.at) + "' in the condition.");
        return result;
    }

    private boolean or() {
        boolean v = and();
        while (accept("OR")) v = and() | v;
        return v;
    }

    private boolean and() {
        boolean v = comparison();
        while (accept("AND")) v = comparison() & v;
        return v;
    }

    private boolean comparison() {
        if (accept("(")) {
            boolean v = or();
            expect(")");
            return v;
        }
        Object left = value();
        String op = next();
        Object right = value();
        return compare(left, op, right);
    }

    private Object value() {
        Object v = term();
        while (peek("+") || peek("-")) {
            int sign = next().equals("+") ? 1 : -1;
            if (accept("INTERVAL")) {
                long n = Long.parseLong(next());
                String unit = next().toUpperCase(Locale.ROOT);
                LocalDate d = date(v);
                v = switch (unit) {
                    case "DAY" -> d.plusDays(sign * n);
                    case "MONTH" -> d.plusMonths(sign * n);
                    case "YEAR" -> d.plusYears(sign * n);
                    default -> throw new IllegalArgumentException("Unknown interval unit '" + unit + "'.");
                };
            } else {
                v = number(v) + sign * number(term());
            }
        }
        return v;
    }

    private Object term() {
        String t = next();
        if (t.matches("\\d+")) return Long.parseLong(t);
        if (t.matches("\\d+\\.\\d+")) return Double.parseDouble(t);
        if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
        if (t.startsWith("\"")) return t.substring(1, t.length() - 1);
        if (!t.matches("[A-Za-z_][A-Za-z0-9_]*")) throw new IllegalArgumentException("Unexpected '" + t + "' in the condition.");
        if (accept("(")) {
            Object arg = peek(")") ? null : value();
            expect(")");
            return switch (t.toUpperCase(Locale.ROOT)) {
                // NOW() gives the bare date here, unlike SQL's NOW(), which also carries the time
                // of day.
                case "CURRENT_DATE", "CURDATE", "NOW" -> today;
                case "DATE" -> date(arg);
                case "DAY", "DAYOFMONTH" -> (long) date(arg).getDayOfMonth();
                case "MONTH" -> (long) date(arg).getMonthValue();
                case "YEAR" -> (long) date(arg).getYear();
                default -> throw new IllegalArgumentException("Unknown function '" + t + "'.");
            };
        }
        if (!row.containsKey(t)) throw new IllegalArgumentException("Unknown column '" + t + "'.");
        return row.get(t);
    }

    private String next() {
        if (at >= tokens.size()) throw new IllegalArgumentException("The condition ends too early.");
        return tokens.get(at++);
    }

    private boolean peek(String t) {
        return at < tokens.size() && tokens.get(at).equalsIgnoreCase(t);
    }

    private boolean accept(String t) {
        if (!peek(t)) return false;
        at++;
        return true;
    }

    private void expect(String t) {
        if (!accept(t)) throw new IllegalArgumentException("Expected '" + t + "' in the condition.");
    }

    // ---------------------------------------------------------------- values

    /** Compares two values: as dates if one is a date, as numbers if both are, else as text. */
    static boolean compare(Object a, String op, Object b) {
        if (a == null || b == null) return false;
        int c = order(a, b);
        return switch (op) {
            case "=" -> c == 0;
            case "!=", "<>" -> c != 0;
            case "<" -> c < 0;
            case ">" -> c > 0;
            case "<=" -> c <= 0;
            case ">=" -> c >= 0;
            default -> throw new IllegalArgumentException("Unknown operator '" + op + "'.");
        };
    }

    static int order(Object a, Object b) {
        if (a instanceof LocalDate || b instanceof LocalDate) return date(a).compareTo(date(b));
        Double x = asNumber(a);
        Double y = asNumber(b);
        if (x != null && y != null) return Double.compare(x, y);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    private static Double asNumber(Object v) {
        if (v instanceof Number n) return n.doubleValue();
        try {
            return Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(Object v) {
        Double d = v == null ? null : asNumber(v);
        if (d == null) throw new IllegalArgumentException("'" + v + "' is not a number.");
        return d;
    }

    private static LocalDate date(Object v) {
        if (v instanceof LocalDate d) return d;
        try {
            // A value that holds a time, such as a created_at timestamp, is cut to its first ten
            // characters. Comparisons with a date therefore go by day only, where SQL would also
            // compare the time.
            return LocalDate.parse(v.toString().substring(0, 10));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("'" + v + "' is not a date.");
        }
    }
}
