package app.matchmaking;

import app.chess.game.ChessGameHost;
import app.tasks.TaskRunners;

/** The sign-in log file exists: its text is read and the new line is appended. */
public final class LogMetadata {
    public LogUploader uploader;
    public String fileName;
    public ChessGameHost host;

    public LogMetadata() {
    }

    public void onMetadata(wb.i_2 metadata) {
        uploader.storage.b("logs/" + fileName).getBytes(1024L * 1024L)
                .addSuccessListener(TaskRunners.DEFAULT, new DispatchingSuccessListener(0, this));
    }

    public void handleLink(String existing) {
        uploader.uploadLog(fileName, existing + PgnExporter.export(host), null);
        host.preferences.edit().putBoolean("KeySignInEmailLogged", true).commit();
    }
}
