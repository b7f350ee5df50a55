// Stand-in for the banner library's item click listener (not served here). It is a stand-in:
// only what the app's callers use.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the position of the banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
