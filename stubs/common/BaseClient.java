// Stand-in for the GMS base client: gives access to its remote service (none here).
package common;

public class BaseClient {
    public Object service() {
        return null;
    }
}
