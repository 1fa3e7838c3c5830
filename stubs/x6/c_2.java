// Stand-in for the Play services Clock interface.
package x6;

public interface c_2 {
    long millis();
}
