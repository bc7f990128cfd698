/*
 * A mutable 2D point with float coordinates, plus an angular measure from it to a VertexData.
 */
package geometry

import shapes.MathUtil
import shapes.VertexData

class Point2 {
    @JvmField
    var x: Float

    @JvmField
    var y: Float

    constructor() {
        x = 0f
        y = 0f
    }

    constructor(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun distanceTo(c: VertexData): Float {
        // Subtracts the angle toward c's origin from the angle toward its current position, both
        // seen from this point, then wraps the difference by MathUtil.FULL_TURN.
        val d = MathUtil.angle(c.x() - x, c.y() - y) - MathUtil.angle(c.origin[0] - x, c.origin[1] - y)
        val period = MathUtil.FULL_TURN
        val dist = MathUtil.wrap(d, period)
        // values within a hair of a full period count as zero
        return if (dist > period - 0.0001f) {
            0f
        } else dist
    }
}
