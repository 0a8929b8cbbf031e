/*
 * Part of the server stand-in: the version check, the start-up ad, the H5 pages, placeholder
 * images and the update file.
 */
package com.briterel.chaos.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class StartApi {

    static void register(final StubServer s) {
        s.route("setting_version", req -> {
            Data.Version v = s.data.version;
            Map<String, Object> r = new LinkedHashMap<>();
            boolean older = compare(req.get("version_name"), v.newest) < 0;
            r.put("version", v.newest);
            r.put("version_url", older ? req.base + "download/chaos_" + v.newest + ".apk" : "");
            r.put("is_update", older ? v.is_update : "0");
            r.put("is_open", older ? "1" : "0");
            return r;
        });
        s.route("splash_ad", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Data.Ad ad : s.data.ads) {
                if (ad.position == req.getInt("position", -1)) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("ad_name", ad.ad_name);
                    m.put("ad_code", req.url(ad.ad_code));
                    m.put("ad_link", req.url(ad.ad_link));
                    list.add(m);
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", list);
            return r;
        });
        s.page("info", req -> html(s.data.h5.get(req.get("id")), req));
        s.page("article.html", req -> html(s.data.h5.get("article" + req.get("id")), req));
    }

    /** Compares dotted version numbers; a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page's body may name other pages as "{base}h5/…"; they are made addresses here. */
    private static String html(Data.H5 page, StubServer.Req req) {
        if (page == null) {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + page.title + "</title></head><body><h3>"
                + page.title + "</h3>" + page.body.replace("{base}", req.base) + "</body></html>";
    }

    /** A solid placeholder picture in the colour the data gives the name (grey if none). */
    static byte[] image(Data data, String name) throws IOException {
        String rgb = data.images.getOrDefault(name, "BDBDBD");
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, 300, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * The update file. The stand-in has no signed build of the app, so it serves an archive that
     * holds only a note; the app's signer check refuses it.
     */
    static byte[] updateFile() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("placeholder update from the server stand-in".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
