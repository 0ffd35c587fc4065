package app.tasks

typealias ColorUpdateRunnable = app.ui.tasks.DispatchRunnable
