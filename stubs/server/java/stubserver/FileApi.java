// Backend replacement for the app's server: the file service (file/...): uploads and file records by id.
// Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * F1 file/file/upload (one file, data is the record), F2 file/file/upload/batch (data is the records in upload
 * order), F3 file/app/file/getListByIds (a JSON array of ids). A record is {id, storagePath, fileName, bytes,
 * contentType}; the storagePath is under /files/, which the server serves (and sends out as an absolute URL).
 */
public final class FileApi {
    private FileApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("file/file/upload", r -> {
            List<JSONObject> saved = save(r);
            if (saved.isEmpty()) throw StubServer.Fail.invalid("请选择文件");
            return saved.get(0);
        });
        rt.on("file/file/upload/batch", r -> {
            List<JSONObject> saved = save(r);
            if (saved.isEmpty()) throw StubServer.Fail.invalid("请选择文件");
            return new JSONArray(new ArrayList<>(saved));
        });
        rt.on("file/app/file/getListByIds", FileApi::listByIds);
    }

    /** The file parts of a multipart body, each stored as a file record of the logged-in user. */
    static List<JSONObject> save(Req r) {
        int uid = r.user().getIntValue("userId");
        List<JSONObject> out = new ArrayList<>();
        Store s = r.store();
        for (String[] part : fileParts(r.body)) {
            JSONObject f = new JSONObject(true);
            int id = s.nextId("files", "id");
            String name = part[0].replaceAll("[^A-Za-z0-9._-]", "_");
            f.put("id", id);
            f.put("storagePath", "/files/upload/" + id + "_" + name);
            f.put("fileName", part[0]);
            f.put("contentType", part[1]);
            f.put("bytes", part[2].length());
            f.put("userId", uid);
            f.put("createTime", Store.now());
            s.table("files").add(f);
            out.add(f);
        }
        return out;
    }

    /** {file name, content type, content} of each part that carries a filename. */
    static List<String[]> fileParts(String body) {
        List<String[]> parts = new ArrayList<>();
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) return parts;
        String boundary = body.substring(0, eol);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = chunk.substring(0, head);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.add(new String[]{m.group(1), t.find() ? t.group(1).trim() : "application/octet-stream", content});
        }
        return parts;
    }

    /** The records of these ids, in the order asked; unknown ids are left out. */
    static Object listByIds(Req r) {
        r.user();
        JSONArray ids = r.list != null ? r.list : r.params.getJSONArray("list");
        JSONArray out = new JSONArray();
        if (ids == null) return out;
        for (Object id : ids) {
            JSONObject f = r.store().find("files", "id", id);
            if (f != null) out.add(Rows.copy(f, "id", "storagePath", "fileName", "contentType", "bytes", "createTime"));
        }
        return out;
    }
}
