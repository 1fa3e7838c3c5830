package online;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import app.chess.game.PlayGamesSync;
import common.Stopwatch;

/** Connection watchdog settings of the online controller (read and ping timeouts in ms). */
public final class ConnectionMonitor {
    public boolean running;
    public Context context;
    public Object listener;
    public Timer timer;
    public TimerTask timerTask;
    public Stopwatch stopwatch;
    public PlayGamesSync manager;
    public int readTimeout;
    public int pingTimeout;
}
