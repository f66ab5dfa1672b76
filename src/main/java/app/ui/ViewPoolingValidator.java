/*
 * Walks a view and all of its descendants, giving each one a ListenerHolder tag if it lacks one.
 * It throws as soon as any holder contains listeners. The tag ids come from PoolingTags.
 */
package app.ui;

import android.view.View;

import app.coroutines.ReleaseErrors;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import sequences.SequenceIterator;

import views.DescendantsWalker;

public abstract class ViewPoolingValidator {

    public static final int poolingContainerListenerHolderTag = PoolingTags.pooling_container_listener_holder_tag;
    public static final int isPoolingContainerTag = PoolingTags.is_pooling_container_tag;

    public static final void validatePoolingContainers(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Walks the view itself and all of its descendants.
        SequenceIterator iterator = new SequenceIterator();
        DescendantsWalker walker = new DescendantsWalker(view, iterator);
        // The walker and iterator are linked in both directions before the loop, so each hasNext
        // call drives the walker one step.
        walker.completion = iterator;
        iterator.nextStep = walker;
        while (iterator.hasNext()) {
            View next = (View) iterator.next();
            int tagKey = ViewPoolingValidator.poolingContainerListenerHolderTag;
            ListenerHolder h = (ListenerHolder) next.getTag(tagKey);
            // A missing holder is created and stored, so every view visited before a throw ends up
            // tagged.
            if (h == null) {
                h = new ListenerHolder();
                next.setTag(tagKey, h);
            }
            ArrayList listeners = h.listeners;
            int lastIndex = CollectionsKt.getLastIndex(listeners);
            // getLastIndex is -1 for an empty list, so any listener at all throws. For example,
            // two listeners give last index 1.
            if (-1 < lastIndex) {
                throw ReleaseErrors.forListener(lastIndex, listeners);
            }
        }
    }
}
