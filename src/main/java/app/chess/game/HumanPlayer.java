package app.chess.game;

import app.chess.PieceType;
import app.chess.SignInContinuation;
import app.dialogs.OnlineGame;

/** The remote opponent (online or Bluetooth): its moves arrive through the connection. */
public final class HumanPlayer extends SignInContinuation {
    public OnlineGame onlineHost;
    public final Tables tables = new Tables();

    public static final class Tables {
        public PieceType _lastPromotion;
    }
}
