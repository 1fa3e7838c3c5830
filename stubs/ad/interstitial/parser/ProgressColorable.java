// Stand-in for a myTarget SDK internal progress-view interface.
package ad.interstitial.parser;

public interface ProgressColorable {
    void setColor(int color);

    void setMaxTime(float time);

    void setTimeChanged(float time);

    void setVisible(boolean visible);
}
