// Stand-in for the Play services TaskApiCall (type only).
package p7;

public class h0_2 {
}
