package app.channel;

import kotlin.text.Regex;

/** Host patterns for CompatUtils. */
public final class HostPatterns {
    private HostPatterns() {
    }

    /** A dotted IPv4 literal, so that only literal addresses are resolved and no name is looked up. */
    public static final Regex hostPattern = new Regex("\\d{1,3}(\\.\\d{1,3}){3}");
}
