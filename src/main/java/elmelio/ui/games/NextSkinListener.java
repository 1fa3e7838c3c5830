/*
 * Moves settings.skinIndex one skin forward and shows that skin's preview image on the button.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

// Cycles to the next board skin.
public final class NextSkinListener implements android.view.View.OnClickListener {
  public final GameSettings settings;
  public final ImageButton skinButton;

  public NextSkinListener(GameSettings settings, ImageButton skinButton) {
    this.settings = settings;
    this.skinButton = skinButton;
  }

  @Override
  public final void onClick(View v) {
    int newSkin = 0;
    int currentSkin = settings.skinIndex;
    // A skinIndex of 0 is read as unset and falls back to the stored ChosenSkin, or defaultSkin.
    if (currentSkin == 0) {
      currentSkin = settings.preferences.getInt("ChosenSkin", settings.defaultSkin);
    }

    int skinsCount = settings.skins.size();
    // Indices run from 1 to skinsCount and wrap: with 3 skins, 2 goes to 3 and 3 goes to 1.
    if (currentSkin + 1 <= skinsCount) {
      newSkin = currentSkin + 1;
    } else {
      newSkin = 1;
    }
    settings.skinIndex = newSkin;

    int skinId = settings.nextSkin().previewId;
    skinButton.setImageResource(skinId);
  }
}
