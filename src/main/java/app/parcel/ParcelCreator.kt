/*
 * Rebuilds objects from a Parcel for one of thirty types, chosen by the integer kind given at
 * construction, and makes arrays of that same type. createFromParcel branches on kind. Some
 * branches hand the parcel to a type's own CREATOR or parcel constructor. Some read primitives in
 * a fixed order. Kinds 15 to 22 walk a bounded run of tagged fields through SafeParcelReader.
 * newArray uses the same kind numbering, so one creator instance pairs a read branch with the
 * matching array element type. Every branch must consume what the writer wrote, in the same order,
 * because a Parcel is read sequentially and one missed or extra read shifts every later value.
 */
package app.parcel

import android.app.PendingIntent
import android.media.MediaDescription
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState

import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.common.zzo
import com.google.android.gms.common.zzq
import com.google.android.gms.common.zzs
import com.google.android.material.badge.BadgeState.State
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager.SavedState
import com.yalantis.ucrop.model.AspectRatio

import pelvotra.musicplayer.hdvoice.db.PlaylistEntity
import pelvotra.musicplayer.hdvoice.db.PlaylistWithSongs
import pelvotra.musicplayer.hdvoice.db.SongEntity
import pelvotra.musicplayer.hdvoice.model.smartplaylist.HistoryPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.LastAddedPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.NotPlayedPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.ShuffleAllPlaylist
import pelvotra.musicplayer.hdvoice.model.smartplaylist.TopTracksPlaylist

/**
 * kind is fixed for the life of the creator. Values 0 to 28 select the types in the branches
 * below. Every other value, negative ones included, selects SongEntity in both methods.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Each branch starts reading at the parcel's current data position. No branch resets the
     * position, so objects written back to back can be read one after another from the same
     * parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (kind) {
            0 -> {
                // The playlist is built with no arguments, so this int is read only to move the
                // position past it. Without the read, it would be taken as the first value of
                // whatever is read next. Kinds 1 to 4 follow the same pattern.
                parcel.readInt()
                return HistoryPlaylist()
            }

            1 -> {
                parcel.readInt()
                return LastAddedPlaylist()
            }

            2 -> {
                parcel.readInt()
                return NotPlayedPlaylist()
            }

            3 -> {
                parcel.readInt()
                return ShuffleAllPlaylist()
            }

            4 -> {
                parcel.readInt()
                return TopTracksPlaylist()
            }

            5 -> {
                // The wrapper's constructor reads its own contents from the parcel.
                return WrappedParcelable(parcel)
            }

            6 -> {
                // Kinds 6, 8, 9, 10, 11, 14 and 25 pass the parcel to the type's own CREATOR, so
                // the byte layout is whatever that creator reads.
                return MediaItem.CREATOR.createFromParcel(parcel)
            }

            7 -> {
                // The bytes are read as a framework MediaDescription through the framework creator
                // and then converted, so the stream must hold the framework layout rather than a
                // compat one.
                return MediaDescriptionCompat.fromMediaDescription(
                    MediaDescription.CREATOR.createFromParcel(parcel)
                )
            }

            8 -> {
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel)
            }

            9 -> {
                // The creator reads the int before the float. The writer must use that same order.
                return RatingCompat.CREATOR.createFromParcel(parcel)
            }

            10 -> {
                return ResultReceiver.CREATOR.createFromParcel(parcel)
            }

            11 -> {
                return ActivityResult.CREATOR.createFromParcel(parcel)
            }

            12 -> {
                // Kinds 12, 13 and 26 build their objects through constructors that take the
                // parcel directly.
                return IntentSenderRequest(parcel)
            }

            13 -> {
                return NavBackStackEntryState(parcel)
            }

            14 -> {
                return State.CREATOR.createFromParcel(parcel)
            }

            15 -> {
                // The returned value is the position where this object's fields stop, and the loop
                // reads tagged fields until the data position reaches it. Each field starts with
                // an int header whose low 16 bits, taken by toChar().code, name the field: a
                // header of 0x00040002 gives field 2. Fields may arrive in any order, and a
                // repeated id overwrites the earlier value. An id with no branch goes to
                // skipUnknownField. Kinds 16 to 22 use the same scheme.
                var end = SafeParcelReader.validateObjectHeader(parcel)
                // Fields missing from the stream keep these starting values and reach the
                // constructor unchanged.
                var versionCode = 0
                var scopeUri = null as String?
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, header)
                        2 -> scopeUri = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // Every tagged branch makes this call with the end computed at its start, after
                // the loop and before any constructor runs.
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Scope(
                    versionCode,
                    scopeUri
                )
            }

            16 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var statusCode = 0
                var statusMessage = null as String?
                var versionCode = 0
                var pendingIntent = null as PendingIntent?
                var connectionResult = null as ConnectionResult?
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        // Field ids do not follow constructor order. versionCode comes from field
                        // 1000 yet is the first constructor argument, and the status code is field
                        // 1.
                        1 -> statusCode = SafeParcelReader.readInt(parcel, header)
                        2 -> statusMessage = SafeParcelReader.createString(parcel, header)
                        // The nested PendingIntent is read through its own CREATOR. If field 3 is
                        // absent, pendingIntent stays null and is passed to Status as null.
                        3 -> pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        4 -> connectionResult =
                            SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?
                        1000 -> versionCode = SafeParcelReader.readInt(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Status(
                    versionCode,
                    statusCode,
                    statusMessage,
                    pendingIntent,
                    connectionResult
                )
            }

            17 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var versionCode = 0
                var timeMillis = 0L
                // elapsedRealtime and timeout start at 0 rather than a distinct marker, so an
                // absent field cannot be told apart from a written zero.
                var elapsedRealtime = 0L
                var timeout = 0L
                var wakeLockName = null as String?
                var callingPackages = null as java.util.ArrayList<String>?
                var secondaryWakeLockName = null as String?
                var hostPackage = null as String?
                var codePackage = null as String?
                var tag = null as String?
                var eventType = 0
                var wakeLockType = 0
                var deviceState = 0
                var beginPowerPercentage = 0.0f
                var acquiredWithTimeout = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Ids 3, 7 and 9 have no branch here and go to skipUnknownField like any other
                    // unlisted id.
                    when (header.toChar().code) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, header)
                        2 -> {
                            // Long and float fields are read without a typed helper. checkSize
                            // gets the byte count the value needs, 8 for a long or 4 for the float
                            // in field 15, and the raw value is then read directly.
                            SafeParcelReader.checkSize(parcel, header, 8)
                            timeMillis = parcel.readLong()
                        }
                        4 -> wakeLockName = SafeParcelReader.createString(parcel, header)
                        5 -> wakeLockType = SafeParcelReader.readInt(parcel, header)
                        6 -> {
                            // A zero-length field means the list was written as null
                            val fieldSize = SafeParcelReader.readSize(parcel, header)
                            // The start of the list's bytes is saved. After createStringArrayList,
                            // the position is set to that start plus fieldSize, whatever the list
                            // read consumed. For a 40-byte field starting at 200, the next header
                            // is read at 240.
                            val dataPosition = parcel.dataPosition()
                            if (fieldSize == 0) {
                                callingPackages = null
                            } else {
                                callingPackages = parcel.createStringArrayList()
                                parcel.setDataPosition(dataPosition + fieldSize)
                            }
                        }
                        8 -> {
                            SafeParcelReader.checkSize(parcel, header, 8)
                            elapsedRealtime = parcel.readLong()
                        }
                        10 -> hostPackage = SafeParcelReader.createString(parcel, header)
                        11 -> eventType = SafeParcelReader.readInt(parcel, header)
                        12 -> secondaryWakeLockName = SafeParcelReader.createString(parcel, header)
                        13 -> codePackage = SafeParcelReader.createString(parcel, header)
                        14 -> deviceState = SafeParcelReader.readInt(parcel, header)
                        15 -> {
                            SafeParcelReader.checkSize(parcel, header, 4)
                            beginPowerPercentage = parcel.readFloat()
                        }
                        16 -> {
                            SafeParcelReader.checkSize(parcel, header, 8)
                            timeout = parcel.readLong()
                        }
                        17 -> tag = SafeParcelReader.createString(parcel, header)
                        18 -> acquiredWithTimeout = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments follow constructor order, which differs from field ids. For example,
                // eventType (field 11) is third and wakeLockType (field 5) is fifth.
                return WakeLockEvent(
                    versionCode,
                    timeMillis,
                    eventType,
                    wakeLockName,
                    wakeLockType,
                    callingPackages,
                    secondaryWakeLockName,
                    elapsedRealtime,
                    deviceState,
                    hostPackage,
                    codePackage,
                    beginPowerPercentage,
                    timeout,
                    tag,
                    acquiredWithTimeout
                )
            }

            18 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var statusCode = 0
                var versionCode = 0
                var pendingIntent = null as PendingIntent?
                var message = null as String?
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> versionCode = SafeParcelReader.readInt(parcel, header)
                        2 -> statusCode = SafeParcelReader.readInt(parcel, header)
                        3 -> pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        4 -> message = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // versionCode is field 1 and statusCode is field 2, in the same order as the
                // constructor arguments.
                return ConnectionResult(versionCode, statusCode, pendingIntent, message)
            }

            19 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var name = null as String?
                var oldVersion = 0
                // version starts at -1 rather than 0, so a Feature without field 3 reaches the
                // constructor with -1, while oldVersion defaults to 0.
                var version = -1L
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> name = SafeParcelReader.createString(parcel, header)
                        2 -> oldVersion = SafeParcelReader.readInt(parcel, header)
                        3 -> {
                            SafeParcelReader.checkSize(parcel, header, 8)
                            version = parcel.readLong()
                        }
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Feature(name, oldVersion, version)
            }

            20 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var binder = null as IBinder?
                var firstFlag = false
                var secondFlag = false
                var thirdFlag = false
                var packageName = null as String?
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> packageName = SafeParcelReader.createString(parcel, header)
                        2 -> firstFlag = SafeParcelReader.readBoolean(parcel, header)
                        3 -> secondFlag = SafeParcelReader.readBoolean(parcel, header)
                        // Field 4 is read as a raw IBinder reference. The constructor gets all
                        // five values in field-id order 1 to 5.
                        4 -> binder = SafeParcelReader.readIBinder(parcel, header)
                        5 -> thirdFlag = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return zzo(packageName, firstFlag, secondFlag, binder, thirdFlag)
            }

            21 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var result = false
                var message = null as String?
                var status = 0
                var secondStatus = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> result = SafeParcelReader.readBoolean(parcel, header)
                        2 -> message = SafeParcelReader.createString(parcel, header)
                        3 -> status = SafeParcelReader.readInt(parcel, header)
                        4 -> secondStatus = SafeParcelReader.readInt(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments follow field ids 1 to 4. A missing field leaves false, null or 0 in
                // its place.
                return zzq(
                    result,
                    message,
                    status,
                    secondStatus
                )
            }

            22 -> {
                var end = SafeParcelReader.validateObjectHeader(parcel)
                var packageName = null as String?
                var binder = null as IBinder?
                var firstFlag = false
                var secondFlag = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar().code) {
                        1 -> packageName = SafeParcelReader.createString(parcel, header)
                        2 -> binder = SafeParcelReader.readIBinder(parcel, header)
                        3 -> firstFlag = SafeParcelReader.readBoolean(parcel, header)
                        4 -> secondFlag = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments follow field ids 1 to 4, as in kind 21, with the binder from field 2
                // second.
                return zzs(
                    packageName,
                    binder,
                    firstFlag,
                    secondFlag
                )
            }

            23 -> {
                // The layout is a count, then the keys as an int array, then the values as a
                // boolean array. The Parcel array readers fill these preallocated arrays and throw
                // if a written length differs from the count. A negative count fails when IntArray
                // is created. For count 2 with keys [3, 7] and values [true, false], the result
                // maps 3 to true and 7 to false.
                val readInt = parcel.readInt()
                val array: SparseBooleanArray = ParcelableSparseBooleanArray(readInt)
                val keys = IntArray(readInt)
                val values = BooleanArray(readInt)
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                for (index in 0 until readInt) {
                    // put replaces an existing key, so a repeated key ends up with the value from
                    // its last position.
                    array.put(keys[index], values[index])
                }
                return array
            }

            24 -> {
                // This is the same layout and checks as kind 23, except the values are ints, read
                // by the second readIntArray.
                val readInt = parcel.readInt()
                val array: SparseIntArray = ParcelableSparseIntArray(readInt)
                val keys = IntArray(readInt)
                val values = IntArray(readInt)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (index in 0 until readInt) {
                    array.put(keys[index], values[index])
                }
                return array
            }

            25 -> {
                return SavedState.CREATOR.createFromParcel(parcel)
            }

            26 -> {
                return AspectRatio(parcel)
            }

            27 -> {
                // The values are a long and then a string, read in the order of the constructor's
                // arguments.
                return PlaylistEntity(parcel.readLong(), parcel.readString())
            }

            28 -> {
                // The playlist comes first, then a song count, then each song in turn through
                // SongEntity.CREATOR. A count of 0 gives an empty list. A negative count makes the
                // ArrayList constructor throw IllegalArgumentException before any song is read.
                val playlistEntity = PlaylistEntity.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val songEntityList =
                    java.util.ArrayList<SongEntity>(size)
                for (index in 0 until size) {
                    songEntityList.add(SongEntity.CREATOR.createFromParcel(parcel))
                }
                return PlaylistWithSongs(playlistEntity, songEntityList)
            }

            else -> {
                // Fifteen values are read in a fixed order: three longs, a string, two ints, a
                // long, a string, two longs, a string, a long, and three strings. The writer must
                // emit exactly this sequence. Any kind outside 0 to 28 lands here.
                return SongEntity(
                    parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString(),
                    parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readLong(),
                    parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readString(),
                    parcel.readString(), parcel.readString()
                )
            }
        }
    }

    /**
     * Returns an array of the given size filled with nulls. Its element type matches what
     * createFromParcel builds for the same kind. A negative size makes arrayOfNulls throw.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (kind) {
            0 -> {
                return arrayOfNulls<HistoryPlaylist>(size)
            }

            1 -> {
                return arrayOfNulls<LastAddedPlaylist>(size)
            }

            2 -> {
                return arrayOfNulls<NotPlayedPlaylist>(size)
            }

            3 -> {
                return arrayOfNulls<ShuffleAllPlaylist>(size)
            }

            4 -> {
                return arrayOfNulls<TopTracksPlaylist>(size)
            }

            5 -> {
                return arrayOfNulls<WrappedParcelable>(size)
            }

            6 -> {
                return arrayOfNulls<MediaItem>(size)
            }

            7 -> {
                // createFromParcel reads a framework MediaDescription here but returns the compat
                // type, so the array holds the compat class.
                return arrayOfNulls<MediaDescriptionCompat>(size)
            }

            8 -> {
                return arrayOfNulls<MediaMetadataCompat>(size)
            }

            9 -> {
                return arrayOfNulls<RatingCompat>(size)
            }

            10 -> {
                return arrayOfNulls<ResultReceiver>(size)
            }

            11 -> {
                return arrayOfNulls<ActivityResult>(size)
            }

            12 -> {
                return arrayOfNulls<IntentSenderRequest>(size)
            }

            13 -> {
                return arrayOfNulls<NavBackStackEntryState>(size)
            }

            14 -> {
                return arrayOfNulls<State>(size)
            }

            15 -> {
                return arrayOfNulls<Scope>(size)
            }

            16 -> {
                return arrayOfNulls<Status>(size)
            }

            17 -> {
                return arrayOfNulls<WakeLockEvent>(size)
            }

            18 -> {
                return arrayOfNulls<ConnectionResult>(size)
            }

            19 -> {
                return arrayOfNulls<Feature>(size)
            }

            20 -> {
                return arrayOfNulls<zzo>(size)
            }

            21 -> {
                return arrayOfNulls<zzq>(size)
            }

            22 -> {
                return arrayOfNulls<zzs>(size)
            }

            23 -> {
                // The element type is the subclass that kind 23 constructs, not
                // SparseBooleanArray, the declared type of its local variable.
                return arrayOfNulls<ParcelableSparseBooleanArray>(size)
            }

            24 -> {
                return arrayOfNulls<ParcelableSparseIntArray>(size)
            }

            25 -> {
                return arrayOfNulls<SavedState>(size)
            }

            26 -> {
                return arrayOfNulls<AspectRatio>(size)
            }

            27 -> {
                return arrayOfNulls<PlaylistEntity>(size)
            }

            28 -> {
                return arrayOfNulls<PlaylistWithSongs>(size)
            }

            else -> {
                // This fallback matches the else branch of createFromParcel, so any unlisted kind
                // both reads and allocates SongEntity.
                return arrayOfNulls<SongEntity>(size)
            }
        }
    }
}
