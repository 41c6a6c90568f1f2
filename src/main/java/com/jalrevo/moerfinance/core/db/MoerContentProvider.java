/*
 * Exposes per-account SQLite tables (studio_subcribe, leave_message, answer_content, message_info)
 * through the ContentProvider interface. Each CRUD method matches the Uri against the static
 * UriMatcher and dispatches to a per-table helper. That helper opens the database through
 * getHelper and, after a write that changed rows, notifies observers of the same Uri. getHelper
 * ties the open MoerDatabaseHelper to the current account's database key and replaces it when the
 * key changes. call lets clients open or close a helper by name, with that work done on the main
 * thread.
 */
package com.jalrevo.moerfinance.core.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalrevo.moerfinance.core.account.AccountManager;

public class MoerContentProvider extends ContentProvider {

    /**
     * Odd codes mark a table path. Codes 2, 4 and 6 mark the same path followed by a numeric id
     * segment. MESSAGE_CODE has no id form.
     */
    private static final int STUDIO_CODE = 1;

    private static final int STUDIO_ID_CODE = 2;

    private static final int LEAVE_MESSAGE_CODE = 3;

    private static final int LEAVE_MESSAGE_ID_CODE = 4;

    private static final int ANSWER_CONTENT_CODE = 5;

    private static final int ANSWER_CONTENT_ID_CODE = 6;

    private static final int MESSAGE_CODE = 7;

    private static final String LOG_TAG = "MoerContentProvider";

    private static final UriMatcher uriMatcher;

    static {
        // NO_MATCH makes any unregistered Uri match -1, which falls through every switch in this
        // class.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.STUDIO_PATH, STUDIO_CODE);
        // The "#" wildcard matches only a numeric segment, so studio/12 gives STUDIO_ID_CODE but
        // studio/abc matches nothing.
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.STUDIO_PATH + "/#", STUDIO_ID_CODE);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.LEAVE_MESSAGE_PATH, LEAVE_MESSAGE_CODE);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.LEAVE_MESSAGE_PATH + "/#", LEAVE_MESSAGE_ID_CODE);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.ANSWER_CONTENT_PATH, ANSWER_CONTENT_CODE);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.ANSWER_CONTENT_PATH + "/#", ANSWER_CONTENT_ID_CODE);
        uriMatcher.addURI(StudioDbContract.AUTHORITY, StudioDbContract.MESSAGE_PATH, MESSAGE_CODE);
    }

    /**
     * Overwritten by every query and write helper with the database it last opened, so
     * closeDatabase closes whichever one that was.
     */
    private SQLiteDatabase database;

    private ContentResolver resolver;

    /**
     * Volatile, and replaced only while holding the provider's own lock. closeHelper and getHelper
     * are synchronized methods, and the create branch of call synchronizes on this.
     */
    private volatile MoerDatabaseHelper dbHelper;

    /**
     * Bound to the main looper. call uses it both to detect the main thread and to move work
     * there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onCreate() {
        // Cached here and fetched again in notifyUriChanged if it is still null.
        resolver = getContext().getContentResolver();
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Off the main thread the request is posted and this method returns at once. A caller on a
        // worker thread therefore cannot assume the helper has been opened or closed when call
        // returns. The posted task re-enters call on the main thread, where this check passes and
        // the action runs.
        if (Thread.currentThread().equals(handler.getLooper().getThread())) {// 主线程
            if (StudioDbContract.ACTION_CLOSE.equals(method)) {
                closeHelper();
            } else if (StudioDbContract.ACTION_CREATE.equals(method)) {
                synchronized (this) {
                    // ACTION_CREATE keeps the current helper only when its database name already
                    // contains arg. For any other arg the old helper is closed and a new one is
                    // opened for arg.
                    if (dbHelper == null || !dbHelper.getDatabaseName().contains(arg)) {
                        closeHelper();
                        dbHelper = new MoerDatabaseHelper(getContext(), arg);
                    }
                }
            }
        } else {
            handler.post(() -> callOnMainThread(method, arg, extras));
        }
        // The return value comes from the base ContentProvider in every branch; no result Bundle
        // is built here.
        return super.call(method, arg, extras);

    }

    private void callOnMainThread(String method, String arg, Bundle extras) {
        call(method, arg, extras);
    }

    /**
     * Closes and drops the helper, so the next getHelper or create call builds a fresh one.
     */
    private synchronized void closeHelper() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        // Only the three table paths accept bulk inserts; message Uris and id Uris return 0.
        switch (uriMatcher.match(uri)) {
            case STUDIO_CODE:
                count = bulkInsertStudio(uri, values);
                break;
            case LEAVE_MESSAGE_CODE:
                count = bulkInsertLeaveMessage(uri, values);
                break;
            case ANSWER_CONTENT_CODE:
                count = bulkInsertAnswerContent(uri, values);
                break;
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Only whole-table paths are queryable; id Uris and unknown Uris return a null cursor.
        switch (uriMatcher.match(uri)) {
            case STUDIO_CODE:
                cursor = queryStudio(projection, selection, selectionArgs, sortOrder);
                break;
            case LEAVE_MESSAGE_CODE:
                cursor = queryLeaveMessage(projection, selection, selectionArgs, sortOrder);
                break;
            case ANSWER_CONTENT_CODE:
                cursor = queryAnswerContent(projection, selection, selectionArgs, sortOrder);
                break;
            case MESSAGE_CODE:
                cursor = queryMessage(projection, selection, selectionArgs, sortOrder);
                break;
        }
        return cursor;
    }


    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri result = null;
        // Returns the Uri it was given, not a Uri with the new row id, whether or not the insert
        // succeeded.
        switch (uriMatcher.match(uri)) {
            case STUDIO_CODE:
                result = insertStudio(uri, contentValues);
                break;
            case LEAVE_MESSAGE_CODE:
                result = insertLeaveMessage(uri, contentValues);
                break;
            case ANSWER_CONTENT_CODE:
                result = insertAnswerContent(uri, contentValues);
                break;
            case MESSAGE_CODE:
                result = insertMessage(uri, contentValues);
                break;
        }
        return result;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case STUDIO_CODE:
                count = deleteStudio(uri, selection, selectionArgs);
                break;
            // Id Uris clear the whole table through the helper, ignoring both the id segment and
            // any selection. The message path has no delete case and returns 0.
            case STUDIO_ID_CODE:
                count = deleteAllStudios(uri);
                break;
            case LEAVE_MESSAGE_CODE:
                count = deleteLeaveMessage(uri, selection, selectionArgs);
                break;
            case LEAVE_MESSAGE_ID_CODE:
                count = deleteAllLeaveMessages(uri);
                break;
            case ANSWER_CONTENT_CODE:
                count = deleteAnswerContent(uri, selection, selectionArgs);
                break;
            case ANSWER_CONTENT_ID_CODE:
                count = deleteAllAnswerContents(uri);
                break;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        // Updates reach only the three table paths; message Uris and id Uris return 0.
        switch (uriMatcher.match(uri)) {
            case STUDIO_CODE:
                count = updateStudio(uri, values, selection, selectionArgs);
                break;
            case LEAVE_MESSAGE_CODE:
                count = updateLeaveMessage(uri, values, selection, selectionArgs);
                break;
            case ANSWER_CONTENT_CODE:
                count = updateAnswerContent(uri, values, selection, selectionArgs);
                break;


        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    /**
     * Closes only the database object most recently opened by an operation; the helper itself
     * stays open.
     */
    public void closeDatabase() {
        database.close();
    }

    private Cursor queryStudio(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each helper goes through getHelper, so if the account changes between calls, the next
        // operation goes to the new account's database.
        database = getHelper().getReadableDatabase();
        return database.query("studio_subcribe", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Cursor queryLeaveMessage(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        database = getHelper().getReadableDatabase();
        return database.query("leave_message", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Cursor queryAnswerContent(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        database = getHelper().getReadableDatabase();
        return database.query("answer_content", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Cursor queryMessage(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        database = getHelper().getReadableDatabase();
        return database.query("message_info", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private Uri insertStudio(Uri uri, ContentValues values) {
        database = getHelper().getWritableDatabase();
        // NOT_DISTURB is passed as the null-column hack, so an empty ContentValues still inserts a
        // row with that column null. insert returns -1 on failure, so only a real row id triggers
        // a change notification.
        long rowId = database.insert("studio_subcribe", StudioDbContract.NOT_DISTURB, values);
        if (rowId > 0) {
            notifyUriChanged(uri, null);
        }
        return uri;
    }

    private Uri insertLeaveMessage(Uri uri, ContentValues values) {
        database = getHelper().getWritableDatabase();
        long rowId = database.insert("leave_message", StudioDbContract.NOT_DISTURB, values);
        if (rowId > 0) {
            notifyUriChanged(uri, null);
        }
        return uri;
    }

    private Uri insertAnswerContent(Uri uri, ContentValues values) {
        database = getHelper().getWritableDatabase();
        // No null-column hack is given here, so an empty ContentValues cannot produce a row in
        // answer_content.
        long rowId = database.insert("answer_content", null, values);
        if (rowId > 0) {
            notifyUriChanged(uri, null);
        }
        return uri;
    }

    private Uri insertMessage(Uri uri, ContentValues values) {
        database = getHelper().getWritableDatabase();
        // The row id is discarded, and no observers are notified for message inserts.
        database.insert("message_info", null, values);
        return uri;
    }


    private int deleteStudio(Uri uri, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        // Observers are notified only when at least one row was deleted. A null selection deletes
        // every row.
        int count = database.delete("studio_subcribe", selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }

    private int deleteLeaveMessage(Uri uri, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        int count = database.delete("leave_message", selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }

    private int deleteAnswerContent(Uri uri, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        int count = database.delete("answer_content", selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }


    private int updateStudio(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        // Notification follows the same rule as deletes: only when count is above zero.
        int count = database.update("studio_subcribe", values, selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }

    private int updateLeaveMessage(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        int count = database.update("leave_message", values, selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }

    private int updateAnswerContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = getHelper().getWritableDatabase();
        int count = database.update("answer_content", values, selection, selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri, null);
        }
        return count;
    }

    private int bulkInsertStudio(Uri uri, ContentValues[] values) {
        return bulkInsertInto(uri, values, "studio_subcribe");
    }


    private int bulkInsertLeaveMessage(Uri uri, ContentValues[] values) {
        return bulkInsertInto(uri, values, "leave_message");
    }

    private int bulkInsertAnswerContent(Uri uri, ContentValues[] values) {
        return bulkInsertInto(uri, values, "answer_content");
    }

    /**
     * Inserts the values one by one, with NOT_DISTURB as the null-column hack and outside any
     * transaction, and notifies at most once at the end. The method returns values.length however
     * many inserts succeeded.
     */
    private int bulkInsertInto(Uri uri, ContentValues[] values, String table) {
        int count = 0;
        database = getHelper().getWritableDatabase();
        for (ContentValues value : values) {
            long rowId = database.insert(table, StudioDbContract.NOT_DISTURB, value);
            count += rowId;
        }

        if (count > 0) {
            notifyUriChanged(uri, null);
        }

        return values.length;
    }

    private int deleteAllStudios(Uri uri) {
        // Delegates to the helper's table-clearing method. The Uri is not used, and no observers
        // are notified here.
        return getHelper().clearStudioTable();
    }

    private int deleteAllLeaveMessages(Uri uri) {
        return getHelper().clearLeaveMessageTable();
    }

    private int deleteAllAnswerContents(Uri uri) {
        return getHelper().clearAnswerContentTable();

    }

    /**
     * The observer argument is not forwarded: notifyChange always receives null, so every observer
     * registered for uri is told.
     */
    private void notifyUriChanged(Uri uri, ContentObserver observer) {
        if (resolver == null) {
            resolver = getContext().getContentResolver();
        }
        resolver.notifyChange(uri, null);

    }

    /**
     * Reads the account's database key and reopens the helper when the current database name does
     * not contain that key. For example, a helper opened for key "a1" is kept while the key is
     * "a1" and replaced once it becomes "b2". Synchronized so that two threads cannot both build a
     * new helper.
     */
    public synchronized MoerDatabaseHelper getHelper() {
        if (dbHelper == null || !dbHelper.getDatabaseName().contains(AccountManager.getInstance().getDatabaseKey(getContext()))) {
            closeHelper();
            dbHelper = new MoerDatabaseHelper(getContext(), AccountManager.getInstance().getDatabaseKey(getContext()));
        }
        return dbHelper;
    }
}
