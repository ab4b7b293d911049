/*
 * Stand-in for the ad SDK com.pesonal.adsdk (see AppManage): what ADSinit reports.
 */
package com.pesonal.adsdk;

import org.json.JSONObject;

public interface getDataListner {
    void onsuccess();

    void reloadActivity();

    void onUpdate(String update_url);

    void onRedirect(String redirect_url);

    void ongetExtradata(JSONObject object);
}
