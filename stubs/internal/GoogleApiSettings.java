// Stand-in for the GMS GoogleApi settings (type only).
package internal;

public class GoogleApiSettings {
}
