package async;

// Turns a finished task into the next result, or into the next task when chained.
public interface Continuation {
    Object call(TaskHandle task) throws Exception;
}
