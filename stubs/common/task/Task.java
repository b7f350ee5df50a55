// Stand-in for common.task.Task (not served here). Written from its one caller:
// ActivityBase.runTask(Task) calls task.run(); PermissionHelper's request callback implements it.
package common.task;

public interface Task {
    void run();
}
