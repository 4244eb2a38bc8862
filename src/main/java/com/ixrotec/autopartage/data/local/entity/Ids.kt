package com.ixrotec.autopartage.data.local.entity

/** The back end's numeric ids, as the entities and the tables keep them. */
typealias ReservationID = Int
typealias SubscriptionID = Int
typealias SubscriberID = Int
typealias UserID = Int
