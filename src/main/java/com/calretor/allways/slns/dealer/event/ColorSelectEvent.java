/*
 * Carries a list of ColorDto selections as a Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel writes the list with writeList, and the Parcel constructor reads it back in the
 * same order into a new ArrayList.
 */
package com.calretor.allways.slns.dealer.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.calretor.allways.slns.dealer.model.filter.ColorDto;

import java.util.ArrayList;

public class ColorSelectEvent implements android.os.Parcelable {
    ArrayList<ColorDto> colorDtos;

    public ColorSelectEvent(ArrayList<ColorDto> colorDtos) {
        this.colorDtos = colorDtos;
    }

    public ArrayList<ColorDto> getColorDtos() {
        // Returns the held list itself, not a copy, so changes made by the caller also change this
        // event.
        return colorDtos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element must be a type that Parcel.writeValue accepts. The Parcel constructor below
        // must read exactly what is written here.
        dest.writeList(colorDtos);
    }

    public static final Creator<ColorSelectEvent> CREATOR = new Creator<ColorSelectEvent>() {
        @Override
        public ColorSelectEvent createFromParcel(Parcel in) {
            return new ColorSelectEvent(in);
        }

        @Override
        public ColorSelectEvent[] newArray(int size) {
            return new ColorSelectEvent[size];
        }
    };

    protected ColorSelectEvent(Parcel in) {
        colorDtos = new ArrayList<>();
        // readList rebuilds the elements with ColorDto's class loader.
        in.readList(colorDtos, ColorDto.class.getClassLoader());
    }


}
