/*
 * Starts a search for a match when run: it wraps a fresh Inner marker in a MatchFinder and hands
 * that to the owner's matchesRef. Inner lets the finder get back to this runnable.
 */
package app.matchmaking;

import elmelio.games.services.firebase.Challenge;

public final class ConnectRunnable implements Runnable {
    public final Challenge challenge;
    public final MatchMaker owner;

    public ConnectRunnable(MatchMaker owner, Challenge challenge) {
        this.owner = owner;
        this.challenge = challenge;
    }

    @Override
    public final void run() {
        Inner marker = new Inner();
        MatchMaker owner = this.owner;
        MatchMaker.MatchFinder finder = owner.new MatchFinder(marker);
        owner.matchesRef.f(finder);
    }

    /** The starter handed to MatchFinder: gives back this runnable when no challenge matched. */
    public final class Inner {
        public ConnectRunnable getRunnable() {
            return ConnectRunnable.this;
        }
    }
}
