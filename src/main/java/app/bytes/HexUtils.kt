/*
 * Converts between hex digits and their values, and finds which segment of a SegmentedByteString
 * holds a given byte offset.
 */
package app.bytes

import okio.SegmentedByteString

@JvmField
val hexDigits: CharArray = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Accepts either letter case, so 'B' and 'b' both give 11; any other character throws.
 */
fun hexDigitValue(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}


fun segmentIndex(string: SegmentedByteString, start: Int): Int {
    val directory = string.directory
    val segments = string.segments

    // Binary search the directory for start + 1; on a miss the insertion point
    // is the index of the segment that holds start.
    val key = start + 1
    var min = 0
    var max = segments.size - 1

    var segment: Int
    while (true) {
        if (min > max) {
            segment = -min - 1
            break
        }
        val mid = (min + max).ushr(1)
        val midValue = directory[mid]
        when {
            midValue < key -> min = mid + 1
            midValue > key -> max = mid - 1
            else -> {
                segment = mid
                break
            }
        }
    }

    if (segment < 0) {
        // Turns the miss code back into min: with directory entries 3 and 7, start 3 searches for
        // 4, misses with min 1, and lands in segment 1.
        segment = segment.inv()
    }
    return segment
}
