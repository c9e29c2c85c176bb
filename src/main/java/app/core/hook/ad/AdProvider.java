package app.core.hook.ad;

import app.core.framework.base.registry.target.CloudAgent;

/** The cloud provider that a provider table registers. */
public class AdProvider implements CloudAgent {
}
