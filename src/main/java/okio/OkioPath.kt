package okio

import java.io.File
import java.nio.file.Paths
import okio.internal.PathBytes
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
      var i = PathBytes.rootLength(this)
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
    if (bytes == PathBytes.DOT || bytes == PathBytes.SLASH || bytes == PathBytes.BACKSLASH) return null
    if (bytes.endsWith(PathBytes.DOT_DOT) && (bytes.size == 2 ||
        bytes.rangeEquals((bytes.size - 3), PathBytes.SLASH, 0, 1) ||
        bytes.rangeEquals((bytes.size - 3), PathBytes.BACKSLASH, 0, 1))
    ) {
      // case: '..', '../..' or 'a/..'
      return null
    }
    // A backslash is searched only when no slash occurs, so the last slash wins over any backslash.
    var slash = bytes.lastIndexOf(PathBytes.SLASH)
    if (slash == -1) {
      slash = bytes.lastIndexOf(PathBytes.BACKSLASH)
    }

    return when {
      slash == 2 && volumeLetter() != null -> {
        // case: 'C:\a' with slash being '\'
        if (bytes.size == 3) null else Path(bytes.substring(endIndex = 3))
      }
      slash == 1 && bytes.startsWith(PathBytes.BACKSLASH) -> null
      slash == -1 && volumeLetter() != null -> {
        // case: 'C:'
        if (bytes.size == 2) null else Path(bytes.substring(endIndex = 2))
      }
      slash == -1 -> {
        // case: 'xyz' with slash being -1
        Path(PathBytes.DOT)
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

  fun resolve(child: String): Path = PathBytes.resolve(this, PathBytes.toPath(Buffer().writeUtf8(child), false), false)

  /**
   * Ordering uses only the bytes, which keeps it consistent with equals and hashCode.
   */
  override fun compareTo(other: Path): Int = bytes.compareTo(other.bytes)

  fun toFile(): File = File(toString())

  fun toNioPath(): NioPath = Paths.get(toString())

  override fun equals(other: Any?): Boolean = other is Path && other.bytes == bytes

  fun volumeLetter(): Char? {
    // Example: "C:" gives 'C' and "1:" gives null.
    if (bytes.indexOf(PathBytes.SLASH) == -1 &&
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
