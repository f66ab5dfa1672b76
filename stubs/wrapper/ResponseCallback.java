package wrapper;

/**
 * Stand-in for the ads SDK's object wrapper (IObjectWrapper role), written from SerialTask and
 * OverlayActivity: it carries one object across the SDK's binder boundary.
 */
public interface ResponseCallback {
    Object unwrap();
}
