package app.sort

// Mode 0 sorts in natural order, any other mode in reverse natural order.
class NaturalOrderComparator(@JvmField val mode: Int) : Comparator<Any> {

    /**
     * Mode 0 compares left against right; any other mode swaps the arguments. A non-Comparable
     * left operand throws ClassCastException.
     */
    override fun compare(left: Any, right: Any): Int = when (mode) {
        0 -> (left as Comparable<Any>).compareTo(right)
        else -> (right as Comparable<Any>).compareTo(left)
    }

    /**
     * Hands back the shared instance for the opposite direction instead of wrapping this one.
     */
    override fun reversed(): Comparator<Any> = when (mode) {
        0 -> DESCENDING
        else -> ASCENDING
    }

    companion object {
        @JvmField
        val ASCENDING = NaturalOrderComparator(0)

        @JvmField
        val DESCENDING = NaturalOrderComparator(1)
    }
}
