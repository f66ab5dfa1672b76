package callbacks;

import androidx.appcompat.widget.y_2;

/**
 * Stand-in for Firebase's ComponentFactory, written from MultiActionHandler: builds a component
 * from the container that supplies its dependencies.
 */
public interface ResultCallback {
    Object create(y_2 container);
}
