/*
 * Path parsing for okio on raw bytes, handling both slash kinds. rootLength measures a path's
 * root, and resolve joins a child onto a base using the base's separator. toPath rebuilds any
 * joined or parsed buffer into canonical form: one root, one separator kind, no '.' or empty
 * segments, and '..' folded when normalizing. An empty result becomes '.'.
 */
package okio.internal

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path

/** okio's path helpers: separators, root length, resolve and a path read from a buffer. */
internal object PathBytes {
  @JvmField val SLASH: ByteString = "/".encodeUtf8()
  @JvmField val BACKSLASH: ByteString = "\\".encodeUtf8()
  @JvmField val ANY_SLASH: ByteString = "/\\".encodeUtf8()
  @JvmField val DOT: ByteString = ".".encodeUtf8()
  @JvmField val DOT_DOT: ByteString = "..".encodeUtf8()

  /** Length of the root ('/', '\', '\\server' or 'C:\'), or -1 for a relative path. */
  fun rootLength(path: Path): Int {
    val bytes = path.bytes
    // An empty path has no root, so the result is -1.
    if (bytes.size == 0) return -1
    // A leading '/' is a one-byte root whatever follows, so /a gives 1.
    if (bytes[0] == '/'.code.toByte()) return 1
    if (bytes[0] == '\\'.code.toByte()) {
      // Two leading backslashes start a UNC root that runs to the next backslash after them:
      // \\server\share gives 8, and \\server alone gives its full length.
      if (bytes.size > 2 && bytes[1] == '\\'.code.toByte()) {
        val uncRootEnd = bytes.indexOf(BACKSLASH, 2)
        return if (uncRootEnd == -1) bytes.size else uncRootEnd
      }
      // A lone leading backslash is a one-byte root, and so is a path of exactly two backslashes.
      return 1
    }
    // A drive root needs a letter, a colon and a backslash: C:\x gives 3, 1:\x gives -1, and C:x
    // falls through to -1.
    if (bytes.size > 2 && bytes[1] == ':'.code.toByte() && bytes[2] == '\\'.code.toByte()) {
      val c = bytes[0].toInt().toChar()
      return if (c in 'a'..'z' || c in 'A'..'Z') 3 else -1
    }
    return -1
  }

  /** Resolves [child] against [path]; an absolute child or one with a volume is returned as is. */
  fun resolve(path: Path, child: Path, normalize: Boolean): Path {
    // An absolute child, or one with a volume letter, replaces the base.
    if (rootLength(child) != -1 || child.volumeLetter() != null) return child
    // The separator comes from the base, else the child, else the platform separator; a path with
    // both kinds yields '/'.
    val slash = slash(path) ?: slash(child) ?: slashOf(Path.separator[0])
    val buffer = Buffer().write(path.bytes)
    // An empty base adds no separator, so resolving a against an empty path yields a.
    if (buffer.size > 0) buffer.write(slash)
    buffer.write(child.bytes)
    // The joined bytes go through toPath, which folds '..' only when normalize is set.
    return toPath(buffer, normalize)
  }

  /** Reads [buffer] as a path, dropping '.' and empty segments; [normalize] also folds '..'. */
  fun toPath(buffer: Buffer, normalize: Boolean): Path {
    var slash: ByteString? = null
    val result = Buffer()
    var leadingSlashCount = 0
    // Counts the leading separators; the first one fixes the separator kind for the whole result.
    while (buffer.rangeEquals(0L, SLASH) || buffer.rangeEquals(0L, BACKSLASH)) {
      val byte = buffer.readByte()
      slash = slash ?: slashOf(byte.toInt().toChar())
      leadingSlashCount++
    }
    // Two or more leading backslashes keep a UNC root of two backslashes; any other run of leading
    // separators collapses to one, so //a becomes /a.
    if (leadingSlashCount >= 2 && slash == BACKSLASH) {
      result.write(BACKSLASH).write(BACKSLASH)
    } else if (leadingSlashCount > 0) {
      result.write(slash!!)
    } else {
      // With no leading separator, the kind comes from the first separator in the path, or from
      // the platform separator if there is none.
      val limit = buffer.indexOfElement(ANY_SLASH)
      if (slash == null) {
        slash = slashOf(if (limit == -1L) Path.separator[0] else buffer[limit].toInt().toChar())
      }
      // A drive prefix is copied only when backslash is the separator: C:\x copies the three bytes
      // C:\, and a bare C: copies two.
      if (slash == BACKSLASH && buffer.size >= 2 && buffer[1] == ':'.code.toByte() &&
        buffer[0].toInt().toChar().let { it in 'a'..'z' || it in 'A'..'Z' }
      ) {
        result.write(buffer, if (limit == 2L) 3L else 2L)
      }
    }
    // Any root written, including a drive prefix without a backslash, makes the path absolute for
    // '..' handling.
    val absolute = result.size > 0
    val parts = mutableListOf<ByteString>()
    while (!buffer.exhausted()) {
      val limit = buffer.indexOfElement(ANY_SLASH)
      val part = if (limit == -1L) buffer.readByteString() else buffer.readByteString(limit)
      if (limit != -1L) buffer.readByte()
      if (part == DOT_DOT) {
        // A '..' directly under a root is dropped, so /.. becomes /.
        if (absolute && parts.isEmpty()) continue
        // '..' is kept when not normalizing, or in a relative path with nothing to undo or only
        // '..' so far: ../../a stays, while a/b/.. becomes a when normalizing.
        if (!normalize || (!absolute && (parts.isEmpty() || parts.last() == DOT_DOT))) {
          parts.add(part)
        } else {
          parts.removeAt(parts.size - 1)
        }
      } else if (part != DOT && part != ByteString.EMPTY) {
        parts.add(part)
      }
    }
    for (i in parts.indices) {
      // All segments are joined with the chosen separator, so mixed separators come out as one
      // kind.
      if (i > 0) result.write(slash!!)
      result.write(parts[i])
    }
    // A path that reduces to nothing, such as a/.. when normalizing, becomes '.'.
    if (result.size == 0L) result.write(DOT)
    return Path(result.readByteString())
  }

  private fun slash(path: Path): ByteString? = when {
    // '/' wins when a path contains both kinds; null means it contains neither.
    path.bytes.indexOf(SLASH) != -1 -> SLASH
    path.bytes.indexOf(BACKSLASH) != -1 -> BACKSLASH
    else -> null
  }

  /**
   * Any character other than a backslash maps to '/'.
   */
  private fun slashOf(char: Char): ByteString = if (char == '\\') BACKSLASH else SLASH
}
