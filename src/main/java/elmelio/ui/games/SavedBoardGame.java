/*
 * Serializable record of one game, covering title, opponent, per-side durations, sides and board,
 * history and custom strings. It is stored inside hex-encoded lists, and Created defaults to the
 * moment of construction.
 */
package elmelio.ui.games;

import app.time.TimeStamp;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class SavedBoardGame implements Serializable {
	public String Title = "";
	public String Description = "";
	
	public String OpponentName = "";
	public float OpponentELO = 0;
	public long Created = ((Date) TimeStamp.now().value).getTime();
	public long WhitePlayerDuration = 0;
	public long BlackPlayerDuration = 0;
	public boolean IsSinglePlayer = true;
	public boolean MyColorIsWhite = true;
	public boolean BeginWhites = true;
	
	public String BoardData = "";
	
	public String History = "";
	public String CustomData = "";
}
