/*
 * Base ContentProvider that runs each insert, update and delete from a subclass inside a SQLite
 * transaction and holds change notifications until the transaction ends. Subclasses supply the
 * open helper and the row-level insertRow, updateRows and deleteRows, calling
 * addPendingNotification for the URIs they touch. flushNotifications then sends each collected URI
 * once. applyBatch and bulkInsert run many operations in one transaction; during applyBatch a
 * thread-local flag makes the single-operation entry points skip their own transaction and join
 * the batch. onCreate must run first because it creates the helper and the notification set.
 */
package com.mivorio.dev570626.app532734;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class SQLiteContentProvider extends ContentProvider
{
	/**
	 * Per thread, so a batch running on one thread does not change how calls on other threads are
	 * wrapped; an unset value reads as null and counts as false.
	 */
	private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();
	/** Instance of the helper for managing the application database */
	SQLiteOpenHelper dbHelper;
	/** Instance of the database */
	protected SQLiteDatabase database;

	/** We have to track all the notifications posted against our ContentResolver during a database
	 * transaction and then broadcast those notifications at the end of the transaction */
	private Set<Uri> pendingNotifications;

	/**
	 * Creates the SQLiteOpenHelper object for this application's database
	 */
	public abstract SQLiteOpenHelper createOpenHelper(Context context);

	protected final void addPendingNotification(Uri uri)
	{
		// Locked because provider methods can be called on several binder threads at once.
		synchronized (pendingNotifications)
		{
			pendingNotifications.add(uri);
		}
	}

	public abstract int deleteRows(Uri uri, String selection, String[] selectionArgs);

	public abstract Uri insertRow(Uri uri, ContentValues values);

	public abstract int updateRows(Uri uri, ContentValues values, String selection, String[] selectionArgs);

	@Override
	public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException
    {
		this.database = dbHelper.getWritableDatabase();

		this.database.beginTransaction();

		ContentProviderResult[] results;

		try
		{
			this.applyingBatch.set(true);

			int operationCount = operations.size();

            results = new ContentProviderResult[operationCount];

            int yieldAllowed = 0;
            int yieldPoints = 0;
            for (int i = 0; i < operationCount; i++)
            {
            	// Counts operations since the last reset; the counter is checked before a yield
            	// point can reset it. With no yield-allowed operations, the call at i = 499
            	// reaches 500 and the whole batch fails and rolls back.
            	if (++yieldAllowed >= 500)
                {
                    throw new OperationApplicationException(
                            "Too many content provider operations between yield points. "
                            + "The maximum number of operations per yield point is 500",
                            yieldPoints);
            	}

            	ContentProviderOperation operation = operations.get(i);

            	operation.getUri();

                // The first operation never yields; later yield-allowed ones let contending
                // threads use the database, with a 4000 ms delay argument.
                if (i > 0 && operation.isYieldAllowed())
                {
                	if (this.database.yieldIfContendedSafely(4000L))
                    	yieldPoints++;
                	yieldAllowed = 0;
                }
                // Earlier results are passed in so back references can resolve; insert, update and
                // delete calls made here see the batch flag and join this transaction.
                results[i] = operation.apply(this, results, i);
            }
            // If any operation throws, this is skipped and endTransaction rolls back the whole
            // batch.
            this.database.setTransactionSuccessful();
		}
		finally
		{
			this.applyingBatch.set(false);
			this.database.endTransaction();
			// Runs in finally, so queued notifications are sent even after a rollback.
			this.flushNotifications();
		}

		return results;
	}

	private boolean isBatchActive()
	{
		return this.applyingBatch.get() != null && this.applyingBatch.get();
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		int insertValuesLength = values.length;

		this.database = dbHelper.getWritableDatabase();

		this.database.beginTransaction();

		try
		{
			for (int i = 0; i < insertValuesLength; i++)
			{
				// Calls insertRow directly, so the rows share this one transaction instead of each
				// getting its own as insert would give them.
				insertRow(uri, values[i]);
				// Yields between rows so a long insert does not lock out other threads.
				this.database.yieldIfContendedSafely();
			}
			this.database.setTransactionSuccessful();
		}
		finally
		{
			this.database.endTransaction();
		}

		// Only reached when every insert succeeds; if one throws, queued notifications wait for
		// the next flush.
		this.flushNotifications();

		// Returns the length of the input array, not a count of the rows insertRow actually
		// stored.
		return insertValuesLength;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int deletedCount;

		// Outside a batch, the call gets its own transaction and flush; inside one, it joins the
		// batch, and applyBatch flushes at the end.
		if (!this.isBatchActive())
		{
			this.database = dbHelper.getWritableDatabase();

			this.database.beginTransaction();

			try
			{
				deletedCount = deleteRows(uri, selection, selectionArgs);
				this.database.setTransactionSuccessful();
			}
			finally
			{
				this.database.endTransaction();
			}

			this.flushNotifications();
		}
		else
		{
			deletedCount = deleteRows(uri, selection, selectionArgs);
		}

		return deletedCount;
	}

	/**
	 * Helper method to check and send pending notifications. Used by the provider at the end of
	 * a database transaction
	 */
	private void flushNotifications()
	{
		Set uriSet;

		synchronized (pendingNotifications)
		{
			// Copies and clears under the lock, then notifies outside it, so
			// addPendingNotification is not blocked during notifyChange; the set sends each URI
			// only once.
			uriSet = new HashSet<Uri>(pendingNotifications);
			pendingNotifications.clear();
		}

		ContentResolver contentResolv = getContext().getContentResolver();

		Iterator<Uri> uriIterator = uriSet.iterator();

		while (uriIterator.hasNext())
			contentResolv.notifyChange(uriIterator.next(), null, false);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri uriReturn;

		// Same pattern as delete: outside a batch the call gets its own transaction and flush;
		// inside a batch it joins the batch, and applyBatch flushes.
		if (!this.isBatchActive())
		{
			this.database = dbHelper.getWritableDatabase();

			this.database.beginTransaction();
			try
			{
				uriReturn = insertRow(uri, values);
				this.database.setTransactionSuccessful();
			}
			finally
			{
				this.database.endTransaction();
			}

			this.flushNotifications();
		}
		else
		{
			uriReturn = insertRow(uri, values);
		}

		return uriReturn;
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = createOpenHelper(getContext());
		// Must exist before any addPendingNotification or flush, since both synchronize on it.
		pendingNotifications = new HashSet<Uri>();
		return true;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int updatedCount;

		// Same pattern as delete and insert: the call gets a transaction and flush of its own only
		// when no batch is active on this thread.
		if (!this.isBatchActive())
		{
			this.database = dbHelper.getWritableDatabase();

			this.database.beginTransaction();
			try
			{
				updatedCount = this.updateRows(uri, values, selection, selectionArgs);
				this.database.setTransactionSuccessful();
			}
			finally
			{
				this.database.endTransaction();
			}
			this.flushNotifications();
		}
		else
		{
			updatedCount = this.updateRows(uri, values, selection, selectionArgs);
		}

		return updatedCount;
	}
}
