/*
 * Holds the view-tag ids under which pooling flags and listener holders are stored on views.
 */
package app.ui;

import com.ixvinix.overlay.R;

public abstract class PoolingTags {
    public static final int is_pooling_container_tag = R.id.is_pooling_container_tag;
    public static final int pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag;
}
