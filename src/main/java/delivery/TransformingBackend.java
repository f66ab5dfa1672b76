package delivery;

import backends.TransportFactory;
import events.PendingEvent;

// A backend that adds its own fields to each event before it is stored (datatransport's
// TransportBackend.decorate).
public interface TransformingBackend extends TransportFactory {
    PendingEvent decorate(PendingEvent event);
}
