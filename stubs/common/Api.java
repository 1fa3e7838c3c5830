// Stand-in for the GMS Api descriptor with its nested marker types.
package common;

public class Api {
    public interface AnyClient {}

    public interface ApiOptions {}
}
