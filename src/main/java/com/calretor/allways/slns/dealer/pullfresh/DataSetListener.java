package com.calretor.allways.slns.dealer.pullfresh;

/**
 * Listener kept by PullCubicListView through setDataSetListener. The list calls nothing on it yet,
 * so it declares no method.
 */
public interface DataSetListener {
}
