package okio

internal class PeekSource(
  @JvmField val upstream: BufferedSource,
) : Source {
  val buffer: Buffer = upstream.buffer

  @JvmField var expectedSegment: Segment? = buffer.head

  /**
   * -1 marks an upstream buffer that was empty when this source was created.
   */
  @JvmField var expectedPos: Int = expectedSegment?.pos ?: -1
  private var position: Long = 0L

  private var closed = false

  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    // Source becomes invalid if there is an expected Segment and it and the expected position
    // do not match the current head and head position of the upstream buffer
    check(
      expectedSegment == null ||
        (expectedSegment === buffer.head && expectedPos == buffer.head!!.pos),
    ) {
      "Peek source is invalid because upstream source was used"
    }
    if (byteCount == 0L) return 0L
    // This asks for one byte past what was already peeked. False means upstream is exhausted.
    if (!upstream.request(position + 1)) return -1L

    if (expectedSegment == null && buffer.head != null) {
      // The upstream buffer had no data when this source was created, but it does now.
      // Start reading from what is now the head.
      expectedSegment = buffer.head
      expectedPos = buffer.head!!.pos
    }

    // Copying leaves upstream's buffer unchanged. Example: size 10, position 8, byteCount 5 reads
    // 2.
    val bytesToRead = minOf(byteCount, buffer.size - position)
    buffer.copyTo(sink, position, bytesToRead)
    position += bytesToRead
    return bytesToRead
  }

  override fun timeout(): Timeout = upstream.timeout()

  override fun close() {
    // Only this view closes; upstream stays open.
    closed = true
  }
}
