/*
 * Reads the device's phone contacts, one row per phone number, sorted by display name, and turns
 * them into ContactItem.Contact entries, keeping only the first entry for each number once spaces
 * are removed. The query uses the fixed column projection below, and a null cursor gives an empty
 * list.
 */
package com.valvilix.cappuccino.utils

import android.app.Activity
import android.provider.ContactsContract
import com.valvilix.cappuccino.phonebook.ui.model.ContactItem

private val projection = arrayOf(
    ContactsContract.Data.CONTACT_ID,
    ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP,
    ContactsContract.Data.DISPLAY_NAME,
    ContactsContract.CommonDataKinds.Phone.NUMBER,
    ContactsContract.CommonDataKinds.Photo.PHOTO_URI
)

fun Activity.getContacts(): List<ContactItem.Contact> {
    val cursor = contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        projection,
        null,
        null,
        ContactsContract.Data.DISPLAY_NAME + " ASC"
    )
    cursor ?: return emptyList()
    cursor.use {
        val list = mutableListOf<ContactItem.Contact>()
        val foundPhoneNumbers = HashSet<String>()
        val columnIndexId = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)
        val columnIndexDisplayName = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
        val columnIndexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val columnIndexTimestamp = cursor.getColumnIndex(ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP)
        val columnPhotoUri = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI)
        while (cursor.moveToNext()) {
            val name: String? = cursor.getString(columnIndexDisplayName)
            // Spaces are stripped so "12 34" and "1234" count as the same number; a null number
            // throws here.
            val number: String = cursor.getString(columnIndexNumber)!!.replace(" ", "")
            val id = cursor.getInt(columnIndexId)
            val time = cursor.getLong(columnIndexTimestamp)
            val photoUri: String? = if (cursor.isNull(columnPhotoUri)) null else cursor.getString(columnPhotoUri)
            // Rows arrive in display-name order, so a number shared by several contacts stays with
            // the first name in that order.
            if (!foundPhoneNumbers.contains(number)) {
                // A row with no display name throws here.
                val deContact = ContactItem.Contact(name!!, id, number, time, photoUri)
                list.add(deContact)
                foundPhoneNumbers.add(number)
            }
        }

        return list
    }
}
