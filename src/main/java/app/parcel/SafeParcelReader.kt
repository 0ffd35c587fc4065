/*
 * Reads the fields of an object written in SafeParcelable layout from a Parcel. The intended
 * sequence is to call validateObjectHeader to get the end position, then read each field's int
 * header and pass it to a typed reader or to skipUnknownField, then call ensureAtEnd with that
 * end. Every reader consumes the field size through readSize, so the parcel must be positioned
 * just after the header int when a reader is called.
 */
package app.parcel

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

/**
 * The readers of a SafeParcelable: an object header (field id 0x4F45) and fields, each an int
 * header whose low 16 bits are the field id and whose high 16 bits the size, or 0xFFFF with the
 * size in the next int.
 */
object SafeParcelReader {

    /** The field's size in bytes. */
    fun readSize(parcel: Parcel, header: Int): Int =
        if (header and -0x10000 != -0x10000) header ushr 16 else parcel.readInt()

    /** Reads the object header and gives the position where the object ends. */
    fun validateObjectHeader(parcel: Parcel): Int {
        val header = parcel.readInt()
        // For example, header 0x00084F45 gives size 8 from its high half. A header whose high half
        // is 0xFFFF makes readSize read one more int, so start is taken after that extra read.
        val size = readSize(parcel, header)
        val start = parcel.dataPosition()
        if (header and 0xFFFF != 0x4F45) {
            throw IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header))
        }
        val end = start + size
        // end < start catches an int overflow, for example from a negative size read out of a
        // following int. end > dataSize catches a size that runs past the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw IllegalStateException("Size read is invalid start=$start end=$end")
        }
        return end
    }

    /** Checks that the field has [size] bytes. */
    fun checkSize(parcel: Parcel, header: Int, size: Int) {
        val read = readSize(parcel, header)
        if (read != size) {
            throw IllegalStateException("Expected size $size got $read (0x" + Integer.toHexString(read) + ")")
        }
    }

    fun readInt(parcel: Parcel, header: Int): Int {
        checkSize(parcel, header, 4)
        return parcel.readInt()
    }

    /**
     * Any nonzero int reads as true. The field must still be exactly 4 bytes, or checkSize throws.
     */
    fun readBoolean(parcel: Parcel, header: Int): Boolean = readInt(parcel, header) != 0

    /** Reads a field with [read] and moves past its size, or gives null for an empty field. */
    private fun <T> field(parcel: Parcel, header: Int, read: () -> T): T? {
        val size = readSize(parcel, header)
        val start = parcel.dataPosition()
        // For size 0 the position is already past the field, so it is left as is and null is
        // returned.
        if (size == 0) return null
        val value = read()
        // Jumping to start + size places the next header read correctly even when read consumed
        // fewer bytes than the field holds.
        parcel.setDataPosition(start + size)
        return value
    }

    fun createString(parcel: Parcel, header: Int): String? = field(parcel, header) { parcel.readString() }

    fun readIBinder(parcel: Parcel, header: Int): IBinder? = field(parcel, header) { parcel.readStrongBinder() }

    fun createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Any? =
        field(parcel, header) { creator.createFromParcel(parcel) }

    /** Skips a field this reader does not know. */
    fun skipUnknownField(parcel: Parcel, header: Int) {
        val size = readSize(parcel, header)
        // This works for both header forms, because readSize has already consumed the extra size
        // int when there is one.
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    /** Checks that the reads ended exactly at the object's end. */
    fun ensureAtEnd(parcel: Parcel, end: Int) {
        // Stopping short of end throws just as reading past it does.
        if (parcel.dataPosition() != end) {
            throw IllegalStateException("Overread allowed size end=$end")
        }
    }
}
