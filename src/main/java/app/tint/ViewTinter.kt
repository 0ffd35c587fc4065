package app.tint

typealias ViewTinter = tint.TintUtils
