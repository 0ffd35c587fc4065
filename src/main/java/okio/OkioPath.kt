package okio

import java.io.File
import java.nio.file.Paths
import okio.internal.f_2
import java.nio.file.Path as NioPath

class Path(@JvmField val bytes: ByteString) :
  Comparable<Path> {

  /**
   * The segments that follow this path's root.
   *
   * Consecutive separators yield empty segments. A trailing separator adds no segment.
   */
  val segments: ArrayList<ByteString>
    get() {
      val result = ArrayList<ByteString>()
      // A result of -1 means there is no root, so splitting starts at byte 0.
      var i = f_2.a(this)
      if (i == -1) {
        i = 0
      } else if (i < bytes.size && bytes[i] == '\\'.code.toByte()) {
        // Skip a backslash at the root index
        i++
      }
      var segmentStart = i
      while (i < bytes.size) {
        // Both '/' and '\' split segments. Example: "a//b" gives [a, "", b], while "a/b/" gives
        // [a, b] because segmentStart ends equal to the size.
        if (bytes[i] == '/'.code.toByte() || bytes[i] == '\\'.code.toByte()) {
          result += bytes.substring(segmentStart, i)
          segmentStart = ++i
          continue
        }
        i++
      }
      if (segmentStart < bytes.size) {
        result += bytes.substring(segmentStart, bytes.size)
      }
      return result
    }

  /**
   * Returns null when no parent can be computed: for the three root forms, a path ending in '..',
   * or a bare volume such as 'C:'.
   */
  fun parent(): Path? {
    if (bytes == f_2.d || bytes == f_2.a || bytes == f_2.b) return null
    if (bytes.endsWith(f_2.e) && (bytes.size == 2 ||
        bytes.rangeEquals((bytes.size - 3), f_2.a, 0, 1) ||
        bytes.rangeEquals((bytes.size - 3), f_2.b, 0, 1))
    ) {
      // case: '..', '../..' or 'a/..'
      return null
    }
    // f_2.b is searched only when f_2.a never occurs, so the last f_2.a wins over any f_2.b.
    var slash = bytes.lastIndexOf(f_2.a)
    if (slash == -1) {
      slash = bytes.lastIndexOf(f_2.b)
    }

    return when {
      slash == 2 && volumeLetter() != null -> {
        // case: 'C:\a' with slash being '\'
        if (bytes.size == 3) null else Path(bytes.substring(endIndex = 3))
      }
      slash == 1 && bytes.startsWith(f_2.b) -> null
      slash == -1 && volumeLetter() != null -> {
        // case: 'C:'
        if (bytes.size == 2) null else Path(bytes.substring(endIndex = 2))
      }
      slash == -1 -> {
        // case: 'xyz' with slash being -1
        Path(f_2.d)
      }
      slash == 0 -> {
        // case: '/xyz' or '\xyz' with slash being 0
        Path(bytes.substring(endIndex = 1))
      }
      else -> {
        // case: any other position of the last separator
        Path(bytes.substring(endIndex = slash))
      }
    }
  }

  fun resolve(child: String): Path = f_2.b(this, f_2.d(Buffer().writeUtf8(child), false), false)

  /**
   * Ordering uses only the bytes, which keeps it consistent with equals and hashCode.
   */
  override fun compareTo(other: Path): Int = bytes.compareTo(other.bytes)

  fun toFile(): File = File(toString())

  fun toNioPath(): NioPath = Paths.get(toString())

  override fun equals(other: Any?): Boolean = other is Path && other.bytes == bytes

  fun volumeLetter(): Char? {
    // Example: "C:" gives 'C' and "1:" gives null.
    if (bytes.indexOf(f_2.a) == -1 &&
      bytes.size >= 2 && bytes[1] == 58.toByte() // 58 is ':'
    ) {
      val c = bytes[0].toChar()
      if (c in 'a'..'z' || c in 'A'..'Z') {
        return bytes[0].toChar()
      }
    }
    return null
  }

  override fun hashCode(): Int = bytes.hashCode()

  override fun toString(): String = bytes.utf8()

  companion object {
    @JvmField val separator: String = File.separator
  }
}
