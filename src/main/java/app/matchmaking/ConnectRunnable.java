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
        Object marker = new Object() {
        };
        MatchMaker owner = this.owner;
        MatchMaker.MatchFinder finder = owner.new MatchFinder(marker);
        owner.matchesRef.f(finder);
    }
}
