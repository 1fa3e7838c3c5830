/*
 * Anything that can supply an i9.z_2 task through getTask.
 */
package games.connect;

public interface TaskProvider {
    i9.z_2 getTask();
}
