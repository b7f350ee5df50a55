/*
 * Callback with one method that receives a changed integer value.
 */
package com.calretor.allways.slns.dealer.pullfresh;

public interface ValueListener {
    void onValueChanged(int newValue);
}
