package app.util;

import java.util.HashSet;
import java.util.Set;

import elmelio.ui.games.BaseGameRepository;

/** Chat blacklist checks (pref set "ChatBlackListKey"). */
public final class PlayerChecks {
    /** Chat with name is allowed unless the name is blank or on the chat blacklist. */
    public static boolean isChatAllowed(BaseGameRepository repository, String name) {
        return !Utils.isBlank(name) && !repository.getBlackList().contains(name);
    }

    /** Adds name to the chat blacklist; false when it is blank or already there. */
    public static boolean addToChatBlackList(BaseGameRepository repository, String name) {
        if (!isChatAllowed(repository, name)) {
            return false;
        }
        Set<String> list = new HashSet<>(repository.getBlackList());
        list.add(name);
        repository.preferences.edit().putStringSet("ChatBlackListKey", list).commit();
        return true;
    }
}
