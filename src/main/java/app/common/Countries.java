package app.common;

import com.google.android.gms.internal.ads.ny0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/** ISO country codes and their names in the device language (map.a: code -> name, map.b: names in code order). */
public final class Countries {
    public static final ny0 map = build();
    public static final ny0 data = map;

    /** "XX", the unknown country of a player who has picked none, comes first. */
    public static List<String> getCodes() {
        ArrayList<String> codes = new ArrayList<>();
        codes.add("XX");
        codes.addAll(Arrays.asList(Locale.getISOCountries()));
        return codes;
    }

    private static ny0 build() {
        TreeMap<String, String> names = new TreeMap<>();
        ArrayList<String> list = new ArrayList<>();
        for (String code : getCodes()) {
            String name = new Locale("", code).getDisplayCountry();
            names.put(code, name);
            list.add(name);
        }
        return new ny0(names, list);
    }
}
