// Stand-in for the App Set ID client (type only).
package appset;

public class AppSetIdClient {
}
