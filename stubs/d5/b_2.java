// Stand-in for a Firebase database path validator (accepts every value).
package d5;

public final class b_2 {
    public final bb.m_2 path;

    public b_2(bb.m_2 path) {
        this.path = path;
    }

    public void e(Object value) {}
}
