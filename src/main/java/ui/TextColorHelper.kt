package ui

typealias TextColorHelper = themecolor.TextColorHelper
