package sdk.core.module.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.common.base.util.Logger2;
import app.core.common.base.util.PrefsStore;

/**
 * What the game engine stores and queues through the engine bridge: settings (in the app's settings store),
 * events and tasks waiting for the next flush to the dispatcher, and the config items that tasks bring.
 */
public final class CoreManager {

    static final int TYPE_EVENT = 1;
    static final int TYPE_TASK = 2;

    private static final CoreManager INSTANCE = new CoreManager();

    private final List<String> events = new ArrayList<>();
    private final List<ConfigItem> tasks = new ArrayList<>();
    private final List<ConfigItem> items = new ArrayList<>();
    private final Set<String> unsubscribed = new HashSet<>();
    private int nextId = 1;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void putInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /** A boolean is kept as 1/0, so that it reads back as a number too; the store has no use for the flags. */
    public void putBoolean(String key, boolean value, int flags) {
        PrefsStore.putInt(key, value ? 1 : 0);
    }

    public void remove(String key) {
        PrefsStore.remove(key);
    }

    /** Reads the setting stored under the number as its key. */
    public int readInt(int key) {
        return getInt(String.valueOf(key));
    }

    public int getInt(String key) {
        return PrefsStore.getInt(key, 0);
    }

    public boolean hasKey(String key) {
        return PrefsStore.contains(key);
    }

    public boolean hasEntry(StatusEntry entry) {
        return hasKey(entry.key);
    }

    public synchronized void recordEvent(String event) {
        if (!unsubscribed.contains(event)) {
            events.add(event);
        }
    }

    /** Events of this topic are no longer kept. */
    public synchronized void unsubscribe(String topic) {
        unsubscribed.add(topic);
        events.removeAll(Collections.singleton(topic));
    }

    /** A task becomes a config item with the next id; it waits for the flush. */
    public synchronized void enqueue(String data) {
        ConfigItem item = new ConfigItem(nextId++, data);
        items.add(item);
        tasks.add(item);
    }

    public void writeLog(String text) {
        Logger2.log(EventDispatcher.TAG, text);
    }

    /** Events and tasks waiting for the flush. */
    public synchronized int getCount() {
        return events.size() + tasks.size();
    }

    /** Hands the waiting events and tasks to the dispatcher. */
    public synchronized void refresh() {
        for (String event : events) {
            EventDispatcher.getInstance().dispatch(TYPE_EVENT, event, null);
        }
        events.clear();
        for (ConfigItem task : tasks) {
            EventDispatcher.getInstance().dispatch(TYPE_TASK, task.getContent(), task);
        }
        tasks.clear();
    }

    /** Flushes the waiting events and tasks, then the dispatcher's counters. */
    public void refreshAll() {
        refresh();
        EventDispatcher.getInstance().flushCounts();
    }

    public synchronized ConfigItem findItem(Integer id) {
        for (ConfigItem item : items) {
            if (id != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /** The config items whose content holds the query. */
    public synchronized List<ConfigItem> query(String query) {
        List<ConfigItem> found = new ArrayList<>();
        for (ConfigItem item : items) {
            if (item.getContent() != null && item.getContent().contains(query)) {
                found.add(item);
            }
        }
        return found;
    }

    /** A query that was answered takes its items away. */
    public synchronized void completeQuery(String query) {
        items.removeAll(query(query));
    }
}
