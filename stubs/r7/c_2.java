// Stand-in for the Play services ClientSettings (type only).
package r7;

public class c_2 {
}
