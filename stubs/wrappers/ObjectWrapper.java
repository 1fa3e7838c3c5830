// Stand-in for the Play services ObjectWrapper (type only).
package wrappers;

public class ObjectWrapper {
}
