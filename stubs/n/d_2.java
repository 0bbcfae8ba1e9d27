// Stand-in for AndroidX core's path helper: whether a file path lies in a root path.
package n;

public final class d_2 {
    public static boolean a(String filePath, String rootPath) {
        if (filePath.equals(rootPath)) {
            return true;
        }
        String prefix = rootPath.endsWith("/") ? rootPath : rootPath + "/";
        return filePath.startsWith(prefix);
    }
}
