// Stand-in for a Play Games client (its service getter).
package f8;

public class d_2 {
    public Object w() {
        return null;
    }
}
