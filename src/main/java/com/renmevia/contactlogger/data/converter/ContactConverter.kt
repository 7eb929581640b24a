/*
 * Maps a create model to a Room entity for writes, and a stored entity to the read model.
 */
package com.renmevia.contactlogger.data.converter

import com.renmevia.contactlogger.data.entity.ContactEntity
import com.renmevia.contactlogger.model.Contact
import com.renmevia.contactlogger.model.ContactCreate

class ContactConverter {
    /**
     * Only the text is copied: id stays 0 so Room generates it, and createdAt stays 0 until the
     * DAO stamps it.
     */
    fun toEntity(contact: ContactCreate): ContactEntity {
        return ContactEntity(contact.contact)
    }

    fun toModel(contactEntity: ContactEntity): Contact {
        return Contact(
            id = contactEntity.id,
            contact = contactEntity.contact,
            createdAt = contactEntity.createdAt
        )
    }
}
