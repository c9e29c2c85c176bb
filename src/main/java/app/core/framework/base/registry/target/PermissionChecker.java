package app.core.framework.base.registry.target;

/** Target type of the permission provider in a provider table. */
public interface PermissionChecker {
}
