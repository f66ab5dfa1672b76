package appsetinfo;

// An app set id and its scope (play-services' AppSetIdInfo role); scope 1 is the app.
public final class AppSetIdResult {
    public final String id;
    public final int scope;

    public AppSetIdResult(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
