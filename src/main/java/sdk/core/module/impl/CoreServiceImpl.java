package sdk.core.module.impl;

import sdk.core.common.api.service.bridge.CoreService;

/** The core service that the service table registers. */
public class CoreServiceImpl implements CoreService {
}
