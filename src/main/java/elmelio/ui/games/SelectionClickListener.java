package elmelio.ui.games;

import android.view.View;

import app.games.GameType;

/**
 * Records the chosen type in the static selectedType, shared by every repository, then notifies
 * the listener, which must be non-null.
 */
public final class SelectionClickListener implements View.OnClickListener {

    public final BaseGameRepository repository;
    public final GameType gameType;
	public final GameTypeSelector.Listener listener;

    public SelectionClickListener(
        BaseGameRepository repo, GameType type, GameTypeSelector.Listener listener) {

        this.repository = repo;
        this.gameType = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(
    		final View view) {

    	this.repository.selectedType = gameType; 
    	
    	this.listener.onGameTypeSelected(this.gameType);
    }
}
