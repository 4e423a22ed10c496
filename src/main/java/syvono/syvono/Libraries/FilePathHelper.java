package syvono.syvono.Libraries;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Turns a picked Uri into a path of a file that can be uploaded.
 */
public class FilePathHelper {

    /**
     * The path of the file behind the Uri when the device exposes one: a file:// Uri's path, or
     * a content:// Uri's MediaStore data column. Returns null otherwise.
     */
    public String getPathnew(Uri uri, Context context) {
        // A file Uri already names its path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes have no path to look up.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // DATA is the file path MediaStore records; other providers may not have this column.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider lacks the column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A provider that rejects the query gives null, the same as having no path.
            return null;
        }
        return null;
    }

    /**
     * Copies the Uri's content into the app's cache folder and returns that copy's path, or null
     * if it cannot be read. The copy's name is lowercase, since the caller lowercases the path.
     */
    public String getFilePathFromURI(Uri uri, Context context) {
        // getFileName never returns null, so the name can always be lowercased.
        String fileName = getFileName(uri, context);
        // The millisecond prefix keeps copies made at different times from overwriting each other.
        File copy = new File(context.getCacheDir(),
                System.currentTimeMillis() + "_" + fileName.toLowerCase(Locale.ROOT));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream leaves nothing to copy.
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                // Copies in 8 KB chunks, so a large video is never held in memory whole.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            // Deletes the partial copy, so no truncated file stays in the cache.
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * The Uri's display name, else its last path segment. A name without an extension gets the
     * one of the Uri's MIME type, since the upload names the object by the file's extension.
     */
    private String getFileName(Uri uri, Context context) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (name == null) {
            // Used for non-content Uris and when the provider has no display name.
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            // Fallback, so the name is never null or empty.
            name = "upload";
        }
        // Only a name with no dot at all gets an extension; a name with a dot is kept as is.
        if (!name.contains(".")) {
            String ext = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            // An unknown MIME type leaves the name without an extension.
            if (ext != null) {
                name = name + "." + ext;
            }
        }
        return name;
    }
}
