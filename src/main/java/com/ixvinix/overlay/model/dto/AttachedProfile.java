/*
 * Holds one profile link (an id, an action code, a name and an exit flag) that can be filled from
 * a JSON string or written into a Parcel to pass between Android components.
 */
package com.ixvinix.overlay.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.AppLogger;

import app.parcel3.TypedParcelCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachedProfile implements Parcelable {

    public static final Creator CREATOR = new TypedParcelCreator(7);
    public int profileId;
    public int action;
    public boolean exitAction;
    public String profileName;

    public AttachedProfile(final int id, final int action, final String name, boolean exitAction) {
        profileId = id;
        this.action = action;
        this.exitAction = exitAction;
        profileName = name;
    }


    /**
     * On malformed JSON the error is logged and all four fields keep their prior values; otherwise
     * every field is overwritten, and a missing key gives 0 for the ints, true for exitAction, or
     * an empty name.
     */
    public final void loadFromJson(final String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            AppLogger.INSTANCE.error("AttachedProfile", "Error creating JSON object from json string: " + jsonString, e);
            return;
        }

        profileId = jsonObject.optInt("profileId");
        action = jsonObject.optInt("action");
        exitAction = jsonObject.optBoolean("exitAction", true);
        profileName = jsonObject.optString("profileName");
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        out.writeInt(profileId);
        out.writeInt(action);
        out.writeString(profileName);
        // The boolean goes out as an int (1 or 0) after the name, so a reader must take int, int,
        // string, int in exactly this order.
        out.writeInt(exitAction ? 1 : 0);
    }

    public AttachedProfile() {}
}
