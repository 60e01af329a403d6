/*
 * Records every insert as a row and answers it with a content URI whose id is the row's 1-based
 * position; openFile turns that id back into the row and opens the file named in its data column.
 * Query, delete and update do nothing, so only the insert-then-open path of the media store works
 * here.
 */
package ixlerex.girlfriendphotoeditor.girlfriend;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media store in tests: keeps each inserted row and opens the file at
 * its _data path, as media stores did for apps of API 28.
 */
public class TestMediaProvider extends ContentProvider {
    /**
     * Public so tests can read what the app inserted, in insert order.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The id is the new row count: the first insert gets 1, the second 2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // The id minus one is the row's index; an id with no row throws IndexOutOfBoundsException,
        // and a read mode needs the file to exist.
        File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
        // parseMode turns the resolver's mode strings, such as r or rw, into open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the generic image type.
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
