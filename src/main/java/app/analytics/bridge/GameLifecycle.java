package app.analytics.bridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen's own Lifecycle (the registry of lifecycle-runtime can't be had here): holds the state that
 * the lifecycle helper moves it to and hands each event to the observers in the order they were added.
 */
public class GameLifecycle extends Lifecycle {

    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public GameLifecycle(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        // a late observer is brought up to the current state, as Android's registry does
        State reached = State.INITIALIZED;
        while (reached.compareTo(state) < 0 && state != State.DESTROYED) {
            Event up = Event.upFrom(reached);
            dispatch(observer, up);
            reached = up.getTargetState();
        }
    }

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public State getCurrentState() {
        return state;
    }

    /** Moves to the state that the event leads to and tells the observers. */
    public void handleLifecycleEvent(@NonNull Event event) {
        state = event.getTargetState();
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            dispatch(observer, event);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE: o.onCreate(owner); break;
                case ON_START: o.onStart(owner); break;
                case ON_RESUME: o.onResume(owner); break;
                case ON_PAUSE: o.onPause(owner); break;
                case ON_STOP: o.onStop(owner); break;
                case ON_DESTROY: o.onDestroy(owner); break;
                default: break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
