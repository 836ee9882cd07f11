// Stand-in replacement of the outside library's ACache class, written from the app's callers.
package com.lib.vinson.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A small persistent key/value store. Every value is written by Java serialization to its own
 * file in the directory new File(ctx.getFilesDir(), cacheName); the file name is the URL-encoded
 * key. Values therefore survive an app restart.
 */
public class ACache {

    /** Temporary files start with '~', which URLEncoder never leaves in an encoded key. */
    private static final String TMP_PREFIX = "~";
    private static final Object LOCK = new Object();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /** The store named cacheName in the app's files directory (created when missing). */
    public static ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getFilesDir(), cacheName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    /**
     * Stores value under key, replacing any earlier value; a null value removes the key. A value
     * that cannot be written (not serializable, disk error) is logged and not stored.
     */
    public void put(String key, Serializable value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            remove(key);
            return;
        }
        synchronized (LOCK) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = fileOf(key);
            File tmp = new File(dir, TMP_PREFIX + target.getName());
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
                out.writeObject(value);
                out.flush();
                out.close();
                out = null;
                if (target.exists() && !target.delete()) {
                    throw new IOException("cannot replace " + target);
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("cannot rename " + tmp);
                }
            } catch (IOException e) {
                tmp.delete();
                Log.w("ACache", "cannot store " + key, e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /** The value stored under key, or null when there is none or it cannot be read. */
    public Object getAsObject(String key) {
        if (key == null) {
            return null;
        }
        synchronized (LOCK) {
            File file = fileOf(key);
            if (!file.isFile()) {
                return null;
            }
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
                return in.readObject();
            } catch (IOException | ClassNotFoundException | RuntimeException e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /** Deletes the value stored under key, if any. */
    public void remove(String key) {
        if (key == null) {
            return;
        }
        synchronized (LOCK) {
            fileOf(key).delete();
        }
    }

    /** The keys currently stored, oldest write first. */
    public ArrayList<String> getKeys() {
        ArrayList<String> keys = new ArrayList<>();
        synchronized (LOCK) {
            File[] files = dir.listFiles();
            if (files == null) {
                return keys;
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    int c = Long.compare(a.lastModified(), b.lastModified());
                    return c != 0 ? c : a.getName().compareTo(b.getName());
                }
            });
            for (File f : files) {
                if (!f.isFile() || f.getName().startsWith(TMP_PREFIX)) {
                    continue;
                }
                try {
                    keys.add(URLDecoder.decode(f.getName(), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }
        return keys;
    }

    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
