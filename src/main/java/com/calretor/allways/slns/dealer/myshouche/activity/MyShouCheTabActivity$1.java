package com.calretor.allways.slns.dealer.myshouche.activity;

final class MyShouCheTabActivity$1 implements Runnable {
    final MyShouCheTabActivity activity;

    MyShouCheTabActivity$1(MyShouCheTabActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // tabLayout and titles are read when run() executes, not when it is constructed.
        this.activity.adjustTabWidth(this.activity.tabLayout, this.activity.titles);
    }
}
