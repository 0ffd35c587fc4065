package app.databinding

typealias ColorPlayerBinding = app.ui.binding.PlayerLayoutBinding
