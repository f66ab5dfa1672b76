package service;

import android.os.Binder;

import com.ixvinix.overlay.model.service.BaseService;

/** What a bound client gets from a BaseService: the service itself (OverlayServiceConnection). */
public final class ServiceBinder extends Binder {
	public final BaseService service;

	public ServiceBinder(BaseService service) {
		this.service = service;
	}
}
