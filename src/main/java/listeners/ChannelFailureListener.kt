package listeners

/** The failure listener of an AsyncResult: TaskRunnable kind 4 closes [channel] with its error. */
class ChannelFailureListener(@JvmField val channel: Any?)
