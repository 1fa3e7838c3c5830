// Stand-in for the androidx.credentials CredentialOption (type only).
package s0;

public class j_2 {
}
