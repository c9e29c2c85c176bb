package app.core.ads.base;

import ad.template.listener.PageTask;

/** Hears what becomes of an opened ad request (its load, show, click, result and close). */
public interface AdListener extends PageTask.Listener {
}
