// Stand-in for the Google ID credential option (GetGoogleIdOption) built from the server client id.
package j9;

public class a_2 extends s0.j_2 {
    public final String serverClientId;

    public a_2(String serverClientId) {
        this.serverClientId = serverClientId;
    }
}
