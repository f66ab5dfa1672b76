package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component StartupManager builds from the manifest's metadata: its dependencies are built
 * first, then createComponent makes it.
 */
public interface StartupComponent {
    Object createComponent(Context context);

    List listDependencies();
}
