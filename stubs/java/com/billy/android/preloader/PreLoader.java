// Stand-in for PreLoader (com.billy.android.preloader), which Maven Central does not serve: starts
// loaders on a background thread ahead of the screen that needs their data, and hands each result
// to the listeners registered for its id, whether they register before or after it arrives.
package com.billy.android.preloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.billy.android.preloader.interfaces.DataListener;
import com.billy.android.preloader.interfaces.DataLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.android.preloader.interfaces.GroupedDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each loader runs once for its id; the library can also run an id's loaders again with refresh,
 * which this stub does not offer.
 */
public class PreLoader {
    private static final String TAG = "PreLoader";
    /** Ids start at 1: 0 is what screens read when no preload was started. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Worker> WORKERS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    /** Key of the single loader started by preLoad(DataLoader). */
    private static final String SINGLE = "";

    private PreLoader() {
    }

    public static <T> int preLoad(final DataLoader<T> loader) {
        Worker worker = newWorker();
        worker.start(SINGLE, loader::loadData);
        return worker.id;
    }

    public static int preLoad(GroupedDataLoader... loaders) {
        Worker worker = newWorker();
        for (final GroupedDataLoader loader : loaders) {
            worker.start(loader.keyInGroup(), loader::loadData);
        }
        return worker.id;
    }

    public static <T> void listenData(int id, final DataListener<T> listener) {
        Worker worker = WORKERS.get(id);
        if (worker == null) return;
        worker.listen(SINGLE, new Receiver() {
            @SuppressWarnings("unchecked")
            @Override
            public void receive(Object data) {
                listener.onDataArrived((T) data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static void listenData(int id, GroupedDataListener... listeners) {
        Worker worker = WORKERS.get(id);
        if (worker == null) return;
        for (final GroupedDataListener listener : listeners) {
            worker.listen(listener.keyInGroup(), listener::onDataArrived);
        }
    }

    /**
     * Forgets the id: its results are no longer kept or delivered.
     */
    public static void destroy(int id) {
        Worker worker = WORKERS.remove(id);
        if (worker != null) worker.destroyed = true;
    }

    public static boolean exists(int id) {
        return WORKERS.containsKey(id);
    }

    private static Worker newWorker() {
        Worker worker = new Worker(NEXT_ID.getAndIncrement());
        WORKERS.put(worker.id, worker);
        return worker;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private interface Load {
        Object load();
    }

    private interface Receiver {
        void receive(Object data);
    }

    /**
     * The loaders of one id, their results by key, and the listeners still waiting for them.
     */
    private static class Worker {
        final int id;
        volatile boolean destroyed;
        private final Map<String, Object> results = new HashMap<>();
        private final Map<String, List<Receiver>> waiting = new HashMap<>();

        Worker(int id) {
            this.id = id;
        }

        void start(final String key, final Load load) {
            EXECUTOR.execute(() -> {
                Object data = null;
                try {
                    data = load.load();
                } catch (Exception e) {
                    Log.e(TAG, "loader " + id + "/" + key + " failed", e);
                }
                arrived(key, data);
            });
        }

        private void arrived(String key, Object data) {
            List<Receiver> receivers;
            synchronized (this) {
                results.put(key, data);
                receivers = waiting.remove(key);
            }
            if (receivers != null) {
                for (Receiver receiver : receivers) deliver(receiver, data);
            }
        }

        void listen(String key, Receiver receiver) {
            boolean ready;
            Object data = null;
            synchronized (this) {
                ready = results.containsKey(key);
                if (ready) {
                    data = results.get(key);
                } else {
                    List<Receiver> list = waiting.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        waiting.put(key, list);
                    }
                    list.add(receiver);
                }
            }
            if (ready) deliver(receiver, data);
        }

        private void deliver(final Receiver receiver, final Object data) {
            mainHandler().post(() -> {
                if (!destroyed) receiver.receive(data);
            });
        }
    }
}
