/*
 * A process-wide registry of open PageTasks keyed by task.getKey(), with every access synchronized
 * on the single instance.
 */
package ad.core.model.task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ad.template.listener.PageTask;

/** The ad tasks that are open, by key. */
public class AdTaskManager {
    private static final AdTaskManager INSTANCE = new AdTaskManager();

    /**
     * The LinkedHashMap keeps insertion order, so all() lists tasks in the order they were first
     * put; putting an existing key replaces the task but keeps its position.
     */
    private final LinkedHashMap<String, PageTask> tasks = new LinkedHashMap<>();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(PageTask task) {
        tasks.put(task.getKey(), task);
    }

    public synchronized PageTask get(String key) {
        return tasks.get(key);
    }

    public synchronized void remove(String key) {
        tasks.remove(key);
    }

    /**
     * Returns a snapshot copy, so callers can iterate while tasks are added or removed.
     */
    public synchronized List<PageTask> all() {
        return new ArrayList<>(tasks.values());
    }
}
