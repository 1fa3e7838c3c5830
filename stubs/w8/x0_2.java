// Stand-in for an obfuscated Play services supplier interface.
package w8;

public interface x0_2 {
    Object zza_2();
}
