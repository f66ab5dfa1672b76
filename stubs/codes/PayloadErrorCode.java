package codes;

/** Stand-in for datatransport's dropped-event reasons, written from MultiActionHandler (the SDK's spelling). */
public enum PayloadErrorCode {
    INVALID_PAYLOD
}
