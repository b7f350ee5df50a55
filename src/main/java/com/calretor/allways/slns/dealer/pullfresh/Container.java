/*
 * Generic marker interface with a type parameter and no methods.
 */
package com.calretor.allways.slns.dealer.pullfresh;

public interface Container<T> {
}
