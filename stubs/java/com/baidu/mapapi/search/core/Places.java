// Stand-in for Baidu's map server data: the places of the file named by system property "baidu.places"
// (default stubs/baidu-places.txt), one "city|name|address" a line.
package com.baidu.mapapi.search.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Places {
    /** Places of the city whose name or address holds the keyword; "深圳" matches "深圳市". */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(System.getProperty("baidu.places", "stubs/baidu-places.txt")),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            return found;
        }
        String k = keyword == null ? "" : keyword;
        for (String line : lines) {
            String[] p = line.split("\\|");
            if (p.length < 3 || line.startsWith("#") || !bare(p[0]).equals(bare(city))) continue;
            if (p[1].contains(k) || p[2].contains(k)) {
                PoiInfo info = new PoiInfo();
                info.city = p[0];
                info.name = p[1];
                info.address = p[2];
                found.add(info);
            }
        }
        return found;
    }

    private static String bare(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
