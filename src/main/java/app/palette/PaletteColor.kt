package app.palette

typealias PaletteColor = palette.PaletteColor
