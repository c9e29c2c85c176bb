package sdk.core.common.api.service;

import com.app.registry.ServiceRegistry;

import sdk.core.common.api.service.bridge.CoreService;
import sdk.core.common.api.service.bridge.ValueChecker;

/** The value checker of the engine bridge: the service registered for CoreService in the service table. */
public final class CheckerHolder {

    public static ValueChecker checker = (ValueChecker) new ServiceRegistry().getServiceMap().get(CoreService.class).get(0);

    private CheckerHolder() {}
}
