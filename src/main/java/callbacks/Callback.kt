package callbacks

typealias Callback = app.functions.Callback
