/*
 * Routes social-platform requests (login, share, invite, user info, permission prompts) and
 * Activity lifecycle events to a set of SocialAgent plugins held by a process-wide singleton.
 * init() reads XML config strings through ConfigLoader, collects one class name per document,
 * creates each class by reflection, and adds an agent to the list only when its own init runs the
 * completion Runnable it was given. It then picks a default agent type from an asset XML file.
 * Every lookup goes through getAgent, which matches on getId(), so a request for an id with no
 * ready agent does nothing or returns null or false. Results of requests made without a callback
 * go to the single listener set by setResultListener, and a separate waiting list hands the wx app
 * id to callbacks once setWxAppid supplies it.
 */
package com.fa.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.afa.sdk.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.common.common.util.util.StringDecoder;
import sdk.common.common.util.util.TextDecoder;
import sdk.social.api.SocialCallback;
import sdk.social.api.SocialResult;
import sdk.social.api.WxConfigCallback;
import sdk.social.common.common.api.SdkConfig;
import sdk.social.common.common.util.ContextHolder;
import sdk.social.common.util.tools.ConfigLoader;
import sdk.social.common.util.tools.Logger;
import sdk.social.common.util.tools.ThreadUtils;

public class SocialAgentManager {
    /**
     * Created lazily by getInstance, without locking.
     */
    private static SocialAgentManager instance = null;
    /**
     * Holds only agents whose init has run its completion Runnable, in the order they finished;
     * getAgent returns the first one with a matching id, so a later agent with the same id is
     * never reached.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Created on the first registerWxConfigCallback call; holds callbacks still waiting because
     * the app id was empty when they registered.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * Set before config loading starts, so init loads config at most once per instance even if
     * loading fails part way.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs; init then sets it to a value from 1 to 4.
     */
    private int defaultAgentType = 0;
    /**
     * Volatile so that registerWxConfigCallback sees a value written by setWxAppid on another
     * thread.
     */
    private volatile String wxAppid;
    /**
     * Static and shared; loadConfig clears and refills it, and init reads it right after.
     */
    private static final List<String> agentClassNames = new ArrayList<>();
    private SocialCallback resultListener;

    /** Who gets the results of the requests made without a callback (login, share, invite, user info, permission). */
    public void setResultListener(SocialCallback listener) {
        resultListener = listener;
    }

    /**
     * A result is dropped without notice when no listener has been set.
     */
    private void deliver(SocialResult result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }

        return instance;
    }

    /**
     * Like the other activity* methods, forwards to each agent in list order; only
     * activityOnCreate calls init, so before it runs the list is empty and these calls do nothing.
     */
    public void activityOnActivityResult(Activity context, int requestCode, int resultCode, Intent intent) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onActivityResult(context, requestCode, resultCode, intent);
        }

    }

    public void activityOnConfigurationChanged(Activity context, Configuration newConfig) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onConfigurationChanged(context, newConfig);
        }

    }

    /**
     * init is guarded, so a second onCreate only forwards the event again; only agents already in
     * the list at this moment receive it.
     */
    public void activityOnCreate(Activity context) {
        init();
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onCreate(context);
        }

    }

    public void activityOnDestroy(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onDestroy(context);
        }

    }

    public void activityOnNewIntent(Activity context, Intent intent) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onNewIntent(context, intent);
        }

    }

    public void activityOnPause(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onPause(context);
        }

    }

    public void activityOnRestart(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onRestart(context);
        }

    }

    public void activityOnResume(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onResume(context);
        }

    }

    public void activityOnSaveInstanceState(Activity context, Bundle bundle) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onSaveInstanceState(context, bundle);
        }

    }

    public void activityOnStop(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onStop(context);
        }

    }

    public void activityonStart(Activity context) {
        Iterator ite = agents.iterator();

        while(ite.hasNext()) {
            SocialAgent agent = (SocialAgent)ite.next();
            agent.onStart(context);
        }

    }

    /**
     * The agent's result is filled by calling onResult with a fresh map before it is handed to the
     * result listener; with no matching agent nothing is delivered.
     */
    public void askPeopleForSomething(int reqcode, String[] permissions, String title, String tip, int agentId) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.askPermission(reqcode, permissions, title, tip, new SocialCallback() {
                public void onResult(SocialResult result) {
                    result.onResult(new HashMap<>());
                    deliver(result);
                }
            });
        }

    }

    /**
     * Locks on the class object, the same lock registerWxConfigCallback uses, so a callback cannot
     * be queued halfway through a notification.
     */
    private void notifyWxConfigCallbacks() {
        synchronized(SocialAgentManager.class) {
            if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
                // The CopyOnWriteArrayList iterator walks a snapshot, so removing each callback
                // inside the loop is allowed and each waiting callback is called exactly once and
                // then discarded.
                Iterator ite = wxConfigCallbacks.iterator();

                while(ite.hasNext()) {
                    WxConfigCallback callback = (WxConfigCallback)ite.next();
                    // Passes the current value even when setWxAppid was given an empty or null
                    // string; the callback is still removed afterwards.
                    callback.onWxAppid(wxAppid);
                    wxConfigCallbacks.remove(callback);
                }

            } else {
                Logger.warn(TextDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 67));
            }
        }
    }

    /**
     * Reads the config path from SdkConfig, loads a list of XML strings with ConfigLoader, and
     * takes the text of the first matching element in each as an agent class name. A null context
     * leaves the previous names in place, because the clear below is skipped.
     */
    private void loadConfig(Context context) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 236));
        if (context != null) {
            agentClassNames.clear();

            try {
                String configPath = SdkConfig.getInstance().getString(TextDecoder.decode(new byte[]{}, 87));
                Logger.debug(StringDecoder.decode(new byte[]{}, 102), TextDecoder.decode(new byte[]{}, 43) + configPath);
                List<String> xmlStrList = ConfigLoader.loadList(context, configPath);
                Logger.debug(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 239) + xmlStrList);
                // An empty or missing list returns before any name is added, so init then loads no
                // agents.
                if (xmlStrList == null || xmlStrList.size() == 0) {
                    Logger.debug(TextDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 192));
                    return;
                }

                // The try wraps the whole loop, so a parse error in one string skips every string
                // after it while keeping the names already added.
                Iterator ite = xmlStrList.iterator();

                while(ite.hasNext()) {
                    String xmlStr = (String)ite.next();
                    // getBytes() encodes with the platform default charset before the XML parser
                    // reads the bytes.
                    Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xmlStr.getBytes()));
                    Element root = dom.getDocumentElement();
                    if (root != null) {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 32), TextDecoder.decode(new byte[]{}, 199));
                        // Only the first matching element of each document counts; further matches
                        // are ignored.
                        Element cls = (Element)root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 102)).item(0);
                        if (cls != null) {
                            agentClassNames.add(cls.getTextContent());
                            Logger.debug(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 219) + cls.getTextContent());
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (ParserConfigurationException ex1) {
                ex1.printStackTrace();
            } catch (SAXException ex2) {
                ex2.printStackTrace();
            } catch (Throwable t) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 195));
                throw t;
            }

            Logger.debug(TextDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 160));
        }

    }

    /**
     * Loads the class with this manager's class loader and skips it unless it implements
     * SocialAgent; creating it needs a public no-argument constructor. Every exception is
     * swallowed, so a bad class name only leaves that agent missing.
     */
    private void loadAgent(String className) {
        Logger.debug(TextDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 77) + className);
        if (className != null) {
            ClassLoader classLoader = getClass().getClassLoader();

            try {
                Class<?> loadClass = classLoader.loadClass(className);
                if (SocialAgent.class.isAssignableFrom(loadClass)) {
                    final SocialAgent agent = (SocialAgent)loadClass.newInstance();
                    Logger.debug(TextDecoder.decode(new byte[]{}, 17), TextDecoder.decode(new byte[]{}, 161));
                    // The agent joins the list only when its init runs this Runnable, so an agent
                    // whose init never calls it cannot be found by getAgent.
                    agent.init(ContextHolder.get().getActivity(), new Runnable() {
                        public void run() {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 135) + className);
                            SocialAgentManager.this.agents.add(agent);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Linear scan over the ready agents; returns null when no agent's getId() equals agentType.
     */
    public SocialAgent getAgent(int agentType) {
        Iterator ite = agents.iterator();

        SocialAgent agent;
        do {
            if (!ite.hasNext()) {
                return null;
            }

            agent = (SocialAgent)ite.next();
        } while(agent.getId() != agentType);

        return agent;
    }

    /**
     * Before init this looks up id 0, which returns null unless some agent reports id 0.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Calling onResult with a new map returns the filled map; null when the agent is missing or
     * has no login result.
     */
    public HashMap<String, String> getLoginResult(int agentId) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            SocialResult result = agent.getLoginResult();
            if (result != null) {
                return result.onResult(new HashMap<>());
            }
        }

        return null;
    }

    /**
     * Same pattern as getLoginResult, using the agent's user info result.
     */
    public HashMap<String, String> getUserInfo(int id) {
        SocialAgent agent = getInstance().getAgent(id);
        if (agent != null) {
            SocialResult result = agent.getUserInfo();
            if (result != null) {
                return result.onResult(new HashMap<>());
            }
        }

        return null;
    }

    /**
     * Synchronized on the instance and guarded by the flag, so only the first call loads config,
     * creates agents and reads the default type.
     */
    public void init() {
        synchronized(this) {
            if (!initialized) {
                initialized = true;
                Context context = ContextHolder.get().getActivity();
                loadConfig(context);
                Iterator ite = agentClassNames.iterator();

                while(ite.hasNext()) {
                    String className = (String)ite.next();
                    loadAgent(className);
                }

                // Set to 1 before the asset is read, so 1 remains the default when the asset is
                // missing, cannot be parsed, or its tag text matches none of the four strings.
                defaultAgentType = 1;
                InputStream in = null;

                try {
                    in = ContextHolder.get().getActivity().getAssets().open(StringDecoder.decode(new byte[]{}, 107));
                    Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    Element root = dom.getDocumentElement();
                    if (root != null) {
                        Element cls = (Element)root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 219)).item(0);
                        if (cls != null) {
                            String defctype = cls.getTextContent();
                            // The comparisons ignore case and the first match wins; for example,
                            // tag text equal to the third string gives a default type of 3.
                            if (defctype.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 100)) ) {
                                defaultAgentType = 1;
                            } else if (defctype.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 64))) {
                                defaultAgentType = 2;
                            } else if (defctype.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 85))) {
                                defaultAgentType = 3;
                            } else if (defctype.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 8))) {
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs on the UI thread; the agent id is read from params and parsed with Integer.parseInt,
     * which throws inside the posted Runnable if the value is not numeric, and nothing here
     * catches it.
     */
    public void invite(final HashMap<String, String> params) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (params != null && params.get(TextDecoder.decode(new byte[]{}, 139)) != null) {
                    String agentId = params.get(TextDecoder.decode(new byte[]{}, 234));
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(agentId));
                    if (agent != null) {
                        // The agent's result is delivered unchanged to the result listener.
                        agent.invite(params, new SocialCallback() {
                            public void onResult(SocialResult result) {
                                deliver(result);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Runs on the calling thread; returns false when params is null, the key is absent, or no
     * agent has that id.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(TextDecoder.decode(new byte[]{}, 143)) != null) {
            String agentId = params.get(StringDecoder.decode(new byte[]{}, 139));
            SocialAgent agent = getInstance().getAgent(Integer.parseInt(agentId));
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }

        return false;
    }

    /**
     * This and the next two queries return false when no agent with that id is ready.
     */
    public boolean isInited(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        return agent != null?agent.isInited():false;
    }

    public boolean isLogined(int agentId) {
        SocialAgent agent = getInstance().getAgent(agentId);
        return agent != null?agent.isLogined():false;
    }

    public boolean isSupportSocialAgent(int agentId) {
        SocialAgent agent = getInstance().getAgent(agentId);
        return agent != null?agent.isSupport():false;
    }

    /**
     * Passes the two strings straight to the agent; does nothing without a matching agent.
     */
    public void launchMiniProgram(int agentId, String woid, String email) {
        SocialAgent agent = getInstance().getAgent(agentId);
        if (agent != null) {
            agent.launchMiniProgram(woid, email);
        }

    }

    /**
     * Acts only for id 3. getPackageInfo throws when the named package is not installed, and the
     * catch then opens a second URI built from the email instead of the woid. The catch also
     * handles a failed first startActivity, but a failure in the second one propagates to the
     * caller.
     */
    public void launchPage(int id, String woid, String email) {
        if (id == 3) {
            try {
                Context context = ContextHolder.get().getActivity();
                context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 147), 0);
                String action = TextDecoder.decode(new byte[]{}, 25);
                Uri data = Uri.parse(StringDecoder.decode(new byte[]{}, 77) + woid);
                context.startActivity(new Intent(action, data));
            } catch (Exception e) {
                Context context = ContextHolder.get().getActivity();
                Uri data = Uri.parse(TextDecoder.decode(new byte[]{}, 142) + email);
                String action = StringDecoder.decode(new byte[]{}, 64);
                context.startActivity(new Intent(action, data));
            }
        }

    }

    /**
     * Posted to the UI thread; the result is filled by onResult and then given to the result
     * listener, and a missing agent produces no result at all.
     */
    public void login(final int agentId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.login(new SocialCallback() {
                        public void onResult(SocialResult result) {
                            result.onResult(new HashMap<>());
                            deliver(result);
                        }
                    });
                }

            }
        });
    }

    /**
     * Same as login(int), but passes the login type to the agent.
     */
    public void login(final int id, final int loginType) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(id);
                if (agent != null) {
                    agent.login(loginType, new SocialCallback() {
                        public void onResult(SocialResult result) {
                            result.onResult(new HashMap<>());
                            deliver(result);
                        }
                    });
                }

            }
        });
    }

    /**
     * The caller's callback receives the agent's result directly and bypasses the result listener;
     * with no agent it gets null, so the callback must not be null.
     */
    public void login(final int id, final SocialCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(id);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onResult(null);
                }

            }
        });
    }

    /**
     * Does nothing when no agent has that id.
     */
    public void logout(final int id) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(id);
                if (agent != null) {
                    agent.logout();
                }

            }
        });
    }

    /**
     * Does nothing when no agent has that id.
     */
    public void openApplication(final int agentId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    agent.openApplication();
                }

            }
        });
    }

    /**
     * Always uses agent id 1, whatever the default type is; with no such agent the callback gets
     * null, so it must not be null.
     */
    public void openWxCustomer(final String id, final String url,
                               final SocialCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(id, url, callback);
                } else {
                    callback.onResult(null);
                }

            }
        });
    }

    /**
     * A null callback is ignored. If the app id is already non-empty the callback runs at once and
     * is not stored; otherwise it waits until setWxAppid calls it.
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        synchronized(SocialAgentManager.class) {
            if (wxConfigCallbacks == null) {
                wxConfigCallbacks = new CopyOnWriteArrayList<>();
            }

            if (callback != null) {
                if (!TextUtils.isEmpty(wxAppid)) {
                    callback.onWxAppid(wxAppid);
                } else {
                    wxConfigCallbacks.add(callback);
                }

            }
        }
    }

    /**
     * Runs on the calling thread, not on the UI thread; does nothing without a matching agent.
     */
    public void setUserInfo(int id, HashMap<String, String> params) {
        SocialAgent agent = getInstance().getAgent(id);
        if (agent != null) {
            agent.setUserInfo(params);
        }

    }

    /**
     * Stores the value first so that notifyWxConfigCallbacks passes it on and later registrations
     * see it; the waiting list is emptied even when the value is empty.
     */
    public void setWxAppid(String value) {
        wxAppid = value;
        notifyWxConfigCallbacks();
    }

    /**
     * Share results are filled with onShareResult instead of onResult, and a null result from the
     * agent is dropped rather than delivered.
     */
    public void share(final HashMap<String, String> params) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (params != null && params.get(TextDecoder.decode(new byte[]{}, 100)) != null) {
                    String agid = params.get(StringDecoder.decode(new byte[]{}, 195));
                    SocialAgent agent = SocialAgentManager.getInstance().getAgent(Integer.parseInt(agid));
                    if (agent != null) {
                        agent.share(params, new SocialCallback() {
                            public void onResult(SocialResult result) {
                                if (result != null) {
                                    result.onShareResult();
                                    deliver(result);
                                }

                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * A userId of 0 selects the agent's updateUserInfo overload without a user id; any other value
     * is passed through, and both paths deliver the filled result to the result listener.
     */
    public void updateUserInfo(final int agentId, final int userId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(agentId);
                if (agent != null) {
                    if (userId == 0) {
                        agent.updateUserInfo(new SocialCallback() {
                            public void onResult(SocialResult result) {
                                result.onResult(new HashMap<>());
                                deliver(result);
                            }
                        });
                    } else {
                        agent.updateUserInfo(new SocialCallback() {
                            public void onResult(SocialResult result) {
                                result.onResult(new HashMap<>());
                                deliver(result);
                            }
                        }, userId);
                    }
                }

            }
        });
    }

    /**
     * The caller's callback gets the agent's result directly, or null when no agent has that id,
     * so it must not be null.
     */
    public void updateUserInfo(final int id, final SocialCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                SocialAgent agent = SocialAgentManager.getInstance().getAgent(id);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }

            }
        });
    }
}
