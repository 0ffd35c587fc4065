package app.color

typealias PlayerColors = palette.PaletteColor
