package app.skins;

import android.content.SharedPreferences;

import java.util.ArrayList;

import app.chess.game.BoardSkinManager;

/**
 * Skin catalogue base. The chosen skin is the 1-based "ChosenSkin" preference; an index past the
 * end falls back to the first skin.
 */
public abstract class SkinManager<T> {
	public static BoardSkinManager instance;
	public SharedPreferences preferences;
	public ArrayList<T> skins;

	public T getCurrentSkin() {
		int index = preferences.getInt("ChosenSkin", 1) - 1;
		return index >= 0 && index < skins.size() ? skins.get(index) : skins.get(0);
	}

	public T getSelectedSkin() {
		return getCurrentSkin();
	}
}
