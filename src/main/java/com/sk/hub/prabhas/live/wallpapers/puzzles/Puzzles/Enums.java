/*
 * Enumerations for category kinds, per-puzzle play states and the four edge sides of a piece, the
 * last carrying fixed int codes 0 to 3.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

public class Enums {
	public enum CategoryType {
		NEW, REGULAR, FREE_PACK, SOCIAL_PACK, CUSTOM_PHOTO, SHOP_PACK
	}

	public enum PuzzleGameState {
		NONE, SOLVED, LOCKED, PAUSED, VIDEO_WATCHED
	}

	public enum EndPieces {
		LEFT(0),
		TOP(1),
		RIGHT(2),
		BOTTOM(3);
		
		private final int value;
		
		EndPieces(int value)
		{
			this.value = value;
		}
		
		public int getValue()
		{
			return value;
		}
	}
}
