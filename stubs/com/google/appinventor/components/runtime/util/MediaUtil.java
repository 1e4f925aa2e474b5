// Stand-in for the component runtime that hosts these components (served by no registry).
package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.Form;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Media of an app: an asset packed with it by name, or a file path. */
public final class MediaUtil {
    private MediaUtil() {
    }

    private static InputStream open(Form form, String path) throws IOException {
        File file = new File(path);
        // Reads only a file path or an asset name; the runtime's MediaUtil also reads URLs.
        return file.isFile() ? new FileInputStream(file) : form.getAssets().open(path);
    }

    /** Null for a null or empty path; IOException when the image can't be read. */
    public static BitmapDrawable getBitmapDrawable(Form form, String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try (InputStream in = open(form, path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + path);
            }
            return new BitmapDrawable(form.getResources(), bitmap);
        }
    }

    /** The file itself, or an asset copied to the cache dir; IOException when neither exists. */
    public static File getMediaFile(Form form, String path) throws IOException {
        File file = new File(path);
        if (file.isFile()) {
            return file;
        }
        File copy = new File(form.getCacheDir(), file.getName());
        try (InputStream in = form.getAssets().open(path)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copy;
    }
}
