package pelvotra.musicplayer.hdvoice.fragments

import app.viewmodel.InitializerEntry
import app.viewmodel.ViewModelFactory
import pelvotra.musicplayer.hdvoice.fragments.base.PlayerColorViewModel

/** Creates the app's view models: the library's and the now-playing colour's. */
val appViewModelFactory = ViewModelFactory(
    InitializerEntry(LibraryViewModel::class) { LibraryViewModel() },
    InitializerEntry(PlayerColorViewModel::class) { PlayerColorViewModel() }
)
