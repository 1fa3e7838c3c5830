// Stand-in for the Play Games service client: never connected to a service here; keeps the loaded player.
package games;

import com.google.android.gms.games.PlayerEntity;

import common.BaseClient;

public class GamesClient extends BaseClient {
	public PlayerEntity currentPlayer;

	public boolean isConnected() {
		return false;
	}
}
