/*
 * Defines the Room database with one contact table and returns a single shared instance that is
 * built on first request.
 */
package com.renmevia.contactlogger.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.renmevia.contactlogger.data.dao.ContactDao
import com.renmevia.contactlogger.data.entity.ContactEntity

@Database(entities = [ContactEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao

    companion object {
        private const val DATABASE_NAME = "contact_database"

        /**
         * Volatile, so an instance built under the lock on one thread is visible to other threads.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase? {
            if (instance == null) {
                synchronized(this) {
                    // Uses the application context so no activity is retained. Queries may run on
                    // the main thread, and a schema version change drops and recreates the tables,
                    // which loses stored contacts.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        DATABASE_NAME
                    ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
                }
            }
            return instance
        }
    }
}
