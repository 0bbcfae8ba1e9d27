// Stand-in for Media3's DataSource.Factory type.
package O;

public interface g_2 {
}
