/*
 * Reads and writes game preferences through the inherited prefs store, decoding stored data on
 * first use and caching it in static fields shared by every instance: the custom avatar bitmap,
 * the online info and the level stats. Getters fall back to defaults when a key is absent, and the
 * save methods commit each value at once. Online info is stored as Base64 of DES ciphertext, and
 * getOnlineInfo reverses saveOnlineInfo with the same derived key. Keys such as DifficultyValue,
 * ChosenSkin and ShowBoardFrame are written by SettingsSaveListener and read back here.
 */
package elmelio.ui.games;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.android.gms.internal.ads.PreferenceWriter;
import com.google.android.gms.internal.ads.LevelScoreTable;
import app.common.FeatureFlags;
import app.stats.PlayerStats;
import online.OnlineInfo;
import app.util.Utils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class GameSettings extends FeatureFlags {

    public static boolean myCheckersWhite;

    public static boolean singlePlayer;

    public static LevelScoreTable stats;

    public static Bitmap customAvatar;

    public static OnlineInfo cachedOnlineInfo;

    public static OnlineInfo onlineInfo;

    public boolean statsFlag;

    public boolean hasCustomAvatarFlag;

    public boolean saveFlag;

    public boolean blockFlag;

    public boolean initialized;

    public boolean loaded;

    public boolean changed;

    public boolean active;

    public boolean visible;

    /**
     * Added to the difficulty slider position when saving, so slider position 0 stores difficulty
     * 1; also subtracted from maxLevel in getStats.
     */
    public int difficultyOffset = 1;

    public int maxLevel;

    public int difficulty;

    public boolean enabled;

    public boolean showBoardFrame;

    public boolean paused;

    public boolean ready;

    public int defaultSkin;

    public ArrayList skins;

    public int skinIndex;

    public final boolean hasCustomAvatar() {
        // Needs both a decodable avatar and the ShowCustomAvatarKey preference (true when unset);
        // the avatar check runs first, so it decodes and caches the bitmap as a side effect.
        return getCustomAvatar() != null && prefs.getBoolean("ShowCustomAvatarKey", true);
    }

    /**
     * Blank ids are never blocked; other ids are blocked when on the visible blocked list, or on
     * the chat black list when matchKey is set and the ignorePlayersFromBlackList preference is
     * on.
     */
    public final boolean isBlocked(String entryId, boolean matchKey) {
        if (Utils.isBlank(entryId)) {
            return false;
        }
        if (getVisibleBlockedPlayers().contains(entryId)) {
            return true;
        }
        if (matchKey && prefs.getBoolean("ignorePlayersFromBlackList", false) &&
                getBlackList().contains(entryId)) {
            return true;
        }

        return false;
    }

    // Online info is kept DES-encrypted under its own preference key.
    public final void saveOnlineInfo() {
        // Nothing is written while no online info is set.
        OnlineInfo info = onlineInfo;
        if (info != null) {
            String configurationXml = info.serialize(true, true);
            if (configurationXml != null) {
                String password = "" + "myEncryptedOnlineInfo";
                try {
                    // getOnlineInfo builds the identical key from the same bytes to decrypt, so
                    // the two methods must change together.
                    DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF8"));
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey key = keyFactory.generateSecret(keySpec);
                    byte[] cleartext = configurationXml.getBytes("UTF8");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, key);
                    configurationXml = Base64.encodeToString(cipher.doFinal(cleartext),
                            Base64.DEFAULT);
                } catch (Exception e) {
                    configurationXml = null;
                }
            }
            // A null value, from serialize or a failed encryption, removes the key, so
            // getOnlineInfo later falls back to the plain myOnlineInfo entry or a fresh default.
            prefs.edit().putString("myEncryptedOnlineInfo", configurationXml).commit();
        }
    }

    public final void saveStats() {
        LevelScoreTable current = stats;
        if (current != null) {
            // The table's toString text is what getStats parses back on the next load.
            String statsStr = current.toString();
            prefs.edit().putString("StatsData", statsStr).commit();
        }
    }

    public final void setSinglePlayer(final boolean checked) {
        PreferenceWriter.putBoolean(prefs, "IsSinglePlayer", checked);
        // Whatever value was chosen, the lock flag and the static singlePlayer are both cleared,
        // so a later save in SettingsSaveListener reads the checkbox again.
        FeatureFlags.singlePlayerLocked = false;
        singlePlayer = false;
    }

    public final void setMyCheckersWhite(final boolean checked) {
        PreferenceWriter.putBoolean(prefs, "MyCheckersAreWhites", checked);
    }

    public final void saveBoardData(String dataToSave) {
        prefs.edit().putString("SavedGameBoardData", dataToSave).commit();
    }

    public final void setOnlineInfo(OnlineInfo value) {
        // Replaces the shared cached info and persists it straight away.
        onlineInfo = value;
        saveOnlineInfo();
    }

    public final Set<String> getBlackList() {
        // Returns an empty set when the key is missing.
        return prefs.getStringSet("ChatBlackListKey", new HashSet<String>());
    }

    /** The online results live in the online info (saveOnlineInfo stores them), with its country. */
    @Override
    public PlayerStats getPlayerStats() {
        OnlineInfo info = getOnlineInfo();
        // The country is copied onto the stats object on every call, so it follows the current
        // info.
        info.stats.countryCode = info.country;
        return info.stats;
    }

    public final IndexHolder getSkin() {
        // ChosenSkin is 1-based, as SettingsSaveListener stores it, so 1 is taken off; e.g. a
        // stored 3 selects skins[2] when the list has more than 2 items, otherwise the first skin
        // is used.
        int skinId = prefs.getInt("ChosenSkin", defaultSkin) - 1;
        IndexHolder result = skins.size() > skinId ? (IndexHolder) skins.get(skinId) : (IndexHolder) skins.get(0);
        return result;
    }

    public final Bitmap getCustomAvatar() {
        // Decoded once from the Base64 preference and kept in the static field; later calls return
        // the same bitmap without reading prefs.
        if (customAvatar == null) {
            String encoded = prefs.getString("myCustomAvatarKey2", null);
            // When nothing is stored, null is returned and nothing is cached, so later calls check
            // prefs again.
            if (encoded == null) {
                return null;
            }
            byte[] decodedByte = Base64.decode(encoded, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decodedByte);
            customAvatar = BitmapFactory.decodeStream(byteArrayInputStream);
        }
        return customAvatar;
    }

    public final int getDifficulty() {
        // The instance difficulty field is only the default used when DifficultyValue has never
        // been saved.
        int difficulty = prefs.getInt("DifficultyValue", this.difficulty);
        return difficulty;
    }

    public final OnlineInfo getOnlineInfo() {
        // Loaded only while the shared cache is empty; the plain myOnlineInfo entry, or a
        // serialized new OnlineInfo, is the starting point.
        if (onlineInfo == null) {
            String defaultEncoded = new OnlineInfo().serialize(true, true);
            String encoded = prefs.getString("myOnlineInfo", defaultEncoded);
            String key = prefs.getString("myEncryptedOnlineInfo", "");
            // A non-empty encrypted entry takes precedence over the plain one; decrypting it needs
            // the same key bytes saveOnlineInfo used.
            if (!Utils.isNullOrEmpty(key)) {
                String intKey = key;
                if (intKey != null) {
                    try {
                        String password = "" + "myEncryptedOnlineInfo";
                        final byte[] scrambleKey = Base64.decode(key, Base64.DEFAULT);
                        DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF8"));
                        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                        SecretKey keyVal = keyFactory.generateSecret(keySpec);
                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(Cipher.DECRYPT_MODE, keyVal);
                        byte[] cleartext = cipher.doFinal(scrambleKey);
                        encoded = new String(cleartext);
                    } catch (Exception e) {
                        // A failed decryption hands null to OnlineInfo.parse instead of keeping
                        // the plain entry.
                        encoded = null;
                    }
                } else {
                    encoded = null;
                }
            }
            onlineInfo = OnlineInfo.parse(encoded);
            // An empty country is filled from the device locale, e.g. a device with a United
            // States locale gives US.
            if (onlineInfo.country.equals("")) {
                onlineInfo.country = resources.getConfiguration().locale.getCountry();
            }
        }
        return onlineInfo;
    }

    public final boolean isShowBoardFrame() {
        return prefs.getBoolean("ShowBoardFrame", true);
    }

    // The composer and review boards show the frame under these names.
    public final boolean isViewOptionEnabled() {
        return isShowBoardFrame();
    }

    public final boolean isMoveCycleEnabled() {
        return isShowBoardFrame();
    }

    public final int getAiLevel() {
        return getDifficulty();
    }

    public final LevelScoreTable getStats() {
        // Parsed once from StatsData; the count passed with it is maxLevel - difficultyOffset + 1,
        // e.g. maxLevel 10 and offset 1 give 10, and the shared result is what saveStats writes
        // back.
        if (stats == null) {
            String statsStr = prefs.getString("StatsData", "");
            stats = LevelScoreTable.a(maxLevel - difficultyOffset + 1, statsStr);
        }
        return stats;
    }

    public final IndexHolder nextSkin() {
        // skinIndex is 1-based like ChosenSkin; 0 means no pick, so the saved choice from getSkin
        // is returned.
        IndexHolder result = skinIndex > 0 ? (IndexHolder) skins.get(skinIndex - 1) : getSkin();
        
        return result;
    }

    public final Set<String> getVisibleBlockedPlayers() {
        return prefs.getStringSet("VisibleBlockedPlayersListKey", new HashSet<String>());
    }

    public int getMinLevel() {
        throw null;
    }

    public int getMaxLevel() {
        throw null;
    }

    public int getSkinCount() {
        throw null;
    }

    public int getChosenSkinIndex() {
        throw null;
    }
}
