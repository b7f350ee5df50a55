/*
 * Base type for the model classes: it makes them Serializable and turns toString into Gson's JSON
 * of the runtime subclass's fields.
 */
package com.calretor.allways.slns.dealer.model;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;

@Keep
public class Dto implements Serializable {

    private static final long serialVersionUID = -771802013551470328L;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
