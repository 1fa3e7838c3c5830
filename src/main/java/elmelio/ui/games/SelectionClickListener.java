/*
 * Records the clicked puzzle entry in BaseGameRepository's static selectedType, shared by every
 * repository, and then reports it to the listener. The listener must be non-null, since it is
 * called without a check.
 */
package elmelio.ui.games;

import android.view.View;

import core.DismissCallback;
import puzzles.PuzzleEntry;

public final class SelectionClickListener implements View.OnClickListener {

    public final BaseGameRepository repository;
    public final PuzzleEntry gameType;
	public final DismissCallback listener;

    public SelectionClickListener(
        BaseGameRepository repo, PuzzleEntry type, DismissCallback listener) {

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
