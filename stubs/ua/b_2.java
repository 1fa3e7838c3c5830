// Stand-in for the Firebase internal auth provider of Firebase Storage (type only).
package ua;

public interface b_2 {
}
