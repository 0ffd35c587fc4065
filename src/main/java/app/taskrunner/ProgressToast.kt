package app.taskrunner

/** The queue a task runs on: OkHttp's own. */
typealias ProgressToast = okhttp3.internal.concurrent.TaskQueue
