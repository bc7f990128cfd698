/*
 * Null, empty or whitespace-only strings count as blank; the scan stops with false at the first
 * non-whitespace character.
 */
@file:JvmName("CommonUtils")
@file:JvmMultifileClass

package app.common

fun isBlank(str: String?): Boolean {
    if (str == null) {
        return true
    }
    for (char in str) {
        if (!char.isWhitespace()) {
            return false
        }
    }
    return true
}
