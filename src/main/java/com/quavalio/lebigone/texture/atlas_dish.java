/*
 * Names 150 int ids, 0 to 149, with no gaps or repeats: 50 ITEM ids, 50 THUMB ids and 50
 * THUMB_HIGHLIGHTED ids, one of each per dish name. Values follow the alphabetical order of the
 * full constant names, so the THUMB_HIGHLIGHTED block, which sorts between THUMB_HAMBURGER and
 * THUMB_HOTDOG, splits the plain THUMB ids into two runs. As a result, ITEM and THUMB_HIGHLIGHTED
 * ids differ by a fixed offset, while the offset from ITEM to THUMB changes after HAMBURGER. These
 * are compile-time constants, so code using them must be recompiled when a value changes.
 */
package com.quavalio.lebigone.texture;

public interface atlas_dish {

	/**
	 * ITEM ids take 0 to 49, one per dish in alphabetical order; a dish's ITEM value is the base
	 * from which its two thumb ids follow.
	 */
	public static final int ITEM_BABA_ID	= 0;
	public static final int ITEM_BLEUE_ID	= 1;
	public static final int ITEM_BROCHETTES_ID	= 2;
	public static final int ITEM_BROWNIES_ID	= 3;
	public static final int ITEM_BUCHE_ID	= 4;
	public static final int ITEM_CAFE_ID	= 5;
	public static final int ITEM_CANETTE_ID	= 6;
	public static final int ITEM_CHOCOLAT_ID	= 7;
	public static final int ITEM_CHOUCROUTE_ID	= 8;
	public static final int ITEM_CLUB_ID	= 9;
	public static final int ITEM_COCO_ID	= 10;
	public static final int ITEM_CUPCAKE_ID	= 11;
	public static final int ITEM_DONUTS_ID	= 12;
	public static final int ITEM_EAU_ID	= 13;
	public static final int ITEM_FAJITAS_ID	= 14;
	public static final int ITEM_FRAISIER_ID	= 15;
	public static final int ITEM_FRUITS_ID	= 16;
	public static final int ITEM_GAUFFRES_ID	= 17;
	public static final int ITEM_GLACE_ID	= 18;
	public static final int ITEM_GLACEITALIENNE_ID	= 19;
	public static final int ITEM_HAMBURGER_ID	= 20;
	public static final int ITEM_HOTDOG_ID	= 21;
	public static final int ITEM_KIWI_ID	= 22;
	public static final int ITEM_LAIT_ID	= 23;
	public static final int ITEM_LASAGNES_ID	= 24;
	public static final int ITEM_MACARONS_ID	= 25;
	public static final int ITEM_MANGUE_ID	= 26;
	public static final int ITEM_MOULES_ID	= 27;
	public static final int ITEM_ORANGE_ID	= 28;
	public static final int ITEM_PANINI_ID	= 29;
	public static final int ITEM_PAPAYE_ID	= 30;
	public static final int ITEM_PASTEQUE_ID	= 31;
	public static final int ITEM_PIECEMONTEE_ID	= 32;
	public static final int ITEM_PIZZA_ID	= 33;
	public static final int ITEM_POULET_ID	= 34;
	public static final int ITEM_QUICHE_ID	= 35;
	public static final int ITEM_RELIGIEUSE_ID	= 36;
	public static final int ITEM_RIZ_ID	= 37;
	public static final int ITEM_SODA_ID	= 38;
	public static final int ITEM_SOUPE_ID	= 39;
	public static final int ITEM_SPAGHETTIS_ID	= 40;
	public static final int ITEM_SUSHIS_ID	= 41;
	public static final int ITEM_TAJINE_ID	= 42;
	public static final int ITEM_TARTECITRON_ID	= 43;
	public static final int ITEM_TARTEFRUITS_ID	= 44;
	public static final int ITEM_THE_ID	= 45;
	public static final int ITEM_TOMATE_ID	= 46;
	public static final int ITEM_TOURTE_ID	= 47;
	public static final int ITEM_TROPIQUE_ID	= 48;
	/**
	 * YAOURT closes the ITEM run at 49; because all three blocks are dense, adding a dish name in
	 * order shifts every later value.
	 */
	public static final int ITEM_YAOURT_ID	= 49;

	/**
	 * First THUMB run: BABA to HAMBURGER take 50 to 70, so for ITEM ids 0 to 20 the THUMB id is
	 * ITEM plus 50; BABA is 0 and 50.
	 */
	public static final int THUMB_BABA_ID	= 50;
	public static final int THUMB_BLEUE_ID	= 51;
	public static final int THUMB_BROCHETTES_ID	= 52;
	public static final int THUMB_BROWNIES_ID	= 53;
	public static final int THUMB_BUCHE_ID	= 54;
	public static final int THUMB_CAFE_ID	= 55;
	public static final int THUMB_CANETTE_ID	= 56;
	public static final int THUMB_CHOCOLAT_ID	= 57;
	public static final int THUMB_CHOUCROUTE_ID	= 58;
	public static final int THUMB_CLUB_ID	= 59;
	public static final int THUMB_COCO_ID	= 60;
	public static final int THUMB_CUPCAKE_ID	= 61;
	public static final int THUMB_DONUTS_ID	= 62;
	public static final int THUMB_EAU_ID	= 63;
	public static final int THUMB_FAJITAS_ID	= 64;
	public static final int THUMB_FRAISIER_ID	= 65;
	public static final int THUMB_FRUITS_ID	= 66;
	public static final int THUMB_GAUFFRES_ID	= 67;
	public static final int THUMB_GLACE_ID	= 68;
	public static final int THUMB_GLACEITALIENNE_ID	= 69;
	/**
	 * HAMBURGER ends the first THUMB run at 70 (ITEM 20 plus 50); the next plain THUMB id, HOTDOG,
	 * does not come until 121.
	 */
	public static final int THUMB_HAMBURGER_ID	= 70;

	/**
	 * THUMB_HIGHLIGHTED ids take 71 to 120 for all 50 dishes in ITEM order, so each is ITEM plus
	 * 71: BABA gives 0 plus 71, which is 71.
	 */
	public static final int THUMB_HIGHLIGHTED_BABA_ID	= 71;
	public static final int THUMB_HIGHLIGHTED_BLEUE_ID	= 72;
	public static final int THUMB_HIGHLIGHTED_BROCHETTES_ID	= 73;
	public static final int THUMB_HIGHLIGHTED_BROWNIES_ID	= 74;
	public static final int THUMB_HIGHLIGHTED_BUCHE_ID	= 75;
	public static final int THUMB_HIGHLIGHTED_CAFE_ID	= 76;
	public static final int THUMB_HIGHLIGHTED_CANETTE_ID	= 77;
	public static final int THUMB_HIGHLIGHTED_CHOCOLAT_ID	= 78;
	public static final int THUMB_HIGHLIGHTED_CHOUCROUTE_ID	= 79;
	public static final int THUMB_HIGHLIGHTED_CLUB_ID	= 80;
	public static final int THUMB_HIGHLIGHTED_COCO_ID	= 81;
	public static final int THUMB_HIGHLIGHTED_CUPCAKE_ID	= 82;
	public static final int THUMB_HIGHLIGHTED_DONUTS_ID	= 83;
	public static final int THUMB_HIGHLIGHTED_EAU_ID	= 84;
	public static final int THUMB_HIGHLIGHTED_FAJITAS_ID	= 85;
	public static final int THUMB_HIGHLIGHTED_FRAISIER_ID	= 86;
	public static final int THUMB_HIGHLIGHTED_FRUITS_ID	= 87;
	public static final int THUMB_HIGHLIGHTED_GAUFFRES_ID	= 88;
	public static final int THUMB_HIGHLIGHTED_GLACE_ID	= 89;
	public static final int THUMB_HIGHLIGHTED_GLACEITALIENNE_ID	= 90;
	public static final int THUMB_HIGHLIGHTED_HAMBURGER_ID	= 91;
	/**
	 * Here the highlighted run passes the point where plain THUMB ids split: HOTDOG is ITEM 21 and
	 * highlighted 92 (21 plus 71), but THUMB 121.
	 */
	public static final int THUMB_HIGHLIGHTED_HOTDOG_ID	= 92;
	public static final int THUMB_HIGHLIGHTED_KIWI_ID	= 93;
	public static final int THUMB_HIGHLIGHTED_LAIT_ID	= 94;
	public static final int THUMB_HIGHLIGHTED_LASAGNES_ID	= 95;
	public static final int THUMB_HIGHLIGHTED_MACARONS_ID	= 96;
	public static final int THUMB_HIGHLIGHTED_MANGUE_ID	= 97;
	public static final int THUMB_HIGHLIGHTED_MOULES_ID	= 98;
	public static final int THUMB_HIGHLIGHTED_ORANGE_ID	= 99;
	public static final int THUMB_HIGHLIGHTED_PANINI_ID	= 100;
	public static final int THUMB_HIGHLIGHTED_PAPAYE_ID	= 101;
	public static final int THUMB_HIGHLIGHTED_PASTEQUE_ID	= 102;
	public static final int THUMB_HIGHLIGHTED_PIECEMONTEE_ID	= 103;
	public static final int THUMB_HIGHLIGHTED_PIZZA_ID	= 104;
	public static final int THUMB_HIGHLIGHTED_POULET_ID	= 105;
	public static final int THUMB_HIGHLIGHTED_QUICHE_ID	= 106;
	public static final int THUMB_HIGHLIGHTED_RELIGIEUSE_ID	= 107;
	public static final int THUMB_HIGHLIGHTED_RIZ_ID	= 108;
	public static final int THUMB_HIGHLIGHTED_SODA_ID	= 109;
	public static final int THUMB_HIGHLIGHTED_SOUPE_ID	= 110;
	public static final int THUMB_HIGHLIGHTED_SPAGHETTIS_ID	= 111;
	public static final int THUMB_HIGHLIGHTED_SUSHIS_ID	= 112;
	/**
	 * Worked example: TAJINE is ITEM 42, so its highlighted id is 42 plus 71, which is 113, and
	 * its THUMB id, in the second run, is 42 plus 100, which is 142.
	 */
	public static final int THUMB_HIGHLIGHTED_TAJINE_ID	= 113;
	public static final int THUMB_HIGHLIGHTED_TARTECITRON_ID	= 114;
	public static final int THUMB_HIGHLIGHTED_TARTEFRUITS_ID	= 115;
	public static final int THUMB_HIGHLIGHTED_THE_ID	= 116;
	public static final int THUMB_HIGHLIGHTED_TOMATE_ID	= 117;
	public static final int THUMB_HIGHLIGHTED_TOURTE_ID	= 118;
	public static final int THUMB_HIGHLIGHTED_TROPIQUE_ID	= 119;
	/**
	 * YAOURT ends the highlighted block at 120, ITEM 49 plus 71, so the second THUMB run starts
	 * right after at 121.
	 */
	public static final int THUMB_HIGHLIGHTED_YAOURT_ID	= 120;

	/**
	 * Second THUMB run: HOTDOG to YAOURT take 121 to 149, so for ITEM ids 21 to 49 the THUMB id is
	 * ITEM plus 100, not plus 50.
	 */
	public static final int THUMB_HOTDOG_ID	= 121;
	public static final int THUMB_KIWI_ID	= 122;
	public static final int THUMB_LAIT_ID	= 123;
	public static final int THUMB_LASAGNES_ID	= 124;
	public static final int THUMB_MACARONS_ID	= 125;
	public static final int THUMB_MANGUE_ID	= 126;
	public static final int THUMB_MOULES_ID	= 127;
	public static final int THUMB_ORANGE_ID	= 128;
	public static final int THUMB_PANINI_ID	= 129;
	public static final int THUMB_PAPAYE_ID	= 130;
	public static final int THUMB_PASTEQUE_ID	= 131;
	public static final int THUMB_PIECEMONTEE_ID	= 132;
	public static final int THUMB_PIZZA_ID	= 133;
	public static final int THUMB_POULET_ID	= 134;
	public static final int THUMB_QUICHE_ID	= 135;
	public static final int THUMB_RELIGIEUSE_ID	= 136;
	public static final int THUMB_RIZ_ID	= 137;
	public static final int THUMB_SODA_ID	= 138;
	public static final int THUMB_SOUPE_ID	= 139;
	public static final int THUMB_SPAGHETTIS_ID	= 140;
	public static final int THUMB_SUSHIS_ID	= 141;
	public static final int THUMB_TAJINE_ID	= 142;
	public static final int THUMB_TARTECITRON_ID	= 143;
	public static final int THUMB_TARTEFRUITS_ID	= 144;
	public static final int THUMB_THE_ID	= 145;
	public static final int THUMB_TOMATE_ID	= 146;
	public static final int THUMB_TOURTE_ID	= 147;
	public static final int THUMB_TROPIQUE_ID	= 148;
	/**
	 * YAOURT's 149 is the largest value, so the ids span 150 distinct ints; 49 plus 100 confirms
	 * the second-run offset.
	 */
	public static final int THUMB_YAOURT_ID	= 149;
}
