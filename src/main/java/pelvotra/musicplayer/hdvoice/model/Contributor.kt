package pelvotra.musicplayer.hdvoice.model

/** A row of the contributors list: [image] names a file under assets/images. */
data class Contributor(val name: String, val summary: String, val link: String, val image: String)
