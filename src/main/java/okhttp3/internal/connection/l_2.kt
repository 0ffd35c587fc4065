package okhttp3.internal.connection

import okhttp3.internal.concurrent.TaskRunner
import java.util.concurrent.TimeUnit

/** OkHttp's default connection pool: five idle connections kept five [timeUnit]s. */
fun l_2(taskRunner: TaskRunner, timeUnit: TimeUnit) = RealConnectionPool(taskRunner, 5, 5L, timeUnit)
