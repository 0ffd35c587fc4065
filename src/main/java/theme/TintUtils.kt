package theme

typealias TintUtils = tint.TintUtils
