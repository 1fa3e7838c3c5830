/*
 * Holds one player's results, rating and profile, and converts them to and from compact JSON with
 * one-letter keys. toString writes the fields; parse reads them back and falls back to the field
 * defaults for missing keys. email and ratingDelta are not in the JSON, so a round trip loses
 * them. updateRating applies the Elo step from ratingFor and records the change in ratingDelta.
 */
package app.stats;

import org.json.JSONObject;

import core.Elo;

/** Player record: results, rating and profile data (sent to the opponent as message 6). */
public final class PlayerStats {
    public static int dayNumber;

    public String name = "";
    public String fullName = "";
    public String email = "";
    public String countryCode = "XX";
    public float rating = Elo.base;
    public float ratingDelta;
    public int wins, draws, losses, rank, coins, gamesPlayed;
    public boolean vip, hasRemoteAvatar;

    public int getGamesCount() {
        return wins + draws + losses;
    }

    public float getWinRate() {
        int games = getGamesCount();
        return games == 0 ? 0f : (float) wins / games;
    }

    public float getWinRatio() {
        // With no losses the ratio is the plain win count, e.g. 5 wins and 0 losses give 5. This
        // avoids dividing by zero.
        return losses == 0 ? wins : (float) wins / losses;
    }

    public int getScore() {
        return coins;
    }

    /** Elo rating after a game against oppRating with score 1 (win), 0.5 (draw) or 0 (loss). */
    public float ratingFor(float oppRating, float score) {
        // Expected score on the Elo logistic curve. For example, rating 1500 against 1700 gives
        // 1/(1+10^0.5) ≈ 0.24, so a win adds 32 × 0.76 ≈ 24.3.
        double expected = 1.0 / (1.0 + Math.pow(10.0, (oppRating - rating) / 400.0));
        return (float) (rating + 32.0 * (score - expected));
    }

    public void updateRating(float oppRating, float score, boolean ranked) {
        // Unranked games leave the rating unchanged and set ratingDelta to 0.
        ratingDelta = ranked ? ratingFor(oppRating, score) - rating : 0f;
        rating += ratingDelta;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("n", name).put("f", fullName).put("c", countryCode)
                    .put("r", (double) rating).put("w", wins).put("d", draws).put("l", losses)
                    .put("k", rank).put("s", coins).put("g", gamesPlayed).put("v", vip)
                    .put("a", hasRemoteAvatar).toString();
        } catch (Exception e) {
            // Returned when building the JSON throws, for example when put rejects a NaN rating.
            return "{}";
        }
    }

    /** The record written by toString, or null when the text is not one. */
    public static PlayerStats parse(String text) {
        try {
            // Malformed text throws here and makes parse return null. Missing keys take the
            // defaults below instead.
            JSONObject o = new JSONObject(text);
            PlayerStats s = new PlayerStats();
            s.name = o.optString("n", "");
            s.fullName = o.optString("f", "");
            s.countryCode = o.optString("c", "XX");
            s.rating = (float) o.optDouble("r", Elo.base);
            s.wins = o.optInt("w");
            s.draws = o.optInt("d");
            s.losses = o.optInt("l");
            s.rank = o.optInt("k");
            s.coins = o.optInt("s");
            s.gamesPlayed = o.optInt("g");
            s.vip = o.optBoolean("v");
            s.hasRemoteAvatar = o.optBoolean("a");
            return s;
        } catch (Exception e) {
            return null;
        }
    }
}
