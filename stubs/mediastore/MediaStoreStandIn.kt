// Stand-in for the device's media store (MediaStore.Audio.Media and Genres, and
// MediaStore.Images.Media for the images the app saves). Robolectric serves no media store, so the
// start command and the tests register this provider under MediaStore.AUTHORITY and fill it with
// the songs of the run.
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Tables of audio and image rows that keep what is inserted and answer queries with selection
 * arguments; the genres URI reads the genres named by the audio rows.
 */
class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, track INTEGER, year INTEGER, " +
                "duration INTEGER, _data TEXT, date_modified INTEGER, album_id INTEGER, album TEXT, " +
                "artist_id INTEGER, artist TEXT, composer TEXT, album_artist TEXT, is_music INTEGER DEFAULT 1, " +
                "genre_id INTEGER, genre TEXT)"
        )
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, " +
                "date_added INTEGER, date_modified INTEGER, is_pending INTEGER)"
        )
        db.execSQL("CREATE VIEW genres AS SELECT DISTINCT genre_id AS _id, genre AS name FROM audio WHERE genre_id IS NOT NULL")
        return true
    }

    /**
     * Picks a table by path segment alone and ignores a trailing row id. A query on one item's URI
     * therefore returns every row its selection matches, unlike MediaStore, which filters by that
     * id.
     */
    private fun table(uri: Uri) = when {
        "images" in uri.pathSegments -> "images"
        "genres" in uri.pathSegments -> "genres"
        else -> "audio"
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        db.delete(table(uri), selection, selectionArgs)

    /**
     * Gives null for every URI, where MediaStore answers with the MIME type of the item or
     * directory.
     */
    override fun getType(uri: Uri): String? = null

    /** An image's bytes, kept in a cache file named after its row. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "media_" + uri.lastPathSegment), ParcelFileDescriptor.parseMode(mode))
}
