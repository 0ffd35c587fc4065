package pelvotra.musicplayer.hdvoice.model

/** An artist of the library; equal artists share one image key. */
data class Artist(val id: Long, val name: String)
