/*
 * Each register call adds a fresh PublishSubject to the tag's list, so one post reaches every
 * registration, and a subscriber sees only events posted after it subscribed.
 */
package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus by tag (keys in C.RxBus): register gives an Observable of the tag's events, post sends
 * an event to every Observable registered under the tag.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();

    private final Map<String, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return instance;
    }

    public <T> Observable<T> register(String tag, Class<T> type) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            // Copy-on-write lets post iterate while other threads register or unregister.
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        Subject<T, T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public void unregister(String tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removal needs the very Observable that register returned for this tag.
            list.remove(observable);
            if (list.isEmpty()) subjects.remove(tag);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(String tag, Object event) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // The event is not checked against the type given to register; a tag with no
            // registrations drops it.
            for (Subject subject : list) subject.onNext(event);
        }
    }
}
