package sdk.core.common.api.service.bridge;

/** The engine bridge's service, registered in the service table com.app.registry.ServiceRegistry. */
public interface CoreService extends ValueChecker {
}
