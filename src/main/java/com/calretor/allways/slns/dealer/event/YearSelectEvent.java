/*
 * Carries a list of YearDto selections as a Parcelable, written with writeList and read back in
 * the same order into a new ArrayList. Unlike the color event it also has a no-argument
 * constructor and a setter, so the list can be supplied after construction.
 */
package com.calretor.allways.slns.dealer.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.calretor.allways.slns.dealer.model.filter.YearDto;

import java.util.ArrayList;

public class YearSelectEvent implements Parcelable {
    ArrayList<YearDto> yearDtos;

    public YearSelectEvent(ArrayList<YearDto> yearDtos) {
        this.yearDtos = yearDtos;
    }

    public ArrayList<YearDto> getYearDtos() {
        return yearDtos;
    }

    /**
     * Replaces the reference; the list passed in is not copied.
     */
    public void setYearDtos(ArrayList<YearDto> yearDtos) {
        this.yearDtos = yearDtos;
    }

    /**
     * Leaves yearDtos null until setYearDtos is called, so getYearDtos returns null and
     * writeToParcel writes a null list.
     */
    public YearSelectEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Elements must be types Parcel.writeValue accepts, and the read in the Parcel constructor
        // must match this write.
        dest.writeList(yearDtos);
    }

    public static final Creator<YearSelectEvent> CREATOR = new Creator<YearSelectEvent>() {
        @Override
        public YearSelectEvent createFromParcel(Parcel in) {
            return new YearSelectEvent(in);
        }

        @Override
        public YearSelectEvent[] newArray(int size) {
            return new YearSelectEvent[size];
        }
    };

    protected YearSelectEvent(Parcel in) {
        yearDtos = new ArrayList<>();
        // readList rebuilds the elements with YearDto's class loader.
        in.readList(yearDtos, YearDto.class.getClassLoader());
    }


}
