/*
 * Device settings with a default uid of 1 and an optional activity refresh date.
 */
package com.ixrotec.autopartage.data.local.entity

import java.util.Date

data class DeviceConfiguration(
    val uid: Int = 1,

    var activityRefreshDate: Date? = null
)
