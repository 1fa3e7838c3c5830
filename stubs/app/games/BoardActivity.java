// Stand-in for the Play Games leaderboards and achievements screen: lists what GamesClient keeps.
package app.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BoardActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(GamesClient.board());
		setContentView(text);
	}
}
