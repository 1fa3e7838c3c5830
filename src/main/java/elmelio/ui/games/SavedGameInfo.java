/*
 * One history entry for a finished game, holding player, rating, start and end times, and the
 * score, rating, coin and win-point changes it brought. Instance helpers format the entry for
 * display. The static helpers scan a history list from its last entry backwards, treating the end
 * as newest.
 */
package elmelio.ui.games;

import app.time.TimeStamp;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Random;

@SuppressWarnings("serial")
public class SavedGameInfo implements Serializable {

	/**
	 * Fixed so that stored histories still deserialize while the class stays compatible.
	 */
	private static final long serialVersionUID = 3685920403241195023L;

	public SavedBoardGame savedGame = null;
	
	public String PlayerName;
	public float PlayerELO;
	public long StartTime = ((Date) TimeStamp.now().value).getTime();
	public long EndTime; 
	public int addedScores;
	public float addedELO;
	public int addedCoins;
	public int addedWinPoints;
	public String PlayerAvatar;
	
	public int getPlayerELO() {
		return (int)this.PlayerELO;
	}
	
	/**
	 * Folds days and hours into total minutes and prints seconds unpadded, so 3,725,000 ms gives 2
	 * min, 1 h and 5 s, shown as "62:5".
	 */
	public String getDuration() {
		long duration = this.EndTime - this.StartTime;
		
		int minutes = (int)((duration / (1000 * 60)) % 60);
		int hours = (int)((duration / (1000 * 60 * 60)) % 24);
		int days = (int)(duration / (1000 * 60 * 60 * 24));
		int seconds = (int)((duration / 1000) % 60);

		int totalMinutes = 0;
		
		totalMinutes += minutes;
		totalMinutes += hours * 60;
		totalMinutes += days * 24 * 60;

		return "" + totalMinutes + ":" + seconds;
	}
	
	/**
	 * Uses local time with a 1-based month and no zero padding, giving strings such as "3/7 9:5".
	 */
	public String getEndTime() {
		Date endTime = new Date(this.EndTime);

		String month = "" + (endTime.getMonth() + 1);
		String date = "" + endTime.getDate();
		String hours = "" + endTime.getHours();
		String minutes = "" + endTime.getMinutes();
		
		return "" + month + "/" + date + " " + hours + ":" + minutes;
	}

	public static SavedGameInfo getTestGame() {

		SavedGameInfo info = new SavedGameInfo();
		
		
		info.PlayerName = "TestGamer" + new Random().nextInt(1000);
		// nextInt() % 100 can be negative, so the rating falls between 1501 and 1699. The rating
		// change set below lies between -3.0 and 2.999.
		info.PlayerELO = 1600 + new Random().nextInt() % 100;
		info.StartTime = ((Date) TimeStamp.now().value).getTime();
		info.EndTime = info.StartTime + 600000 + new Random().nextInt(10000);
		info.addedCoins = 1;
		info.addedScores = new Random().nextInt(60) - 30;
		info.addedELO = (new Random().nextInt(6000) - 3000.0f) / 1000;

		return info;
	}
 
	/**
	 * The int cast truncates toward zero, so 1.239 becomes 1.23 and -1.239 becomes -1.23.
	 */
	public float getAddedELO() {
		return ((int)(this.addedELO * 100) / 100.0f);
	}
	
	public static float getAddedELO(List<SavedGameInfo> history) {
		float value = 0;
		for(int i = history.size() - 1; i >= 0; i--) {
			SavedGameInfo info = history.get(i);
			value += info.addedELO;
		}

		// Truncate to two decimal places
		return ((int)(value * 100) / 100.0f);
	}

	/**
	 * Stops at the first entry, counting from the end, whose end day of month or month differs
	 * from today's, so only the trailing run of today's games is summed. The sum is truncated to
	 * one decimal.
	 */
	@SuppressWarnings("deprecation")
	public static float getTodayAddedELO(List<SavedGameInfo> history) {
		float value = 0;

		TimeStamp localTime = TimeStamp.today();
		Date today = (Date) localTime.value;
		
		for(int i = history.size() - 1; i >= 0; i--) {
			SavedGameInfo info = history.get(i);
			
			Date time = new Date(info.EndTime);
			
			if(time.getDate() != today.getDate() || time.getMonth() + 1 != today.getMonth() + 1)
				break;
			
			value += info.addedELO;
		}

		value = ((int)(value * 10) / 10.0f);

		return value;
	}
	
	/**
	 * Uses the same backwards scan, counting today's entries whose addedWinPoints equals
	 * winPoints.
	 */
	@SuppressWarnings("deprecation")
	public static int getTodayAddedGameResults(List<SavedGameInfo> history, int winPoints) {
		int value = 0;

		TimeStamp localTime = TimeStamp.today();
		Date today = (Date) localTime.value;
		
		for(int i = history.size() - 1; i >= 0; i--) {
			SavedGameInfo info = history.get(i);
			
			Date time = new Date(info.EndTime);
			
			if(time.getDate() != today.getDate() || time.getMonth() + 1 != today.getMonth() + 1)
				break;
			
			if(winPoints == info.addedWinPoints) {
				value++;
			}
		}

		return value;
	}

}
