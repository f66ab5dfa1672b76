package binding;

/** Stand-in for a Firebase component's provider, written from MultiActionHandler, which only registers it. */
public interface ServiceBinding {
}
