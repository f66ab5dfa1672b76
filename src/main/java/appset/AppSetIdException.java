package appset;

// The app set id could not be stored (play-services appset's failure role).
public final class AppSetIdException extends Exception {
    public AppSetIdException(String message) {
        super(message);
    }
}
