package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for play-services' FastJsonResponse, written from TypedParcelCreator, which reads a
 * Field through Field.CREATOR (its name and type code).
 */
public abstract class FastJsonResponse {
    public static class Field implements Parcelable {
        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel p) {
                return new Field(p.readString(), p.readInt());
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };

        public final String name;
        public final int typeIn;

        public Field(String name, int typeIn) {
            this.name = name;
            this.typeIn = typeIn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the name and type code here, unlike play-services, whose Field writes a
         * safe-parcel with more fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(typeIn);
        }
    }
}
