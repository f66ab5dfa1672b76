/*
 * Copies the four edges of a Rect into read-only Int fields, so later changes to that Rect do not
 * affect it, and toRect builds a new Rect from them.
 */
package app.version

import android.graphics.Rect

/**
 * Integer edges of a [Rect], compared by value.
 */
class WindowBounds(rect : Rect) {

    val left = rect.left

    val top = rect.top

    val right = rect.right

    val bottom = rect.bottom

    fun toRect() = Rect(left, top, right, bottom)

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowBounds

        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false

        return true
    }

    /**
     * Folds the edges in order with multiplier 31; for example, edges (1,2,3,4) give
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode() = ((left * 31 + top) * 31 + right) * 31 + bottom

    override fun toString() =
            "${this::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}
