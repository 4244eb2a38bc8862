package com.ixrotec.autopartage.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrotec.autopartage.data.local.entity.Favorite.Address
import java.util.Date

/**
 * Entity for a history class.
 */
@Entity(tableName = "History")
data class History(
    @PrimaryKey
    val uid: Int,
    @ColumnInfo(name = "date")
    val date: Date,
    @ColumnInfo(name = "stationUID")
    val stationUID: String?,
    @ColumnInfo(name = "address")
    val address: Address?

)
