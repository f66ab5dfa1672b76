/*
 * Immutable triple of package name, id and activity name, passed to the constructor in that order.
 */
package app.model;

public final class ComponentKey {
   public final int id;
   public final String activityName;
   public final String packageName;

   public ComponentKey(String packageName, int id, String activityName) {
      this.packageName = packageName;
      this.activityName = activityName;
      this.id = id;
   }
}
