// Stand-in for a coroutine-core lock-free list head (type only).
package internals;

public class LinkedListHead {}
