/*
 * Stores and reads GoogleFitData records in the default Realm. Every write method opens the
 * default instance, runs one transaction, and in a finally block cancels any transaction still
 * open and closes the instance; a RealmException is rethrown as the checked PersistenceException.
 * The asynchronous load opens an instance on the calling thread and runs its query in a Realm
 * background transaction. It copies the matching rows out as detached objects and hands the list
 * to the callback. The instance opened on the calling thread is closed in either the success or
 * the error handler.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit;

import io.realm.Realm;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**************************************************************************************************
 *                                            CLASS DECLARATION
 **************************************************************************************************/

public class GoogleFitRealmPersistence implements IGoogleFitPersistence
  {
    /**
     **********************************************************************************************
     *                                        ATTRIBUTES
     **********************************************************************************************
     */

    private final Sort DEFAULT_SORT = Sort.DESCENDING;

    /**
     **********************************************************************************************
     *                                           METHODS
     **********************************************************************************************
     */

    @Override
    public void purgeData() throws PersistenceException
      {
        try
          {
            Realm realm = Realm.getDefaultInstance();
            try
              {
                realm.beginTransaction();
                realm.where(GoogleFitData.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
              }
            finally
              {
                // Still true only when beginTransaction, the delete or the commit threw;
                // cancelling rolls back the partial work before the instance is closed.
                if (realm.isInTransaction())
                    realm.cancelTransaction();
                realm.close();
              }
          }
        catch (RealmException ex)
          {
            throw new PersistenceException(ex);
          }
      }

    @Override
    public void purgeDataBefore(long timestamp) throws PersistenceException
      {
        try
          {
            Realm realm = Realm.getDefaultInstance();
            try
              {
                realm.beginTransaction();
                // Strictly less than, so a record whose timestamp equals the argument is kept.
                realm.where(GoogleFitData.class).lessThan("timestamp", timestamp).findAll().deleteAllFromRealm();
                realm.commitTransaction();
              }
            finally
              {
                if (realm.isInTransaction())
                    realm.cancelTransaction();
                realm.close();
              }
          }
        catch (RealmException ex)
          {
            throw new PersistenceException(ex);
          }
      }

    @Override
    public void purgeData(int year, int month, int day) throws PersistenceException
      {
        try
          {
            Realm realm = Realm.getDefaultInstance();
            try
              {
                realm.beginTransaction();
                // All three fields must match, so only the records stored for that one day are
                // removed.
                realm.where(GoogleFitData.class)
                        .equalTo("year", year)
                        .equalTo("month", month)
                        .equalTo("day", day)
                        .findAll().deleteAllFromRealm();
                realm.commitTransaction();
              }
            finally
              {
                if (realm.isInTransaction())
                    realm.cancelTransaction();
                realm.close();
              }
          }
        catch (RealmException ex)
          {
            throw new PersistenceException(ex);
          }
      }

    @Override
    public void saveData(Collection<GoogleFitData> data) throws PersistenceException
      {
        // An empty collection returns without opening Realm; a null collection throws
        // NullPointerException here, outside the try, so it is not wrapped.
        if (!data.isEmpty())
          {
            try
              {
                Realm realm = Realm.getDefaultInstance();
                try
                  {
                    realm.beginTransaction();
                    // Inserts new records and overwrites those with an existing primary key, so
                    // saving the same records twice does not duplicate rows.
                    realm.copyToRealmOrUpdate(data);
                    realm.commitTransaction();
                  }
                finally
                  {
                    if (realm.isInTransaction())
                        realm.cancelTransaction();
                    realm.close();
                  }
              }
            catch (RealmException ex)
              {
                throw new PersistenceException(ex);
              }
          }
      }

    @Override
    public void loadDataAsync(final String source, final ILoadDataCallback callback)
      {
        try
          {
            // Opened on the caller's thread and left open until the success or error handler
            // closes it; the background work uses the separate Realm passed to execute.
            final Realm realm = Realm.getDefaultInstance();
            // Carries the list from the background execute call to the success handler, which runs
            // on another thread.
            final AtomicReference<List<GoogleFitData>> result = new AtomicReference<>();
            realm.executeTransactionAsync(new Realm.Transaction()
          {
              @Override
              public void execute(Realm realm)
                {
                  // Only records whose sourceName equals source, ordered by DEFAULT_SORT.
                  List<GoogleFitData> realmData = realm.where(GoogleFitData.class).equalTo("sourceName", source).findAllSorted("timestamp", DEFAULT_SORT);
                  List<GoogleFitData> realmDataCopy = new ArrayList<>();
                  if (realmData != null)
                    {
                      // copyFromRealm detaches each object, so the list stays usable after the
                      // background Realm is gone.
                      for (GoogleFitData dt : realmData)
                          realmDataCopy.add(realm.copyFromRealm(dt));
                    }
                  result.set(realmDataCopy);
                }
          }, new Realm.Transaction.OnSuccess()
              {
                @Override
                public void onSuccess()
                  {
                    // Closed before notifying, so the instance is released even if notifyData
                    // throws.
                    realm.close();
                    callback.notifyData(result.get());
                  }
              }, new Realm.Transaction.OnError()
              {
                @Override
                public void onError(Throwable error)
                  {
                    realm.close();
                    callback.notifyError();
                  }
              });
          }
        catch (RealmException e)
          {
            // Synchronous failures to open Realm or schedule the transaction reach the caller
            // through the same error callback as asynchronous ones.
            callback.notifyError();
          }
      }
  }
