/*
 * Keeps the user's chosen UI language in private shared preferences and applies it by building a
 * Locale, making it the JVM default and returning a context whose configuration uses it.
 * getLanguage reads the choice and setLocale applies it, while setNewLocale persists and applies a
 * new one; both end in updateResources. showDialog lists the supported languages from a resource
 * array, with the automatic option, English and any language tied to a country code placed first.
 * A new pick there is persisted, then activities restart. The two Observables each supply a
 * lowercase country code, from the SIM or from a network lookup, that can serve as that country
 * code.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.base.BaseActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleManager {

    /**
     * Returns the stored tag, or a tag built from the default locale when none is stored. For
     * example, language "en" with country "US" gives "en-US", and an empty country gives just
     * "en". updateResources changes the default locale, so this fallback follows the last applied
     * locale, not necessarily the system one.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.fendarex.galleryvault.lockphoto.hidevideo.applock.lang", Context.MODE_PRIVATE);
        String DEFAULT_LANGUAGE = new StringBuilder(Locale.getDefault().getLanguage()).append(TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "" : "-" + Locale.getDefault().getCountry()).toString();
        return sp.getString("LANGUAGE_SELECTED", DEFAULT_LANGUAGE);
    }

    @SuppressLint("ApplySharedPref")
    public static void persistLanguage(Context context, String language) {
        SharedPreferences sp = context.getSharedPreferences("com.fendarex.galleryvault.lockphoto.hidevideo.applock.lang", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LANGUAGE_SELECTED", language);
        // apply writes asynchronously, so getLanguage in this process sees the new value at once
        // while the disk write happens later.
        editor.apply();
    }

    /**
     * Reapplies the persisted choice. Callers must use the returned context, because from API 17
     * the input context is left unchanged.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage(context));
    }

    public static Context setNewLocale(Context context, String language) {
        persistLanguage(context, language);
        return updateResources(context, language);
    }

    public static Context updateResources(Context context, String language) {
        Locale locale;
        // "auto" follows the system-wide configuration rather than the JVM default, which earlier
        // calls may have overridden.
        if (language.equals("auto")) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (language.equals("zh-rCN") || language.equals("zh")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            // Other tags split on the hyphen: "pt-BR" gives language pt with country BR, and "fr"
            // gives language fr alone. Anything after a second hyphen is ignored.
            String[] tmp = language.split("-");
            if (tmp.length > 1) {
                locale = new Locale(tmp[0], tmp[1]);
            } else {
                locale = new Locale(tmp[0]);
            }
        }

        // Setting the JVM default also changes what getLanguage falls back to and what
        // Locale-dependent formatting uses elsewhere in the process.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Copies the current configuration so that only the locale differs.
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            // From API 17 a new context carrying the configuration is created and returned, and
            // the original resources stay as they were.
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            // Below API 17 the shared resources are changed in place, so the unchanged input
            // context is returned.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }

    /**
     * Capitalizes the first character and every character after a space, apostrophe, hyphen or
     * slash, and lowercases the rest. For example, "o'neil-smith" becomes "O'Neil-Smith". Only
     * letter case changes, so the result still equals its input under equalsIgnoreCase.
     */
    public static String toDisplayCase(final String s) {
        final String ACTIONABLE_DELIMITERS = " '-/";
        // Delimiters that indicate the next character should be uppercase
        StringBuilder sb = new StringBuilder();
        boolean capNext = true;
        for (char c : s.toCharArray()) {
            c = (capNext) ? Character.toUpperCase(c) : Character.toLowerCase(c);
            sb.append(c);
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0);
        }
        return sb.toString();
    }

    /**
     * Emits the SIM country code lowercased when it is exactly two characters, so "US" becomes
     * "us". The return still runs the finally block, which completes the stream. With no usable
     * SIM code the stream completes without a value. Any exception, such as a null telephony
     * service, emits an empty string before completion.
     */
    public static Observable<String> getCountryBySim(final Context context) {
        return Observable.create(emitter -> {
            String iso = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (simCountryIso != null && simCountryIso.length() == 2) { //SIM country code is available
                    simCountryIso = simCountryIso.toLowerCase(Locale.US);
                    iso = simCountryIso;
                    emitter.onNext(iso);
                    return;
                } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String networkCountryIso = telephonyManager.getNetworkCountryIso();
                    if (networkCountryIso != null && networkCountryIso.length() == 2) { //network country code is available
                        networkCountryIso = networkCountryIso.toLowerCase(Locale.US);
                        iso = networkCountryIso;
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                iso = "";
                emitter.onNext(iso);
            } finally {
                emitter.onComplete();
            }
        });
    }

    /**
     * Runs a blocking GET on the subscribing thread and emits the lowercased body. httpGet returns
     * null instead of throwing, so on failure toLowerCase throws, the catch swallows it and the
     * finally block emits an empty string. After a successful emission the stream is already
     * complete, and RxJava's emitter drops the extra value from the finally block.
     */
    public static Observable<String> getCountryByIp() {
        return Observable.create(emitter -> {
            try {
                String response = NetworkCall.getInstance().httpGet("http://gsp1.apple.com/pep/gcc");
                emitter.onNext(response.toLowerCase());
                emitter.onComplete();
            } catch (Exception e) {
            } finally {
                emitter.onNext("");
                emitter.onComplete();
            }
        });
    }

    /**
     * Shows a single-choice list in this order: the automatic option, English, then the language
     * of the given country code when it is supported and not English. Every other supported
     * language except English follows, sorted alphabetically. Each name is the locale's display
     * name written in that same locale. The country language also keeps its slot in the sorted
     * part.
     */
    public static void showDialog(Context context, String iso, boolean isKillApp) {

        String[] listValue = context.getResources().getStringArray(R.array.key_language_support);
        ArrayList<String> displayList = new ArrayList<>();
        // Stays the automatic label unless a supported value equals the saved tag, so a saved tag
        // outside the list preselects the first row.
        String currentLanguage = context.getString(R.string.auto);
        String lang = getLanguageFromCountry(context, iso);
        boolean isFromCountry = false;

        for (String value : listValue) {
            String[] t = value.split("-");
            Locale l;
            if (t.length > 1) {
                l = new Locale(t[0], t[1]);
            } else {
                l = new Locale(value);
            }

            // Case-insensitive, so a saved "pt-br" matches the value "pt-BR".
            if (value.equalsIgnoreCase(getLanguage(context))) {
                currentLanguage = l.getDisplayName(l);
            }

            if (!value.equalsIgnoreCase("en")) {
                if (value.equalsIgnoreCase(lang)) {
                    isFromCountry = true;
                }
                displayList.add(toDisplayCase(l.getDisplayName(l)));
            }
        }

        Collections.sort(displayList);

        if (lang != null && !lang.equalsIgnoreCase("en") && isFromCountry) {
            // Inserted at 0 before English and the automatic entry are pushed in front of it, so
            // it ends up in the third row.
            displayList.add(0, toDisplayCase(new Locale(lang).getDisplayName(new Locale(lang))));
        }

        // Each add at index 0 goes in front of the earlier ones, so the last one added, the
        // automatic label, ends up first.
        displayList.add(0, toDisplayCase(new Locale("en").getDisplayName(new Locale("en"))));
        displayList.add(0, toDisplayCase(context.getString(R.string.auto)));

        int defaultIndex = 0;

        // The first case-insensitive match wins, so a pinned country language is preselected near
        // the top rather than at its sorted position. With no match the automatic row stays
        // selected.
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).equalsIgnoreCase(currentLanguage)) {
                defaultIndex = i;
                break;
            }
        }

        String currentLang = getLanguage(context);

        final int finalI = defaultIndex;
        new MaterialDialog.Builder(context)
                .title(R.string.tt_select_language)
                .items(displayList)
                .itemsCallbackSingleChoice(defaultIndex, (dialog, itemView, which, text) -> true)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    // Confirming the preselected row changes nothing and skips the restart.
                    if (dialog.getSelectedIndex() == finalI) {
                        return;
                    }
                    // Row 0 is the automatic entry and is stored as "auto". Any other row is
                    // mapped back to a tag by matching its text against each value's native
                    // display name.
                    if (dialog.getSelectedIndex() != 0) {
                        String item = displayList.get(dialog.getSelectedIndex());
                        boolean isMatched = false;
                        for (String value : listValue) {
                            String[] t = value.split("-");
                            Locale l;
                            if (t.length > 1) {
                                l = new Locale(t[0], t[1]);
                            } else {
                                l = new Locale(value);
                            }

                            // toDisplayCase only changed letter case, so a case-insensitive match
                            // recovers the value. The first matching value is persisted and
                            // applied.
                            if (item.equalsIgnoreCase(l.getDisplayName(l))) {
                                setNewLocale(context, value);
                                isMatched = true;
                                break;
                            }
                        }
                        // nothing to apply when no supported language matches the selection
                        if (!isMatched) {
                            return;
                        }
                    } else {
                        setNewLocale(context, "auto");
                    }
                    // Reached only after a new choice has been persisted.
                    restartToApplyLanguage(context, isKillApp);
                })
                .show();
    }

    /**
     * Scans the CountryCodes entries, splitting each on an underscore into a language part and a
     * country part. For iso "at", an entry "de_AT" returns "de" if "de" is a supported value. The
     * first qualifying entry in array order wins. Null means no entry matched, which includes a
     * null iso.
     */
    public static String getLanguageFromCountry(Context context, String iso) {
        String[] listValue = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> supportedLang = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String countryCode : listValue) {
            String[] t = countryCode.split("_");
            if (t.length > 1 && t[1].equalsIgnoreCase(iso)) {
                if (supportedLang.contains(t[0])) {
                    return t[0];
                }
            }
        }
        return null;
    }

    /**
     * Shows a progress message, then waits 3 s when killing or 2 s when broadcasting. It then
     * either has the activity kill and restart the app, or sends a local broadcast asking
     * activities to close, with the recreate extra set. The kill path casts the context, so it
     * must be a BaseActivity. new Handler() binds to the calling thread's looper, so call this
     * from a thread that has one.
     */
    public static void restartToApplyLanguage(Context context, boolean isKillApp) {
        Utils.showProgress(context, R.string.msg_app_will_restartfor_new_language);
        new Handler().postDelayed(() -> {
            if (isKillApp) {
                ((BaseActivity) context).killOnRestartApp();
            } else {
                Intent intent = new Intent("com.fendarex.galleryvault.lockphoto.KILL_ALL_ACTIVITY");
                intent.putExtra("com.fendarex.galleryvault.lockphoto.RE_CREATE_ACTIVITY", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            Utils.dismissProgress();
        }, isKillApp ? 3000 : 2000);
    }
}
