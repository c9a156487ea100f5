/*
 * Holds one puzzle's ID, category, asset location and progress state in public mutable fields.
 * PuzzleConfigImageActivity changes the state directly and saves it through AppControl.
 */
package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

public class PuzzleGameProcess {
	public int puzzleGameID;
	public CategoryPuzzle puzzleGameCategory;
	public Enums.PuzzleGameState puzzleGameState;
	public String puzzleGameLocation;

	public PuzzleGameProcess(int puzzleGameID, CategoryPuzzle puzzleGameCategory, String puzzleGameLocation, Enums.PuzzleGameState puzzleGameState) {
		this.puzzleGameID = puzzleGameID;
		this.puzzleGameCategory = puzzleGameCategory;
		this.puzzleGameLocation = puzzleGameLocation;
		this.puzzleGameState = puzzleGameState;
	}
}
