/*
 * Drives the native game core through TboLibWrapper. LIBsetConf loads a configuration text and
 * LIBstartGame starts a game. LIBgetNextLevel moves to each step and LIBgetNextDropDish yields its
 * drops. LIBremoveDropItem catches a drop and returns the score, order and completion flags, and
 * LIBendGame returns the text report. The game state lives in the library between calls, so each
 * test calls start again to reset it, and must advance to a level before taking drops. Every
 * configuration is the fixed head plus a joker line and the test's own levels and steps.
 */
package com.quavalio.lebigone.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavalio.lebigone.classes.TboItemResult.TboJokerMode;
import com.quavalio.lebigone.classes.TboLevel.TboLevelMode;
import com.quavalio.lebigone.classes.TboLevel.TboLevelType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The native game core through TboLibWrapper, on small configurations: every plain drop of an order
 * step is the order's next dish (drop 100) and every dish is worth 10 points.
 */
public class TboLibWrapperTest {

	/**
	 * The time line's three numbers are the game duration and the gains per order and per level
	 * that the first test asserts as 60, 10 and 20. Only bleue, whose dish line differs, is
	 * asserted heavy below.
	 */
	private static final String HEAD = "# test configuration\ntime 60 10 20\nscore 5 10 2\ndrop 100\nseed 7\n"
			+ "dish baba 10 1 0\ndish bleue 10 2 1\ndish cafe 10 1 0\ndish club 10 1 0\n"
			+ "dish coco 10 1 0\ndish eau 10 1 0\ndish kiwi 10 1 0\n";

	@BeforeClass
	public static void loadLibrary() {
		System.loadLibrary("tboLib");
	}

	private static TboGame start(String p_Joker, String p_Levels) {
		byte[] conf = (HEAD + "joker " + p_Joker + "\n" + p_Levels).getBytes(StandardCharsets.UTF_8);
		TboLibWrapper.LIBsetConf(conf, conf.length);
		return TboLibWrapper.LIBstartGame(true);
	}

	/**
	 * Builds a step line whose type and mode are appended to the enum-name prefixes, with the
	 * speed fixed at 100. In the tests below, 100 in the damaged field makes the drop damaged, and
	 * 100 in the joker field makes it a joker.
	 */
	private static String step(String p_Type, String p_Mode, int p_Reach, int p_Damaged, int p_Joker) {
		return "step tboLevelType" + p_Type + " tboLevelMode" + p_Mode + " 100 " + p_Reach + " " + p_Damaged + " " + p_Joker + "\n";
	}

	/**
	 * Catches whatever drops next; with drop 100 a plain drop is the next dish the order still
	 * needs.
	 */
	private static TboItemResult catchNext() {
		return TboLibWrapper.LIBremoveDropItem(TboLibWrapper.LIBgetNextDropDish().getId(), true);
	}

	/**
	 * The 95 passed here comes back as the report's time line, and the reported size must equal
	 * the byte array's length.
	 */
	private static String report() {
		TboGameResult result = TboLibWrapper.LIBendGame(95);
		assertEquals(result.getReport().length, result.getReportSize());
		return new String(result.getReport(), StandardCharsets.UTF_8);
	}

	@Test
	public void stepsAndLevelsFollowTheConfigurationThenEnd() {
		// The level text mixes in a CRLF ending, a malformed step line and an indented comment.
		// The level name is asserted without its carriage return, and only three steps come out,
		// so the malformed line and the comment yield none.
		TboGame game = start("0 0 0 100 0", "level afrique\r\n" + step("Normal", "Normal", 0, 0, 0) + "step bogus line\n"
				+ step("Vanish", "Rain", 0, 0, 0) + "level asie\n  # a comment\n" + step("Score", "Snow", 40, 0, 0));
		assertEquals(60, game.getGameDuration());
		assertEquals(10, game.getDurationGainCmd());
		assertEquals(20, game.getDurationGainLevel());

		// Level ids count levels, and step ids restart in each level, so the asie step is level 2,
		// step 1.
		int[][] ids = { { 1, 1 }, { 1, 2 }, { 2, 1 } };
		TboLevelType[] types = { TboLevelType.tboLevelTypeNormal, TboLevelType.tboLevelTypeVanish, TboLevelType.tboLevelTypeScore };
		TboLevelMode[] modes = { TboLevelMode.tboLevelModeNormal, TboLevelMode.tboLevelModeRain, TboLevelMode.tboLevelModeSnow };
		for (int i = 0; i < 3; i++) {
			TboLevel level = TboLibWrapper.LIBgetNextLevel();
			assertEquals(ids[i][0], level.getLevelId());
			assertEquals(ids[i][1], level.getStepId());
			assertEquals(i < 2 ? "afrique" : "asie", level.getThemeAsset());
			assertEquals(types[i], level.getType());
			assertEquals(modes[i], level.getMode());
			assertEquals(100, level.getSpeed());
			assertEquals(i < 2 ? 0 : 40, level.getScoreToReach());
			// Each order holds six distinct dishes out of the seven defined.
			assertEquals(6, new HashSet<>(Arrays.asList(TboLibWrapper.LIBgetCurrentCommand())).size());
			// drop ids restart at 0 on each step
			for (int id = 0; id < 3; id++) {
				assertEquals(id, TboLibWrapper.LIBgetNextDropDish().getId());
			}
		}
		// Past the last step the level id is -1, and a second call shows it stays -1.
		assertEquals(-1, TboLibWrapper.LIBgetNextLevel().getLevelId());
		assertEquals(-1, TboLibWrapper.LIBgetNextLevel().getLevelId());
	}

	@Test
	public void orderIsCompletedDishByDish() {
		start("0 0 0 100 0", "level afrique\n" + step("Normal", "Normal", 0, 0, 0));
		TboLibWrapper.LIBgetNextLevel();
		String[] order = TboLibWrapper.LIBgetCurrentCommand();
		// The six drops arrive in the order's sequence, each worth 10 points and 2 seconds, so the
		// total after dish i is 10*(i+1), 60 at the end. The sixth completes both the step and its
		// level, which has only that step.
		for (int i = 0; i < 6; i++) {
			TboItem item = TboLibWrapper.LIBgetNextDropDish();
			assertEquals(order[i], item.getName());
			assertFalse(item.isDamaged());
			assertEquals(item.getName().equals("bleue"), item.isHeavy());
			TboItemResult result = TboLibWrapper.LIBremoveDropItem(item.getId(), true);
			assertTrue(result.isForOrder());
			assertEquals(10, result.getItemScore());
			assertEquals(2, result.getItemTimeGain());
			assertEquals(10 * (i + 1), result.getTotalScore());
			assertEquals(i == 5, result.isStepComplete());
			assertEquals(i == 5, result.isLevelComplete());
			assertEquals(TboJokerMode.tboJokerModeNone, result.getJokerMode());
		}
		// a caught drop is forgotten
		assertEquals(0, TboLibWrapper.LIBremoveDropItem(5, true).getItemScore());
	}

	@Test
	public void wrongAndDamagedDishesCostPointsNeverBelowZero() {
		start("0 0 0 100 0", "level afrique\n" + step("Normal", "Normal", 0, 0, 0) + step("Memory", "Normal", 0, 100, 0));
		TboLibWrapper.LIBgetNextLevel();
		// The first drop is not caught before the next is drawn, so both are the order's first
		// dish. Catching the second one is then a wrong dish, giving 10 - 5 = 5.
		TboItem first = TboLibWrapper.LIBgetNextDropDish();
		TboItem same = TboLibWrapper.LIBgetNextDropDish();
		assertEquals(first.getName(), same.getName());
		assertEquals(10, TboLibWrapper.LIBremoveDropItem(first.getId(), true).getTotalScore());
		TboItemResult wrong = TboLibWrapper.LIBremoveDropItem(same.getId(), true);
		assertFalse(wrong.isForOrder());
		assertEquals(-5, wrong.getItemScore());
		assertEquals(5, wrong.getTotalScore());
		// The wrong catch does not advance the order: the next drop is the order's second dish.
		assertEquals(TboLibWrapper.LIBgetCurrentCommand()[1], TboLibWrapper.LIBgetNextDropDish().getName());

		TboLibWrapper.LIBgetNextLevel();
		TboItem damaged = TboLibWrapper.LIBgetNextDropDish();
		assertTrue(damaged.isDamaged());
		TboItemResult result = TboLibWrapper.LIBremoveDropItem(damaged.getId(), true);
		assertFalse(result.isForOrder());
		assertFalse(result.isStepComplete());
		assertEquals(-10, result.getItemScore());
		// The running 5 minus the damaged dish's 10 would be -5, but the total is held at 0.
		assertEquals(0, result.getTotalScore());
	}

	@Test
	public void scoreStepErasesFullRowsAndCompletesAtTarget() {
		// Seven 10-point catches bring the reach score from 70 down through 60, 50 and so on to 0,
		// completing the step at the seventh. The sixth catch fills the six-dish order, which is
		// reported as isEraseOrder, not as step completion.
		start("0 0 0 100 0", "level europe\n" + step("Score", "Small", 70, 0, 0));
		TboLibWrapper.LIBgetNextLevel();
		for (int i = 1; i <= 7; i++) {
			TboItemResult result = catchNext();
			assertTrue(result.isForOrder());
			assertEquals(10, result.getItemScore());
			assertEquals(70 - 10 * i, result.getReachScore());
			assertEquals(i == 6, result.isEraseOrder());
			assertEquals(i == 7, result.isStepComplete());
			assertEquals(i == 7, result.isLevelComplete());
		}
	}

	@Test
	public void chaseStepsBackAndJackpotKeepsCaughtNames() {
		start("0 0 0 100 0", "level asie\n" + step("Chase", "Night", 0, 0, 0) + step("Jackpot", "Dodge", 0, 0, 0));
		TboLibWrapper.LIBgetNextLevel();
		String[] order = TboLibWrapper.LIBgetCurrentCommand();
		catchNext();
		catchNext();
		// In the Chase step this gives back the last caught dish, so the next drop is the order's
		// second dish again and still counts for the order.
		TboLibWrapper.LIBremoveLastCommandItem();
		TboItem item = TboLibWrapper.LIBgetNextDropDish();
		assertEquals(order[1], item.getName());
		assertTrue(TboLibWrapper.LIBremoveDropItem(item.getId(), true).isForOrder());

		TboLibWrapper.LIBgetNextLevel();
		order = TboLibWrapper.LIBgetCurrentCommand();
		catchNext();
		catchNext();
		// In the Jackpot step the redrawn order keeps the two caught names in front and fills four
		// new distinct ones. It becomes the current order, and drops resume at its third dish.
		String[] redrawn = TboLibWrapper.LIBgetNewCommand();
		assertEquals(6, redrawn.length);
		assertArrayEquals(Arrays.copyOf(order, 2), Arrays.copyOf(redrawn, 2));
		assertEquals(6, new HashSet<>(Arrays.asList(redrawn)).size());
		assertArrayEquals(redrawn, TboLibWrapper.LIBgetCurrentCommand());
		assertEquals(redrawn[2], TboLibWrapper.LIBgetNextDropDish().getName());
	}

	@Test
	public void jokerGivesBonusOrCancels() {
		String levels = "level oceanie\n" + step("Normal", "Normal", 0, 0, 100) + step("Normal", "Normal", 0, 0, 100);
		// Three joker lines that differ only in their last two fields. With 100 0 the joker is a
		// 50-point bonus with no time, with 100 100 it gives 10 seconds and no points, and with 0
		// 0 it is a malus that cancels the step.
		start("50 10 20 100 0", levels);
		TboLibWrapper.LIBgetNextLevel();
		TboItem joker = TboLibWrapper.LIBgetNextDropDish();
		assertEquals("joker", joker.getName());
		TboItemResult result = TboLibWrapper.LIBremoveDropItem(joker.getId(), true);
		assertEquals(TboJokerMode.tboJokerModeBonus, result.getJokerMode());
		assertEquals(50, result.getItemScore());
		assertEquals(0, result.getItemTimeGain());

		start("50 10 20 100 100", levels);
		TboLibWrapper.LIBgetNextLevel();
		result = catchNext();
		assertEquals(0, result.getItemScore());
		assertEquals(10, result.getItemTimeGain());

		start("50 10 20 0 0", levels);
		TboLibWrapper.LIBgetNextLevel();
		result = catchNext();
		assertEquals(TboJokerMode.tboJokerModeMalus, result.getJokerMode());
		// The malus cancels only the first step and leaves the total at 0; on the level's last
		// step the same malus reports the level as canceled.
		assertTrue(result.isStepCanceled());
		assertFalse(result.isLevelCanceled());
		assertEquals(0, result.getTotalScore());
		TboLibWrapper.LIBgetNextLevel();
		assertTrue(catchNext().isLevelCanceled());
	}

	@Test
	public void reportHoldsScoreTimeStepAndChallenge() {
		String levels = "level ameriqsud\n" + step("Normal", "Normal", 0, 0, 0) + step("Vanish", "Thunder", 0, 0, 0);
		start("0 0 0 100 0", levels);
		// With no level taken and nothing caught, the score, level and step are all 0 and the
		// challenge is none; only the time passed to LIBendGame appears.
		assertEquals("score 0\ntime 95\nlevel 0\nstep 0\nchallenge none\n", report());

		start("0 0 0 100 0", levels);
		TboLibWrapper.LIBinitChallengeResponse(42);
		TboLibWrapper.LIBgetNextLevel();
		TboLibWrapper.LIBgetNextLevel();
		catchNext();
		// Two advances reach level 1, step 2, and one catch scores 10. The challenge set before
		// the first level shows up in the last line.
		assertEquals("score 10\ntime 95\nlevel 1\nstep 2\nchallenge response 42\n", report());

		start("0 0 0 100 0", levels);
		TboLibWrapper.LIBinitChallengeNewRandom();
		assertTrue(report().endsWith("challenge random\n"));

		start("0 0 0 100 0", levels);
		TboLibWrapper.LIBinitChallengeNewFacebook("Jean Dupont", "1234");
		assertTrue(report().endsWith("challenge friend 1234 Jean Dupont\n"));
	}
}
