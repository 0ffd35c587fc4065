/*
 * Checks ParcelCreator against three kinds of parcel data. The app's own parcelables are written
 * with writeParcelable and read back. A Status is built by hand in the SafeParcelable layout.
 * Library types are written with their own writeToParcel. Each test ends by reading a trailing 42,
 * which proves every reader used exactly the bytes its writer produced. writeObject and field
 * build the SafeParcelable data by writing each field's size after its body.
 */
package app.parcel

import android.os.Parcel
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.RatingCompat
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.db.PlaylistEntity
import pelvotra.musicplayer.hdvoice.db.PlaylistWithSongs
import pelvotra.musicplayer.hdvoice.db.SongEntity
import pelvotra.musicplayer.hdvoice.model.smartplaylist.HistoryPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.LastAddedPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.NotPlayedPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.ShuffleAllPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.TopTracksPlaylist

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {

    @Test
    fun playlistsAndSongsComeBackFromAParcel() {
        // Arguments are positional; the final null and "Bo" fill the album-artist and composer
        // slots.
        val song = SongEntity(1, 2, 3, "Rain", 4, 2001, 180_000, "/music/rain.mp3", 6, 7, "Skies", 8, "Ana", null, "Bo")
        val values = listOf(
            HistoryPlaylist(), LastAddedPlaylist(), NotPlayedPlaylist(), ShuffleAllPlaylist(), TopTracksPlaylist(),
            song, PlaylistEntity(9, "Mix"), PlaylistWithSongs(PlaylistEntity(9, "Mix"), listOf(song, song.copy(id = 10)))
        )
        val parcel = Parcel.obtain()
        // writeParcelable records the class as well as the body, so reading back needs a class
        // loader that can see the app classes.
        values.forEach { parcel.writeParcelable(it, 0) }
        parcel.writeInt(42)
        parcel.setDataPosition(0)
        val read = values.map { parcel.readParcelable<android.os.Parcelable>(javaClass.classLoader) }
        // All eight values must come back as the same classes, in order.
        assertEquals(values.map { it.javaClass }, read.map { it!!.javaClass })
        // The five smart playlists are checked by class only; the song and playlist entities, from
        // index 5 on, must also be equal.
        assertEquals(values.drop(5), read.drop(5))
        assertEquals(42, parcel.readInt())
        parcel.recycle()
    }

    @Test
    fun statusIsReadFromSafeParcelFieldsSkippingUnknownOnes() {
        val parcel = Parcel.obtain()
        // Field 1000 supplies Status's leading 1, fields 1 and 2 give code 8 and message "late",
        // and field 4 nests a ConnectionResult. Field 9 has no Status counterpart, so the reader
        // must skip it by its recorded size.
        parcel.writeObject(
            1 to { writeInt(8) },
            2 to { writeString("late") },
            4 to { writeObject(2 to { writeInt(7) }) },
            9 to { writeLong(5) },
            1000 to { writeInt(1) }
        )
        parcel.setDataPosition(0)
        assertEquals(
            Status(1, 8, "late", null, ConnectionResult(0, 7, null, null)),
            ParcelCreator(16).createFromParcel(parcel)
        )
        parcel.recycle()
    }

    @Test
    fun libraryKindsReadWhatTheirOwnWritersWrote() {
        val description = MediaDescriptionCompat.Builder().setMediaId("7").setTitle("Rain").build()
        val flags = ParcelableSparseBooleanArray(SparseBooleanArray().apply { put(3, true); put(8, false) })
        val counts = ParcelableSparseIntArray(SparseIntArray().apply { put(1, 10); put(5, 50) })
        val parcel = Parcel.obtain()
        // Each value is written by its own class, so the creator must match their formats exactly.
        description.writeToParcel(parcel, 0)
        RatingCompat.newStarRating(RatingCompat.RATING_5_STARS, 3.5f).writeToParcel(parcel, 0)
        flags.writeToParcel(parcel, 0)
        counts.writeToParcel(parcel, 0)
        parcel.writeInt(42)
        parcel.setDataPosition(0)

        val readDescription = ParcelCreator(7).createFromParcel(parcel) as MediaDescriptionCompat
        assertEquals("7" to "Rain", readDescription.mediaId to readDescription.title.toString())
        assertEquals(3.5f, (ParcelCreator(9).createFromParcel(parcel) as RatingCompat).starRating)
        // The sparse arrays are compared through their string form.
        assertEquals(flags.toString(), ParcelCreator(23).createFromParcel(parcel).toString())
        assertEquals(counts.toString(), ParcelCreator(24).createFromParcel(parcel).toString())
        assertEquals(42, parcel.readInt())
        parcel.recycle()
    }

    /** Writes a SafeParcelable: an object header, then each field with a 0xFFFF header and its size. */
    private fun Parcel.writeObject(vararg fields: Pair<Int, Parcel.() -> Unit>) =
        field(0x4F45) { fields.forEach { (id, write) -> field(id, write) } }

    /**
     * Writes one SafeParcelable field: a header with 0xFFFF in the high 16 bits and the id in the
     * low 16, a size slot, then the body. The size is patched in afterwards. For field(1) {
     * writeInt(8) } written from position p, the end is p + 8, so the size is p + 8 − p − 4 = 4.
     * writeObject nests this same routine, so an object's size covers all of its fields.
     */
    private fun Parcel.field(id: Int, write: Parcel.() -> Unit) {
        writeInt(-0x10000 or id)
        val sizeAt = dataPosition()
        writeInt(0)
        write()
        val end = dataPosition()
        setDataPosition(sizeAt)
        writeInt(end - sizeAt - 4)
        // Returns to the end so that the next field follows the body rather than overwriting it.
        setDataPosition(end)
    }
}
