package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import loading.InitCallback;

// Passes a load's outcome on to the caller's callback, then shuts down the executor it ran on.
public final class LoaderCallback extends InitCallback {
    private final InitCallback callback;
    private final ThreadPoolExecutor executor;

    public LoaderCallback(InitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            callback.onError(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
