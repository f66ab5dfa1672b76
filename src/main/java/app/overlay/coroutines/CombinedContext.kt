/*
 * Holds a coroutine context of two or more elements as a chain that leans left: each node keeps
 * one element plus a left context, and the code assumes the innermost left is a single element.
 * Lookups walk from the newest element to the oldest, while fold visits the oldest first. plus
 * rebuilds the chain so a ContinuationInterceptor stays at the outermost node, where get finds it
 * on the first step. For serialization the chain becomes a flat array, which is added back
 * together on read.
 */
package app.overlay.coroutines

import java.io.Serializable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    @Suppress("UNCHECKED_CAST")
    private fun writeReplace(): Any {
        val size = size()
        // The array is filled in fold order, oldest first, so re-adding in array order restores
        // the same sequence.
        val elements = arrayOfNulls<CoroutineContext>(size)
        val index = Ref.IntRef()
        fold(Unit) { _, element ->
            elements[index.element++] = element
        }
        // Throws IllegalStateException if fold visited a different number of elements than size
        // counted.
        check(index.element == size) // Ensure we've filled all elements and haven't missed any
        return Serialized(
            elements as Array<CoroutineContext>
        )
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 for this node's element and the innermost single element; for node(C,
        // node(B, A)) the loop steps once and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            ++size
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // fast path -- compare sizes first
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            if (!other.contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // the innermost left part is a single element
                return other.contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun hashCode(): Int {
        // Recursing this way sums the element hashes, so the result is order-independent and
        // matches equals.
        return left.hashCode() + element.hashCode()
    }

    /**
     * Recursing into left before applying operation makes operation see the oldest element first
     * and this node's element last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // The newest element is checked first and the first match is returned.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Keys are unique in the chain, so once this element matches, dropping it means returning
        // left alone.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing changed avoids a new node, and an empty left collapses
            // to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    override fun plus(context: CoroutineContext): CoroutineContext =
        when {
            context === EmptyCoroutineContext -> this
            else -> context.fold<CoroutineContext>(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) element else {
                    val interceptor = removed[ContinuationInterceptor]
                    // Example: [Job, Interceptor] plus Name finds the interceptor, leaves Job as
                    // left, and builds node(Interceptor, node(Name, Job)).
                    if (interceptor == null) CombinedContext(element, removed) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else
                            CombinedContext(interceptor, CombinedContext(element, left))
                    }
                }
            }
        }

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"

    // The serialized form: the elements in order, folded back into a context when read.
    private class Serialized(val elements: Array<CoroutineContext>) : Serializable {
        /**
         * Folding from EmptyCoroutineContext with plus rebuilds the chain, interceptor placement
         * included.
         */
        private fun readResolve(): Any = elements.fold(EmptyCoroutineContext, CoroutineContext::plus)
    }
}
