/*
 * Read-only collection over the first length slots of a backing array, always starting at offset
 * zero.
 */
package games.connect;

import java.util.Objects;

public final class ImmutableArray extends ImmutableCollection {
    public final transient Object[] elements;
    public final transient int length;

    /**
     * Shared empty instance with length zero over a zero-sized array.
     */
    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);

    /**
     * The array is stored as passed, and length may be smaller than its size; only the first
     * length slots belong to the collection.
     */
    public ImmutableArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int copyInto(Object[] array) {
        Object[] src = this.elements;
        int len = this.length;
        // Copies into the start of the target, which must have at least length slots or arraycopy
        // throws. It returns the number of elements written.
        System.arraycopy(src, 0, array, 0, len);
        return len;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, so slots past length cannot be
        // read even if the array has them.
        IndexChecks.checkElementIndex(index, this.length);
        // A null slot raises NullPointerException instead of being returned.
        return Objects.requireNonNull(this.elements[index]);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
