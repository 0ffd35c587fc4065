/*
 * Parses LRC lyrics into timed lines. forSong finds the .lrc file next to a song, and parse turns
 * its text into entries sorted by time and shifted by any offset tag.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import java.io.File

/** One timed line of a song's lyrics: [time] in milliseconds and its [text]. */
class LrcEntry(val time: Long, val text: String) {
    companion object {
        private val LINE = Regex("""^((?:\[\d+:\d+(?:[.:]\d+)?])+)(.*)$""")
        private val TIME_TAG = Regex("""\[(\d+):(\d+)(?:[.:](\d+))?]""")
        private val OFFSET_TAG = Regex("""^\[offset:\s*([+-]?\d+)\s*]""", RegexOption.IGNORE_CASE)

        /** The lyrics in the .lrc file beside the song at [songPath] (its name, extension .lrc); none without one. */
        fun forSong(songPath: String): List<LrcEntry> {
            if (songPath.isBlank()) return emptyList()
            // For example /music/a.mp3 becomes /music/a.lrc; a path with no dot keeps its whole
            // name before .lrc.
            val file = File(songPath.substringBeforeLast('.') + ".lrc")
            return if (file.isFile) parse(file.readText()) else emptyList()
        }

        /**
         * The timed lines of LRC [text] in time order: a line with several time tags is sung at each,
         * the fraction is of a second (".5" is 500 ms), other tags are skipped and a positive
         * [offset:ms] shows every line that much sooner.
         */
        fun parse(text: String): List<LrcEntry> {
            var offset = 0L
            val entries = ArrayList<LrcEntry>()
            for (line in text.lineSequence().map { it.trim() }) {
                OFFSET_TAG.find(line)?.let { offset = it.groupValues[1].toLong() }
                // Lines without a leading numeric time tag, such as [ar:...] metadata or the
                // offset tag itself, are skipped here.
                val match = LINE.find(line) ?: continue
                val words = match.groupValues[2].trim()
                for (tag in TIME_TAG.findAll(match.groupValues[1])) {
                    val (minutes, seconds, fraction) = tag.destructured
                    // The fraction is padded, then cut to three digits: [01:02.5] gives 62000 +
                    // 500 = 62500, [01:02] gives 62000 and [01:02.1234] gives 62123.
                    val millis = (minutes.toLong() * 60 + seconds.toLong()) * 1000 + (fraction + "00").take(3).toLong()
                    entries.add(LrcEntry(millis, words))
                }
            }
            // The offset is applied after the loop, so the last offset tag counts for every line,
            // and shifted times are clamped at 0.
            return entries.map { LrcEntry(maxOf(it.time - offset, 0), it.text) }.sortedBy { it.time }
        }
    }
}
