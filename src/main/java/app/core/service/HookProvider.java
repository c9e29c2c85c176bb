package app.core.service;

import app.core.framework.base.registry.target.PermissionChecker;

/** The permission provider that a provider table registers. */
public class HookProvider implements PermissionChecker {
}
