package app.metadata;

/**
 * Data about when a splice should occur.
 */
public final class ComponentSplice {

  /**
   * The component's tag.
   */
  public final int componentTag;
  /**
   * The component's PTS, or -9223372036854775807 if not known.
   */
  public final long pts;
  /**
   * The component's adjusted PTS, or -9223372036854775807 if not known.
   */
  public final long adjustedPts;

  /**
   * @param componentTag The components tag.
   * @param pts The PTS value associated with the component.
   * @param adjustedPts The adjusted PTS value associated with the component.
   */
  public ComponentSplice(long pts, int componentTag, long adjustedPts) {
    this.componentTag = componentTag;
    this.pts = pts;
    this.adjustedPts = adjustedPts;
  }

}
