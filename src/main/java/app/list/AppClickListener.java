package app.list;

/**
 * The owner of an apps list (ItemAdapter kind 0). Its rows hand a tapped app to the owner, which
 * AppItemHolder reaches as the adapter's listener.
 */
public interface AppClickListener {
}
