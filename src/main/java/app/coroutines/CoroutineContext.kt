package app.coroutines

import java.io.Serializable

/** A key of a context's elements. */
interface ContextKey

/** A set of elements, one for each key. */
interface CoroutineContext {
    operator fun get(key: ContextKey): ContextElement?

    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R

    fun minusKey(key: ContextKey): CoroutineContext

    /** Merges as CombinedContext.plus does: a key once, the later element wins, the interceptor outermost. */
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this) { acc, element ->
            when {
                acc is CombinedContext -> acc + element
                // From here acc is a single element.
                acc.minusKey(element.key) === EmptyCoroutineContext -> element
                acc[ContextInterceptor] != null -> CombinedContext(element, acc as ContextElement)
                else -> CombinedContext(acc, element)
            }
        }
}

/** An element of a context, itself a context of one. */
interface ContextElement : CoroutineContext {
    val key: ContextKey

    override operator fun get(key: ContextKey): ContextElement? = if (this.key == key) this else null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = operation(initial, this)

    override fun minusKey(key: ContextKey): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this
}

/** The element that intercepts continuations; its companion object is its key. */
interface ContextInterceptor : ContextElement {
    companion object : ContextKey

    override val key: ContextKey get() = ContextInterceptor
}

/** The context that holds nothing. */
object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun get(key: ContextKey): ContextElement? = null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: ContextKey): CoroutineContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
