// Stand-in for the Play services connection callbacks (type only).
package p7;

public interface v_2 {
}
