// Stand-in for an SDK merged runnable (kind, owner, argument); runs nothing here.
package com.my.tracker.obfuscated;

public class l3_2 implements Runnable {
    public l3_2(Object owner, int kind, Object argument) {
    }

    @Override
    public void run() {
    }
}
