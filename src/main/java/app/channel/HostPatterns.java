package app.channel;

import z2.c_2;

/** Host patterns for CompatUtils. */
public final class HostPatterns {
    private HostPatterns() {
    }

    /** A dotted IPv4 literal, so that only literal addresses are resolved and no name is looked up. */
    public static final c_2 hostPattern = new c_2("\\d{1,3}(\\.\\d{1,3}){3}");
}
