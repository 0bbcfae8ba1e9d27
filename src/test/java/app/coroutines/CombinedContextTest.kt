/*
 * Tests of CombinedContext built with + from three keyed elements and one interceptor. They cover
 * lookup by key and replacing an element of the same key, with the later one kept. They also check
 * the interceptor staying outermost, minusKey reusing existing nodes, innermost-first fold and
 * toString, and equality that ignores order.
 */
package app.coroutines

import org.junit.Assert.*
import org.junit.Test

class CombinedContextTest {
    private object KA : ContextKey
    private object KB : ContextKey
    private object KC : ContextKey
    private data class E(val n: String, override val key: ContextKey) : ContextElement { override fun toString() = n }
    private data class I(val n: String) : ContextInterceptor { override fun toString() = n }
    private val a = E("a", KA)
    private val b = E("b", KB)
    private val c = E("c", KC)
    private val i = I("i")
    /**
     * The cast holds because three distinct keys nest as (a + b) + c, with c the outer element and
     * a + b in left, as the minusKey(KC) check confirms.
     */
    private val abc = (a + b + c) as CombinedContext

    @Test fun getSearchesOuterToInnerElseNull() {
        assertSame(c, abc[KC])
        assertSame(a, abc[KA])
        assertNull((a + b)[KC])
    }

    @Test fun plusKeepsOneOfEachKeyLaterWinsInterceptorOutermost() {
        assertSame(abc, abc + EmptyCoroutineContext)
        assertEquals(E("x", KA), a + E("x", KA))
        // Adding x under KA removes a and appends x, so x prints last.
        assertEquals("[b, c, x]", (abc + E("x", KA)).toString())
        assertEquals("[a, i]", (a + i).toString())
        assertEquals("[a, i]", (i + a).toString())
        assertEquals("[x, i]", (i + a + E("x", KA)).toString())
        val abi = a + i + b
        assertEquals("[a, b, i]", abi.toString())
        // Even when added between a and b, the interceptor ends up as the outermost element.
        assertSame(i, (abi as CombinedContext).element)
        assertSame(i, abi[ContextInterceptor])
    }

    @Test fun minusKeyReusesNodesAndUnwrapsASingleElement() {
        assertSame(abc, abc.minusKey(ContextInterceptor))
        assertSame(abc.left, abc.minusKey(KC))
        // Removing one key from a two-element context yields the remaining element itself, not a
        // wrapper.
        assertSame(b, (a + b).minusKey(KA))
        assertEquals("[b, c]", abc.minusKey(KA).toString())
    }

    @Test fun foldAndToStringRunInnermostFirst() {
        assertEquals(listOf(a, b, c), abc.fold(listOf<ContextElement>()) { l, e -> l + e })
        assertEquals("[a, b, c]", abc.toString())
    }

    @Test fun equalityAndHashIgnoreOrderButNotSizeOrValues() {
        val ab = a + b
        assertEquals(ab, b + a)
        assertEquals(ab.hashCode(), (b + a).hashCode())
        assertNotEquals(ab, abc)
        assertNotEquals(abc, ab)
        assertNotEquals(ab, E("x", KA) + b)
        assertNotEquals(ab, a + E("x", KB))
        assertNotEquals(ab, a)
    }
}
