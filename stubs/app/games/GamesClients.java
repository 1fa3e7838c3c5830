// Stand-in for the Play Games v2 client factory.
package app.games;

public final class GamesClients {
	public static GamesClient of(Object context) {
		return new GamesClient(context);
	}
}
