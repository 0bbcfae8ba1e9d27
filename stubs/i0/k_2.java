// Stand-in for Media3's DefaultExtractorsFactory; holds nothing.
package i0;

public final class k_2 {
}
