/*
 * Plain mutable holder of three texts; every field starts null.
 */
package app.model;

public final class LabelSet {
   public String title;
   public String subtitle;
   public String summary;
}
