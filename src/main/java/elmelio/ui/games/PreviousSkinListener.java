/*
 * Moves settings.skinIndex one skin back and shows that skin's preview image on the button.
 */
package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

// Cycles to the previous board skin.
public final class PreviousSkinListener implements android.view.View.OnClickListener {
  public final GameSettings settings;
  public final ImageButton skinButton;

  public PreviousSkinListener(GameSettings settings, ImageButton skinButton) {
    this.settings = settings;
    this.skinButton = skinButton;
  }

  @Override
  public final void onClick(View v) {
    int newSkin = 0;
    int currentSkin = settings.skinIndex;
    // As in NextSkinListener, 0 means unset and falls back to ChosenSkin or defaultSkin.
    if (currentSkin == 0) {
      currentSkin = settings.preferences.getInt("ChosenSkin", settings.defaultSkin);
    }
    int skinsCount = settings.skins.size();
    // Index 1 wraps to skinsCount: with 3 skins, 3 goes to 2 and 1 goes to 3.
    if (currentSkin - 1 >= 1) {
      newSkin = currentSkin - 1;
    } else {
      newSkin = skinsCount;
    }
    settings.skinIndex = newSkin;
    int skinId = settings.nextSkin().previewId;
    skinButton.setImageResource(skinId);
  }
}
