/*
 * Holds a coroutine context as a left-leaning chain in which each node pairs an older context with
 * its newest element. get, minusKey and equals walk that chain. plus drops any element with the
 * same key before adding, and keeps a ContextInterceptor outermost.
 */
package app.coroutines

import java.io.Serializable

class CombinedContext(
    val left: CoroutineContext,
    val element: ContextElement,
) : CoroutineContext, Serializable {

    override fun minusKey(key: ContextKey): CoroutineContext {
        element[key]?.let { return left }

        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps the chain shared; a single survivor is
            // returned bare instead of inside a node.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // Both chains must hold the same number of elements
        var otherSize = 2
        var otherNode: CombinedContext = other
        while (true) {
            otherNode = otherNode.left as? CombinedContext ?: break
            otherSize++
        }
        var size = 2
        var node: CombinedContext = this
        while (true) {
            node = node.left as? CombinedContext ?: break
            size++
        }
        if (otherSize != size) return false
        // Every element of this chain must be present in the other one
        node = this
        while (true) {
            // With equal sizes and one element per key, finding each element of this chain in the
            // other proves equality regardless of order.
            if (other[node.element.key] != node.element) return false
            val next = node.left
            if (next !is CombinedContext) {
                val last = next as ContextElement
                return other[last.key] == last
            }
            node = next
        }
    }

    override operator fun get(key: ContextKey): ContextElement? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    override fun hashCode(): Int {
        // Summing element hashes ignores order, which agrees with equals.
        return left.hashCode() + element.hashCode()
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else {
                val interceptor = removed[ContextInterceptor]
                if (interceptor == null) CombinedContext(removed, element) else {
                    val left = removed.minusKey(ContextInterceptor)
                    if (left === EmptyCoroutineContext) CombinedContext(element, interceptor)
                    else CombinedContext(CombinedContext(left, element), interceptor)
                }
            }
        }

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
