/*
 * Holds user details as read-only properties; only lastName, firstName and marketingId are
 * required, and every other field, including address, may be null.
 */
package com.ixrotec.autopartage.data.local.entity

import java.util.Date

data class UserInfo(
        val lastName: String,
        val firstName: String,
        val birthdate: Date?,
        val landLine: String?,
        val mobileLine: String?,
        val email: String?,
        val language: String?,
        val spokenLanguage: String?,
        val marketingId: String,
        val batchHash: String?,

        val address: Address?
)
