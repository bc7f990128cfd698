// Stand-in for Glide's GlideExecutor (DataHelper.create, never reached).
package app.task2;

public class TaskExecutor {
}
