/*
 * Holds no state; only the type of an instance carries meaning.
 */
package com.calretor.allways.slns.dealer.event;

public class MyReflashEvent {

  public MyReflashEvent() {
  }

}
