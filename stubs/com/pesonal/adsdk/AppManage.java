/*
 * Stand-in for the ad SDK com.pesonal.adsdk, which no package registry serves. It shows no ad: an
 * interstitial call goes straight on to onShow(), loading and native ads report onAdError(). What
 * the SDK's server would send (the more-apps list, the privacy policy link) is read from the
 * SharedPreferences file named by the app's package: empty or null where nothing is stored.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class AppManage {

    public interface AD_I_Callback_Show {
        void onShow();
    }

    public interface AD_I_Callback_Load {
        void onAdLoad();

        void onAdError();
    }

    public interface AdLoadCallback {
        void onAdError();

        void onAdShow();
    }

    public String app_privacyPolicyLink;
    private final Context context;
    private final SharedPreferences preferences;

    private AppManage(Context context) {
        this.context = context;
        this.preferences = preferences(context);
        this.app_privacyPolicyLink = preferences.getString("app_privacyPolicyLink", null);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static AppManage getInstance(Context context) {
        return new AppManage(context);
    }

    public void load_ADMOB_INTR(Activity activity, AD_I_Callback_Load callback) {
        callback.onAdError();
    }

    public void show_ADMOB_INTR(Activity activity, AD_I_Callback_Show callback) {
        callback.onShow();
    }

    public void show_ADMOB_INTR_Splash(Activity activity, AD_I_Callback_Show callback) {
        callback.onShow();
    }

    public void show_ADMOB_NATIVE_SMALL(Activity activity, ViewGroup container, AdLoadCallback callback) {
        callback.onAdError();
    }

    public void show_ADMOB_NATIVE_MED(Activity activity, ViewGroup container, AdLoadCallback callback) {
        callback.onAdError();
    }

    public void show_ADMOB_NATIVE_EXIT(Activity activity, ViewGroup container, AdLoadCallback callback) {
        callback.onAdError();
    }

    /**
     * The stored "more_apps" JSON array of {app_name, app_logo, app_packageName} objects.
     */
    public ArrayList<MoreApp_Data> get_SPLASHMoreAppData() {
        ArrayList<MoreApp_Data> list = new ArrayList<>();
        try {
            JSONArray apps = new JSONArray(preferences.getString("more_apps", "[]"));
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                list.add(new MoreApp_Data(context, app.getString("app_name"), app.getString("app_logo"), app.getString("app_packageName")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
