package remote;

/** Cloud profile storage of the online controller: data version, connection and retry count. */
public final class RemoteStorage {
    public String versionId;
    public SyncConnection connection;
    public boolean connected;
    public int retryCount;
    public Object owner;
}
