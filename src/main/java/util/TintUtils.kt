package util

typealias TintUtils = tint.TintUtils
