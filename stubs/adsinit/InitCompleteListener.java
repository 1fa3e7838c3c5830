// Stand-in for the AdMob SDK's OnInitializationCompleteListener.
package adsinit;

public interface InitCompleteListener {
    void onInitialized();
}
