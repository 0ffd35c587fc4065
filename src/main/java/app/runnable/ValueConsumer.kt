package app.runnable

typealias ValueConsumer = androidx.core.util.Consumer<Any?>
