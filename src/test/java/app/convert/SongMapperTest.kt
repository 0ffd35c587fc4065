/*
 * Round-trips a song through SongMapper from the info record to the model, to database entities
 * and back, checking every field along the way.
 */
package app.convert

import org.junit.Assert.assertEquals
import org.junit.Test
import pelvotra.musicplayer.hdvoice.model.Song

class SongMapperTest {
    @Test
    fun songGoesFromInfoToEntityAndBack() {
        // Arguments are positional: id, title, track, year, duration, path, modified time, album
        // id and name, artist id and name, composer, and album artist.
        val info = SongInfo(7, "Rain", 3, 2001, 180_000, "/music/rain.mp3", 1_700_000_000, 11, "Skies", 13,
            "Ana", "Bo", null)
        val song = SongMapper.toSong(info)
        assertEquals(
            Song(id = 7, title = "Rain", trackNumber = 3, year = 2001, duration = 180_000, data = "/music/rain.mp3",
                dateModified = 1_700_000_000, albumId = 11, albumName = "Skies", artistId = 13, artistName = "Ana",
                composer = "Bo", albumArtist = null),
            song
        )
        // The second argument becomes the entity's libraryVersion, 5 here.
        val entity = SongMapper.songToEntity(song, 5)
        assertEquals(5L, entity.libraryVersion)
        // A freshly mapped entity has primary key 0.
        assertEquals(0L, entity.songPrimaryKey)
        val other = SongMapper.songToEntity(song.copy(id = 8, title = "Snow"), 5)
        // Entities come back as songs in their input order, with distinct ids and titles intact.
        assertEquals(listOf(song, song.copy(id = 8, title = "Snow")), SongMapper.entitiesToSongs(listOf(entity, other)))
    }
}
