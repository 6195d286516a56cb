/*
 * tboLib: the game core behind com.quavalio.lebigone.classes.TboLibWrapper.
 *
 * Configuration (LIBsetConf): plain UTF-8 text, one record a line, fields separated by blanks.
 * Empty lines and lines whose first non-blank character is '#' are comments. Unknown keywords and
 * records with missing or bad fields are skipped. Chances are percents (0 never, 100 always).
 *
 *   time  <start s> <gain per order s> <gain per level s>      game durations (TboGame)
 *   score <wrong dish penalty> <damaged dish penalty> <s gained per good dish>
 *   joker <bonus points> <bonus s> <malus penalty> <bonus chance> <seconds chance>
 *         a caught joker is a bonus with <bonus chance>, else a malus; a bonus gives seconds
 *         with <seconds chance>, else points; a game gives at most JOKER_SLOTS jokers to catch
 *   drop  <order chance>    chance that a plain drop of an order step is the order's next dish
 *   seed  <n>               optional: srand(n) at each game start (else the clock seeds rand())
 *   dish  <name> <points> <length> <heavy 0|1>
 *         a dish of the catalogue; <name> is an R.integer name of the dish atlas
 *   level <theme asset>     starts a level; levels are played in file order
 *   step  <type> <mode> <speed %> <score to reach> <damaged chance> <joker chance>
 *         a step of the last level, in play order; <type> and <mode> are constant names of
 *         TboLevel.TboLevelType and TboLevel.TboLevelMode, e.g. tboLevelTypeNormal tboLevelModeRain
 *
 * Report (LIBendGame): UTF-8 text, one record a line:
 *   score <total score>
 *   time <global time given by the caller>
 *   level <level id reached>          0 when no step was started
 *   step <step id reached>
 *   challenge none | random | response <challenge id> | friend <uname> <name to the line's end>
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "com_quavalio_lebigone_classes_TboLibWrapper.h"

#define PKG "com/quavalio/lebigone/classes/"
#define ORDER_SIZE 6
#define MAX_DISHES 64
#define MAX_LEVELS 32
#define MAX_STEPS 16
#define NAME_SIZE 32
#define JOKER_NAME "joker"
/* The order frame's joker slots (OrderManager.NUMBER_JOKER): each caught joker fills one */
#define JOKER_SLOTS 2

enum { TYPE_NORMAL, TYPE_VANISH, TYPE_MEMORY, TYPE_CHASE, TYPE_SCORE, TYPE_JACKPOT, TYPE_NONE };
enum { JOKER_NONE, JOKER_BONUS, JOKER_MALUS };
enum { CHALLENGE_NONE, CHALLENGE_RANDOM, CHALLENGE_FRIEND, CHALLENGE_RESPONSE };

/* Constant names of TboLevel.TboLevelType, TboLevel.TboLevelMode and TboItemResult.TboJokerMode,
 * in declaration order */
static const char *TYPE_NAMES[] = { "tboLevelTypeNormal", "tboLevelTypeVanish", "tboLevelTypeMemory",
	"tboLevelTypeChase", "tboLevelTypeScore", "tboLevelTypeJackpot", "tboLevelTypeNone", NULL };
static const char *MODE_NAMES[] = { "tboLevelModeNormal", "tboLevelModeDodge", "tboLevelModeRain",
	"tboLevelModeSmall", "tboLevelModeSnow", "tboLevelModeNight", "tboLevelModeThunder",
	"tboLevelModeEarthQuake", "tboLevelModeMeteorites", "tboLevelModeNone", NULL };
static const char *JOKER_NAMES[] = { "tboJokerModeNone", "tboJokerModeBonus", "tboJokerModeMalus" };
#define MODE_NONE 9

typedef struct {
	char	name[NAME_SIZE];
	int		points, length, heavy;
} Dish;

typedef struct {
	int		type, mode, speed, reach, damaged, joker;
} Step;

typedef struct {
	char	theme[NAME_SIZE];
	int		stepCount;
	Step	steps[MAX_STEPS];
} Level;

/* The configuration given by LIBsetConf */
static struct {
	int		start, gainCmd, gainLevel;
	int		wrong, damaged, goodTime;
	int		jokerPoints, jokerSeconds, jokerMalus, jokerBonusChance, jokerSecondsChance;
	int		orderChance;
	int		hasSeed;
	unsigned int seed;
	int		dishCount, levelCount;
	Dish	dishes[MAX_DISHES];
	Level	levels[MAX_LEVELS];
} s_Conf;

/* A drop of the current step: a catalogue index, or -1 for the joker */
typedef struct {
	int		dish, damaged, alive;
} Drop;

/* The game in progress */
static struct {
	int		level, step;			/* indexes of the current step; step -1 before the first */
	int		levelReached, stepReached;	/* ids of the last step started, for the report */
	int		inStep, done;			/* a step is being played; it is complete or cancelled */
	int		totalScore, stepScore;
	int		jokers;					/* jokers caught in the game */
	int		order[ORDER_SIZE], pos;	/* the order and its expected position (score type: row count) */
	Drop	*drops;
	int		dropCount, dropCapacity;
	int		challenge, challengeId;
	char	challengeName[128], challengeUname[128];
} s_Game;

/*
 * Configuration
 */

static int findName(const char **p_Names, const char *p_Name)
{
	int i;
	for (i = 0; p_Names[i] != NULL; i++)
		if (strcmp(p_Names[i], p_Name) == 0)
			return i;
	return -1;
}

static void parseLine(char *p_Line)
{
	char key[16], name[NAME_SIZE], type[NAME_SIZE], mode[NAME_SIZE];
	int a, b, c, d, e;

	while (*p_Line == ' ' || *p_Line == '\t')
		p_Line++;
	if (*p_Line == '#' || sscanf(p_Line, "%15s", key) != 1)
		return;

	if (strcmp(key, "time") == 0 && sscanf(p_Line, "%*s %d %d %d", &a, &b, &c) == 3) {
		s_Conf.start = a; s_Conf.gainCmd = b; s_Conf.gainLevel = c;
	} else if (strcmp(key, "score") == 0 && sscanf(p_Line, "%*s %d %d %d", &a, &b, &c) == 3) {
		s_Conf.wrong = a; s_Conf.damaged = b; s_Conf.goodTime = c;
	} else if (strcmp(key, "joker") == 0 && sscanf(p_Line, "%*s %d %d %d %d %d", &a, &b, &c, &d, &e) == 5) {
		s_Conf.jokerPoints = a; s_Conf.jokerSeconds = b; s_Conf.jokerMalus = c;
		s_Conf.jokerBonusChance = d; s_Conf.jokerSecondsChance = e;
	} else if (strcmp(key, "drop") == 0 && sscanf(p_Line, "%*s %d", &a) == 1) {
		s_Conf.orderChance = a;
	} else if (strcmp(key, "seed") == 0 && sscanf(p_Line, "%*s %d", &a) == 1) {
		s_Conf.hasSeed = 1; s_Conf.seed = (unsigned int) a;
	} else if (strcmp(key, "dish") == 0 && s_Conf.dishCount < MAX_DISHES
			&& sscanf(p_Line, "%*s %31s %d %d %d", name, &a, &b, &c) == 4) {
		Dish *dish = &s_Conf.dishes[s_Conf.dishCount++];
		strcpy(dish->name, name);
		dish->points = a; dish->length = b; dish->heavy = c != 0;
	} else if (strcmp(key, "level") == 0 && s_Conf.levelCount < MAX_LEVELS
			&& sscanf(p_Line, "%*s %31s", name) == 1) {
		Level *level = &s_Conf.levels[s_Conf.levelCount++];
		strcpy(level->theme, name);
		level->stepCount = 0;
	} else if (strcmp(key, "step") == 0 && s_Conf.levelCount > 0
			&& s_Conf.levels[s_Conf.levelCount - 1].stepCount < MAX_STEPS
			&& sscanf(p_Line, "%*s %31s %31s %d %d %d %d", type, mode, &a, &b, &c, &d) == 6
			&& findName(TYPE_NAMES, type) >= 0 && findName(MODE_NAMES, mode) >= 0) {
		Level *level = &s_Conf.levels[s_Conf.levelCount - 1];
		Step *step = &level->steps[level->stepCount++];
		step->type = findName(TYPE_NAMES, type);
		step->mode = findName(MODE_NAMES, mode);
		step->speed = a; step->reach = b; step->damaged = c; step->joker = d;
	}
}

/*
 * Game helpers
 */

static int chance(int p_Percent)
{
	return rand() % 100 < p_Percent;
}

static Step *currentStep(void)
{
	return s_Game.inStep ? &s_Conf.levels[s_Game.level].steps[s_Game.step] : NULL;
}

static int isLastStep(void)
{
	return s_Game.step == s_Conf.levels[s_Game.level].stepCount - 1;
}

static int randomDish(void)
{
	return s_Conf.dishCount > 0 ? rand() % s_Conf.dishCount : -1;
}

/* Draws the order's names from p_From on, each different from the names before it while the
 * catalogue has enough dishes */
static void drawOrder(int p_From)
{
	int i, j, dish;
	for (i = p_From; i < ORDER_SIZE; i++) {
		do {
			dish = randomDish();
			for (j = 0; j < i && s_Game.order[j] != dish; j++)
				;
		} while (j < i && s_Conf.dishCount >= ORDER_SIZE);
		s_Game.order[i] = dish;
	}
}

/* Jokers caught, and jokers still falling that may be */
static int jokersGiven(void)
{
	int i, count = s_Game.jokers;
	for (i = 0; i < s_Game.dropCount; i++)
		if (s_Game.drops[i].alive && s_Game.drops[i].dish < 0)
			count++;
	return count;
}

static int addDrop(int p_Dish, int p_Damaged)
{
	if (s_Game.dropCount == s_Game.dropCapacity) {
		int capacity = s_Game.dropCapacity ? s_Game.dropCapacity * 2 : 64;
		Drop *drops = realloc(s_Game.drops, capacity * sizeof(Drop));
		if (drops == NULL)
			return -1;
		s_Game.drops = drops;
		s_Game.dropCapacity = capacity;
	}
	s_Game.drops[s_Game.dropCount].dish = p_Dish;
	s_Game.drops[s_Game.dropCount].damaged = p_Damaged;
	s_Game.drops[s_Game.dropCount].alive = 1;
	return s_Game.dropCount++;
}

/*
 * JNI helpers
 */

static jobject enumValue(JNIEnv *env, const char *p_Class, const char *p_Name)
{
	char signature[128];
	jclass cls = (*env)->FindClass(env, p_Class);
	jfieldID field;
	if (cls == NULL)
		return NULL;
	snprintf(signature, sizeof signature, "L%s;", p_Class);
	field = (*env)->GetStaticFieldID(env, cls, p_Name, signature);
	return field == NULL ? NULL : (*env)->GetStaticObjectField(env, cls, field);
}

static jobject newObject(JNIEnv *env, const char *p_Class, const char *p_Signature, ...)
{
	jclass cls = (*env)->FindClass(env, p_Class);
	jmethodID init;
	jobject object;
	va_list args;
	if (cls == NULL || (init = (*env)->GetMethodID(env, cls, "<init>", p_Signature)) == NULL)
		return NULL;
	va_start(args, p_Signature);
	object = (*env)->NewObjectV(env, cls, init, args);
	va_end(args);
	return object;
}

static jobjectArray orderNames(JNIEnv *env)
{
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jobjectArray names;
	int i;
	if (cls == NULL || (names = (*env)->NewObjectArray(env, ORDER_SIZE, cls, NULL)) == NULL)
		return NULL;
	for (i = 0; i < ORDER_SIZE; i++) {
		int dish = s_Game.order[i];
		jstring name = (*env)->NewStringUTF(env, dish >= 0 ? s_Conf.dishes[dish].name : "");
		(*env)->SetObjectArrayElement(env, names, i, name);
		(*env)->DeleteLocalRef(env, name);
	}
	return names;
}

static jobject itemResult(JNIEnv *env, int p_StepComplete, int p_LevelComplete, int p_StepCanceled,
		int p_LevelCanceled, int p_ForOrder, int p_Erase, int p_ItemScore, int p_TimeGain, int p_Joker)
{
	Step *step = currentStep();
	int reach = step != NULL && step->reach > s_Game.stepScore ? step->reach - s_Game.stepScore : 0;
	return newObject(env, PKG "TboItemResult", "(ZZZZZZIIIIL" PKG "TboItemResult$TboJokerMode;)V",
			(jboolean) p_StepComplete, (jboolean) p_LevelComplete, (jboolean) p_StepCanceled,
			(jboolean) p_LevelCanceled, (jboolean) p_ForOrder, (jboolean) p_Erase,
			(jint) p_ItemScore, (jint) s_Game.totalScore, (jint) reach, (jint) p_TimeGain,
			enumValue(env, PKG "TboItemResult$TboJokerMode", JOKER_NAMES[p_Joker]));
}

/* Copies a Java string into p_Buffer, line breaks turned into blanks */
static void copyString(JNIEnv *env, jstring p_String, char *p_Buffer, size_t p_Size)
{
	const char *chars;
	char *c;
	p_Buffer[0] = '\0';
	if (p_String == NULL || (chars = (*env)->GetStringUTFChars(env, p_String, NULL)) == NULL)
		return;
	snprintf(p_Buffer, p_Size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, p_String, chars);
	for (c = p_Buffer; *c; c++)
		if (*c == '\n' || *c == '\r')
			*c = ' ';
}

/*
 * Natives
 */

JNIEXPORT void JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBsetConf(JNIEnv *env, jclass cls, jbyteArray p_Conf, jint p_Size)
{
	char *text, *line, *next;
	jsize size;

	memset(&s_Conf, 0, sizeof s_Conf);
	s_Game.inStep = 0;
	if (p_Conf == NULL)
		return;
	size = (*env)->GetArrayLength(env, p_Conf);
	if (p_Size >= 0 && p_Size < size)
		size = p_Size;
	if ((text = malloc(size + 1)) == NULL)
		return;
	(*env)->GetByteArrayRegion(env, p_Conf, 0, size, (jbyte *) text);
	text[size] = '\0';
	for (line = text; line != NULL; line = next) {
		next = strchr(line, '\n');
		if (next != NULL)
			*next++ = '\0';
		if (*line != '\0' && line[strlen(line) - 1] == '\r')
			line[strlen(line) - 1] = '\0';
		parseLine(line);
	}
	free(text);
}

JNIEXPORT jobject JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBstartGame(JNIEnv *env, jclass cls, jboolean p_IsLogged)
{
	Drop *drops = s_Game.drops;
	int capacity = s_Game.dropCapacity;

	memset(&s_Game, 0, sizeof s_Game);
	s_Game.drops = drops;
	s_Game.dropCapacity = capacity;
	s_Game.step = -1;
	memset(s_Game.order, -1, sizeof s_Game.order);
	srand(s_Conf.hasSeed ? s_Conf.seed : (unsigned int) time(NULL));

	return newObject(env, PKG "TboGame", "(III)V", (jint) s_Conf.start, (jint) s_Conf.gainCmd, (jint) s_Conf.gainLevel);
}

JNIEXPORT jobject JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBgetNextLevel(JNIEnv *env, jclass cls)
{
	const char *levelClass = PKG "TboLevel";
	const char *signature = "(IIIILjava/lang/String;L" PKG "TboLevel$TboLevelType;L" PKG "TboLevel$TboLevelMode;)V";
	Step *step;

	/* move on, skipping levels without steps */
	if (s_Game.level < s_Conf.levelCount)
		s_Game.step++;
	while (s_Game.level < s_Conf.levelCount && s_Game.step >= s_Conf.levels[s_Game.level].stepCount) {
		s_Game.level++;
		s_Game.step = 0;
	}
	s_Game.dropCount = 0;
	s_Game.pos = 0;
	s_Game.stepScore = 0;
	s_Game.done = 0;
	s_Game.inStep = s_Game.level < s_Conf.levelCount;

	if (!s_Game.inStep)
		return newObject(env, levelClass, signature, (jint) -1, (jint) -1, (jint) 0, (jint) 0,
				(*env)->NewStringUTF(env, ""), enumValue(env, PKG "TboLevel$TboLevelType", TYPE_NAMES[TYPE_NONE]),
				enumValue(env, PKG "TboLevel$TboLevelMode", MODE_NAMES[MODE_NONE]));

	step = currentStep();
	s_Game.levelReached = s_Game.level + 1;
	s_Game.stepReached = s_Game.step + 1;
	drawOrder(0);
	return newObject(env, levelClass, signature, (jint) s_Game.levelReached, (jint) s_Game.stepReached,
			(jint) step->speed, (jint) step->reach, (*env)->NewStringUTF(env, s_Conf.levels[s_Game.level].theme),
			enumValue(env, PKG "TboLevel$TboLevelType", TYPE_NAMES[step->type]),
			enumValue(env, PKG "TboLevel$TboLevelMode", MODE_NAMES[step->mode]));
}

JNIEXPORT jobjectArray JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBgetCurrentCommand(JNIEnv *env, jclass cls)
{
	return orderNames(env);
}

JNIEXPORT jobjectArray JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBgetNewCommand(JNIEnv *env, jclass cls)
{
	if (s_Game.inStep && !s_Game.done)
		drawOrder(s_Game.pos);
	return orderNames(env);
}

JNIEXPORT void JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBremoveLastCommandItem(JNIEnv *env, jclass cls)
{
	if (s_Game.inStep && !s_Game.done && s_Game.pos > 0)
		s_Game.pos--;
}

JNIEXPORT jobject JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBgetNextDropDish(JNIEnv *env, jclass cls)
{
	Step *step = currentStep();
	int dish, damaged = 0, id;
	const char *name = JOKER_NAME;

	if (step != NULL && chance(step->joker) && jokersGiven() < JOKER_SLOTS) {
		dish = -1;
	} else if (step != NULL && chance(step->damaged)) {
		dish = randomDish();
		damaged = 1;
	} else if (step != NULL && step->type != TYPE_SCORE && s_Game.pos < ORDER_SIZE && chance(s_Conf.orderChance)) {
		dish = s_Game.order[s_Game.pos];
	} else {
		dish = randomDish();
	}
	id = addDrop(dish, damaged);
	if (dish >= 0)
		name = s_Conf.dishes[dish].name;

	return newObject(env, PKG "TboItem", "(ILjava/lang/String;IZZ)V", (jint) id, (*env)->NewStringUTF(env, name),
			(jint) (dish >= 0 ? s_Conf.dishes[dish].length : 0), (jboolean) damaged,
			(jboolean) (dish >= 0 && s_Conf.dishes[dish].heavy));
}

JNIEXPORT jobject JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBremoveDropItem(JNIEnv *env, jclass cls, jint p_Id, jboolean p_IsForOrder)
{
	Step *step = currentStep();
	Drop drop;
	int stepComplete = 0, levelComplete = 0, canceled = 0, forOrder = 0, erase = 0;
	int score = 0, timeGain = 0, joker = JOKER_NONE;

	if (p_Id < 0 || p_Id >= s_Game.dropCount || !s_Game.drops[p_Id].alive)
		return itemResult(env, 0, 0, 0, 0, 0, 0, 0, 0, JOKER_NONE);
	drop = s_Game.drops[p_Id];
	s_Game.drops[p_Id].alive = 0;
	if (!p_IsForOrder || step == NULL || s_Game.done)
		return itemResult(env, 0, 0, 0, 0, 0, 0, 0, 0, JOKER_NONE);

	if (drop.damaged) {
		score = -s_Conf.damaged;
	} else if (drop.dish < 0) {
		s_Game.jokers++;
		if (chance(s_Conf.jokerBonusChance)) {
			joker = JOKER_BONUS;
			if (chance(s_Conf.jokerSecondsChance))
				timeGain = s_Conf.jokerSeconds;
			else
				score = s_Conf.jokerPoints;
		} else {
			joker = JOKER_MALUS;
			score = -s_Conf.jokerMalus;
			canceled = 1;
		}
	} else if (step->type == TYPE_SCORE) {
		forOrder = 1;
		score = s_Conf.dishes[drop.dish].points;
		timeGain = s_Conf.goodTime;
		s_Game.pos++;
	} else if (s_Game.pos < ORDER_SIZE && drop.dish == s_Game.order[s_Game.pos]) {
		forOrder = 1;
		score = s_Conf.dishes[drop.dish].points;
		timeGain = s_Conf.goodTime;
		stepComplete = ++s_Game.pos == ORDER_SIZE;
	} else {
		score = -s_Conf.wrong;
	}

	s_Game.totalScore += score;
	if (s_Game.totalScore < 0)
		s_Game.totalScore = 0;
	s_Game.stepScore += score;
	if (s_Game.stepScore < 0)
		s_Game.stepScore = 0;

	if (step->type == TYPE_SCORE && forOrder) {
		if (s_Game.stepScore >= step->reach) {
			stepComplete = 1;
		} else if (s_Game.pos == ORDER_SIZE) {
			erase = 1;
			s_Game.pos = 0;
		}
	}
	if (stepComplete || canceled) {
		s_Game.done = 1;
		levelComplete = stepComplete && isLastStep();
	}
	return itemResult(env, stepComplete, levelComplete, canceled, canceled && isLastStep(), forOrder, erase,
			score, timeGain, joker);
}

JNIEXPORT void JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBinitChallengeNewRandom(JNIEnv *env, jclass cls)
{
	s_Game.challenge = CHALLENGE_RANDOM;
}

JNIEXPORT void JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBinitChallengeNewFacebook(JNIEnv *env, jclass cls, jstring p_Name, jstring p_Uname)
{
	s_Game.challenge = CHALLENGE_FRIEND;
	copyString(env, p_Name, s_Game.challengeName, sizeof s_Game.challengeName);
	copyString(env, p_Uname, s_Game.challengeUname, sizeof s_Game.challengeUname);
	/* the uname is one word of the report */
	for (char *c = s_Game.challengeUname; *c; c++)
		if (*c == ' ' || *c == '\t')
			*c = '_';
}

JNIEXPORT void JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBinitChallengeResponse(JNIEnv *env, jclass cls, jint p_ChallengeId)
{
	s_Game.challenge = CHALLENGE_RESPONSE;
	s_Game.challengeId = p_ChallengeId;
}

JNIEXPORT jobject JNICALL Java_com_quavalio_lebigone_classes_TboLibWrapper_LIBendGame(JNIEnv *env, jclass cls, jint p_GlobalTime)
{
	char report[512], challenge[300];
	jbyteArray bytes;
	int size;

	switch (s_Game.challenge) {
	case CHALLENGE_RANDOM:
		strcpy(challenge, "random");
		break;
	case CHALLENGE_FRIEND:
		snprintf(challenge, sizeof challenge, "friend %s %s", s_Game.challengeUname, s_Game.challengeName);
		break;
	case CHALLENGE_RESPONSE:
		snprintf(challenge, sizeof challenge, "response %d", s_Game.challengeId);
		break;
	default:
		strcpy(challenge, "none");
	}
	size = snprintf(report, sizeof report, "score %d\ntime %d\nlevel %d\nstep %d\nchallenge %s\n",
			s_Game.totalScore, (int) p_GlobalTime, s_Game.levelReached, s_Game.stepReached, challenge);
	if (size >= (int) sizeof report)
		size = sizeof report - 1;
	s_Game.inStep = 0;

	if ((bytes = (*env)->NewByteArray(env, size)) == NULL)
		return NULL;
	(*env)->SetByteArrayRegion(env, bytes, 0, size, (const jbyte *) report);
	return newObject(env, PKG "TboGameResult", "([BI)V", bytes, (jint) size);
}
