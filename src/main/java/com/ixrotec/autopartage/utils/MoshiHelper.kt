package com.ixrotec.autopartage.utils

import i.l.a.a0
import i.l.a.b0
import i.l.a.f0.a.b
import i.l.a.m_2
import java.util.Date

object MoshiHelper {
    /**
     * The date adapter is only registered when dateAdapter is true, after the adapter added first.
     */
    fun ktBuilder(dateAdapter: Boolean = false): b0 {
        val builder = b0.a()
        builder.a.add(b())
        if (dateAdapter) {
            val rfc3339Adapter = i.l.a.d0.b()
            // null-safe wrapper around the date adapter
            builder.a.add(a0(builder, Date::class.java, m_2.a(rfc3339Adapter, rfc3339Adapter)))
        }
        return b0(builder)
    }
}
