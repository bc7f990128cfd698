package app.bytes

import stream.FeedVideoLayer
import stream.ReportDispatcher
import stream.SpeedBoostState

@JvmField
val hexDigitBytes: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Returns true if the bytes of this buffer starting at `segmentPos` in `segment` are
 * equal to `bytes[1 until bytesLimit]`.  */
@Suppress("NAME_SHADOWING")
internal fun rangeEquals(
    segment: FeedVideoLayer,
    segmentPos: Int,
    bytes: ByteArray, bytesLimit: Int
): Boolean {
    // The parameters are shadowed by local vars so the walk can move across segments without a
    // separate cursor object.
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    // Starts at 1, so `bytes[0]` is never compared here and the caller must have matched it
    // already.
    var i = 1
    while (i < bytesLimit) {
        // Reaching the end of a segment continues at the next one. The caller must ensure enough
        // bytes remain, or `next!!` throws.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}

internal fun readUtf8Line(source: ReportDispatcher, newline: Long): String {
    // `newline` is the index of '\n'. The `> 0` check keeps `getByte(-1)` from being read when the
    // line is empty. Example: "ab\r\n" has newline = 3, so 2 bytes "ab" are read and 2 are
    // skipped.
    return if (newline > 0 && source.getByte(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = source.readString(newline - 1, Charsets.UTF_8)
        source.skip(2) // '\r\n'
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = source.readString(newline, Charsets.UTF_8)
        source.skip(1) // '\n'
        result
    }
}

fun select(
    source: ReportDispatcher,
    options: SpeedBoostState,
    selectTruncated: Boolean
): Int {
    // An empty source matches nothing. It is reported as truncated (-2) only when the caller asked
    // for that.
    val head = source.head ?: return if (selectTruncated) -2 else -1

    var s: FeedVideoLayer? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var triePos = 0

    // The last option seen that ends at a node already passed. It is returned when the input stops
    // matching the trie.
    var prefixIndex = -1

    o@ while (true) {
        // Every trie node starts with its length and the index of an option that ends here, or -1.
        val stringsLength = trie[triePos++]
        val result = trie[triePos++]
        if (result != -1) prefixIndex = result

        if (s == null) break // The source ended exactly where this node starts.

        val nextStep: Int
        if (stringsLength < 0) {
            // A run of bytes that must all match in order.
            val trieLimit = triePos + -1 * stringsLength
            while (true) {
                // Masked to 0..255 because trie entries are unsigned byte values held in ints.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex
                val scanComplete = triePos == trieLimit

                if (pos == limit) {
                    // Continue in the next segment.
                    s = s!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data
                    // Wrapping back to `head` means the whole source has been consumed; `s = null`
                    // marks that end.
                    if (s === head) {
                        if (!scanComplete) break@o // The source ended in the middle of the run.
                        s = null
                    }
                }

                if (scanComplete) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // A choice between single bytes, followed by the next step for each of them.
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + stringsLength
            while (true) {
                // No branch of this choice matches the byte, so the best earlier prefix wins.
                if (triePos == selectLimit) return prefixIndex

                if (byte == trie[triePos]) {
                    // Next-step entries sit `stringsLength` slots after their bytes, in the same
                    // order.
                    nextStep = trie[triePos + stringsLength]
                    if (pos == limit) {
                        // Continue in the next segment.
                        s = s!!.next!!
                        pos = s.pos
                        limit = s.limit
                        data = s.data
                        if (s === head) {
                            s = null
                        }
                    }
                    break
                }

                triePos++
            }
        }

        // A non-negative step is the matched option; a negative one points to the next node.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
    }

    // The source ran out before the trie reached an answer.
    if (selectTruncated) {
        return -2
    }

    return prefixIndex
}
