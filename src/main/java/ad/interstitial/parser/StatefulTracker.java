/*
 * Tracker that posts each submitted event and context to an event dispatcher, and keeps a state
 * made of a timestamp and a parameter map behind synchronized access.
 */
package ad.interstitial.parser;

import android.content.Context;

import aa.AdLog;
import x7.TrackEvent;

import java.util.HashMap;

public final class StatefulTracker extends AdLog {
    
    public State state;
    
    public StatefulTracker() {
        super(0);
    }
    
    public static final class State {
        public final long timestamp;
        
        public final HashMap params;
        
        public State(long timestamp, HashMap params) {
            
            this.params = params;
            this.timestamp = timestamp;
        }
    }
    
    public final synchronized State getState() {
        
        return this.state;
    }
    
    /**
     * The whole method holds the instance lock, which getState also uses; the lock is reentrant,
     * so calling getState here is allowed.
     */
    public final synchronized void submitEvent(TrackEvent event, Context context) {
        
        // The state must be set before submitting, since its params map is read after the event is
        // posted.
        final State currentState = this.getState();
        
        EventDispatcher.post(new com.my.tracker.obfuscated.i4_2(this, event, context));
        
        // The copy is made but not kept
        new HashMap(currentState.params);
    }
}
