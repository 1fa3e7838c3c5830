// Stand-in for a tracker SDK ad event (type only).
package com.my.tracker.ads;

public class AdEvent {
}
