/*
 * Sets up the device side of a Robolectric run. It registers MediaStoreStandIn as the media store
 * provider and binds MusicService's binder for bindService. It then inserts count song rows, each
 * with a file path that ShadowMediaPlayer knows how to prepare. It must run before code queries
 * songs or binds the player.
 */
package pelvotra.musicplayer.hdvoice

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import mediastore.MediaStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows
import pelvotra.musicplayer.hdvoice.service.MusicService
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The device's part of a run: songs in the media store stand-in that MediaPlayer can play, and the
 * music service that binding to it reaches.
 */
object DeviceSongs {
    fun install(context: Context, count: Int = 3) {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        // bindService for MusicService will hand back this binder from a service Robolectric has
        // created.
        Shadows.shadowOf(context.applicationContext as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, MusicService::class.java),
            Robolectric.buildService(MusicService::class.java).create().get().onBind(Intent())
        )
        // Worked example: song 1 has id 1, year 2021, album_id 11 and "Album 1", while song 2 has
        // id 2, year 2022, album_id 10 and "Album 0". Songs alternate between two albums and share
        // one artist.
        for (i in 1..count) {
            val path = "/sdcard/Music/song$i.mp3"
            context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("_id", i.toLong()); put("title", "Song $i"); put("track", i); put("year", 2020 + i)
                put("duration", 180_000L); put("_data", path); put("date_modified", 1_700_000_000L + i)
                put("album_id", 10L + (i % 2)); put("album", "Album ${i % 2}"); put("artist_id", 20L)
                put("artist", "Artist"); put("composer", "Composer"); put("album_artist", "Artist")
            })
            // Without media info for the path, ShadowMediaPlayer cannot prepare the file. The
            // 180,000 ms duration matches the row's duration, and the preparation delay is 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(180_000, 0))
        }
    }
}
