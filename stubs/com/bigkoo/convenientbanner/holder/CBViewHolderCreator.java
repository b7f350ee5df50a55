// Stand-in for the banner library's page-holder creator (not served here). It is a stand-in:
// only what the app's callers use.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one page holder for the banner; the returned object must be a {@link Holder}.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
