// Stand-in for a Play services task result holder (type only).
package tasks;

public class TaskResult<T> {
}
