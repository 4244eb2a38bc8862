package com.ixrotec.autopartage.data.local.dao

/** Table names that the DAO queries share, as the schema in AppDatabase_Impl names them. */
const val RESERVATION_TABLE_NAME = "reservation"
const val STATIONS_TABLE_NAME = "station"
const val SERVICE_NOTIFICATION_TABLE_NAME = "serviceNotification"
