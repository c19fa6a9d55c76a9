package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a Baidu class: the few places the stand-in search and location answer from, read from
 * /com/baidu/mapapi/search/places.txt (name|city|address|latitude|longitude).
 */
public class Places {

    private static List<PoiInfo> all;

    public static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<PoiInfo>();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt"), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("#") || line.trim().isEmpty()) {
                        continue;
                    }
                    String[] f = line.split("\\|");
                    PoiInfo poi = new PoiInfo();
                    poi.name = f[0];
                    poi.uid = String.valueOf(all.size() + 1);
                    poi.city = f[1];
                    poi.address = f[2];
                    poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    all.add(poi);
                }
                in.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return all;
    }

    /**
     * The places whose name or address contains the text, or whose name the text contains;
     * none for empty text.
     */
    public static List<PoiInfo> find(String text) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        if (text == null || text.trim().isEmpty()) {
            return found;
        }
        String q = text.trim();
        for (PoiInfo poi : all()) {
            if (poi.name.contains(q) || poi.address.contains(q) || q.contains(poi.name)) {
                found.add(poi);
            }
        }
        return found;
    }
}
