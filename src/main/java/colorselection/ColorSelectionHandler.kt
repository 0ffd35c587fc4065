package colorselection

typealias ColorSelectionHandler = target.ColorSelectionHandler
