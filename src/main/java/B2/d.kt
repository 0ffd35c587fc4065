package B2

import okhttp3.internal.concurrent.TaskRunner

object d {
    /** OkHttp's shared task runner. */
    @JvmField
    val j: TaskRunner = TaskRunner.INSTANCE
}
