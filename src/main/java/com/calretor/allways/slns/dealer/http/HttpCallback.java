package com.calretor.allways.slns.dealer.http;

/**
 * A ResultCallback whose data arrives untyped; the caller casts it to the class it passed to
 * postJson.
 */
public interface HttpCallback extends ResultCallback<Object> {
}
