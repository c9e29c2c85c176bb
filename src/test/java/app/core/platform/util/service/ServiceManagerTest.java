/*
 * Checks ServiceManager's lookup tables: for five target interfaces, get returns an instance of
 * the expected implementation class. getAll for CloudAgent must hold exactly one registration, and
 * a type with no registration, here Runnable, gives null. The test does no registration of its
 * own, so the entries must already be in place when ServiceManager is first used.
 */
package app.core.platform.util.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.framework.base.registry.target.CloudAgent;
import app.core.framework.base.registry.target.PermissionChecker;
import app.core.hook.ad.AdProvider;
import app.core.platform.util.service.lifecycle.TaskRunner;
import app.core.service.HookProvider;
import app.history.AppManager;
import sdk.core.common.api.service.bridge.CoreService;
import sdk.core.module.impl.CoreServiceImpl;
import sdk.support.holder.ActivityHolder;
import sdk.support.internal.common.support.target.CacheTarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void eachTableAnswersItsTargetTypeWithTheRegisteredInstance() {
        assertTrue(ServiceManager.get(CoreService.class) instanceof CoreServiceImpl);
        assertTrue(ServiceManager.get(TaskRunner.class) instanceof AppManager);
        assertTrue(ServiceManager.get(PermissionChecker.class) instanceof HookProvider);
        assertTrue(ServiceManager.get(CloudAgent.class) instanceof AdProvider);
        assertTrue(ServiceManager.get(CacheTarget.class) instanceof ActivityHolder);
        // getAll returns the registered instances for the type; a second CloudAgent registration
        // would raise this count to 2 and fail here.
        assertEquals(1, ServiceManager.getAll(CloudAgent.class).size());
        // An unknown type yields null rather than an exception.
        assertNull(ServiceManager.get(Runnable.class));
    }
}
