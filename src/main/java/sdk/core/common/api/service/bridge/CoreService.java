package sdk.core.common.api.service.bridge;

/** Target type of the core service in the service table. */
public interface CoreService {
}
