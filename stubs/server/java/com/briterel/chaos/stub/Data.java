/*
 * Part of the server stand-in: the state it holds in memory, seeded from stub-data.json.
 */
package com.briterel.chaos.stub;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    public Version version = new Version();
    public List<Ad> ads = new ArrayList<>();
    /** Web pages by id (info_h5 and the article pages). */
    public Map<String, H5> h5 = new LinkedHashMap<>();
    /** Placeholder image colours (RRGGBB) by name; img/NAME.png draws one. */
    public Map<String, String> images = new LinkedHashMap<>();
    /** Files the app uploaded, by name. */
    public transient Map<String, byte[]> uploads = new HashMap<>();

    public static class Version {
        /** The newest version; an app whose version_name is older is offered it. */
        public String newest;
        /** "1": the update is forced. */
        public String is_update;
    }

    public static class Ad {
        public int position;
        public String ad_name;
        public String ad_code;
        public String ad_link;
    }

    public static class H5 {
        public String title;
        public String body;
    }

    static Data load() {
        try (InputStreamReader in = new InputStreamReader(
                Data.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            Data d = StubServer.GSON.fromJson(in, Data.class);
            d.uploads = new HashMap<>();
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json: " + e, e);
        }
    }
}
