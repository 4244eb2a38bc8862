package com.ixrotec.autopartage.utils.app

import com.ixrotec.autopartage.data.manager.ConfigDataManager
import java.util.Locale

object LanguageHelper {

    // region Private Methods

    private fun getLocalTag(locale: Locale): String {
        // Turns "en_US" into "en-US" to match supported language tags.
        return locale.toString().replace("_", "-")
    }

    private fun languageToLocale(language: String): Locale = when {
        // "en" matches case-sensitively and maps to US. The en-us and en-gb checks ignore case.
        // Any other tag becomes a bare-language Locale.
        language == "en" || language.equals("en-us", true) -> Locale.US
        language.equals("en-gb", true) -> Locale.UK
        else -> Locale(language)
    }

    // endregion

    // region Public Methods

    fun getLanguageNew(): String {

        val languages = ConfigDataManager.applicationSupportedLanguages

        // On cherche si une langue est compatible avec la locale
        // Cela est possible lorsqu'on a plusieurs langues de la même famille
        // Par exemple: English (US) et English (UK)
        var localTag = getLocalTag(Locale.getDefault())
        // The full device tag is tried first, case-sensitively, so "en-GB" wins over a bare "en"
        // when both are supported.
        languages.forEach { language ->
            if (localTag == language) {
                return language
            }
        }

        // Ici on est passé on prend le 'language' tout court
        val language = Locale.getDefault().language
        languages.forEach { lang ->
            if (language == lang) {
                return lang
            }
        }

        // Au cas où on ne parvient pas à récupérer la locale
        // On revient à la langue par défaut
        return languages[0]
    }

    fun getLocale(): Locale {
        var localeTag: String
        val locale = Locale.getDefault()

        // On récupère le BONNE langue à utiliser
        val language = getLanguageNew()

        localeTag = getLocalTag(locale)

        // Si ce n'est pas la NOUVELLE locale
        if (!localeTag.equals(language, true)) {

            // On change le locale pour lui appliquer la NOUVELLE langue
            return languageToLocale(language)
        }

        // Si c'est la même on ne change rien
        return locale
    }

    fun getLocaleTag(): String {
        var locale = getLocale()
        var tag = locale.language

        // UK gives "en-GB", any other English gives "en-US", and every other locale gives its bare
        // language code, e.g. "fr".
        if (locale == Locale.UK) {
            tag = "en-GB"
        } else if (locale.language == Locale.ENGLISH.language) {
            tag = "en-US"
        }

        return tag
    }

    // endregion
}
