/*
 * Converts song records between the SongInfo and SongEntity shapes and the Song model, copying the
 * same thirteen fields in the same order each way. songToEntity also stamps the given library
 * version on the entity, and entitiesToSongs maps a list one element at a time through
 * entityToSong.
 */
package app.convert

import pelvotra.musicplayer.hdvoice.db.SongEntity
import pelvotra.musicplayer.hdvoice.model.Song

object SongMapper {
    @JvmField
    val support = SongMappingSupport()

    fun toSong(songInfo: SongInfo): Song {
        // Song is built positionally, so this argument order must match the Song constructor's
        // parameter order; a swap between two fields of the same type would still compile.
        return Song(
            songInfo.id,
            songInfo.title,
            songInfo.trackNumber,
            songInfo.year,
            songInfo.duration,
            songInfo.data,
            songInfo.dateModified,
            songInfo.albumId,
            songInfo.albumName,
            songInfo.artistId,
            songInfo.artistName,
            songInfo.composer,
            songInfo.albumArtist
        )
    }

    fun entityToSong(entity: SongEntity): Song {
        return Song(
            entity.id,
            entity.title,
            entity.trackNumber,
            entity.year,
            entity.duration,
            entity.data,
            entity.dateModified,
            entity.albumId,
            entity.albumName,
            entity.artistId,
            entity.artistName,
            entity.composer,
            entity.albumArtist
        )
    }

    // The entity's own primary key is left at its default value
    fun songToEntity(song: Song, libraryVersion: Long): SongEntity {
        return SongEntity(
            libraryVersion = libraryVersion,
            id = song.id,
            title = song.title,
            trackNumber = song.trackNumber,
            year = song.year,
            duration = song.duration,
            data = song.data,
            dateModified = song.dateModified,
            albumId = song.albumId,
            albumName = song.albumName,
            artistId = song.artistId,
            artistName = song.artistName,
            composer = song.composer,
            albumArtist = song.albumArtist
        )
    }

    fun entitiesToSongs(entities: List<SongEntity>): ArrayList<Song> {
        // Sized up front to the input count, so the list never regrows; an empty input yields an
        // empty list, and output order follows input order.
        val songs = ArrayList<Song>(entities.size)
        for (entity in entities) {
            songs.add(entityToSong(entity))
        }
        return songs
    }
}
