package priority;

/**
 * Stand-in for Google's datatransport Priority, written from its callers (MultiActionHandler,
 * PriorityMapping).
 */
public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
