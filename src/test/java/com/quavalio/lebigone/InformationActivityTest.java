/*
 * Checks that the information screen opened with error code 1 will not move on until the terms
 * checkbox is ticked. An unticked click shows an alert, starts nothing and keeps the screen open.
 * Once ticked, the same button starts InformationActivity again with error code 2 and finishes the
 * current screen.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

	@Test
	public void rulesNeedTheTermsBeforeTheRewardScreen() {
		Intent rules = new Intent().putExtra("errorCode", 1);
		InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, rules).setup().get();

		activity.findViewById(R.id.game_rules_button_id).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertFalse(activity.isFinishing());
		// getNextStartedActivity takes the intent off the shadow's queue, so null here proves the
		// first click started nothing and the later assertion sees only the second click.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		((CheckBox) activity.findViewById(R.id.accept_cgu_toggle_button_id)).setChecked(true);
		activity.findViewById(R.id.game_rules_button_id).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the test instead of passing as 0.
		assertEquals(2, next.getIntExtra("errorCode", -1));
		assertTrue(activity.isFinishing());
	}
}
