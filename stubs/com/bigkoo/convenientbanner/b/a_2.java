// Stand-in for the banner library's page-holder creator (not served here). It is a stand-in:
// only what the app's callers use, under the short name they use.
package com.bigkoo.convenientbanner.b;

/**
 * Makes one page holder for the banner; the returned object must be a {@link b}.
 */
public interface a_2 {
    Object a();
}
