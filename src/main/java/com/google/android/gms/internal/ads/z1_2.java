package com.google.android.gms.internal.ads;

import app.ads.AdManager;
import consent.ConsentManager;
import consent.SuccessListener;
import core.DismissCallback;
import elmelio.ui.games.BaseGameRepository;

/**
 * Merged holder. z1_2(): b is the PatternMatcher[32][32] material table of the search.
 * z1_2(target) is a listener whose job follows the target: AdManager = result-dialog OK (offers
 * an interstitial), BaseGameRepository = rename dialog's category choice (remembered as the last
 * category), ConsentManager = consent update success (ends the retry).
 */
public final class z1_2 implements DismissCallback, SuccessListener {
	public Object b;

	public z1_2() {
	}

	public z1_2(Object b) {
		this.b = b;
	}

	@Override
	public void onDismiss(Object data) {
		if (b instanceof AdManager) {
			((AdManager) b).showInterstitial(true, null);
		} else if (b instanceof BaseGameRepository) {
			((BaseGameRepository) b).setLastCategory((String) data);
		} else if (b instanceof ConsentManager) {
			onSuccess();
		}
	}

	@Override
	public void onSuccess() {
		if (b instanceof ConsentManager) {
			((ConsentManager) b).setRetryInProgress(false);
		}
	}
}
