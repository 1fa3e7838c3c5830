// Stand-in for the Play Games v2 snapshots client factory.
package gamesinternal;

public final class SnapshotsClients {
	public static SnapshotsClient forActivity(Object context) {
		return new SnapshotsClient(context);
	}
}
