/*
 * Room row for one logged contact text, with its key and creation time.
 */
package com.renmevia.contactlogger.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_entity")
data class ContactEntity(
    var contact: String
) {
    /**
     * A value of 0 tells Room to generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var createdAt: Long = 0
}
