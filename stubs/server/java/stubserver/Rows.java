// Backend replacement for the app's server: shaping rows into the JSON the app reads. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Rows {
    private Rows() {
    }

    /** A new object with these fields of the row (absent ones as null, so every key the app reads is there). */
    static JSONObject copy(JSONObject row, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) o.put(f, row.get(f));
        return o;
    }

    static List<JSONObject> rows(JSONArray table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table) out.add((JSONObject) o);
        return out;
    }

    /** Rows in the order of their "sort" field (rows without one keep their place). */
    static List<JSONObject> sorted(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt(r -> r.getIntValue("sort")));
        return out;
    }

    /** A MyBatis-Plus page: records, total, size, current, pages. pageIndex counts from 1. */
    static JSONObject page(List<?> all, Integer pageIndex, Integer pageSize) {
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        int current = pageIndex == null || pageIndex < 1 ? 1 : pageIndex;
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject p = new JSONObject(true);
        p.put("records", new JSONArray(new ArrayList<>(all.subList(from, to))));
        p.put("total", all.size());
        p.put("size", size);
        p.put("current", current);
        p.put("pages", (all.size() + size - 1) / size);
        return p;
    }

    /** Metres between two points (haversine); 0 when the request gave no position. */
    static double distance(Double lat1, Double lon1, Double lat2, Double lon2) {
        if (lat1 == null || lon1 == null || lat2 == null || lon2 == null) return 0;
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }
}
