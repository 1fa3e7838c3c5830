/*
 * Keeps the online profile and converts it to and from a JSON string. serialize always writes
 * country and writes version and the stats text only on request; parse reads the same keys with
 * defaults. Stats pass through their toString and PlayerStats.parse.
 */
package online;

import org.json.JSONObject;

import app.stats.PlayerStats;

/** The online profile kept in the preferences: country, version and the online results. */
public final class OnlineInfo {
    public String country = "XX";
    public int version;
    public PlayerStats stats = new PlayerStats();

    public int getGamesCount() {
        return stats.getGamesCount();
    }

    public String serialize(boolean withStats, boolean withVersion) {
        try {
            JSONObject o = new JSONObject().put("country", country);
            if (withVersion) {
                o.put("version", version);
            }
            if (withStats) {
                o.put("stats", stats.toString());
            }
            return o.toString();
        } catch (Exception e) {
            // Returns null if building the JSON fails, while parse always returns an object.
            return null;
        }
    }

    /** The profile serialize wrote; defaults when the text is null or unreadable. */
    public static OnlineInfo parse(String text) {
        OnlineInfo info = new OnlineInfo();
        if (text == null) {
            return info;
        }
        try {
            JSONObject o = new JSONObject(text);
            // Missing keys fall back to country "XX", version 0 and stats parsed from "{}". If
            // PlayerStats.parse returns null, the fresh stats object is kept.
            info.country = o.optString("country", "XX");
            info.version = o.optInt("version");
            PlayerStats stats = PlayerStats.parse(o.optString("stats", "{}"));
            if (stats != null) {
                info.stats = stats;
            }
        } catch (Exception e) {
            // defaults
        }
        return info;
    }
}
