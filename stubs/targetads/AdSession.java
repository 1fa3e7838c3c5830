// Stand-in for the myTarget SDK's banner session: started/visible/resumed flags.
package targetads;

public final class AdSession {
    public final Flags flags = new Flags();

    public static final class Flags {
        public boolean started;
        public boolean visible;
        public boolean resumed;
    }

    public void stop() {
        flags.started = false;
    }

    public void destroy() {
    }
}
