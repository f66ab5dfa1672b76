package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK event result (shrunk name i40), written from SerialTask 17: a name and its parameters. */
public final class i40 {
    public final String name;
    public final java.util.Map<String, String> params;

    public i40(String name, java.util.Map<String, String> params) {
        this.name = name;
        this.params = params;
    }
}
