// Stand-in for an immutable list base over a backing array.
package games.connect;

import java.util.AbstractList;

public abstract class ImmutableCollection extends AbstractList<Object> {
	public abstract Object[] internalArray();

	public abstract int getOffset();

	public abstract int getLength();

	public abstract int copyInto(Object[] array);
}
