/*
 * Receives the single outcome of a request: a failure message or the parsed data.
 */
package com.calretor.allways.slns.dealer.http;

public interface ResultCallback<T> {
  public abstract void onFailure(String message);
  
  public abstract void onSuccess(T data);
}
