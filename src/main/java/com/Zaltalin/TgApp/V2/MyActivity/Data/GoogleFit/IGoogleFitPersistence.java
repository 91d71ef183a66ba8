/*
 * Contract for storing Google Fit data. The purge and save calls run synchronously and report
 * storage failures as the checked PersistenceException. The load runs asynchronously and answers
 * through ILoadDataCallback instead of throwing.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;

/**************************************************************************************************
 *                                            CLASS DECLARATION
 **************************************************************************************************/

public interface IGoogleFitPersistence
  {

    /**
     * The Realm implementation calls one of these per load, from its success handler, its error
     * handler or its synchronous catch.
     */
    interface ILoadDataCallback
    {
        /**
         * Declared nullable, although the Realm implementation passes a list that may be empty
         * rather than null.
         */
        void notifyData(@Nullable List<GoogleFitData> data);
        void notifyError();
    }

    void purgeData() throws PersistenceException;

    void purgeDataBefore(long timestamp) throws PersistenceException;

    void purgeData(int year, int month, int day) throws PersistenceException;

    /**
     * The Realm implementation inserts or updates by primary key and does nothing for an empty
     * collection.
     */
    void saveData(Collection<GoogleFitData> data) throws PersistenceException;

    void loadDataAsync(String source, ILoadDataCallback callback);

    /**
     **********************************************************************************************
     *                                 CLASS PersistenceException
     **********************************************************************************************
     */
    class PersistenceException extends Exception
      {
        /**
         *******************************************************************************************
         *                                     CLASS ATTRIBUTES
         *******************************************************************************************
         */

        static final long serialVersionUID = 1L;

        /**
         *******************************************************************************************
         *                                CONSTRUCTORS
         *******************************************************************************************
         */
        public PersistenceException(Exception cause)
          {
            // Keeps the storage exception as the cause, so its stack trace is preserved for
            // whoever catches this.
            super(cause);
          }
      }
  }
