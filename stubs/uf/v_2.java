// Stand-in for a coroutine-core scoped coroutine: completing returns the state unchanged.
package uf;

public class v_2 {
    public Object Y(Object state) {
        return state;
    }
}
