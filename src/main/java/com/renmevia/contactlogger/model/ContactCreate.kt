/*
 * Input for a new contact: only the text, before an id or timestamp exists.
 */
package com.renmevia.contactlogger.model

data class ContactCreate(
    val contact: String,
)
