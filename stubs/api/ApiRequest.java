package api;

/** Stand-in for a play-services API request, written from BackgroundTask (a type only). */
public final class ApiRequest {
}
