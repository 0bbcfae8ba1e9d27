// Stand-in for Media3's ColorInfo: prints as the text it was given.
package J;

public final class h_2 {
    private final String text;

    public h_2(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
