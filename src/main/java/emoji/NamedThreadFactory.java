package emoji;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

// Makes threads with one name and a thread priority (EmojiCompat's thread factory role).
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(priority);
            runnable.run();
        }, name);
        return thread;
    }
}
