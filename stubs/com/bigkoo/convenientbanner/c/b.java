// Stand-in for the banner library's item click listener (not served here). It is a stand-in:
// only what the app's callers use, under the short name they use.
package com.bigkoo.convenientbanner.c;

/**
 * Told the position of the banner page that was tapped.
 */
public interface b {
    void a(int position);
}
