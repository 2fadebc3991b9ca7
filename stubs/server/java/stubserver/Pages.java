// Backend replacement for the app's server: the H5 pages the app opens in WebViews (agreements, CMS pages) and
// the images its lists load (one plain colour each). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Pages {
    private Pages() {
    }

    /** The pages by name, served at the root (Url.url_api_dlete_api), under /api/ (Url.url_api) and, for a jumpUrl
     *  that starts with "consult", under /api/consult/. */
    static boolean isPage(String path) {
        String name = path.replaceFirst("^/api(/consult)?(?=/)", "");
        return name.equals("/AppAgreement") || name.equals("/StaticHtmlView") || name.equals("/expressMap");
    }

    /** AppAgreement?id=1 用户协议, id=2 隐私政策; StaticHtmlView?id=N a CMS page. */
    static String page(Req r) {
        if (r.path.endsWith("/expressMap")) return OrderListApi.expressPage(r);
        String kind = r.path.endsWith("/AppAgreement") ? "agreement" : "static";
        Integer id = r.integer("id");
        JSONObject p = null;
        for (JSONObject row : r.store().where("pages", "kind", kind)) if (id != null && id == row.getIntValue("id")) p = row;
        String title = p == null ? "页面不存在" : p.getString("title");
        String content = p == null ? "<p>页面不存在或已下线</p>" : p.getString("content");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>";
    }

    /** A small PNG of one colour, chosen by the file name, so every image URL shows something. */
    static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        byte[] rgb = {(byte) (0x40 + (h & 0x7f)), (byte) (0x60 + ((h >> 8) & 0x7f)), (byte) (0x80 + ((h >> 16) & 0x7f))};
        int w = 16, hgt = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < hgt; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(rgb);
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) hgt, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
