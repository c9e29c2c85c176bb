/*
 * Checks SocialAgentManager's callbacks with one PlainAgent in its agents list. The setup reaches
 * the private list by reflection, replaces its contents, and routes every result into delivered;
 * the user id and name the agent reports come from system properties, which are cleared after each
 * test so they don't carry over.
 */
package com.fa.social;

import com.afa.sdk.PlainAgent;
import com.afa.sdk.SocialAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.common.common.util.util.StringDecoder;
import sdk.common.common.util.util.TextDecoder;
import sdk.social.api.SocialResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The agents are named in config XML under a hidden tag, so no agent loads in this build; these tests put the
 * plain agent where the manager's loading would and check that each callback now delivers its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialResultsTest {

    /**
     * Results in the order the manager reports them; the indexes in the tests rely on that order.
     */
    private final List<SocialResult> delivered = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Before
    public void agent() throws Exception {
        Field f = SocialAgentManager.class.getDeclaredField("agents");
        f.setAccessible(true);
        List<SocialAgent> agents = (List<SocialAgent>) f.get(SocialAgentManager.getInstance());
        // Clearing first leaves exactly one agent, and the tests expect one result per call.
        agents.clear();
        agents.add(new PlainAgent());
        SocialAgentManager.getInstance().setResultListener(delivered::add);
        System.setProperty("social.user.id", "u-42");
        System.setProperty("social.user.name", "Ann");
    }

    @After
    public void clear() {
        System.clearProperty("social.user.id");
        System.clearProperty("social.user.name");
    }

    @Test
    public void loginDeliversTheUserAndKeepsItAsLoginResult() {
        // A successful login delivers code 0 and keeps the user map, readable as both the login
        // result and the user info for id 1.
        SocialAgentManager.getInstance().login(1);
        assertEquals(1, delivered.size());
        assertEquals(0, delivered.get(0).code);
        HashMap<String, String> user = SocialAgentManager.getInstance().getLoginResult(1);
        assertEquals("u-42", user.get("id"));
        assertEquals("Ann", SocialAgentManager.getInstance().getUserInfo(1).get("name"));
    }

    @Test
    public void loginWithoutAUserDeliversAFailure() {
        // Without the id property the two-argument login fails with code 1 and keeps no login
        // result.
        System.clearProperty("social.user.id");
        SocialAgentManager.getInstance().login(1, 2);
        assertEquals(1, delivered.get(0).code);
        assertEquals(null, SocialAgentManager.getInstance().getLoginResult(1));
    }

    @Test
    public void shareAndInviteDeliverDone() {
        HashMap<String, String> share = new HashMap<>();
        // Share and invite each get two keys made by the decoders. Each call delivers one result:
        // the share result answers true to onShareResult, and the invite result carries the
        // message "invite".
        share.put(TextDecoder.decode(new byte[]{}, 100), "1");
        share.put(StringDecoder.decode(new byte[]{}, 195), "1");
        SocialAgentManager.getInstance().share(share);
        HashMap<String, String> invite = new HashMap<>();
        invite.put(TextDecoder.decode(new byte[]{}, 139), "1");
        invite.put(TextDecoder.decode(new byte[]{}, 234), "1");
        SocialAgentManager.getInstance().invite(invite);
        assertEquals(2, delivered.size());
        assertTrue(delivered.get(0).onShareResult());
        assertEquals("invite", delivered.get(1).message);
    }

    @Test
    public void userInfoUpdatesAndPermissionDeliverTheirResults() {
        // Four results in order: the login, the update with 0 whose result gives back the name,
        // the update with 7 whose result gives back the id, and the permission request whose
        // message names request code 3.
        SocialAgentManager.getInstance().login(1);
        SocialAgentManager.getInstance().updateUserInfo(1, 0);
        SocialAgentManager.getInstance().updateUserInfo(1, 7);
        SocialAgentManager.getInstance().askPeopleForSomething(3, new String[]{"p"}, "t", "tip", 1);
        assertEquals(4, delivered.size());
        assertEquals("Ann", delivered.get(1).onResult(new HashMap<>()).get("name"));
        assertEquals("u-42", delivered.get(2).onResult(new HashMap<>()).get("id"));
        assertEquals("permission 3", delivered.get(3).message);
    }
}
