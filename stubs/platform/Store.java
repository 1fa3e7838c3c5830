// Stand-in for an SDK store holding its source.
package platform;

public class Store {
    public Object source;
}
