// Stand-in for org.simple.eventbus.Subscriber (the AndroidEventBus library is not served here).
// Written from this app's callers: @Subscriber, @Subscriber(tag = ..., mode = ThreadMode.MAIN).
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method as receiving the events of its argument type posted with its tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    /**
     * Only MAIN exists in this stub; the library also has POST and ASYNC.
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
