/*
 * Loads bitmaps from the app's assets on one background thread and delivers them to a Callback
 * through a Handler. loadBitmap answers at once from a soft-reference cache, or it queues a
 * Request. LoaderTask takes requests off the queue in order, decodes each one, caches it and posts
 * it back. The lock on pendingRequests also guards loaderThread, so a worker that exits on an
 * empty queue and a caller that adds work cannot miss each other.
 */
package com.mivorio.dev677622.app713329;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {
    private static final String tag = BitmapLoader.class.getName();

    /**
     * This Handler is built without a Looper argument, so it binds to the Looper of the thread
     * that calls create; every callback runs on that thread.
     */
    private final Handler uiHandler;
    private final LoaderTask loaderTask;
    private final ArrayList<Request> pendingRequests;

    /**
     * Held weakly so that queued loads do not keep the Context alive; once it is collected, the
     * remaining requests are dropped.
     */
    private WeakReference<Context> contextRef = null;
    
    private Thread loaderThread;
    final Cache cache;

    final class Request {
        final String url;
        final Callback callback;

        public Request(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    private BitmapLoader(Cache cache, Context context) {
        this.uiHandler = new Handler();
        this.loaderTask = new LoaderTask();
        this.loaderThread = new Thread(loaderTask);
        this.cache = cache;
        this.pendingRequests = new ArrayList<>();
        
        contextRef = new WeakReference<>(context);
    }

    public static BitmapLoader create(Context context) {
        MemoryCache cache = new MemoryCache();
        return new BitmapLoader(cache, context);
    }

    /**
     * On a cache hit this returns a drawable at once and never calls the callback; otherwise it
     * returns null and the callback gets the result later. For example, if the soft bitmap for an
     * entry was cleared, contains is true but get is null, so the request is queued and read again
     * from assets.
     */
    public final BitmapDrawable loadBitmap(String url, Callback callback) {
        if (cache.contains(url)) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                return new BitmapDrawable(cached);
            }
        }

        Request req = new Request(url, callback);
        synchronized (pendingRequests) {
            pendingRequests.add(req);

            // A Thread can be started only once, so a TERMINATED worker is replaced. A worker that
            // is still running will take the new request itself.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }

        return null;
    }

    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            // Every worker thread runs this same task object, so holding its monitor lets only one
            // thread run the loop at a time.
            synchronized (LoaderTask.this) {
                while (true) {
                    final Request request;
                    // loadBitmap adds under the same lock, so a thread that finds no request
                    // leaves a fresh one for loadBitmap to start before it exits.
                    synchronized (pendingRequests) {
                        if (pendingRequests.size() <= 0) {
                            loaderThread = new Thread(loaderTask);
                            break;
                        }

                        request = pendingRequests.remove(0);
                    }
                    if (request == null) {
                        // stop on a null entry
                        break;
                    }

                    // A URL that is queued twice, or was decoded earlier, takes this path and
                    // skips reading the asset.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        // we already have this bitmap cached - invoke callback
                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    // Read again when the post runs, because the soft reference
                                    // may have been cleared after the worker's check; in that case
                                    // the callback is skipped.
                                    Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }

                    if (context == null) {
                        // no context to read assets from: drop the request
                        continue;
                    }

                    InputStream is;
                    // url is opened as an asset path; if the open fails, the request is dropped
                    // and the callback is never told.
                    try {
                        is = context.getResources().getAssets().open(request.url);
                    } catch (IOException ignored) {
                        continue;
                    }

                    try {
                        Bitmap bitmap = BitmapDecoder.decode(is);
                        if (bitmap == null) {
                            continue;
                        }

                        // Cached before posting, so later loadBitmap calls hit the cache even if
                        // the callback has not run yet.
                        cache.put(request.url, bitmap);

                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                        uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    request.callback.onBitmapLoaded(drawable);
                                }
                            }
                        });
                    } finally {
                        // The finally runs on every exit from the try, including the continue
                        // after a null decode, so the stream is closed each time.
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    public static interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * loadBitmap calls this from the caller's thread while the worker also uses it, so
     * implementations face concurrent access.
     */
    protected static interface Cache {
        void put(String url, Bitmap bitmap);
        Bitmap get(String url);
        boolean contains(String url);
    }

    /**
     * Values are soft references, so the collector may clear a bitmap under memory pressure;
     * contains can then be true while get returns null. The worker thread writes while the UI
     * thread reads, so each access holds the cache's lock.
     */
    protected static final class MemoryCache implements Cache {
        private final HashMap<String, SoftReference<Bitmap>> map;

        public MemoryCache() {
            this.map = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String key) {
            return map.get(key).get();
        }

        @Override
        public final synchronized void put(String key, Bitmap value) {
            map.put(key, new SoftReference<>(value));
        }

        @Override
        public final synchronized boolean contains(String key) {
            return map.containsKey(key);
        }
    }
}
