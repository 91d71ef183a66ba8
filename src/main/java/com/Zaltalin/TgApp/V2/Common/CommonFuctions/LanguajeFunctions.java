/*
 * Converts between three language forms: the device Locale, a numeric string id from "1" to "10",
 * and a short code. getLanguaje reads the default Locale and returns an id, getLanguageStringFor
 * turns an id into a code, and getLocaleFor turns a code into a Locale. Portuguese splits by
 * country into id 5 ("pt") and id 7 ("br"). Unknown input falls back to Spanish ("1" or "es"),
 * except that an empty code gives null.
 */
package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public class LanguajeFunctions {

    public static String getLanguaje()
    {
        String valIdiomaSelect = "";
        String language = Locale.getDefault().getLanguage();

        if(language.equals("es"))
        {
            valIdiomaSelect = "1";
        }
        else if(language.equals("en"))
        {
            valIdiomaSelect = "2";
        }
        else if(language.equals("de"))
        {
            valIdiomaSelect = "3";
        }
        else if(language.equals("fr"))
        {
            valIdiomaSelect = "4";
        }
        else if(language.equals("pt"))
        {
            // Only Portuguese looks at the country. For example pt_BR gives "7", while pt_PT or
            // plain "pt" gives "5"; the country is lowercased, so "BR" and "br" match alike.
            String region = Locale.getDefault().getCountry();
            if (region != null && region.toLowerCase().equals("br")) {
                valIdiomaSelect = "7";
            } else {
                valIdiomaSelect = "5";
            }
        }
        else if(language.equals("ca"))
        {
            valIdiomaSelect = "6";
        }
        else if(language.equals("eu"))
        {
            valIdiomaSelect = "8";
        }
        else if(language.equals("it"))
        {
            valIdiomaSelect = "9";
        }
        else if(language.equals("gl"))
        {
            valIdiomaSelect = "10";
        }
        else  // Por defecto aplicamos español.
        {
            valIdiomaSelect = "1";
        };

        return valIdiomaSelect;
    }

    /**
     * Returns locale for given language.
     * @param language A language in any case.
     * @return The {@link Locale} a given {@code language}, or null if it is empty. Defaults to spanish {@link Locale}.
     */
    @Nullable
    public static Locale getLocaleFor(@Nullable String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }

        // Lowercasing lets "EN" and "en" match the same case; the empty check above has already
        // turned away null, so this call cannot fail.
        switch (language.toLowerCase()) {
            case "es":
                return new Locale("es");
            case "en":
                return new Locale("en");
            case "fr":
                return Locale.FRANCE;
            case "pt":
                return new Locale("pt", "PT");
            // "br" is the code getLanguageStringFor returns for id 7, so this case turns that id
            // back into a Brazilian Portuguese Locale.
            case "br":
                return new Locale("pt", "BR");
            case "ca":
                return new Locale("ca", "ESP");
            case "eu":
                return new Locale("eu", "ESP");
            case "de":
                return Locale.GERMANY;
            case "gl":
                return new Locale("gl", "ESP");
            case "it":
                return Locale.ITALY;
            // Any other non-empty code, such as "ru", gets a Spanish Locale rather than null.
            default:
                return new Locale("es");
        }
    }
    /**
     * Inverse of the ids produced by getLanguaje; an unknown id such as 0 or 11 maps to "es", as
     * id 1 does.
     */
    public static String getLanguageStringFor(int languageId) {
        switch (languageId) {
            case 1:
                return "es";
            case 2:
                return "en";
            case 3:
                return "de";
            case 4:
                return "fr";
            case 5:
                return "pt";
            case 6:
                return "ca";
            case 7:
                return "br";
            case 8:
                return "eu";
            case 9:
                return "it";
            case 10:
                return "gl";
            default:
                return "es";
        }
    }

}
