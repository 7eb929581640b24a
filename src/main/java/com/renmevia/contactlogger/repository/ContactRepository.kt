/*
 * Passes contact reads, adds and deletes from callers to the DAO of the shared database,
 * converting create models into entities on the way in. The companion keeps one repository per
 * process.
 */
package com.renmevia.contactlogger.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.renmevia.contactlogger.data.AppDatabase
import com.renmevia.contactlogger.data.converter.ContactConverter
import com.renmevia.contactlogger.data.dao.ContactDao
import com.renmevia.contactlogger.data.entity.ContactEntity
import com.renmevia.contactlogger.model.ContactCreate

class ContactRepository(context: Context) {
    /**
     * Looked up once, at construction. Every method dereferences it with !!, so each one needs the
     * database instance to have existed when the repository was built.
     */
    private val contactDao: ContactDao? = AppDatabase.getInstance(context)?.contactDao()

    fun getContacts(): LiveData<List<ContactEntity>> {
        return contactDao!!.getAll()
    }

    fun addContact(contact: ContactCreate) {
        val contactEntity = ContactConverter().toEntity(contact)
        contactDao!!.insertWithTimestamp(contactEntity)
    }

    fun removeContact(contactId: Int) {
        contactDao!!.delete(contactId)
    }


    companion object {
        @Volatile
        private var instance: ContactRepository? = null

        fun getInstance(context: Context): ContactRepository {
            // The lock is taken only while no instance exists. The second check inside the lock
            // keeps two threads from each building their own repository.
            return instance ?: synchronized(this) {
                instance ?: ContactRepository(context).also { instance = it }
            }
        }
    }
}
