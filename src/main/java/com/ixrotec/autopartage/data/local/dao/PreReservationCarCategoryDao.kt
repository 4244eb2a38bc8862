/*
 * Room access to pre-reservation car category links, adding nothing beyond BaseDao.
 */
package com.ixrotec.autopartage.data.local.dao

import androidx.room.Dao
import com.ixrotec.autopartage.data.local.entity.PreReservationCarCategory

@Dao
interface PreReservationCarCategoryDao : BaseDao<PreReservationCarCategory>
