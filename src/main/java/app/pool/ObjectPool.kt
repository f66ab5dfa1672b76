/*
 * Keeps objects in a fixed-size array used as a stack: release pushes onto the end, and acquire
 * pops the most recent object and clears its slot. The no-argument constructor gives 256 slots;
 * the other takes a positive maximum size.
 */
package app.pool

open class ObjectPool {
    val mode: Int
    var size: Int
    val items: Array<Any?>

    constructor() {
        this.mode = 0
        size = 0
        items = arrayOfNulls(256)
    }

    constructor(maxSize: Int) {
        mode = 1
        size = 0
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            items = arrayOfNulls(maxSize)
        }
    }

    /**
     * Returns null when empty; with maxSize 2, releasing a and then b makes acquire return b
     * first, then a.
     */
    open fun acquire(): Any? {
        val instance: Any?
        return if (mode == 0) {
            if (size > 0) instance = items[size - 1]
            else return null

            items[size - 1] = null
            --size
            instance
        } else {
            if (size > 0) instance = items[size - 1]
            else return null

            items[size - 1] = null
            --size
            instance
        }
    }

    /**
     * When the pool is full the instance is dropped without notice, and duplicates are not
     * checked.
     */
    open fun release(instance: PooledItem) {
        if (size < items.size) {
            items[size] = instance
            ++size
        }
    }

    /**
     * Scans the stored items by identity and throws if the instance is already there; returns
     * false only when full.
     */
    open fun releaseIfAbsent(instance: Any): Boolean {
        var i = 0

        while (i < size) {
            if (items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            } else {
                ++i
            }
        }

        if (size < items.size) {
            items[size] = instance
            ++size
            return true
        } else {
            return false
        }
    }
}
