package services;

import java.util.HashMap;
import java.util.Map;

import binding.ServiceBinding;

/** Stand-in for Firebase's component registrar, written from MultiActionHandler: bindings by key. */
public final class ServiceRegistry {
    public final Map<Object, ServiceBinding> bindings = new HashMap<>();

    public void register(Object key, ServiceBinding binding) {
        bindings.put(key, binding);
    }
}
