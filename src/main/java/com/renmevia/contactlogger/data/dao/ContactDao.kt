/*
 * Room access for the contact table: insert rows, observe every row and delete one row by id.
 */
package com.renmevia.contactlogger.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.renmevia.contactlogger.data.entity.ContactEntity

@Dao
abstract class ContactDao {
    @Insert
    abstract fun insert(vararg contactEntity: ContactEntity)

    @Query("SELECT * FROM contact_entity")
    abstract fun getAll(): LiveData<List<ContactEntity>>

    /**
     * An id with no matching row deletes nothing and raises no error.
     */
    @Query("DELETE FROM contact_entity WHERE id = :id")
    abstract fun delete(id: Int)

    /**
     * Writes the current epoch milliseconds into the passed entity, changing the caller's object,
     * then inserts it in one transaction. getAll's LiveData then emits the updated list.
     */
    @Transaction
    open fun insertWithTimestamp(contact: ContactEntity) {
        contact.createdAt = System.currentTimeMillis()
        insert(contact)
    }
}
