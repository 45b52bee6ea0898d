/*
 * Turns a position along a length into a score from 1 to 10 that is highest at either end. Each
 * outer quarter is split into ten equal bands, and the score falls toward the middle. Positions
 * between the two quarters score 1. For length 400: distance 5 gives 10, 395 gives 10, and 200
 * gives 1.
 */
package com.solvatra.youles.wedigt.clieckimageview;

public class Record {

	// 按距离落在长度两端四分之一区域内的位置换算刻度值
	public int getDegrees(float distance, float length) {
		// The first matching test decides. Negative distances hit the first test and score 10, and
		// distances at or beyond length score 10 in the mirrored tests.
		int result;

		// Band width is length/40, and region_k equals (11-k)*length/40; for length 400 these are
		// 10, 20, … 100.
		float region_10 = length / 4 / 10;
		float region_9 = length / 4 / 5;
		float region_8 = 3 * (length / 4 / 10);
		float region_7 = 2 * (length / 4 / 5);
		float region_6 = 5 * (length / 4 / 10);
		float region_5 = 3 * (length / 4 / 5);
		float region_4 = 7 * (length / 4 / 10);
		float region_3 = 4 * (length / 4 / 5);
		float region_2 = 9 * (length / 4 / 10);
		// The end quarter mirrors this: the offset past three quarters is checked against the same
		// bounds in reverse. For length 400, distance above 390 scores 10 and above 310 scores 2;
		// everything else scores 1.
		float region_1 = length / 4;

		// Near the start, smaller distances score higher: below 10 gives 10, below 100 gives 1.
		if (distance < region_10)
			result = 10;
		else if (distance < region_9)
			result = 9;
		else if (distance < region_8)
			result = 8;
		else if (distance < region_7)
			result = 7;
		else if (distance < region_6)
			result = 6;
		else if (distance < region_5)
			result = 5;
		else if (distance < region_4)
			result = 4;
		else if (distance < region_3)
			result = 3;
		else if (distance < region_2)
			result = 2;
		else if (distance < region_1)
			result = 1;
		else if (distance - length * 3 / 4 > region_2)
			result = 10;
		else if (distance - length * 3 / 4 > region_3)
			result = 9;
		else if (distance - length * 3 / 4 > region_4)
			result = 8;
		else if (distance - length * 3 / 4 > region_5)
			result = 7;
		else if (distance - length * 3 / 4 > region_6)
			result = 6;
		else if (distance - length * 3 / 4 > region_7)
			result = 5;
		else if (distance - length * 3 / 4 > region_8)
			result = 4;
		else if (distance - length * 3 / 4 > region_9)
			result = 3;
		else if (distance - length * 3 / 4 > region_10)
			result = 2;
		else
			result = 1;

		return result;
	}
}
