/*
 * Returns fixed API responses, parsed from JSON literals held in the code, for configuration,
 * rental history, reservations and subscriptions, and each one is switched on by its own boolean
 * resource. Every method reads its flag through BaseApp.resources(), builds a Moshi adapter from
 * MoshiHelper.ktBuilder() for the matching response type, parses the literal and returns the
 * result. If the flag is false, or if any exception occurs while parsing, the method returns null.
 * The methods share no state and can be called in any order. The two list methods unwrap results
 * from the generic wrapper, while fakeSubscriptions returns the whole wrapper.
 */
package com.ixrotec.autopartage.utils.debug

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.ConfigResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalsResponse
import com.ixrotec.autopartage.data.remote.api.response.ReservationResponse
import com.ixrotec.autopartage.data.remote.api.response.SubscriptionResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.MoshiHelper
import com.squareup.moshi.Types

/**
 * The object has no fields. Each call reads its flag again and builds a new adapter, so nothing
 * here is cached from one call to the next.
 */
object HackConfigAPI {
    /**
     * Returns a ConfigResponse parsed from the literal below when hack_fake_config_enabled is
     * true, and null otherwise. A null result can mean either that the flag is off or that parsing
     * failed. The printed stack trace is the only sign that tells the two apart.
     */
    fun fakeConfig(): ConfigResponse? {
        // The flag is checked before any Moshi work, so when it is false neither the builder nor
        // the adapter is created and the literal is never read.
        return if (BaseApp.resources().getBoolean(R.bool.hack_fake_config_enabled)) {
            // ConfigResponse is not generic, so a plain Class is enough to look up its adapter,
            // unlike the three methods below. let passes the adapter into the try block, so the
            // whole expression evaluates to either the parsed object or null.
            MoshiHelper.ktBuilder().adapter(ConfigResponse::class.java)
                .let { adapter ->
                    try {
                        // trimIndent only removes the leading whitespace the lines share, and JSON
                        // parsing skips whitespace between tokens, so the indentation does not
                        // change the result. Keys must match the names ConfigResponse binds. A
                        // value of the wrong JSON kind, such as a string where an object is
                        // expected, makes fromJson throw, and the catch below handles it. Nested
                        // parts such as faq, whose charge and rental sections each hold start and
                        // end lists, and the customer_care object are parsed by whatever adapters
                        // Moshi chooses for those member types.
                        adapter.fromJson("""
                    {
               "car_categories" : [
                  {
                     "id" : "bluecar",
                     "name" : "Bluecar",
                     "ordering" : 1
                  }
               ],
               "consents" : [
                  {
                     "description" : "oui non oui non",
                     "hrid" : "offers",
                     "mandatory" : false,
                     "title" : "Je souhaite recevoir les offres de Examplecar (minutes de location offertes...).",
                     "urls" : [
                        "https://www.examplecar.example/gestion-donnees-personnelles"
                     ]
                  },
                  {
                     "description" : null,
                     "hrid" : "news",
                     "mandatory" : false,
                     "title" : "Je souhaite recevoir les nouveautés du service Examplecar (nouvelles fonctionnalités...).",
                     "urls" : []
                  },
                  {
                     "description" : null,
                     "hrid" : "data_privacy_policy",
                     "mandatory" : true,
                     "title" : "J’ai lu et j’accepte la politique des données personnelles Examplecar.",
                     "urls" : [
                        "https://www.examplecar.example/gestion-donnees-personnelles"
                     ]
                  }
               ],
               "country_symbol" : "FR",
               "currency_symbol" : "EUR",
               "customer_care" : {
                  "phone_string" : "01 23 45 67 89",
                  "phone_uri" : "tel:0123456789"
               },
               "default_map_bounding_box" : [
                  {
                     "latitude" : "45.711",
                     "longitude" : "4.7545"
                  },
                  {
                     "latitude" : "45.8",
                     "longitude" : "4.9976"
                  }
               ],
               "faq" : {
                  "charge" : {
                     "end" : [
                        {
                           "content" : "Vérifiez que :\n- vous avez bien passé votre badge sur la borne de charge\n- vous avez bien rebranché la prise de droite\n\nSi cela ne suffit pas, contactez-nous au 01 23 45 67 89",
                           "title" : "J’ai débranché mon véhicule mais ma recharge ne s’est pas terminée"
                        }
                     ],
                     "feedbackSubtitle" : "Votre recharge s'est-elle bien passée ?",
                     "feedbackTitle" : "Votre avis nous intéresse :",
                     "start" : [
                        {
                           "content" : "Avez-vous activé votre badge ?\nPour l’activer :\n- passez-le sur la borne de location\n- saisissez le code pin choisi lors de votre inscription.\nPour les recharges suivantes, passez directement le badge sur la borne de charge",
                           "title" : "Je fais ma première recharge et la borne clignote rouge"
                        },
                        {
                           "content" : "Vert : Vous pouvez brancher le véhicule à cette borne\nBleu : Si vous avez réservé, vous pouvez brancher le véhicule à cette borne\nRouge : Vous ne devez pas brancher votre véhicule à cette borne",
                           "title" : "J’ai un doute sur la signification des couleurs des bornes"
                        },
                        {
                           "content" : "Avez-vous badgé la borne de charge ?\nSi oui, vérifiez que les branchements sont correctement effectués puis patientez quelques instants.\nSi cela ne fonctionne toujours pas, contactez-nous au 01 23 45 67 89",
                           "title" : "J’ai branché mon véhicule mais il ne charge pas"
                        }
                     ]
                  },
                  "general" : [
                     {
                        "questions" : [
                           {
                              "content" : "",
                              "title" : ""
                           }
                        ]
                     }
                  ],
                  "rental" : {
                     "end" : [
                        {
                           "content" : "Vérfiez:\n- que la couleur de la borne est bien verte ou bleue\n- que le capot de la borne est bien refermé\n- que le véhicule est bien branché\n- que la prise de droite est bien branchée\nSi cela ne suffit pas, appelez nous au 01 23 45 67 89",
                           "title" : "J’ai branché mon véhicule mais ma location n’est pas terminée"
                        },
                        {
                           "content" : "Contactez-nous au 01 23 45 67 89.\nNous vous indiquerons les places libres aux alentours que nous pourrons vous réserver",
                           "title" : "Je ne peux pas me brancher à la station car un véhicule est garé sur ma place"
                        },
                        {
                           "content" : "Vert : Vous pouvez brancher le véhicule à cette borne\nBleu : Si vous avez réservé, vous pouvez brancher le véhicule à cette borne\nRouge : Vous ne devez pas brancher votre véhicule à cette borne",
                           "title" : "J’ai un doute sur la signification des couleurs des bornes"
                        }
                     ],
                     "feedbackSubtitle" : "Votre location s'est-elle bien passée ?",
                     "feedbackTitle" : "Votre avis nous intéresse :",
                     "start" : [
                        {
                           "content" : "1. Coupez le contact, mettez le levier de vitesse sur N, retirez la clé et tirez le frein à main\n2. Passez votre badge sur le lecteur près du rétroviseur\n3. Patientez 5 secondes et badgez de nouveau (pour verrouiller et déverrouiller)\n4. Remettez le contact en tournant doucement la clé cran par cran (Il y a 2 crans)\n\nLa voiture est verte sur le tableau de bord ? Vous pouvez y aller !",
                           "title" : "J’ai un message « Conduite non autorisée »"
                        },
                        {
                           "content" : "Tournez délicatement le volant à droite puis à gauche pour débloquer le neiman.",
                           "title" : "Je n’arrive pas à tourner la clé de contact pour démarrer"
                        },
                        {
                           "content" : "Appelez le service Client avant de commencer à rouler au 01 23 45 67 89.\nIl vous sera peut-être demandé de faire un constat. Rassurez-vous, cela nous permet uniquement d’enclencher les réparations sur le véhicule.",
                           "title" : "Je constate une dégradation sur le véhicule"
                        },
                        {
                           "content" : "Une manette se situe sous le siège conducteur côté droit. Soulevez la manette pour ouvrir le coffre",
                           "title" : "Je souhaite ouvrir le coffre"
                        }
                     ]
                  }
               },
               "features" : [
                  "rental_from_mobile",
                  "show_account_activation",
                  "resaPOP"
               ],
               "map_zoom_threshold" : 13,
               "offers" : {
                  "updated" : "2019-07-23T07:57:30",
                  "url" : "https://api.examplecar.example/serve_media/public/api_offers/Examplecar-Offers.zip"
               },
               "ticket_subjects" : [
                  {
                     "id" : "1",
                     "name" : "Mon compte"
                  },
                  {
                     "id" : "2",
                     "name" : "Mes factures"
                  },
                  {
                     "id" : "3",
                     "name" : "Une réclamation"
                  },
                  {
                     "id" : "4",
                     "name" : "Utilisation du service"
                  },
                  {
                     "id" : "5",
                     "name" : "Autre sujet"
                  },
                  {
                     "id" : "6",
                     "name" : "Abonnement"
                  }
               ],
               "update_consents_url" : "https://api.examplecar.example/account/information/consents/edit",
               "us_state_symbol" : null
            }
                    """.trimIndent())
                    } catch (e: Exception) {
                        // The catch takes any Exception. A malformed literal, a missing field the
                        // type requires, or a type mismatch all end up here instead of reaching
                        // the caller. The stack trace goes to standard error and nothing else
                        // records the failure.
                        e.printStackTrace()
                        // The caller gets no partial object. Everything read before the failure is
                        // discarded, and this null becomes the value of the let and of the method.
                        null
                    }
                }
        } else {
            // When the flag is off the method returns null, the same value a failed parse returns.
            null
        }
    }

    /**
     * Returns the results list of the wrapped literal below when hack_fake_rental_history_enabled
     * is true. The literal holds five RentalsResponse entries, and they come back in literal
     * order, which is not sorted by start: the fourth entry starts a month after the fifth. Every
     * entry has billed_duration 2220.0, which is 37 minutes, while its start-to-end span is 36
     * minutes 30 seconds, so the billed figure is 30 seconds longer than the span.
     */
    fun fakeRentalHistory(): List<RentalsResponse>? {
        // The gate works as in fakeConfig: if the resource is false, the method returns null
        // before the adapter is built.
        return if (BaseApp.resources().getBoolean(R.bool.hack_fake_rental_history_enabled)) {
            // The type argument of adapter and the two classes passed to newParameterizedType name the same wrapper and
            // element pair. Changing the element type means changing both places.
            MoshiHelper.ktBuilder()
                .adapter<APIResultsResponse<RentalsResponse>>(
                    Types
                    .newParameterizedType(APIResultsResponse::class.java, RentalsResponse::class.java)
                )
                .let { adapter ->
                    try {
                        // fromJson yields the APIResultsResponse wrapper, and the safe call then
                        // takes its results, so the method returns only the list and drops any
                        // other content of the wrapper. If fromJson itself returned null, as it
                        // does for a bare JSON null, the safe call passes that null on instead of
                        // throwing.
                        adapter.fromJson(
                            """
                                {
                                  "results":[
                                    {
                                      "uid":"7a4044e0-5296-41cf-81d7-f6fba9ee8501",
                                      "start":"2018-07-04T14:59:58",
                                      "end":"2018-07-04T15:36:28",
                                      "billed_duration":2220.0,
                                      "in_package_duration":null,
                                      "net_amount":null,
                                      "subscription_creation":"2018-07-04T15:41:56",
                                      "offer":"ExampleCity Test Acme",
                                      "subscriber":27,
                                      "start_station_id":"paris-capucines-74",
                                      "end_station_id":"paris-capucines-75",
                                      "start_station_name":"Paris/Capucines/74",
                                      "end_station_name":"Paris/Capucines/75",
                                      "start_charge_point":null,
                                      "car":"00061",
                                      "car_category":"bluecar"
                                    },
                                    {
                                      "uid":"f6cc9291-6435-4605-95dc-6be940475749",
                                      "start":"2018-07-04T14:59:58",
                                      "end":"2018-07-04T15:36:28",
                                      "billed_duration":2220.0,
                                      "in_package_duration":null,
                                      "net_amount":null,
                                      "subscription_creation":"2018-07-04T15:41:56",
                                      "offer":"ExampleCity Test Acme",
                                      "subscriber":27,
                                      "start_station_id":"paris-capucines-72",
                                      "end_station_id":"paris-capucines-73",
                                      "start_station_name":"Paris/Capucines/72",
                                      "end_station_name":"Paris/Capucines/73",
                                      "start_charge_point":null,
                                      "car":"00060",
                                      "car_category":"bluecar"
                                    },
                                    {
                                      "uid":"67b52119-d275-44b2-a884-5003f05742dd",
                                      "start":"2018-07-04T14:59:58",
                                      "end":"2018-07-04T15:36:28",
                                      "billed_duration":2220.0,
                                      "in_package_duration":null,
                                      "net_amount":null,
                                      "subscription_creation":"2018-07-04T15:41:56",
                                      "offer":"ExampleCity Test Acme",
                                      "subscriber":27,
                                      "start_station_id":"paris-capucines-70",
                                      "end_station_id":"paris-capucines-71",
                                      "start_station_name":"Paris/Capucines/70",
                                      "end_station_name":"Paris/Capucines/71",
                                      "start_charge_point":null,
                                      "car":"00059",
                                      "car_category":"bluecar"
                                    },
                                    {
                                      "uid":"d0ab7046-2d62-4078-9a96-a12e8bbcf772",
                                      "start":"2018-09-04T14:59:58",
                                      "end":"2018-09-04T15:36:28",
                                      "billed_duration":2220.0,
                                      "in_package_duration":null,
                                      "net_amount":null,
                                      "subscription_creation":"2018-07-04T15:41:56",
                                      "offer":"ExampleCity Test Acme",
                                      "subscriber":27,
                                      "start_station_id":"paris-capucines-68",
                                      "end_station_id":"paris-capucines-69",
                                      "start_station_name":"Paris/Capucines/68",
                                      "end_station_name":"Paris/Capucines/69",
                                      "start_charge_point":null,
                                      "car":"00058",
                                      "car_category":"bluecar"
                                    },
                                    {
                                      "uid":"57fd8502-a6da-4c43-ba37-0cb9e3bbf1fb",
                                      "start":"2018-08-04T14:59:58",
                                      "end":"2018-08-04T15:36:28",
                                      "billed_duration":2220.0,
                                      "in_package_duration":null,
                                      "net_amount":null,
                                      "subscription_creation":"2018-07-04T15:41:56",
                                      "offer":"ExampleCity Test Acme",
                                      "subscriber":27,
                                      "start_station_id":"paris-capucines-66",
                                      "end_station_id":"paris-capucines-67",
                                      "start_station_name":"Paris/Capucines/66",
                                      "end_station_name":"Paris/Capucines/67",
                                      "start_charge_point":null,
                                      "car":"00057",
                                      "car_category":"bluecar"
                                    }
                                  ]
                                }
                            """.trimIndent())?.results
                    } catch (e: Exception) {
                        // One entry that fails to bind anywhere in the array stops the whole
                        // parse. The caller then gets null, not the entries that parsed before it.
                        e.printStackTrace()
                        // The value of the catch block becomes the result of the let, and so the
                        // return value of the method.
                        null
                    }
                }
        } else {
            // When the flag is off the method returns null, and no adapter or literal is touched.
            null
        }
    }

    /**
     * Returns three ReservationResponse entries when hack_fake_reservation_enabled is true. Two
     * have kind carreservation, one PENDING and one CANCELLED. The third is a parkreservation
     * whose car and car_category are null, and it is the only entry with nulls in those fields. If
     * the response type rejects those nulls, fromJson throws and the whole list comes back as
     * null, not just that entry.
     */
    fun fakeReservations(): List<ReservationResponse>? {
        // The gate works as in the other methods: a false resource value returns null at once.
        return if (BaseApp.resources().getBoolean(R.bool.hack_fake_reservation_enabled)) {
            // APIResultsResponse is generic, so the element class is passed explicitly through
            // Types.newParameterizedType. Looked up by its raw class alone, the wrapper would not
            // tell Moshi to bind the elements as ReservationResponse.
            MoshiHelper.ktBuilder()
                .adapter<APIResultsResponse<ReservationResponse>>(
                    Types
                    .newParameterizedType(APIResultsResponse::class.java, ReservationResponse::class.java)
                )
                .let { adapter ->
                    try {
                        // Unlike the other literals, this one is passed without trimIndent. Its
                        // leading newline and indentation are ordinary JSON whitespace and do not
                        // change the result. The entries also list their keys in different orders,
                        // for example id before or after car, and key order does not matter when a
                        // JSON object is parsed.
                        adapter.fromJson(
"""
{
    "results": [
        {
            "kind": "carreservation",
            "id": 31790,
            "car_category": "bluecar",
            "car": "V0123",
            "created_at": "2012-05-21T16:47:53",
            "expires_at": "2025-05-21T17:17:53",
            "station": "vaucresson-ehp-lornefen",
            "subscription_id": 1234,
            "subscriber_id": 5678,
            "status": "PENDING"
        },
        {
            "kind": "carreservation",
            "car_category": "utilib",
            "car": "V0123",
            "id": 28428,
            "created_at": "2012-05-21T14:52:24",
            "expires_at": "2025-05-21T15:22:24",
            "station": "vaucresson-ehp-lornefen",
            "subscription_id": 1234,
            "subscriber_id": 5678,
            "status": "CANCELLED"
        },
        {
            "kind": "parkreservation",
            "id": 3790,
            "car": null,
            "created_at": "2012-05-21T18:47:53",
            "expires_at": "2025-05-21T20:17:53",
            "station": "vaucresson-ehp-lornefen",
            "subscription_id": 1234,
            "subscriber_id": 5678,
            "status": "PENDING",
            "car_category": null
        }
    ]
}
"""
                        )?.results
                    } catch (e: Exception) {
                        // Failures are handled as elsewhere: any exception is printed and then
                        // swallowed.
                        e.printStackTrace()
                        // With null here, a caller cannot tell a parse failure apart from a
                        // disabled flag.
                        null
                    }
                }
        } else {
            // The flag is off, so the method returns null without parsing.
            null
        }
    }

    /**
     * Unlike the two list methods, this returns the whole APIResultsResponse wrapper, not its
     * results. Two flags choose between two literals, each with five subscriptions using
     * subscription_id 472 to 476. In one literal every status is valid and every payment_mode
     * status is VALID. In the other every status is suspended, one payment_mode is REJECTED, and
     * several payment_mode expiry_date values are earlier than in the valid literal.
     */
    fun fakeSubscriptions(): APIResultsResponse<SubscriptionResponse>? {
        // when tests its branches from top to bottom and takes the first one that is true. If both
        // flags are true, the valid-only literal is used and the suspended-only one is never
        // reached. If neither flag is true, data is empty.
        val data = when {
            // The string starts with a space and a newline after the opening quotes and is not
            // trimmed; the parser skips that whitespace. The second entry, 473, differs from the
            // other four: its offer kind is charge_restricted, car_categories is empty,
            // no_rent_from_mobile_message is null and rental_packages_enabled is false. The other
            // four have kind car_sharing, car_categories bluecar and packages enabled.
            BaseApp.resources().getBoolean(R.bool.hack_fake_subscriptions_valid_only_enabled) -> """ 
{ 
   "results":[ 
      { 
         "subscription_id":472,
         "subscriber_id":474,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2013-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"valid",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2031-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":473,
         "subscriber_id":475,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T13:05:47",
         "inception_date":"2019-08-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"valid",
         "offer":{ 
            "name":"lornefen-restricted-charge-one-year-apr-2019",
            "title":"ExampleCity Charging Service",
            "kind":"charge_restricted"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2040-12-31T16:00:00Z",
            "emv_mask":"444433******1111"
         },
         "car_categories":[ 

         ],
         "no_rent_from_mobile_message":null,
         "rental_packages_enabled":false
      },
      { 
         "subscription_id":474,
         "subscriber_id":476,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2019-03-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"valid",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2030-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":475,
         "subscriber_id":477,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2019-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"valid",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2050-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":476,
         "subscriber_id":479,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2014-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"valid",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2040-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      }
   ]
}"""
            // This branch is tested only when the valid-only flag is false. It uses the same
            // subscription and subscriber ids as the valid literal, so code that looks entries up
            // by subscription_id finds the same five entries, each now with status suspended.
            // Entry 473 is the only one whose payment_mode status is REJECTED.
            BaseApp.resources().getBoolean(R.bool.hack_fake_subscriptions_suspended_only_enabled) -> """ 
{ 
   "results":[ 
      { 
         "subscription_id":472,
         "subscriber_id":474,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2013-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"suspended",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2031-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":473,
         "subscriber_id":475,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T13:05:47",
         "inception_date":"2019-08-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"suspended",
         "offer":{ 
            "name":"lornefen-restricted-charge-one-year-apr-2019",
            "title":"ExampleCity Charging Service",
            "kind":"charge_restricted"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"REJECTED",
            "expiry_date":"2010-12-31T16:00:00Z",
            "emv_mask":"444433******1111"
         },
         "car_categories":[ 

         ],
         "no_rent_from_mobile_message":null,
         "rental_packages_enabled":false
      },
      { 
         "subscription_id":474,
         "subscriber_id":476,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2019-03-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"suspended",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2012-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":475,
         "subscriber_id":477,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2019-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"suspended",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2012-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      },
      { 
         "subscription_id":476,
         "subscriber_id":479,
         "is_owner":true,
         "is_user":true,
         "holder":"Jane Doe WEB-27092019-2",
         "company":"",
         "subscription_date":"2019-09-27T10:17:00",
         "inception_date":"2014-09-27T14:08:17",
         "expiry_date":"2020-09-27T14:08:17",
         "status":"suspended",
         "offer":{ 
            "name":"lornefen-one-year-aug-2018",
            "title":"ExampleCity 1 Year Premium",
            "kind":"car_sharing"
         },
         "payment_mode":{ 
            "kind":"WEB_EMV",
            "status":"VALID",
            "expiry_date":"2011-03-31T16:00:00Z",
            "emv_mask":"555555******4445"
         },
         "car_categories":[ 
            "bluecar"
         ],
         "no_rent_from_mobile_message":"You do not have an active card. Please start your rental from the station or contact our customer service department to order one.",
         "rental_packages_enabled":true
      }
   ]
}"""
            else -> ""
        }
        // When neither flag matched, data is empty, so no adapter is built and the method returns
        // null. A flag that is true does not by itself guarantee a non-null result, since parsing
        // below can still fail.
        return if (data.isNotEmpty()) {
            // The adapter is looked up through a parameterized type, as in the list methods, with
            // SubscriptionResponse as the element type. Both literals go through this single
            // adapter path.
            MoshiHelper.ktBuilder()
                .adapter<APIResultsResponse<SubscriptionResponse>>(
                    Types
                    .newParameterizedType(APIResultsResponse::class.java, SubscriptionResponse::class.java)
                )
                .let { adapter ->
                    try {
                        // There is no safe call to results here, so the method returns the wrapper
                        // unchanged and callers read its results themselves.
                        adapter.fromJson(data)
                    } catch (e: Exception) {
                        // Whichever literal was chosen, any exception thrown while it is parsed is
                        // printed here and not rethrown.
                        e.printStackTrace()
                        // The method returns null after a failed parse, the same value it returns
                        // when neither flag is set.
                        null
                    }
                }
        } else {
            // This branch is reached only when data is empty, that is, when neither subscription
            // flag is true.
            null
        }
    }
}
