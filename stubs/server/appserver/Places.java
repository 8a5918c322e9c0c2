/*
 * Part of the app server stand-in (see AppServer): the map's entries and routes of data.json (Api/ApplicationApi
 * selectAll, MapSerach, USBInterface.getRoute) and the click counts (USBInterface.Statistics).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Places {
    /** The three lists of an answer: sellers and spots, goods, public places. */
    private static final String[] LISTS = {"result", "goodsResult", "placeResult"};

    private final JsonObject data;
    private final Set<String> media = new HashSet<>();
    private final Set<String> pages = new HashSet<>();
    private final Map<String, Integer> clicks = new HashMap<>();

    Places(JsonObject data) {
        this.data = data;
        for (String list : LISTS) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject entry = e.getAsJsonObject();
                for (String field : new String[]{"sellerImg", "spotCommentary"}) {
                    if (entry.has(field) && !entry.get(field).getAsString().isEmpty()) {
                        media.add(entry.get(field).getAsString());
                    }
                }
                if (entry.has("url")) {
                    pages.add("/" + entry.get("url").getAsString().split("\\?")[0]);
                }
            }
        }
    }

    boolean hasMedia(String path) {
        return media.contains(path);
    }

    boolean hasPage(String path) {
        return pages.contains(path);
    }

    /** The entries of the comma-joined category names, each with its distance from the request's lon/lat. */
    Map<String, Object> selectAll(AppServer.Request r) {
        final Set<String> names = new HashSet<>();
        for (String name : r.p("name").split("[,，]")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        if (names.isEmpty()) {
            return lists("请选择类别", r, e -> false, null);
        }
        double[] from;
        try {
            from = new double[]{Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude"))};
        } catch (NumberFormatException e) {
            return lists("位置信息错误", r, x -> false, null);
        }
        return lists(null, r, entry -> {
            for (JsonElement tag : entry.getAsJsonArray("tags")) {
                if (names.contains(tag.getAsString())) {
                    return true;
                }
            }
            return false;
        }, from);
    }

    /** The entries whose name, address or a category holds the keyword. */
    Map<String, Object> search(AppServer.Request r) {
        final String keyword = r.p("keyword").trim();
        if (keyword.isEmpty()) {
            return lists("请输入关键字", r, e -> false, null);
        }
        return lists(null, r, entry -> {
            String text = entry.get(entry.has("caption") ? "caption" : "name").getAsString()
                    + " " + entry.get("address").getAsString() + " " + entry.get("tags");
            return text.contains(keyword);
        }, null);
    }

    Map<String, Object> routes() {
        Map<String, Object> answer = AppServer.message("success", "");
        answer.put("result", data.getAsJsonArray("routes"));
        return answer;
    }

    /** Counts a click on the named entry; the answer is a bare message. */
    Map<String, Object> statistics(AppServer.Request r) {
        String name = r.p("name").trim();
        Map<String, Object> answer = new LinkedHashMap<>();
        if (name.isEmpty()) {
            answer.put("type", "error");
            answer.put("content", "名称为空");
            return answer;
        }
        int count = clicks.merge(name, 1, Integer::sum);
        AppServer.log("click " + name + " (" + count + ")");
        answer.put("type", "success");
        answer.put("content", name + ":" + count);
        return answer;
    }

    /** The refusal (error not null, lists empty) or the three lists of the entries that match, as the app reads them. */
    private Map<String, Object> lists(String error, AppServer.Request r, Predicate<JsonObject> match, double[] from) {
        Map<String, Object> lists = new LinkedHashMap<>();
        int count = 0;
        for (String list : LISTS) {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject entry = e.getAsJsonObject();
                if (!match.test(entry)) {
                    continue;
                }
                JsonObject copy = entry.deepCopy();
                copy.remove("tags");
                for (String field : new String[]{"sellerImg", "spotCommentary", "url"}) {
                    if (copy.has(field) && !copy.get(field).getAsString().isEmpty()) {
                        copy.addProperty(field, r.base + copy.get(field).getAsString());
                    }
                }
                if (from != null) {
                    copy.addProperty("distance", distance(from, copy.get("latitude").getAsDouble(), copy.get("longitude").getAsDouble()));
                }
                out.add(copy);
                count++;
            }
            lists.put(list, out);
        }
        Map<String, Object> answer = error != null ? AppServer.message("error", error)
                : AppServer.message("success", "共" + count + "个结果");
        answer.putAll(lists);
        return answer;
    }

    /** The great-circle distance as the app shows it: "850m", or whole kilometres above 1000 m ("2公里"). */
    private static String distance(double[] from, double lat, double lon) {
        double p1 = Math.toRadians(from[0]);
        double p2 = Math.toRadians(lat);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon - from[1]) / 2), 2);
        int meters = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        return meters > 1000 ? meters / 1000 + "公里" : meters + "m";
    }
}
