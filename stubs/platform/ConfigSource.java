package platform;

/** Stand-in for a Firebase library-version source, written from MultiActionHandler: which value it reports. */
public final class ConfigSource {
    public final int kind;

    public ConfigSource(int kind) {
        this.kind = kind;
    }
}
