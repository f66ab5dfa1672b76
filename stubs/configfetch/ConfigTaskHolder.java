package configfetch;

/**
 * Stand-in for Firebase Remote Config's config-cache client, written from its caller
 * MultiActionHandler: cachedTask is the last completed task.
 */
public final class ConfigTaskHolder {
    public Object cachedTask;
}
