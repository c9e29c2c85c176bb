package app.core.framework.base.registry.target;

/** Target type of the cloud provider in a provider table. */
public interface CloudAgent {
}
