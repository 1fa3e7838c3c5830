// Stand-in for the Play Games platform support used by the automatic authenticator (nothing to set up).
package platform;

public abstract class PlatformSupport {
    public void init() {}
}
