// Stand-in for an SDK pending task (type only).
package dispatch;

public class PendingTask {}
